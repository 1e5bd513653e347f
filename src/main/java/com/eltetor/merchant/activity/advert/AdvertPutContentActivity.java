/*
 * Shows one advertising-placement order, fetched by the id in the launching intent, and lets the
 * merchant pay for or cancel it while it awaits payment. onCreate binds the views first, then
 * initData sends the detail request. getAdvertPutContent fills the screen and keeps the returned
 * list in mData, which the pay dialog later reads for the order number and price. Paying goes
 * either through the Alipay presenter, whose callback hands an encoded order string to
 * AlipayUtils, or through the WeChat presenter, whose callback builds and sends a PayReq.
 * Cancelling goes through the pay-state presenter, and a 200 reply posts "success" on EventBus and
 * closes the screen.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.adapter.APContentAdapter;
import com.eltetor.merchant.bean.AdvertPutContentBean;
import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AdvertPutContentContract;
import com.eltetor.merchant.contract.AlipayContract;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.contract.WxPayContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AdvertPutContentPresenter;
import com.eltetor.merchant.presenter.AlipayPresenter;
import com.eltetor.merchant.presenter.UpdatePayStatePresenter;
import com.eltetor.merchant.presenter.WxPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单页面 待支付
 */
public class AdvertPutContentActivity extends MyBaseActivity implements View.OnClickListener, AdvertPutContentContract.View, UpdatePayStateContract.View, AlipayContract.View, WxPayContract.View {


    private RecyclerView recycler;
    private ImageView back;
    private TextView title;
    private TextView name;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView payTime;
    private ImageView advertImg;
    private TextView remark;
    private TextView payMoney;
    private Button pay;
    private Button cancel;
    private String mToken;
    private APContentAdapter mAdapter;
    /**
     * Set only by a successful detail response and null until then; only its first element is ever
     * read.
     */
    private List<AdvertPutContentBean.DataBean> mData;
    private UpdatePayStatePresenter mUpdatePayStatePresenter;//更新订单状态
    private int mId;//传递过来的订单id
    private AlipayPresenter mAlipayPresenter;//支付宝
    private WxPayPresenter mWxPayPresenter;//微信
    private TextView realMoney;
    private TextView text3;
    private View line;

