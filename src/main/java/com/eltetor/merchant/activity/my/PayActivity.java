/*
 * Shows the amount and payment options for one order, then pays it by WeChat, by Alipay or from
 * the account balance. The caller passes the amount and a BaseInfo order bag in the extras, and
 * order_type in that bag chooses which of two info rows is shown. WeChat goes through
 * WxPayPresenter, which answers through getWxPay or failedWxPay. Alipay posts the whole bag to the
 * server; update reads the reply and either closes at once when the balance covered the order, or
 * hands the signed data to AlipayUtils, whose outcome comes back through setResult(boolean).
 */
package com.eltetor.merchant.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.WxPayContract;
import com.eltetor.merchant.presenter.WxPayPresenter;
import com.eltetor.merchant.utils.ApiService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.NotifyCenter;
import com.pelvorix.utils.dialog.password.MyInputPwdUtil;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;
import com.quabezo.photolib.util.EvtInfo;

import java.util.Observable;

public class PayActivity extends MyBaseActivity implements PayResultListener,WxPayContract.View {
    /**
     * 订单类型 针对保险
     */
    public static final String TYPE_INSURE = "1";
    /**
     * 订单类型 针对套餐
     */
    public static final String TYPE_PACKAGE = "2";
    /**
     * 订单类型 针对充值
     */
    public static final String TYPE_CHARGE = "3";
    /**
     * 订单类型 针对任务
     */
    public static final String TYPE_TASK = "4";
    /**
     * 订单类型 针对广告
     */
    public static final String TYPE_AD = "5";
    /**
     * Amount read from the extras. Zero or less closes the screen in onCreate before any view is
     * set up, and so do missing extras, since the field then keeps its default of 0.0.
     */
    private double payMoney;
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Order bag from the caller. order_type, car_num and param are read from it, and the whole bag
     * is also the form sent to the Alipay endpoint.
     */
    private BaseInfo info;
    private TextView tv_price;
    private LinearLayout ll_pay1;
    private LinearLayout ll_pay2;
    private TextView tv_money;
    private TextView tv_people;
    private WxPayPresenter mWxPayPresenter;

