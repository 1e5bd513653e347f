/*
 * Shows a submitted advert placement order passed in as the "bean" extra, runs a payment
 * countdown, and starts payment through Alipay or WeChat Pay. initView fills the views from the
 * order and starts a CountDownTimer. The confirm button opens a PayDialog, and its choice calls
 * one of the two presenters created in initData. The presenters answer through the AlipayContract
 * and WxPayContract view callbacks, which pass the server's payment data to the matching SDK. The
 * timer is the one piece of state kept across the lifecycle: it hides the confirm button when it
 * runs out and is cancelled in onDestroy.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.adapter.APSubmitAdapter;
import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AlipayContract;
import com.eltetor.merchant.contract.WxPayContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AlipayPresenter;
import com.eltetor.merchant.presenter.WxPayPresenter;
import com.eltetor.merchant.utils.DateUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AdvertPutSubmitActivity extends MyBaseActivity implements AlipayContract.View, WxPayContract.View {

    private ImageView back;
    private TextView title;
    private TextView rentTime;
    private TextView circleInfo;
    private TextView topic;
    private TextView remark;
    private ImageView advertImg;
    private TextView putTime;
    private RecyclerView recycler;
    private TextView payMoney;
    private TextView sure;
    private AlipayPresenter mPresenter;
    private WxPayPresenter mWxPayPresenter;
    /**
     * Set only when the push time parses; otherwise it stays null, which onDestroy checks before
     * cancelling.
     */
    private CountDownTimer mCountDownTimer;
    private RelativeLayout rl_remark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_submit);
        // initView runs first so the views exist; the presenters are created just after, and the
        // confirm listener only reads them later, when tapped.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new AlipayPresenter(this);
        mWxPayPresenter = new WxPayPresenter(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rentTime = findViewById(R.id.rentTime);
        circleInfo = findViewById(R.id.circleInfo);
        topic =findViewById(R.id.topic);
        remark = findViewById(R.id.remark);
        advertImg = findViewById(R.id.advertImg);
        putTime = findViewById(R.id.putTime);
        recycler = findViewById(R.id.recycler);
        payMoney = findViewById(R.id.payMoney);
        sure = findViewById(R.id.sure);
        rl_remark = findViewById(R.id.rl_remark);

        title.setText("订单提交");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The order must arrive under the "bean" key; every field shown below is read from its
        // getData() without a null check.
        AddApOrderBean bean = (AddApOrderBean) intent.getSerializableExtra("bean");

        topic.setText(bean.getData().getTitle());
        Glide.with(this).load(bean.getData().getPictureUrl()).into(advertImg);
        putTime.setText(bean.getData().getPushTime());
        payMoney.setText("支付金额：¥" + bean.getData().getTotalPrice());
        // The whole remark row is hidden when the remark is null or empty, so no blank label
        // appears.
        if (TextUtils.isEmpty(bean.getData().getRemark())) {
            rl_remark.setVisibility(View.GONE);
        } else {
            rl_remark.setVisibility(View.VISIBLE);
            remark.setText(bean.getData().getRemark());
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));

        final APSubmitAdapter adapter = new APSubmitAdapter(this);
        adapter.setList(bean.getData().getOrderDetails());
        recycler.setAdapter(adapter);

        // Current time in whole seconds, to match orderTime below.
        long currentTime = System.currentTimeMillis() / 1000;

        // The push time must match this pattern exactly and is read in the device's default time
        // zone; any other shape throws ParseException and no countdown starts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long orderTime = format.parse(bean.getData().getPushTime()).getTime() / 1000;
            // Seconds left in a 30-minute payment window counted from the push time. Example:
            // pushed at 10:00:00 and opened at 10:12:30, the elapsed time is 750 s, so 1800 - 750
            // = 1050 s remain.
            long payingTime = 30 * 60 - (currentTime - orderTime);
             mCountDownTimer = countDown(payingTime, rentTime);
            mCountDownTimer.start();

        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("当前时间failed", e.getMessage() + "");
        }

        // The transaction id, its auth value and the token are fetched once here and captured by
        // the click handler, so every payment started from this screen reuses the same values.
        final String tranid = MyApplication.getInstance().getTranid();
        final String auth = MyApplication.getInstance().getAuth(tranid);
        final String token = UserUtils.getInstance().getToken();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog dialog = new PayDialog(AdvertPutSubmitActivity.this);
                dialog.setPayType(new PayDialog.PayType() {
                    @Override
                    public void clickSure(int type) {
                        // Type 1 starts the Alipay request and type 2 the WeChat Pay request; any
                        // other type does nothing. Both send the same order number, and the reply
                        // arrives in AlipayBean or getWxPay.
                        switch (type) {
                            case 1:
                                mPresenter.successAlipay(tranid, token, "5", bean.getData().getOrderNo(), "", auth);
                                break;
                            case 2:
                                mWxPayPresenter.successWxPay(bean.getData().getTotalPrice(), bean.getData().getOrderNo(), 5, token);
                                break;
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * 支付倒计时
     */
    public CountDownTimer countDown(long time, final TextView textView) {
        // 每1秒减一
        CountDownTimer timer = new CountDownTimer(1000 * time, 1000) {

            // Uses the first two colon-separated fields of DateUtil.formatTime's text. When the
            // first field parses below 1 it is shown as "00", so "0" and "45" display "00:45",
            // while "05" and "30" display "05:30".
            @Override
            public void onTick(long millisUntilFinished) {
                String[] split = DateUtil.formatTime(millisUntilFinished).split(":");
                String s = split[0];
                String time = split[1];
                if (Integer.parseInt(s) < 1) {
                    textView.setText("00:" + time);
                } else {
                    textView.setText(s + ":" + time);
                }
            }

            @Override
            public void onFinish() {
                // Once the window ends the confirm button is hidden, so no new payment can be
                // started from this screen.
                sure.setVisibility(View.GONE);
                cancel(); // 取消
            }

        };
        return timer;
    }


    @Override
    public void AlipayBean(AlipayBean bean) {

        // The server-prepared order string goes straight to AlipayUtils.pay. The callback only
        // acts on success, opening ResearchOrderActivity and showing a toast; a failed payment
        // only produces the log line.
        String encodedata = bean.getResult().getEncodedata();
        //调用阿里支付sdk进行支付
        AlipayUtils.pay(AdvertPutSubmitActivity.this, encodedata, new PayResultListener() {
            @Override
            public void setResult(boolean isSuccess) {
                Log.d("投放isSuccess", isSuccess + "");
                if (isSuccess) {
                    startActivity(new Intent(AdvertPutSubmitActivity.this, ResearchOrderActivity.class));
                    Toast.makeText(AdvertPutSubmitActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void failedAlipay(String it) {
        // Request errors are only logged; the user sees no message.
        Log.d("广告投放支付宝支付failed", it);
    }

    @Override
    public void getWxPay(WxPayBean bean) {
        // Only a 200 reply launches WeChat Pay; any other code is dropped silently.
        if (bean.getCode() == 200) {
            String appId = bean.getData().getPayParameter().getAppId();
            String partnerId = bean.getData().getPayParameter().getPartnerId();
            String prepayId = bean.getData().getPayParameter().getPrepayId();
            String nonceStr = bean.getData().getPayParameter().getNonceStr();
            String timeStamp = bean.getData().getPayParameter().getTimeStamp();
            String sign = bean.getData().getPayParameter().getSign();
            PayReq request = new PayReq();

            // Created with a null app id; the app id for the request comes from the server's
            // payParameter.
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            // Fixed package value sent with every request, while the other fields, including sign,
            // are copied unchanged from the server reply.
            request.packageValue = "Sign=WXPay";
            request.sign = sign;
            request.extData = "ServiceType"; // optional
            // sendReq only hands the request to the WeChat app; this activity does not receive the
            // payment outcome.
            api.sendReq(request);

        }


    }

    @Override
    public void failedWxPay(String it) {
        Log.d("广告投放微信支付failed", it);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls on this activity's views after it is
        // destroyed; the null check covers a failed parse, where no timer was made.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
