/*
 * Shows one advert monitoring order and lets the user pay for it, cancel it, reopen a rejected one
 * for editing, or dial customer service. onCreate binds the views and then calls initData, which
 * runs again on every onResume and asks AdvertContentPresenter for the order using the intent's
 * "id" and the stored token. The reply arrives in getAdvertContent, which fills the views and
 * keeps the list in mData. The pay, cancel and edit handlers then read mData entry 0 for advert
 * fields and entry 1 for order fields. Pay results come back through getAdvertPay, which starts
 * WeChat Pay or Alipay, and cancel results come back through getUpdatePayStateData.
 */
package com.eltetor.merchant.activity.advert;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.bean.AdvertContentBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AdvertContentContract;
import com.eltetor.merchant.contract.AdvertPayContract;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AdvertContentPresenter;
import com.eltetor.merchant.presenter.AdvertPayPresenter;
import com.eltetor.merchant.presenter.UpdatePayStatePresenter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AdvertCheckContentActivity extends MyBaseActivity implements AdvertContentContract.View, AdvertPayContract.View, View.OnClickListener, UpdatePayStateContract.View {

    private TextView title;
    private ImageView back;
    private TextView check_name;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView check_city;
    private TextView research_circle;
    private TextView price;
    private TextView payMoney;
    private TextView remark;
    private TextView chat_customer;
    private Button pay;
    /**
     * Token read from UserUtils on each initData and reused by the content, pay and cancel
     * requests.
     */
    private String mToken;
    /**
     * Created again on every initData, so each resume replaces the pay and state presenters.
     */
    private AdvertPayPresenter mPayPresenter;
    private Button cancel;
    private UpdatePayStatePresenter mPayStatePresenter;
    /**
     * Set only by a code-200 content reply. Entry 0 holds advert details (theme, city, address,
     * description, images) and entry 1 holds order details (number, prices, states, ids), so the
     * click handlers that read it need that reply to have arrived with at least two entries.
     */
    private List<AdvertContentBean.DataBean> mData;
    private ImageView img;
    private ImageView img1;
    private ImageView img2;
    private RelativeLayout rl_img;
    private Button edit;
    private TextView update_price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData so the fields the content callback writes into are
        // already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_check_content_activity);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Calling initData here as well as in onCreate means the first launch sends the content
        // request twice. Coming back from the dialer, payment or another screen reloads the order
        // and its state.
        super.onResume();
        Log.d("凉城AdvertCheckContentActivity", "onResume");
        initData();

    }

    private void initData() {
        // Falls back to 0 when the launching intent has no "id" extra.
        int id = this.getIntent().getIntExtra("id", 0);
        Log.d("订单id", "check:" + id);
        AdvertContentPresenter mPresenter = new AdvertContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // The fixed "2" is passed as is. The result arrives in getAdvertContent on success or
        // failedAdvertContent on failure.
        mPresenter.successAdvertContent(mToken, id, "2");
        mPayPresenter = new AdvertPayPresenter(this);
        mPayStatePresenter = new UpdatePayStatePresenter(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        check_name = (TextView) findViewById(R.id.check_name);
        state = (TextView) findViewById(R.id.state);
        orderNum = (TextView) findViewById(R.id.orderNum);
        time = (TextView) findViewById(R.id.time);
        check_city = (TextView) findViewById(R.id.check_city);
        research_circle = (TextView) findViewById(R.id.research_circle);
        price = (TextView) findViewById(R.id.price);
        payMoney = (TextView) findViewById(R.id.payMoney);
        remark = (TextView) findViewById(R.id.remark);
        update_price = (TextView) findViewById(R.id.update_price);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的订单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chat_customer = (TextView) findViewById(R.id.chat_customer);
        chat_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer opens only after CALL_PHONE is granted. A denial closes this whole
                // screen, not just the request.
                PermissionsUtil.requestPermission(AdvertCheckContentActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        Toast.makeText(AdvertCheckContentActivity.this, "用户同意了", Toast.LENGTH_SHORT).show();
                        Uri uri = Uri.parse("tel:" + "（010）55501234");
                        Intent in = new Intent(Intent.ACTION_DIAL, uri);
                        in.setAction(Intent.ACTION_DIAL);
                        startActivity(in);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        Toast.makeText(AdvertCheckContentActivity.this, "用户拒绝了", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        pay = (Button) findViewById(R.id.pay);
        // Pay and cancel go through this activity's onClick. Edit starts there too, but
        // getAdvertContent replaces its listener.
        pay.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        rl_img = (RelativeLayout) findViewById(R.id.rl_img);
        edit = (Button) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void getAdvertContent(final AdvertContentBean bean) {
        // Only a code-200 reply rewrites the text fields. Other codes leave the earlier values,
        // but the image and edit-listener code below still runs.
        if (bean.getCode() == 200) {
            mData = bean.getData();
            check_name.setText(bean.getData().get(0).getAdvertisingTheme());
            orderNum.setText("订单号：" + bean.getData().get(1).getOrderOn());
            check_city.setText("监测城市：" + bean.getData().get(0).getCityName());
            research_circle.setText("监测地址：" + bean.getData().get(0).getAdvertisingAddress());
            // "%.2f" rounds to two decimals, e.g. an amount of 12.5 shows as "12.50".
            String OrderAmount = String.format("%.2f", bean.getData().get(1).getOrderAmount());
            price.setText("监测单价：" + String.format("%.2f", bean.getData().get(1).getTheUnitPrice()));
            payMoney.setText("支付金额：" + OrderAmount);
            double priceNew = bean.getData().get(1).getThePriceNew();
            // The new price is shown only when it is nonzero and differs from the unit price. For
            // example, unit 10.00 and new 8.00 shows "修改单价：8.00" and strikes through the original.
            // New 0 or 10.00 hides the row.
            if (priceNew != 0 && priceNew != bean.getData().get(1).getTheUnitPrice()) {
                update_price.setVisibility(View.VISIBLE);
                update_price.setText("修改单价：" + String.format("%.2f", priceNew));
                payMoney.setText("支付金额：" + OrderAmount);
                // OR adds the strike-through bit and keeps the TextView's other paint flags.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                update_price.setVisibility(View.GONE);
                // The flag has to be cleared explicitly, because the same TextView keeps its paint
                // flags across the reloads triggered from onResume.
                price.getPaint().setFlags(price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                payMoney.setText("支付金额：" + OrderAmount);
            }
            time.setText(bean.getData().get(1).getCreateTime());
            // TextUtils.isEmpty is true for both null and "", so either one hides the remark row.
            if (TextUtils.isEmpty(bean.getData().get(0).getAdvertisingDescription())) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注：" + bean.getData().get(0).getAdvertisingDescription());
            }
            // Pay state 0 takes its label from orderState and hides pay. Pay state 3 means
            // awaiting payment and shows pay and cancel. Any other pay state leaves the label and
            // buttons as they were.
            if (bean.getData().get(1).getOrderStatePay() == 0) {
                if (bean.getData().get(1).getOrderState() == 0) {
                    state.setText("待受理");
                } else if (bean.getData().get(1).getOrderState() == 1) {
                    state.setText("进行中");
                } else if (bean.getData().get(1).getOrderState() == 2) {
                    state.setText("已完成");
                } else if (bean.getData().get(1).getOrderState() == 3) {
                    // Only the rejected state reveals the edit button that leads to
                    // RefuseAdvertCheckActivity.
                    state.setText("驳回");
                    edit.setVisibility(View.VISIBLE);
                } else if (bean.getData().get(1).getOrderState() == 4) {
                    // Order state 4 reads "已受理" only for order type 3 and "进行中" otherwise.
                    if (bean.getData().get(1).getOrderType() == 3) {
                        state.setText("已受理");
                    } else {
                        state.setText("进行中");
                    }
                } else if (bean.getData().get(1).getOrderState() == 5) {
                    state.setText("进行中");
                } else if (bean.getData().get(1).getOrderState() == 6) {
                    state.setText("已受理");
                }
                pay.setVisibility(View.GONE);
            } else if (bean.getData().get(1).getOrderStatePay() == 3) {
                state.setText("待支付");
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        }
        // Images are shown only when the launching intent carries a non-empty "finish" extra.
        // goodImgList is comma-separated and fills up to three views. With more, the first three
        // are shown.
        String finish = this.getIntent().getStringExtra("finish");
        if (!TextUtils.isEmpty(finish) && bean.getCode() == 200 && bean.getData() != null && !bean.getData().isEmpty()
                && !TextUtils.isEmpty(bean.getData().get(0).getGoodImgList())) {
            String goodImgList = bean.getData().get(0).getGoodImgList();
            // String.split drops trailing empty strings, so "a.jpg," gives length 1 and fills only
            // the first view.
            String[] s_imgTime = goodImgList.split(",");
            Log.d("分割图片", s_imgTime.length + "");
            if (s_imgTime.length == 1) {
                Glide.with(this).load(s_imgTime[0]).into(img);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            } else if (s_imgTime.length == 2) {
                Glide.with(this).load(s_imgTime[0]).into(img);
                Glide.with(this).load(s_imgTime[1]).into(img1);
                img2.setVisibility(View.GONE);
            } else if (s_imgTime.length >= 3) {
                Glide.with(this).load(s_imgTime[0]).into(img);
                Glide.with(this).load(s_imgTime[1]).into(img1);
                Glide.with(this).load(s_imgTime[2]).into(img2);
            }
        } else {
            // Reached when there is no "finish" extra, the code isn't 200, or the data or image
            // list is empty, and it hides the whole image block.
            rl_img.setVisibility(View.GONE);
        }
        // This replaces the activity-level listener set on edit in initView, so the click uses the
        // questionnaire id of the last successful load. This screen closes after opening the
        // rejection editor.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertCheckContentActivity.this, RefuseAdvertCheckActivity.class);
                // The rejection editor gets the questionnaire order id from entry 1 as its "id"
                // extra.
                intent.putExtra("id", mData.get(1).getQuestionnaireOrder());
                startActivity(intent);
                finish();
            }
        });
        Log.d("凉城广告监测详情", bean.getCode() + "");
    }

    @Override
    public void failedAdvertContent(String error) {
        Log.d("凉城广告监测详情failed：", error);
    }

    @Override
    public void onClick(View v) {
        // Only pay and cancel are handled here. Once content has loaded, edit clicks go to the
        // listener set in getAdvertContent.
        switch (v.getId()) {
            case R.id.pay:
                PayDialog dialog = new PayDialog(AdvertCheckContentActivity.this);
                dialog.setPayType(new PayDialog.PayType() {
                    @Override
                    public void clickSure(int payType) {
                        // Types 1 and 2 send identical fields except the "1" or "2" argument, and
                        // any other type sends nothing but still logs. getAdvertPay later chooses
                        // the SDK from the reply message, not from this number.
                        if (payType == 1) {
                            // Amount, order number, media type and new price come from entry 1.
                            // Address, theme and description come from entry 0.
                            mPayPresenter.successAdvertPay(mToken, mData.get(1).getMediaTypeId(), mData.get(0).getAdvertisingAddress(), mData.get(0).getAdvertisingTheme(), mData.get(0).getAdvertisingDescription(), mData.get(1).getOrderAmount(), mData.get(1).getOrderOn(), "1", mData.get(1).getThePriceNew());
                        } else if (payType == 2) {
                            mPayPresenter.successAdvertPay(mToken, mData.get(1).getMediaTypeId(), mData.get(0).getAdvertisingAddress(), mData.get(0).getAdvertisingTheme(), mData.get(0).getAdvertisingDescription(), mData.get(1).getOrderAmount(), mData.get(1).getOrderOn(), "2", mData.get(1).getThePriceNew());
                        }
                        Log.d("广告监测详情", "" + mData.get(1).getMediaTypeId() + "\n" + mData.get(0).getAdvertisingAddress() + "\n" + mData.get(0).getAdvertisingTheme() + "\n" + mData.get(0).getAdvertisingDescription() + "\n" + mData.get(1).getOrderAmount() + "\n" + mData.get(1).getOrderOn());
                    }
                });
                dialog.show();
                break;
            case R.id.cancel:
                // The right button ("确定") confirms. The left button ("取消") just closes the dialog
                // without a request.
                DialogUtil.getInstance().showTips(AdvertCheckContentActivity.this, "是否取消订单？", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickRightButton() {
                        // Sends state 2 with the questionnaire order id from entry 1. The outcome
                        // arrives in getUpdatePayStateData or failedUpdatePayState.
                        mPayStatePresenter.successUpdatePayState(2, mData.get(1).getQuestionnaireOrder(), mToken);
                    }

                    @Override
                    public void onClickLeftButton() {
                    }
                });
                break;
        }
    }

    @Override
    public void getAdvertPay(AdvertCheckBean bean) {
        // The branch is chosen by the reply's message text. "微信" carries a map with WeChat
        // parameters, "支付宝" carries an Alipay order string, and any other message or non-200 code
        // starts no payment.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                // The casts expect data to be a map whose "payParameter" entry is itself a map of
                // strings. A reply of any other shape fails here.
                Map<String, String> map = (Map<String, String>) ((Map) bean.getData()).get("payParameter");
                Log.d("投放isSuccess", "" + map);
                String sign = map.get("sign");
                String prepayId = map.get("prepayId");
                String partnerId = map.get("partnerId");
                String appId = map.get("appId");
                String packageValue = map.get("packageValue");
                String timeStamp = map.get("timeStamp");
                String nonceStr = map.get("nonceStr");
                PayReq req = new PayReq();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(AdvertCheckContentActivity.this, null);
                //应用ID
                req.appId = appId;
                //商户号
                req.partnerId = partnerId;
                //预支付订单
                req.prepayId = prepayId;
                //随机字符串
                req.nonceStr = nonceStr;
                //时间戳
                req.timeStamp = timeStamp;
                req.packageValue = "Sign=WXPay";
                //签名
                req.sign = sign;
                req.extData = "ServiceType";
                // Hands the request to the WeChat app. No result comes back to this method, and
                // the order state is refreshed when onResume reloads it.
                msgApi.sendReq(req);
            } else if (bean.getMess().equals("支付宝")) {
                // The Alipay reply's data is used directly as the order string for AlipayUtils.
                AlipayUtils.pay(AdvertCheckContentActivity.this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        // A successful payment opens ResearchOrderActivity with a toast. A failure
                        // is only logged and this screen stays open.
                        if (isSuccess) {
                            AdvertCheckContentActivity.this.startActivity(new Intent(AdvertCheckContentActivity.this, ResearchOrderActivity.class));
                            Toast.makeText(AdvertCheckContentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }
        Log.d("广告监测支付", bean.getCode() + "");
    }

    @Override
    public void failedAdvertPay(String error) {
        Log.d("广告监测支付failed", error);
    }

    @Override
    public void getUpdatePayStateData(BaseBean updateCheckBean) {
        // After a successful state change the string "success" is posted on the default EventBus
        // for any subscriber, then this screen closes. Other codes are only logged.
        if (updateCheckBean.getCode() == 200) {
            EventBus.getDefault().post("success");
            finish();
        }
        Log.d("更新订单状态-监测", updateCheckBean.getCode() + "");
    }

    @Override
    public void failedUpdatePayState(String error) {
        // Failures are only logged, so the order stays as shown and the user can try cancelling
        // again.
        Log.d("更新订单状态-监测-failed", error);
    }
}