    /**
     * Login token, fetched in initPresenter and sent with the WeChat order request.
     */
    private String mToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        if(getIntent()!=null){
            Bundle bundle=getIntent().getExtras();
            if(bundle!=null){
                payMoney=bundle.getDouble(getString(R.string.tag_key_int));
                info=(BaseInfo) bundle.getSerializable(getString(R.string.tag_key_obj));
                Log.d("凉城baseInfo pay",info.toString()+"\n"+payMoney);
            }
        }
        if(payMoney<=0){
            finish();
        }else{
            initViews();
        }
        // Runs even after finish(), because finish() only schedules closing, so the presenter and
        // token are set whatever the amount.
        initPresenter();
    }

    private void initPresenter(){
        mWxPayPresenter = new WxPayPresenter(this);
        mToken = UserUtils.getInstance().getToken();
    }

    private void initViews(){
        title= (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back,null,"付款页面");
        title.setOnTitleActed( this);
        tv_price= (TextView) findViewById(R.id.tv_price);
        ll_pay1= (LinearLayout) findViewById(R.id.ll_pay1);
        ll_pay2= (LinearLayout) findViewById(R.id.ll_pay2);
        tv_money= (TextView) findViewById(R.id.tv_money);
        tv_people= (TextView) findViewById(R.id.tv_people);
        tv_price.setText(payMoney+"");
        tv_money.setText(payMoney+"元");
        // The order_type values match the TYPE_ constants. Insurance, package, charge and task
        // show ll_pay1; ad shows ll_pay2 with car_num plus the unit "位", so "3" becomes "3位". Any
        // other value changes neither row and leaves the layout's own visibility.
        String base=(String)info.getInfo("order_type");
        Log.d("凉城base-type",base);
        switch (base){
            case TYPE_CHARGE:
            case TYPE_INSURE:
            case TYPE_PACKAGE:
            case TYPE_TASK:
                ll_pay1.setVisibility(View.VISIBLE);
                ll_pay2.setVisibility(View.GONE);
                break;
            case TYPE_AD:
                ll_pay1.setVisibility(View.GONE);
                ll_pay2.setVisibility(View.VISIBLE);
                tv_people.setText((String)info.getInfo("car_num")+"位");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*************************************************微信支付************************************************************************/
    public void onclick_wechat(View view) {
        // The bag's "param" entry is used as the order number for the WeChat request.
        String orderId=(String)info.getInfo("param");
        mWxPayPresenter.successWxPay(payMoney,orderId,4,mToken);
        Log.d("订单微信支付订单号",orderId);
    }
    @Override
    public void getWxPay(WxPayBean wxPay) {
        // Only code 200 starts the WeChat client; for any other code nothing is shown and the code
        // is only logged. The other fields come from the server's pay parameters, and "Sign=WXPay"
        // is the fixed package value of a WeChat app-payment request.
        if(wxPay.getCode()==200){
            String data_appId=wxPay.getData().getPayParameter().getAppId();
            String data_partnerId=wxPay.getData().getPayParameter().getPartnerId();
            String data_prepayId=wxPay.getData().getPayParameter().getPrepayId();
            String data_nonceStr=wxPay.getData().getPayParameter().getNonceStr();
            String data_timeStamp=wxPay.getData().getPayParameter().getTimeStamp();
            String data_sign=wxPay.getData().getPayParameter().getSign();
            PayReq req = new PayReq();
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            req.appId =data_appId;
            req.partnerId = data_partnerId;  //商户号
            req.prepayId = data_prepayId;  //预支付账号
            req.nonceStr = data_nonceStr;      //随机字符串
            req.timeStamp = data_timeStamp;   //时间戳
            req.packageValue = "Sign=WXPay";
            req.sign = data_sign;
            req.extData = "OrderType";
            api.sendReq(req);
        }
        Log.d("订单微信支付",wxPay.getCode()+"");

    }

    @Override
    public void failedWxPay(String message) {
        // Failure is only logged; the user sees no message.
        Log.d("订单微信支付failed",message);
    }

    /*************************************************支付宝支付************************************************************************/
    public void onclick_alipay(View view) {
        // isLoading stops a second tap from posting another request until update clears it on the
        // matching reply.
        if(!isLoading){
            isLoading=true;
            showLoading();
            getSimpleDataFromServerAllUrl(ApiService.baseUrl + "public/alipay",info);
        }
    }
    @Override
    public void update(Observable observable, Object data) {
        if(data!=null&&data instanceof HttpResult){
            HttpResult result=(HttpResult)data;
            LogUtil.print(5,LOGTAG,"result.getUrl():"+result.getUrl());
          Log.d("凉城支付地址",result.getUrl());
            if((ApiService.baseUrl + "public/alipay").equals(result.getUrl())){
                dismissLoading();
                isLoading=false;
                if(result.getStatus()==Constant.HTTP_SUCCESS){
                    // Posted to the UI thread because the work shows toasts, finishes the activity
                    // or starts the Alipay SDK.
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo baseInfo= (BaseInfo) ((BaseInfo)result.getResultObject()).getInfo("result");
                            final String encodedata=(String)baseInfo.getInfo("encodedata");
                            Log.d("支付99999",encodedata);
                           String run_sdk_flag =(String) baseInfo.getInfo("run_sdk_flag");
                            // A run_sdk_flag other than "0" means the server settled the order
                            // from the balance, so the screen closes with RESULT_OK without the
                            // SDK. A missing flag or "0" passes encodedata to AlipayUtils with
                            // this activity as listener.
                            if(run_sdk_flag!=null&&!run_sdk_flag.equals("0")){
                                   ToastUtil.showMessage(PayActivity.this, "使用余额支付成功");
                                   setResult(RESULT_OK);
                                   finish();
                           }else{
                                    AlipayUtils.pay(PayActivity.this, encodedata, PayActivity.this);
                               }
                        }
                    });
                }else{
                    ToastUtil.showMessage(this,result.getErrorMsg());
                }
            }else if("account/pay".equals(result.getUrl())){
                dismissLoading();
                isLoading=false;
                if(result.getStatus()==Constant.HTTP_SUCCESS){

                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(PayActivity.this,"支付成功");
                            if(myInputPwdUtil!=null){
                                myInputPwdUtil.hide();
                                myInputPwdUtil=null;
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else{
                    ToastUtil.showMessage(this,result.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void setResult(boolean isSuccess) {
        if(isSuccess){
            ToastUtil.showMessage(this,"支付成功");
            EvtInfo evt=new EvtInfo();
            evt.mArg = 301;
            NotifyCenter.getInstance().sendNotify(evt);
            setResult(RESULT_OK);
            finish();
        }else{
            ToastUtil.showMessage(this,"支付失败");
        }
    }

    public void onclick_confirm(View view) {
    }
}
