/*
 * Lets a merchant order an advert monitoring job and pay for it through WeChat or Alipay. onCreate
 * binds the views, attaches length-limiting input filters, and asks AdvertCityTypePresenter for
 * the city list, which comes back through getAdvertCityType. Choosing a city loads its ad types
 * into the second spinner. changeTypeItem keeps the shared pos, mMediaTypeId and price display in
 * step with the chosen type. The submit button sends these with the form text to
 * AdvertPayPresenter, and getAdvertPay hands the server's answer to the matching payment SDK.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.adapter.AdvertCityAdapter;
import com.eltetor.merchant.adapter.AdvertTypeAdapter;
import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.bean.AdvertCityTypeBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AdvertCityTypeContract;
import com.eltetor.merchant.contract.AdvertPayContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AdvertCityTypePresenter;
import com.eltetor.merchant.presenter.AdvertPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.util.List;
import java.util.Map;

/**
 * Acts as the view for two presenters: the city/type lookup and the pay order.
 */
public class AdvertCheckActivity extends MyBaseActivity implements View.OnClickListener,
        AdvertCityTypeContract.View, AdvertPayContract.View {
    private ImageView back;
    private Button btn_put;
    private TextView title, right_text,payMoney;
    private ImageView right_img;
    private LinearLayout ll_common;
    private Spinner city, type;
    private AdvertCityAdapter mCityAdapter;
    private AdvertTypeAdapter mTypeAdapter;
    /**
     * Cities from the last successful lookup; null until getAdvertCityType receives code 200.
     */
    private List<AdvertCityTypeBean.DataBean> mData;
    /**
     * Ad types of the currently selected city; read by changeTypeItem and by the pay button.
     */
    private List<AdvertCityTypeBean.DataBean.ChildrenBean> mChildren;
    private String mToken;
    /**
     * pos indexes mChildren and mMediaTypeId is that entry's id; only changeTypeItem sets them,
     * and both go into the pay request.
     */
    private int pos, mMediaTypeId;
    private AdvertPayPresenter mPayPresenter;
    private EditText address, topic, describe;
    private TextView single_price;

    /**
     * initView must run first because initEditListener attaches filters to the EditTexts it looks
     * up, and initData runs last so the adapters exist before any lookup result arrives.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_check_activity);
        initView();
        initEditListener();
        initData();
    }

    private void initData() {
        AdvertCityTypePresenter typePresenter = new AdvertCityTypePresenter(this);
        // The token is read once and reused for the lookup and for every pay request.
        mToken = UserUtils.getInstance().getToken();
        typePresenter.successAdvertCityType(mToken);

        mPayPresenter = new AdvertPayPresenter(this);

    }

    private void initEditListener() {

        // The description is limited to 200 units of getTextLength, so characters above 0xFF count
        // double.
        describe.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // kept is the length left after removing the span being replaced, so a replacement
                // is not counted against the limit twice.
                int kept = getTextLength(dest.toString()) - getTextLength(dest.subSequence(dstart, dend).toString());
                if (kept + getTextLength(source.toString()) > 200) {
                    if (kept >= 200) {
                        Toast.makeText(AdvertCheckActivity.this, "最多输入100个字", Toast.LENGTH_SHORT).show();
                        return "";
                    } else {
                        // With an empty field the first 100 characters are kept, assuming each is
                        // worth two units.
                        if (kept == 0) {
                            return source.toString().substring(0, 100);
                        }
                        // Truncation assumes every new character costs two units. For example,
                        // kept = 40 keeps 100 - 20 = 80 characters, which is 160 + 40 = 200 units.
                        // For an odd kept = 41 it keeps 79 characters, because 158 + 41 = 199
                        // stays under the limit.
                        if (kept % 2 == 0) {
                            return source.toString().substring(0, 100 - kept / 2);
                        } else {
                            return source.toString().substring(0, 100 - kept / 2 - 1);
                        }
                    }
                } else {
                    return null;
                }
            }
        }});

        // Address and topic use the same scheme with a 100-unit limit. They measure the whole of
        // dest without subtracting the replaced span. For example, dest = 30 units keeps 50 - 15 =
        // 35 new characters.
        address.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 100) {
                    if (getTextLength(dest.toString()) >= 100) {
                        Toast.makeText(AdvertCheckActivity.this, "最多输入50个字", Toast.LENGTH_SHORT).show();
                        return "";
                    } else {
                        if (getTextLength(dest.toString()) == 0) {
                            return source.toString().substring(0, 50);
                        }
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0, 50 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0, 50 - getTextLength(dest.toString()) / 2 - 1);
                        }
                    }
                } else {
                    return null;
                }
            }
        }});
        topic.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 100) {
                    if (getTextLength(dest.toString()) >= 100) {
                        Toast.makeText(AdvertCheckActivity.this, "最多输入50个字", Toast.LENGTH_SHORT).show();
                        return "";
                    } else {
                        if (getTextLength(dest.toString()) == 0) {
                            return source.toString().substring(0, 50);
                        }
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0, 50 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0, 50 - getTextLength(dest.toString()) / 2 - 1);
                        }
                    }
                } else {
                    return null;
                }
            }
        }});
    }

    private void initView() {
        title = findViewById(R.id.title);
        ll_common = findViewById(R.id.ll_common);
        right_img = findViewById(R.id.right_img);
        right_text = findViewById(R.id.right_text);
        back = findViewById(R.id.back);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        single_price = findViewById(R.id.single_price);
        payMoney = findViewById(R.id.payMoney);
        btn_put = findViewById(R.id.btn_put);

        title.setText("广告监测");
        ll_common.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.mipmap.order_icon);
        right_text.setText("我的订单");
        btn_put.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdvertCheckActivity.this, ResearchOrderActivity.class));
            }
        });
        // The adapters start empty. getAdvertCityType fills the city adapter, and a city selection
        // fills the type adapter.
        mCityAdapter = new AdvertCityAdapter(this);
        city.setAdapter(mCityAdapter);
        mTypeAdapter = new AdvertTypeAdapter(this);
        type.setAdapter(mTypeAdapter);

        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each city selection replaces mChildren, so pos from the previous city is reset
                // below when the new list is not empty.
                mChildren = mData.get(position).getChildren();
                mTypeAdapter.setList(mChildren);
                if (mChildren != null && mChildren.size() > 0) {
                    String format = String.format("%.2f3", mChildren.get(0).getPrice());
                    single_price.setText("¥" + format);
                    payMoney.setText(""+format);
                    // changeTypeItem is called directly because setSelection(0) does not fire the
                    // type listener when the spinner already sits at index 0. Without this, pos
                    // and mMediaTypeId would keep the previous city's values.
                    changeTypeItem(0);
                    type.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeTypeItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Shows the chosen type's price to two decimals and records its index and media type id for
     * the pay request. position must be valid in mChildren.
     */
    private void changeTypeItem(int position) {
        pos = position;
        String format = String.format("%.2f", mChildren.get(position).getPrice());
        single_price.setText("¥" + format);
        payMoney.setText(""+format);
        mMediaTypeId = mChildren.get(position).getMediaTypeId();
        Log.d("凉城广告投放11", mMediaTypeId + "");
    }

    /**
     * 计算文本的长度(即一个汉字等于两个字符)
     */
    public static int getTextLength(String value) {
        // Counts each UTF-16 unit above 0xFF as two and every other unit as one. For example, "ab"
        // plus one Chinese character gives 1 + 1 + 2 = 4.
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            char temp = value.charAt(i);
            if (temp > 0xFF) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_put:
                // This guard stops the click before any city has loaded types, or when pos no
                // longer fits the current list.
                if (mChildren == null || pos >= mChildren.size()) {
                    break;
                }
                // Address and topic are required; the description may be empty.
                if (!TextUtils.isEmpty(address.getText().toString())&&!TextUtils.isEmpty(topic.getText().toString()))
                {
                    PayDialog payDialog = new PayDialog(this);
                    payDialog.setPayType(new PayDialog.PayType() {
                        @Override
                        public void clickSure(int selector) {
                            // The dialog's selector is passed on as the pay-channel string "1" or
                            // "2". Any other value sends nothing.
                            if (selector == 1) {
                                mPayPresenter.successAdvertPay(mToken, mMediaTypeId,
                                        address.getText().toString(), topic.getText().toString(),
                                        describe.getText().toString(), mChildren.get(pos).getPrice(), "","1",0.0);
                                Log.d("凉城广告投放", mMediaTypeId + "\n" + address.getText().toString() + "\n" +
                                        topic.getText().toString() + "\n" + describe.getText().toString());
                            } else if (selector == 2) {
                                mPayPresenter.successAdvertPay(mToken, mMediaTypeId,
                                        address.getText().toString(), topic.getText().toString(),
                                        describe.getText().toString(), mChildren.get(pos).getPrice(), "","2",0.0);
                                Log.d("凉城广告投放", mMediaTypeId + "\n" + address.getText().toString() + "\n" +
                                        topic.getText().toString() + "\n" + describe.getText().toString());
                            }
                        }
                    });
                    payDialog.show();

                }else {
                    Toast.makeText(this, "请输入地址或主题", Toast.LENGTH_SHORT).show();
                }
            break;
        }
    }

    @Override
    public void getAdvertCityType(AdvertCityTypeBean advertCityTypeBean) {
        // Only code 200 updates the list. Otherwise mData keeps its earlier value, or stays null.
        if (advertCityTypeBean.getCode() == 200) {
            mData = advertCityTypeBean.getData();
            mCityAdapter.setList(mData);
        }
    }

    @Override
    public void getAdvertPay(AdvertCheckBean advertCheckBean) {
        if (advertCheckBean.getCode() == 200) {
            // The server's mess field picks the channel. "微信" means data is a map whose
            // payParameter entry holds the WeChat order fields as strings.
            if (advertCheckBean.getMess().equals("微信")) {
                Map payParameter = (Map) ((Map)advertCheckBean.getData()).get("payParameter");
                Log.d("投放isSuccess", payParameter+"");
                String sign = (String) payParameter.get("sign");
                String prepayId = (String) payParameter.get("prepayId");
                String partnerId = (String) payParameter.get("partnerId");
                String appId = (String) payParameter.get("appId");
                String packageValue = (String) payParameter.get("packageValue");
                String timeStamp = (String) payParameter.get("timeStamp");
                String nonceStr = (String) payParameter.get("nonceStr");
                PayReq request = new PayReq();
                // The collected fields are copied into a PayReq and sent through the WeChat API.
                // The payment result does not come back to this method.
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType";
                msgApi.sendReq(request);
            }else if (advertCheckBean.getMess().equals("支付宝")){
                // For "支付宝", data itself is the order string passed to AlipayUtils.pay. On success
                // the user is taken to the order list, and a failure only logs.
                AlipayUtils.pay(this, (String) advertCheckBean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", isSuccess+"");
                        if (isSuccess) {
                            Intent intent = new Intent(AdvertCheckActivity.this, ResearchOrderActivity.class);
                            startActivity(intent);
                            Toast.makeText(AdvertCheckActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        // This log runs for every response, including non-200 codes and unmatched mess values.
        Log.d("广告监测支付", advertCheckBean.getCode()+"\n"+advertCheckBean.getData());
    }

    @Override
    public void failedAdvertCityType(String failBean) {
    }

    @Override
    public void failedAdvertPay(String failBean) {
        // Any pay-order failure shows the same generic toast; the failure text is not displayed.
        Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
    }
}
