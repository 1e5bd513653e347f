/*
 * Shows the order list the server returns for status "0" and lets each order be paid, cancelled or
 * opened in detail. Every server call goes through a presenter that reports back through one of
 * the View callbacks implemented here. The list is fetched on start, on every resume, and whenever
 * the EventBus string "success" or "new_order" arrives on the main thread. Paying picks a
 * presenter by order type and the PayDialog choice. The reply then carries either a WeChat
 * parameter map, turned into a PayReq for the WeChat SDK, or an order string handed to
 * AlipayUtils.pay. A successful Alipay payment or a cancelled order posts "success", which loops
 * back into a list reload.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.advert.AdvertCheckContentActivity;
import com.eltetor.merchant.activity.advert.AdvertPutContentActivity;
import com.eltetor.merchant.activity.goods.NewGoodsContentActivity;
import com.eltetor.merchant.adapter.ResearchOrderAdapter;
import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.bean.AdvertCheckBean;
import com.eltetor.merchant.bean.AdvertPutBean;
import com.eltetor.merchant.bean.AlipayBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.bean.WxPayBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AddQuestionOrderContract;
import com.eltetor.merchant.contract.AdvertPayContract;
import com.eltetor.merchant.contract.AdvertPutContract;
import com.eltetor.merchant.contract.AlipayContract;
import com.eltetor.merchant.contract.GoodsPayContract;
import com.eltetor.merchant.contract.SelectQuestionOrderListContract;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.contract.WxPayContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AddQuestionOrderPresenter;
import com.eltetor.merchant.presenter.AdvertPayPresenter;
import com.eltetor.merchant.presenter.AlipayPresenter;
import com.eltetor.merchant.presenter.GoodsPayPresenter;
import com.eltetor.merchant.presenter.SelectQuestionOrderListPresenter;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements eight presenter View interfaces, so each presenter built with this activity calls
 * back into the matching get or failed method below.
 */
