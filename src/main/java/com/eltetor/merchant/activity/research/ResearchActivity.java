/*
 * Builds and pays for an order that places a chosen questionnaire in a business circle. On start
 * it loads cities with their business circles through SelectCirclePresenter. It takes the
 * questionnaire name and id either from the launching intent, when its "list" extra is "list", or
 * from ResearchListActivity via onActivityResult. The city spinner fills the circle spinner, and
 * changeTypeItem keeps mBusinessCircleId and mThePrice matching the chosen circle, while the
 * ShopCar counter sets the copy count, never lowered below 10, and payMoney shows count times
 * price. The put button opens PayDialog and sends the order through AddQuestionOrderPresenter, and
 * getAddQuestionOrderData hands the server reply to the WeChat SDK or to AlipayUtils.
 */
package com.eltetor.merchant.activity.research;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.CityAdapter;
import com.eltetor.merchant.adapter.CityCircleAdapter;
import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.bean.SelectCircleBean;
import com.eltetor.merchant.bean.SelectQuestionBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AddQuestionOrderContract;
import com.eltetor.merchant.contract.SelectCircleContract;
import com.eltetor.merchant.contract.SelectQuestionContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AddQuestionOrderPresenter;
import com.eltetor.merchant.presenter.SelectCirclePresenter;
import com.eltetor.merchant.utils.Check;
import com.eltetor.merchant.utils.ShopCar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.util.List;
import java.util.Map;