    private TextView refuseTime;
    private TextView refuseReason;
    private TextView update;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_content);
        // initView must come first so the views and adapter exist before the detail request is
        // sent and its reply writes into them.
        initView();
        initData();
    }

    private void initData() {
        AdvertPutContentPresenter mAdvertPutContentPresenter = new AdvertPutContentPresenter(this);
        // The token is read once here and reused for the detail, cancel, Alipay and WeChat
        // requests.
        mToken = UserUtils.getInstance().getToken();
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent as the order id.
        mId = intent.getIntExtra("id", 0);
        Log.d("广告投放详情id", mId + "");
        mAdvertPutContentPresenter.successAdvertPutContent(mToken, mId, "3");//判定类型3为广告投放

        //更新状态
        mUpdatePayStatePresenter = new UpdatePayStatePresenter(this);
        // These presenters are created after the detail request is sent but are only used from
        // click handlers.
        mAlipayPresenter = new AlipayPresenter(this);
        mWxPayPresenter = new WxPayPresenter(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        state = (TextView) findViewById(R.id.state);
        orderNum = (TextView) findViewById(R.id.orderNum);
        time = (TextView) findViewById(R.id.time);
        payTime = (TextView) findViewById(R.id.payTime);
        advertImg = (ImageView) findViewById(R.id.advertImg);
        remark = (TextView) findViewById(R.id.remark);
        payMoney = (TextView) findViewById(R.id.payMoney);
        pay = (Button) findViewById(R.id.pay);
        cancel = (Button) findViewById(R.id.cancel);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        text3 = (TextView) findViewById(R.id.text3);
        realMoney = (TextView) findViewById(R.id.realMoney);
        line = findViewById(R.id.line);
        refuseTime = (TextView) findViewById(R.id.refuseTime);
        refuseReason = (TextView) findViewById(R.id.refuseReason);
        update = (TextView) findViewById(R.id.update);
        // Pay and cancel go to this activity's onClick; the back arrow has its own listener below.
        pay.setOnClickListener(this);
        cancel.setOnClickListener(this);

        title.setText("我的订单");
        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled with the order's detail lines once the detail
        // reply arrives.
        mAdapter = new APContentAdapter(this);
        recycler.setAdapter(mAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // A new dialog is built on every tap, and the chosen payment type comes back
                // through clickSure.
                PayDialog payDialog = new PayDialog(this);
                payDialog.setPayType(new PayDialog.PayType() {

                    @Override
                    public void clickSure(int payType) {
                        // Both branches read mData.get(0), so they need a successful detail load
                        // first. Type 1 sends the app-wide transaction id, an auth value derived
                        // from it, business type "5" and the order number. Type 2 sends the total
                        // price, the order number and type 5.
                        if (payType == 1) {//支付宝支付
                            String tranid = MyApplication.getInstance().getTranid();
                            String auth = MyApplication.getInstance().getAuth(tranid);
                            String token = UserUtils.getInstance().getToken();
                            mAlipayPresenter.successAlipay(tranid, mToken, "5", mData.get(0).getOrderNo(), "", auth);
                        } else if (payType == 2) {//微信支付
                            mWxPayPresenter.successWxPay(mData.get(0).getTotalPrice(), mData.get(0).getOrderNo(), 5, mToken);
                        }

                    }
                });
                payDialog.show();
                break;
            case R.id.cancel:
                // The left button ("取消") does nothing here; only the right button ("确定") cancels
                // the order.
                DialogUtil.getInstance().showTips(this, "是否取消订单？", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickLeftButton() {

                    }

                    // Pay state 3 is sent with the order id, and the reply arrives in
                    // getUpdatePayStateData.
                    @Override
                    public void onClickRightButton() {
                        //调用取消订单接口
                        mUpdatePayStatePresenter.successUpdatePayState(3, mId, mToken);
                    }
                });


                break;
        }
    }

    @Override
    public void getAdvertPutContent(AdvertPutContentBean advertPutContentBean) {
        // Any code other than 200 leaves the screen unchanged and is only logged. A 200 reply must
        // carry at least one order, and only the first is shown.
        if (advertPutContentBean.getCode() == 200) {
            mData = advertPutContentBean.getData();

            mAdapter.setList(advertPutContentBean.getData().get(0).getOrderDetails());
            name.setText(advertPutContentBean.getData().get(0).getTitle());
            orderNum.setText("订单号：" + advertPutContentBean.getData().get(0).getOrderNo());
            time.setText(advertPutContentBean.getData().get(0).getPushTime());

            // Remark, pay time, reject time and reject reason each appear only when non-empty and
            // are otherwise set to GONE, so no blank label is left.
            if (!TextUtils.isEmpty(advertPutContentBean.getData().get(0).getRemark())) {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注：" + advertPutContentBean.getData().get(0).getRemark());
            } else {
                remark.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(advertPutContentBean.getData().get(0).getTradeTime())) {
                payTime.setVisibility(View.VISIBLE);
                payTime.setText("支付时间：" + advertPutContentBean.getData().get(0).getTradeTime());
            } else {
                payTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(advertPutContentBean.getData().get(0).getDismissTime())) {
                refuseTime.setVisibility(View.VISIBLE);
                refuseTime.setText("驳回时间：" + advertPutContentBean.getData().get(0).getDismissTime());
            } else {
                refuseTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(advertPutContentBean.getData().get(0).getDismissReason())) {
                refuseReason.setText("驳回原因：" + advertPutContentBean.getData().get(0).getDismissReason());
                refuseReason.setVisibility(View.VISIBLE);
            } else {
                refuseReason.setVisibility(View.GONE);
            }


            // Counts the detail lines whose unit price was modified; the code below only checks
            // whether this count is zero.
            List<AdvertPutContentBean.DataBean.OrderDetailsBean> orderDetails = advertPutContentBean.getData().get(0).getOrderDetails();
            int number = 0;
            for (int i = 0; i < orderDetails.size(); i++) {
                if (orderDetails.get(i).isUnitPriceModified()) {
                    number++;
                }
            }

            if (advertPutContentBean.getData().get(0).isAmountModified()) {//修改了总金额

                // Example: total 100, modified amount 80, no unit price changed. payMoney shows
                // ¥100 as the original price, and realMoney shows ¥80 with its label and divider
                // visible.
                if (number == 0) {//没有修改单价
                    text3.setVisibility(View.VISIBLE);
                    realMoney.setVisibility(View.VISIBLE);
                    realMoney.setText("¥" + advertPutContentBean.getData().get(0).getModifyAmount());
                    payMoney.setText("¥" + advertPutContentBean.getData().get(0).getTotalPrice());
                    line.setVisibility(View.VISIBLE);
                } else {//单价修改了
                    text3.setVisibility(View.GONE);
                    realMoney.setVisibility(View.GONE);
                    payMoney.setText("¥" + advertPutContentBean.getData().get(0).getModifyAmount());
                    line.setVisibility(View.GONE);
                }
            } else {
                text3.setVisibility(View.GONE);
                realMoney.setVisibility(View.GONE);
                payMoney.setText("¥" + advertPutContentBean.getData().get(0).getTotalPrice());
                line.setVisibility(View.GONE);

            }

            Glide.with(this).load(advertPutContentBean.getData().get(0).getPictureUrl()).into(advertImg);

            // Pay state 3 is the only case that shows pay and cancel. Pay state 0 hides them and
            // maps orderState 0 to 6 to a label. Any other pay state leaves the label and buttons
            // as they already were.
            if (advertPutContentBean.getData().get(0).getOrderStatePay() == 3) {//待支付
                state.setText("待支付");
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                update.setVisibility(View.GONE);
            } else if (advertPutContentBean.getData().get(0).getOrderStatePay() == 0) {//已支付
                if (advertPutContentBean.getData().get(0).getOrderState() == 0) {//待受理
                    state.setText("待受理");
                    update.setVisibility(View.GONE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 1) {
                    state.setText("进行中");
                    update.setVisibility(View.GONE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 2) {//完成
                    state.setText("已完成");
                    update.setVisibility(View.GONE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 3) {//驳回
                    state.setText("驳回");
                    // Rejected is the only state that shows the update link.
                    update.setVisibility(View.VISIBLE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 4) {
                    // State 4 depends on order type: type 3 reads "accepted", any other type reads
                    // "in progress".
                    if (advertPutContentBean.getData().get(0).getOrderType() == 3) {
                        state.setText("已受理");
                    } else {
                        state.setText("进行中");
                    }
                    update.setVisibility(View.GONE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 5) {
                    state.setText("进行中");
                    update.setVisibility(View.GONE);
                } else if (advertPutContentBean.getData().get(0).getOrderState() == 6) {
                    state.setText("已受理");
                    update.setVisibility(View.GONE);
                }

                pay.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }


            // This listener is attached on every successful reply, whether or not the link is
            // visible. It opens the rejection edit screen with the same order id and then closes
            // this one.
            update.setOnClickListener(new View.OnClickListener() {//跳转到更新页面
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdvertPutContentActivity.this, RefuseAdvertPutActivity.class);
                    intent.putExtra("id", mId);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // Logged for every reply, including non-200 codes.
        Log.d("广告投放详情", advertPutContentBean.getCode() + "");
    }

    @Override
    public void failedAdvertPutContent(String da) {
        Log.d("广告投放详情failed", da);
    }

    @Override
    public void getUpdatePayStateData(BaseBean data) {
        // Only a 200 reply broadcasts the plain string "success" on the default EventBus and
        // closes the screen; any other code is just logged.
        if (data.getCode() == 200) {
            EventBus.getDefault().post("success");
            finish();
        }
        Log.d("更新订单状态-投放", data.getCode() + "");
    }

    @Override
    public void failedUpdatePayState(String data) {

    }

    @Override
    public void failedAlipay(String data) {

    }

    @Override
    public void AlipayBean(AlipayBean chargeBean) {
        // Passes the server's encoded order string to AlipayUtils. On success it opens
        // ResearchOrderActivity and shows a toast without closing this screen; a failure is only
        // logged.
        AlipayUtils.pay(this, chargeBean.getResult().getEncodedata(), new PayResultListener() {
            @Override
            public void setResult(boolean isSuccess) {
                Log.d("投放isSuccess", isSuccess + "");
                if (isSuccess) {
                    startActivity(new Intent(AdvertPutContentActivity.this, ResearchOrderActivity.class));
                    Toast.makeText(AdvertPutContentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    //支付成功跳转到监测列表页面
                }
            }
        });
    }

    @Override
    public void getWxPay(WxPayBean wxPayBean) {
        // Non-200 replies are ignored. The signed fields are copied from the server as given,
        // packageValue is the fixed "Sign=WXPay", and the API is created with a null app id. This
        // method only launches the payment; no result is handled here.
        if (wxPayBean.getCode() == 200) {
            String appid = wxPayBean.getData().getPayParameter().getAppId();
            String partnerid = wxPayBean.getData().getPayParameter().getPartnerId();
            String prepayid = wxPayBean.getData().getPayParameter().getPrepayId();
            String noncestr = wxPayBean.getData().getPayParameter().getNonceStr();
            String timestamp = wxPayBean.getData().getPayParameter().getTimeStamp();
            String sign = wxPayBean.getData().getPayParameter().getSign();
            PayReq request = new PayReq();
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId = prepayid;
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign = sign;
            request.extData = "ServiceType";// optional
            api.sendReq(request);

        }
    }


    @Override
    public void failedWxPay(String e) {

    }
}