public class NewOrderActivity extends MyBaseActivity implements SelectQuestionOrderListContract.View, AddQuestionOrderContract.View
        , GoodsPayContract.View, AdvertPutContract.View, AdvertPayContract.View, UpdatePayStateContract.View
        , AlipayContract.View, WxPayContract.View {


    private RecyclerView recycler;
    private ResearchOrderAdapter mAdapter;
    /**
     * Read once in initData and passed to every request. The click callbacks read it only when a
     * click arrives, after initData has set it.
     */
    private String mToken;
    private AddQuestionOrderPresenter mOrderPresenter;
    private GoodsPayPresenter mGoodsPayPresenter;
    private AdvertPayPresenter mAdvertPayPresenter;
    /**
     * Holds an AlipayPresenter. It is used only for order type 3 when the dialog returns choice 1,
     * and its reply arrives in AlipayBean.
     */
    private AlipayPresenter mAdvertPutPresenter;
    private int mQuestionnaireOrder;
    private UpdatePayStatePresenter mPayStatePresenter;
    /**
     * Set only from a successful list reply. clickItem looks up rows in it by position, and it is
     * null until the first such reply.
     */
    private List<SelectQuestionOrderListBean.DataBean> mData;
    private WxPayPresenter mWxPayPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_activity);
        // Pairs with the unregister in onDestroy, so getData receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);

        // initView runs first so that mAdapter is set before any list result reaches
        // getSelectQuestionOrderList.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to this activity or
        // keeping a reference to it after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only "success" and
     * "new_order" cause work; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String Data) {

        if (Data.equals("success")) {

            // Each reload builds a fresh SelectQuestionOrderListPresenter and asks for status "0",
            // the same request made in onResume and initData.
            SelectQuestionOrderListPresenter presenter = new SelectQuestionOrderListPresenter(this);
            presenter.successSelectQuestionOrderList(mToken, "0");
        }
        if (Data.equals("new_order")) {
            SelectQuestionOrderListPresenter presenter = new SelectQuestionOrderListPresenter(this);
            presenter.successSelectQuestionOrderList(mToken, "0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen. On
        // first launch this follows initData, so the list is requested twice.
        SelectQuestionOrderListPresenter presenter = new SelectQuestionOrderListPresenter(this);
        presenter.successSelectQuestionOrderList(mToken, "0");
        Log.d("凉城凉城22222", "onResume222222");
    }

    private void initData() {
        SelectQuestionOrderListPresenter presenter = new SelectQuestionOrderListPresenter(this);
        // The token is assigned before the first request so that the request carries it.
        mToken = UserUtils.getInstance().getToken();
        presenter.successSelectQuestionOrderList(mToken, "0");

        // The payment and state presenters are created once and reused by every click. Each takes
        // this activity as its View.
        mOrderPresenter = new AddQuestionOrderPresenter(this);
        mGoodsPayPresenter = new GoodsPayPresenter(this);
        mAdvertPutPresenter = new AlipayPresenter(this);
        mWxPayPresenter = new WxPayPresenter(this);
        mAdvertPayPresenter = new AdvertPayPresenter(this);
        mPayStatePresenter = new UpdatePayStatePresenter(this);
    }


    private void initView() {

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResearchOrderAdapter(this);
        recycler.setAdapter(mAdapter);

        // One listener handles three adapter events: pay, cancel and item click. The callbacks
        // read mToken and the presenters only when invoked, by which time initData has assigned
        // them.
        mAdapter.setPay(new ResearchOrderAdapter.ClickPay() {
            @Override
            public void clickPay(SelectQuestionOrderListBean.DataBean pBean) {

                // Order type picks the backend call. Type 1 goes to AddQuestionOrderPresenter, 2
                // to AdvertPayPresenter, 3 to the Alipay or WeChat presenters, and 4 to
                // GoodsPayPresenter. Any other type does nothing.
                if (pBean.getOrderType() == 1) {

                    PayDialog payDialog = new PayDialog(NewOrderActivity.this);
                    payDialog.setPayType(new PayDialog.PayType() {
                        @Override
                        public void clickSure(int payment) {
                            // The dialog choice is passed on as the string "1" or "2". The mess
                            // field of the reply then decides, in getAddQuestionOrderData, which
                            // payment flow starts. A choice other than 1 or 2 sends nothing.
                            if (payment == 1 ) {
                                mOrderPresenter.successAddQuestionOrder(mToken, pBean.getBusinessCircleId(), pBean.getQuestionnaireId(),
                                        pBean.getOrderName(), pBean.getOrderAmount(), pBean.getOrderNum(), pBean.getNote(), pBean.getOrderOn(), "1",pBean.getThePriceNew());
                            } else if (payment == 2) {
                                mOrderPresenter.successAddQuestionOrder(mToken, pBean.getBusinessCircleId(), pBean.getQuestionnaireId(),
                                        pBean.getOrderName(), pBean.getOrderAmount(), pBean.getOrderNum(), pBean.getNote(), pBean.getOrderOn(), "2",pBean.getThePriceNew());
                            }

                        }
                    });
                    payDialog.show();
                    Log.d("订单", pBean.getOrderOn());
                } else if (pBean.getOrderType() == 2) {
                    PayDialog payDialog = new PayDialog(NewOrderActivity.this);
                    payDialog.setPayType(new PayDialog.PayType() {
                        @Override
                        public void clickSure(int payment) {
                            if (payment == 1 ) {
                                // Three arguments are sent as empty strings along with the amount
                                // and order number. The reply arrives in getAdvertPay.
                                mAdvertPayPresenter.successAdvertPay(mToken, pBean.getMediaTypeId(), "", "", "",
                                        pBean.getOrderAmount(), pBean.getOrderOn(), "1",pBean.getThePriceNew());
                            } else if (payment == 2) {
                                mAdvertPayPresenter.successAdvertPay(mToken, pBean.getMediaTypeId(), "", "", "",
                                        pBean.getOrderAmount(), pBean.getOrderOn(), "2",pBean.getThePriceNew());
                            }
                        }
                    });
                    payDialog.show();


                } else if (pBean.getOrderType() == 3) {
                    PayDialog payDialog = new PayDialog(NewOrderActivity.this);
                    payDialog.setPayType(new PayDialog.PayType() {
                        @Override
                        public void clickSure(int payment) {
                            if (payment ==1 ) {
                                // tranId is fetched once and used both to build orderInfo through
                                // getAuth and as the first argument of successAlipay, so both
                                // carry the same value.
                                String tranId = MyApplication.getInstance().getTranid();

                                String orderInfo = MyApplication.getInstance().getAuth(tranId);

                                UserUtils.getInstance().getToken();
                                mAdvertPutPresenter.successAlipay(tranId, mToken, "5", pBean.getOrderOn(), "", orderInfo);
                            } else if (payment == 2) {
                                // Choice 2 sends the amount, the order number and the int 5 to
                                // successWxPay. The reply arrives in getWxPay.
                                mWxPayPresenter.successWxPay(pBean.getOrderAmount(), pBean.getOrderOn(), 5, mToken);
                            }
                        }
                    });
                    payDialog.show();
                } else if (pBean.getOrderType() == 4) {

                    PayDialog payDialog = new PayDialog(NewOrderActivity.this);
                    payDialog.setPayType(new PayDialog.PayType() {
                        @Override
                        public void clickSure(int payment) {
                            if (payment ==1 ) {
                                // Type 4 sends the location, address, promotion fields and note,
                                // with an empty string in the tenth position. The reply arrives in
                                // getGoodsPay.
                                mGoodsPayPresenter.successGoodsPay(mToken, pBean.getLat(), pBean.getLng(), pBean.getAddress(), pBean.getPromotionTypeId(),
                                        pBean.getScopeOf(), pBean.getNote(), pBean.getOrderAmount(), pBean.getOrderOn(), "", "1",pBean.getThePriceNew());
                            } else if (payment == 2) {
                                mGoodsPayPresenter.successGoodsPay(mToken, pBean.getLat(), pBean.getLng(), pBean.getAddress(), pBean.getPromotionTypeId(),
                                        pBean.getScopeOf(), pBean.getNote(), pBean.getOrderAmount(), pBean.getOrderOn(), "", "2",pBean.getThePriceNew());
                            }
                        }
                    });
                    payDialog.show();


                }
            }

            @Override
            public void clickCancel(SelectQuestionOrderListBean.DataBean pBean) {
                // Cancelling asks for confirmation first. Only the right button sends the update;
                // the left button's handler is empty.
                DialogUtil.getInstance().showTips(NewOrderActivity.this, "是否取消订单？", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickRightButton() {
                        int orderType = pBean.getOrderType();

                        // Sends the order type, the order id and the token. A 200 reply in
                        // getUpdatePayStateData posts "success", which reloads the list through
                        // getData.
                        mPayStatePresenter.successUpdatePayState(orderType,pBean.getQuestionnaireOrder(),mToken);
                        Log.d("新订单orderType",""+orderType);
                    }

                    @Override
                    public void onClickLeftButton() {

                    }
                });

            }

            // str is a row position used as an index into mData. Each type from 1 to 4 opens its
            // own detail activity with getQuestionnaireOrder under the extra key "id"; other types
            // only log.
            @Override
            public void clickItem(int str) {
                if (mData.get(str).getOrderType()==1){
                    Intent i = new Intent(NewOrderActivity.this,OrderContentActivity.class);
                    i.putExtra("id",mData.get(str).getQuestionnaireOrder());
                    Log.d("订单id",""+mData.get(str).getQuestionnaireOrder());
                    startActivity(i);
                }else if (mData.get(str).getOrderType()==2){
                    Intent i = new Intent(NewOrderActivity.this,AdvertCheckContentActivity.class);
                    i.putExtra("id",mData.get(str).getQuestionnaireOrder());
                    Log.d("订单id广告监测",""+mData.get(str).getQuestionnaireOrder());

                    startActivity(i);
                }else if (mData.get(str).getOrderType()==3){
                    Intent i = new Intent(NewOrderActivity.this,AdvertPutContentActivity.class);
                    i.putExtra("id",mData.get(str).getQuestionnaireOrder());
                    Log.d("订单id广告投放",""+mData.get(str).getQuestionnaireOrder());

                    startActivity(i);
                } else if (mData.get(str).getOrderType()==4){
                    Intent i = new Intent(NewOrderActivity.this,NewGoodsContentActivity.class);
                    i.putExtra("id",mData.get(str).getQuestionnaireOrder());
                    Log.d("订单id新品促销",""+mData.get(str).getQuestionnaireOrder());

                    startActivity(i);
                }
                Log.d("订单新品促销",""+mData.get(str).getOrderType());
            }
        });


    }

    @Override
    public void getSelectQuestionOrderList(SelectQuestionOrderListBean bean) {
        // Only a 200 reply with non-null data replaces mData and the adapter contents. Any other
        // reply keeps the previous list on screen and is only logged.
        if (bean.getCode() == 200) {
            if (bean.getData() == null) return;
            // mData is set from the same getter that feeds the adapter, so clickItem can look up a
            // row by its position.
            mData = bean.getData();
            mAdapter.setAnswers(bean.getData());

        }
        Log.d("新订单列表", "" + bean.getCode());
    }

    @Override
    public void failedSelectQuestionOrderList(String str) {
        // A failed list request is only logged, and the list shown stays as it was.
        Log.d("新订单列表failed", str);
    }


    @Override
    public void getAddQuestionOrderData(AddQuestionOrderBean bean) {
        // On code 200, mess picks the payment flow by exact string match. Any other mess or code
        // only logs the code.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                // In the WeChat branch, data is a Map whose payParameter entry is itself a Map.
                // Each field is read by key and cast to String.
                Map map = (Map) bean.getData();
                Map map1 = (Map) map.get("payParameter");
                Log.d("投放isSuccess", "" + map1);

                String sign = (String) map1.get("sign");




                String prepayId = (String) map1.get("prepayId");

                String partnerId = (String) map1.get("partnerId");
                String appid = (String) map1.get("appId");
                String packageName = (String) map1.get("packageValue");
                String timeStamp = (String) map1.get("timeStamp");
                String noncestr = (String) map1.get("nonceStr");

                // The PayReq is filled from the map, except packageValue, which is the fixed
                // literal "Sign=WXPay", and extData, a fixed tag. sendReq hands the request to the
                // WeChat SDK; this method handles no payment result.
                PayReq request = new PayReq();
                // createWXAPI gets a null app id, so the app id reaches the SDK only inside the
                // request.
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = noncestr;
                request.timeStamp = timeStamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType"; // optional

                api.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                // In the Alipay branch, data is the order string itself. On success the listener
                // posts "success", so getData reloads the list, and shows a toast; a failed
                // payment is only logged.
                AlipayUtils.pay(this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        if (isSuccess) {
                            EventBus.getDefault().post("success");

                            Toast.makeText(NewOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }
        }
        Log.d("市场调研支付", "" + bean.getCode());
    }

    @Override
    public void failedAddQuestionOrder(String str) {
        Log.d("市场调研支付failed", str);
    }

    @Override
    public void getGoodsPay(GoodsPayBean bean) {
        // Handles the goods payment reply exactly as getAddQuestionOrderData does, with the same
        // WeChat map and Alipay string branches.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                Map map = (Map) bean.getData();
                Map map1 = (Map) map.get("payParameter");
                Log.d("投放isSuccess", "" + map1);

                String sign = (String) map1.get("sign");




                String prepayId = (String) map1.get("prepayId");

                String partnerId = (String) map1.get("partnerId");
                String appid = (String) map1.get("appId");
                String packageName = (String) map1.get("packageValue");
                String timeStamp = (String) map1.get("timeStamp");
                String noncestr = (String) map1.get("nonceStr");

                PayReq request = new PayReq();
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = noncestr;
                request.timeStamp = timeStamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType"; // optional

                api.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                AlipayUtils.pay(this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        if (isSuccess) {
                            EventBus.getDefault().post("success");

                            Toast.makeText(NewOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }
        }
        Log.d("新品促销支付", "" + bean.getCode());
    }

    @Override
    public void failedGoodsPay(String str) {
        Log.d("新品促销支付failed", str);

    }

    @Override
    public void getAdvertPay(AdvertCheckBean bean) {
        // Same two-branch handling for the advert payment reply started by order type 2.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                Map map = (Map) bean.getData();
                Map map1 = (Map) map.get("payParameter");
                Log.d("投放isSuccess", "" + map1);

                String sign = (String) map1.get("sign");




                String prepayId = (String) map1.get("prepayId");

                String partnerId = (String) map1.get("partnerId");
                String appid = (String) map1.get("appId");
                String packageName = (String) map1.get("packageValue");
                String timeStamp = (String) map1.get("timeStamp");
                String noncestr = (String) map1.get("nonceStr");

                PayReq request = new PayReq();
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = noncestr;
                request.timeStamp = timeStamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType"; // optional

                api.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                AlipayUtils.pay(this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        if (isSuccess) {
                            EventBus.getDefault().post("success");

                            Toast.makeText(NewOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }
        }
        Log.d("广告监测支付", "" + bean.getCode());
    }

    @Override
    public void failedAdvertPay(String str) {
        Log.d("广告监测支付failed", str);

    }

    @Override
    public void getAdvertPut(AdvertPutBean bean) {
        // Same two-branch handling for an AdvertPutBean reply. Only the log tag at the end
        // differs.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                Map map = (Map) bean.getData();
                Map map1 = (Map) map.get("payParameter");
                Log.d("投放isSuccess", "" + map1);

                String sign = (String) map1.get("sign");




                String prepayId = (String) map1.get("prepayId");

                String partnerId = (String) map1.get("partnerId");
                String appid = (String) map1.get("appId");
                String packageName = (String) map1.get("packageValue");
                String timeStamp = (String) map1.get("timeStamp");
                String noncestr = (String) map1.get("nonceStr");

                PayReq request = new PayReq();
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = noncestr;
                request.timeStamp = timeStamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType"; // optional

                api.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                AlipayUtils.pay(this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        if (isSuccess) {
                            EventBus.getDefault().post("success");

                            Toast.makeText(NewOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
            }
        }
        Log.d("广告投放支付", "" + bean.getCode());
    }

    @Override
    public void failedAdvertPut(String str) {
        Log.d("广告投放支付failed", str);

    }

    @Override
    public void getUpdatePayStateData(BaseBean bean) {
        // A 200 reply posts "success", which reaches getData on the main thread and reloads the
        // list. Any other code is only logged.
        if (bean.getCode() == 200) {
            EventBus.getDefault().post("success");

        }
        Log.d("更新订单状态", "" + bean.getCode());
    }

    @Override
    public void failedUpdatePayState(String msg) {
        Log.d("更新订单状态failed", msg);

    }

    @Override
    public void AlipayBean(AlipayBean alipayBean) {

        AlipayUtils.pay(this, alipayBean.getResult().getEncodedata(), new PayResultListener() {
            @Override
            public void setResult(boolean isSuccess) {

                Log.d("投放isSuccess", "" + isSuccess);
                if (isSuccess) {
                    EventBus.getDefault().post("success");

                    Toast.makeText(NewOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                }
            }
        });


    }

    @Override
    public void failedAlipay(String str) {
        Log.d("支付宝支付failed", "" + str);
        // Unlike a failed list request, a failed payment request also shows a toast.
        Toast.makeText(NewOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getWxPay(WxPayBean wxPayBean) {
        // Reply to successWxPay. Fields come from typed getters under getData().getPayParameter()
        // instead of a Map, and the PayReq is built the same way as in the map-based handlers. A
        // non-200 code does nothing.
        if(wxPayBean.getCode()==200){

            String appid=wxPayBean.getData().getPayParameter().getAppId();
            String partnerid=wxPayBean.getData().getPayParameter().getPartnerId();
            String prepay_id=wxPayBean.getData().getPayParameter().getPrepayId();
            String noncestr=wxPayBean.getData().getPayParameter().getNonceStr();
            String timestamp=wxPayBean.getData().getPayParameter().getTimeStamp();
            String sign=wxPayBean.getData().getPayParameter().getSign();
            PayReq request = new PayReq();
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            request.appId			= appid;
            request.partnerId 	= partnerid;
            request.prepayId 	= prepay_id;
            request.nonceStr 	= noncestr;
            request.timeStamp 	= timestamp;
            request.packageValue = "Sign=WXPay";
            request.sign 		= sign;
            request.extData 	= "ServiceType"; // optional

            api.sendReq(request);


        }

    }

    @Override
    public void failedWxPay(String str) {
        Log.d("微信支付failed", "" + str);
        // A failed WeChat request is logged and shown as a toast, matching failedAlipay.
        Toast.makeText(NewOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
    }
}