//发放订单
public class ResearchActivity extends MyBaseActivity implements View.OnClickListener,SelectCircleContract.View,AddQuestionOrderContract.View,SelectQuestionContract.View {
    private ImageView back;
    private Button btn_put;
    private TextView research_name;
    private RelativeLayout rl_noCreate;
    private Spinner city;
    private Spinner business;
    private TextView singlePrice;
    private EditText remark;
    private TextView payMoney;
    private String mToken;
    private SelectCirclePresenter mPresenter;
    private List<SelectCircleBean.DataBean> mData;
    private CityAdapter mAdapter;
    private List<SelectCircleBean.DataBean.ChildrenBean> mChildren;
    private int pos;
    /**
     * Id of the selected business circle that is sent with the order; it stays 0 until a city with
     * circles is selected.
     */
    private int mBusinessCircleId;
    private TextView tv_order;
    private LinearLayout ll_order;
    private CityCircleAdapter mCircleAdapter;
    private boolean isSelect = false;
    /**
     * Unit price of the selected circle; every money text on the screen is derived from it.
     */
    private double mThePrice;
    private ShopCar count;
    private AddQuestionOrderPresenter mOrderPresenter;
    /**
     * Copy count last read from the counter by the add and delete handlers.
     */
    private int mNumber;
    /**
     * Holds the "list" extra; only the exact value "list" makes the launching intent supply the
     * questionnaire.
     */
    private String mList;
    private String content;
    /**
     * Questionnaire id sent with the order, taken from the intent or from the list screen's
     * result; it is 0 until one is chosen.
     */
    private int mId;
    private int mQuestionnaireId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research);
        // initView must run first because research_name is filled from the intent just below.
        initView();
        initData();
        mList = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(mList) &&  mList.equals("list")){
            String name = getIntent().getStringExtra("name");
            mId = getIntent().getIntExtra("id", 0);
            research_name.setText(name);
            Log.d("调查1111", mId + "");
        }

    }

    private void initData() {
        mPresenter = new SelectCirclePresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // The reply arrives in getSelectCircleData, which fills mData; the city spinner listener
        // reads mData by index.
        mPresenter.successSelectCircle(mToken);
        mOrderPresenter = new AddQuestionOrderPresenter(this);

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        btn_put = (Button) findViewById(R.id.btn_put);
        rl_noCreate = (RelativeLayout) findViewById(R.id.rl_noCreate);
        remark = (EditText) findViewById(R.id.remark);
        count = (ShopCar) findViewById(R.id.count);
        payMoney = (TextView) findViewById(R.id.payMoney);
        city = (Spinner) findViewById(R.id.city);
        business = (Spinner) findViewById(R.id.business);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        research_name = (TextView) findViewById(R.id.research_name);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);

        btn_put.setOnClickListener(this);
        mAdapter = new CityAdapter(this);
        mCircleAdapter = new CityCircleAdapter(this);
        city.setAdapter(mAdapter);
        business.setAdapter(mCircleAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ResearchActivity.this, ResearchOrderActivity.class));
            }
        });
        rl_noCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent researchIntent = new Intent(ResearchActivity.this, ResearchListActivity.class);
                // Launched with request code 200, but onActivityResult checks only the result code
                // 300.
                startActivityForResult(researchIntent, 200);
            }
        });
        count.OnShopCarClickListener(new ShopCar.OnShopCarClickListener() {
            @Override
            public void onAddClick(View view) {
                mNumber = count.getNumber();
                mNumber = mNumber + 1;
                count.setNumber(mNumber);
                // Example: with price 2.5 and the counter at 10, a tap sets it to 11 and payMoney
                // shows "27.50".
                String str = String.format("%.2f", mNumber * mThePrice);
                payMoney.setText(""+str);
            }

            @Override
            public void onDelClick(View view) {
                mNumber = count.getNumber();
                // Only a decrement from exactly 10 is refused: the count stays 10, payMoney is
                // reset to ten copies (price 2.5 gives "25.00") and a toast states the minimum of
                // 10.
                if (mNumber == 10){
                    String str = String.format("%.2f", mThePrice * 10);
                    payMoney.setText(""+str);
                    Toast.makeText(ResearchActivity.this, "最少为10份哦", Toast.LENGTH_SHORT).show();
                }else{
                    mNumber = mNumber - 1;
                    count.setNumber(mNumber);
                    String str = String.format("%.2f", mNumber * mThePrice);
                    payMoney.setText(""+str);
                }
            }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                // mData must have been filled by getSelectCircleData before a city is selected,
                // and its indices must match the city adapter's list.
                mChildren = mData.get(i).getChildren();
                mCircleAdapter.setList(mChildren);
                mCircleAdapter.notifyDataSetChanged();
                // For a city with no circles the circle adapter is emptied, but mBusinessCircleId
                // and mThePrice keep their previous values.
                if (mChildren != null && mChildren.size()>0){
                    mBusinessCircleId = mChildren.get(0).getBusinessCircleId();
                    mThePrice = mChildren.get(0).getThePrice();
                    String str = String.format("%.2f", mThePrice);
                    singlePrice.setText(str);
                    // The money shown is for the ten-copy minimum, independent of the counter's
                    // current number.
                    String str1 = String.format("%.2f", mThePrice * 10);
                    payMoney.setText("" + str1);
                    business.setSelection(0);
                    changeTypeItem(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        business.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                changeTypeItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Reads the circle at position in mChildren, so mChildren must be non-null and hold that
     * index. It sets the id and price the order uses and shows the unit price and the ten-copy
     * total with two decimals.
     */
    private void changeTypeItem(int position) {
        mCircleAdapter.notifyDataSetChanged();
        mBusinessCircleId = mChildren.get(position).getBusinessCircleId();
        mThePrice = mChildren.get(position).getThePrice();
        String str = String.format("%.2f", mThePrice);
        singlePrice.setText(str);
        String str1 = String.format("%.2f", mThePrice * 10);
        payMoney.setText("" + str1);
        Log.d("位置11", position + "" + "\n" +mBusinessCircleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 is handled, and the returned intent supplies the questionnaire name
        // and id.
        if (resultCode == 300) {
            String name = data.getStringExtra("name");
            research_name.setText(name);
            mId = data.getIntExtra("id", 0);
            Log.d("调查", mId+"");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_put) {
            // Returns when Check.isFastClick() is false, so the dialog opens only when that check
            // passes.
            if (!Check.isFastClick()){
                return;
            }
            // The questionnaire name text is the only thing checked before ordering; the circle
            // and the id are not checked here.
            if (!TextUtils.isEmpty(research_name.getText().toString())){
                PayDialog payDialog = new PayDialog(this);
                payDialog.setPayType(new PayDialog.PayType() {
                    @Override
                    public void clickSure(int position) {
                        // The two dialog choices differ only in the pay type string, "1" or "2".
                        // Circle id, questionnaire id, name, unit price, count as text, remark and
                        // the remaining fixed arguments are identical.
                        if (position == 1){
                            mOrderPresenter.successAddQuestionOrder(mToken, mBusinessCircleId, mId,
                                    research_name.getText().toString(),mThePrice,
                                    "" + count.getNumber(),remark.getText().toString(),"","1",0);
                            Log.d("投放223", mBusinessCircleId + "\n" +mId + "\n" + research_name.getText().toString() + "\n" + mThePrice + "\n" + count.getNumber() + "\n" + remark.getText().toString());
                        }else if (position == 2){
                            mOrderPresenter.successAddQuestionOrder(mToken, mBusinessCircleId, mId,
                                    research_name.getText().toString(),mThePrice,
                                    "" + count.getNumber(),remark.getText().toString(),"","2",0);
                            Log.d("投放223", mBusinessCircleId + "\n" +mId + "\n" + research_name.getText().toString() + "\n" + mThePrice + "\n" + count.getNumber() + "\n" + remark.getText().toString());
                        }

                    }
                });
                payDialog.show();
            }else{
                Toast.makeText(this, "请选择问卷", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getSelectCircleData(SelectCircleBean selectCircleData) {
        if (selectCircleData.getCode() == 200){
            mData = selectCircleData.getData();
            mAdapter.setList(selectCircleData.getData());
        }
        Log.d("商圈2", selectCircleData.getCode()+"");
    }

    @Override
    public void failedSelectCircle(String failFeedBack) {
        Log.d("商圈失败", failFeedBack);
    }

    @Override
    public void getAddQuestionOrderData(AddQuestionOrderBean addQuestionOrderBean) {
        if (addQuestionOrderBean.getCode() == 200 ){
            // The reply's mess text picks the payment path; its data is a map on the WeChat path
            // and a string on the Alipay path, so the casts depend on that pairing.
            if (addQuestionOrderBean.getMess().equals("微信")) {
                Map<String,Object> payParameter = (Map<String, Object>) addQuestionOrderBean.getData();

                // The map is expected to hold a nested "payParameter" map with sign, prepayId,
                // partnerId, appId, timeStamp and nonceStr.
                Map<String, String> payBean = (Map<String, String>) payParameter.get("payParameter");
                Log.d("投放isSuccess",payBean+"");
                String sign = payBean.get("sign");
                String prepayId = payBean.get("prepayId");
                String partnerId = payBean.get("partnerId");
                String appId = payBean.get("appId");
                String packageValue = payBean.get("packageValue");
                String timeStamp = payBean.get("timeStamp");
                String noncestr = payBean.get("nonceStr");

                PayReq request = new PayReq();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = noncestr;
                request.timeStamp = timeStamp;
                // Fixed value used by the WeChat app payment request, set regardless of what the
                // server sent.
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType";

                // The WeChat SDK does not report the payment result back to this method, so
                // nothing more happens here on this path.
                msgApi.sendReq(request);

            } else if (addQuestionOrderBean.getMess().equals("支付宝")){
                String parameter = (String) addQuestionOrderBean.getData();
                // AlipayUtils reports through PayResultListener; only success opens
                // ResearchOrderActivity with a toast, and failure shows nothing.
                AlipayUtils.pay(this, parameter, new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess",isSuccess+"");
                        if (isSuccess){
                            startActivity(new Intent(ResearchActivity.this, ResearchOrderActivity.class));
                            Toast.makeText(ResearchActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }
        // Logged for every reply, including non-200 ones, which otherwise produce no visible
        // result.
        Log.d("投放", addQuestionOrderBean.getCode()+"\n" + addQuestionOrderBean.getData());
    }

    @Override
    public void failedAddQuestionOrder(String failFeedBack) {
        Log.d("投放失败", failFeedBack);
        Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSelectQuestionData(SelectQuestionBean selectQuestionBean) {
        if (selectQuestionBean.getCode() == 200){
            // Keeps only the questionnaire id of the first entry in the data list.
            mQuestionnaireId = selectQuestionBean.getData().get(0).getQuestionnaireId();
        }
    }

    @Override
    public void failedSelectQuestion(String failFeedBack) {

    }
}
