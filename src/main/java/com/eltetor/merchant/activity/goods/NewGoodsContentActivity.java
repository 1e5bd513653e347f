/*
 * Shows one promotion order's details, fetched by a presenter, and lets the merchant pay for it,
 * cancel it, edit a rejected order or dial customer service. The detail request is sent from
 * initData on create and on every resume. The result arrives in getNewGoodsContent, which stores
 * the list in mData and fills the views. Element 0 supplies the city, the promotion type and the
 * images, and element 1 supplies every order field. The pay, cancel and edit handlers read mData,
 * so they work only after a successful response. Payment goes through GoodsPayPresenter to
 * getGoodsPay, and cancellation goes through UpdatePayStatePresenter to getUpdatePayStateData.
 */
package com.eltetor.merchant.activity.goods;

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
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.bean.NewGoodsContentBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.GoodsPayContract;
import com.eltetor.merchant.contract.NewGoodsContentContract;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.GoodsPayPresenter;
import com.eltetor.merchant.presenter.NewGoodsContentPresenter;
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

public class NewGoodsContentActivity extends MyBaseActivity implements NewGoodsContentContract.View, GoodsPayContract.View, View.OnClickListener, UpdatePayStateContract.View {

    private ImageView back;
    private TextView chat_customer;
    private TextView title;
    private TextView name;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView city;
    private TextView type;
    private TextView address;
    private TextView scope;
    private TextView price;
    private TextView remark;
    private TextView payMoney;
    private TextView code;
    private TextView update_price;
    private Button edit;
    private Button pay,cancel;
    /**
     * Session token read in initData and passed to every presenter call on this screen.
     */
    private String mToken;
    private NewGoodsContentPresenter mPresenter;
    private GoodsPayPresenter mPayPresenter;
    /**
     * Detail list from the last successful response, or null before one arrives. Index 1 is read
     * for the order fields and index 0 for the city, promotion type and images, so the list needs
     * at least two elements.
     */
    private List<NewGoodsContentBean.DataBean> mData;
    private ImageView img,img1,img2;
    private RelativeLayout rl_img;
    private UpdatePayStatePresenter mPayStatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_content);
        initView();
        initData();
    }

    /**
     * Because initData also runs here, the detail is requested again right after onCreate and on
     * every return to the screen. Each call rebuilds all three presenters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        mPresenter = new NewGoodsContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        Intent intent = getIntent();
        // A missing "id" extra yields 0, which is sent to the presenter unchanged.
        int answeredId = intent.getIntExtra("id", 0);
        Log.d("订单id","goods:"+answeredId);
        String type = "4";
        // The fixed type "4" goes with the order id on every detail request.
        mPresenter.successNewGoodsContent(mToken,answeredId,type);

        mPayPresenter = new GoodsPayPresenter(this);
        mPayStatePresenter = new UpdatePayStatePresenter(this);
    }

    private void initView() {

        back = findViewById(R.id.back);
        name = findViewById(R.id.name);
        state = findViewById(R.id.state);
        orderNum = findViewById(R.id.orderNum);
        time = findViewById(R.id.time);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);
        scope = findViewById(R.id.scope);
        price = findViewById(R.id.price);
        remark = findViewById(R.id.remark);
        payMoney = findViewById(R.id.payMoney);
        code = findViewById(R.id.code);
        chat_customer = findViewById(R.id.chat_customer);
        title = findViewById(R.id.title);
        update_price = findViewById(R.id.update_price);
        title.setText("我的订单");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Asks for CALL_PHONE first. On grant, ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call. On denial, the whole screen is closed, not just
        // the request.
        chat_customer.setOnClickListener(new View.OnClickListener() {//联系客服
            @Override
            public void onClick(View v) {
                PermissionsUtil.requestPermission(NewGoodsContentActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Toast.makeText(NewGoodsContentActivity.this,"用户同意了",Toast.LENGTH_SHORT).show();
                        Uri data = Uri.parse("tel:" + "（010）55501234");
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        intent.setAction(Intent.ACTION_DIAL);
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        Toast.makeText(NewGoodsContentActivity.this,"用户拒绝了",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        pay = findViewById(R.id.pay);
        pay.setOnClickListener(this);
        img = findViewById(R.id.img);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        rl_img = findViewById(R.id.rl_img);
        edit = findViewById(R.id.edit);
        edit.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    public void getNewGoodsContent(final NewGoodsContentBean bean) {

        // Only code 200 fills the text views. Any other code skips straight to the image section
        // below, and the views keep their earlier content.
        if (bean.getCode() == 200){
           mData = bean.getData();

            orderNum.setText("订单号："+bean.getData().get(1).getOrderOn());
            name.setText(bean.getData().get(1).getOrderTheme());
            time.setText(bean.getData().get(1).getCreateTime());
            name.setText(bean.getData().get(1).getOrderTheme());

            city.setText("促销城市："+bean.getData().get(0).getCityName());
            type.setText("促销类型："+bean.getData().get(0).getPromotionTypeStr());
            address.setText("促销地址："+bean.getData().get(1).getAddress());
            scope.setText("传播范围："+bean.getData().get(1).getScopeOf()+"公里");
            if (TextUtils.isEmpty(bean.getData().get(1).getGetCode())){
                code.setVisibility(View.GONE);
            } else {
                code.setVisibility(View.VISIBLE);
                code.setText("领取码："+bean.getData().get(1).getGetCode());
            }
            // %.2f rounds to two decimals using the default locale, so 3.5 shows as "3.50".
            String theUnitPrice = String.format("%.2f", bean.getData().get(1).getTheUnitPrice());
            price.setText("促销单价："+theUnitPrice);
            String orderAmount = String.format("%.2f", bean.getData().get(1).getOrderAmount());
            payMoney.setText("支付金额："+orderAmount);
            //修改单价
            if (bean.getData().get(1).getThePriceNew() != 0.00 && bean.getData().get(1).getThePriceNew() != bean.getData().get(1).getTheUnitPrice()){
                update_price.setVisibility(View.VISIBLE);
                update_price.setText("修改单价："+String.format("%.2f", bean.getData().get(1).getThePriceNew()));
                // OR-ing in the flag keeps the paint's other flags. The else branch clears only
                // this bit, which matters because a refresh in onResume reuses the same TextView.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                update_price.setVisibility(View.GONE);
                price.getPaint().setFlags(price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (TextUtils.isEmpty(bean.getData().get(1).getNote())){
                remark.setVisibility(View.GONE);
            } else {
                remark.setVisibility(View.VISIBLE);
                remark.setText("促销描述："+bean.getData().get(1).getNote());
            }

            // Pay state 0 maps orderState to a label and hides pay. Only orderState 3 also reveals
            // the edit button, and state 4 depends on whether orderType is 3. Pay state 3 shows
            // pay and cancel. Any other pay state leaves the label and buttons as they were.
            if (bean.getData().get(1).getOrderStatePay() == 0){
                if (bean.getData().get(1).getOrderState() == 0){
                    state.setText("待受理");
                } else if (bean.getData().get(1).getOrderState() == 1){
                    state.setText("进行中");
                } else if (bean.getData().get(1).getOrderState() == 2){
                    state.setText("已完成");
                } else if (bean.getData().get(1).getOrderState() == 3){
                    state.setText("驳回");
                    edit.setVisibility(View.VISIBLE);
                } else if (bean.getData().get(1).getOrderState() == 4){
                    if (bean.getData().get(1).getOrderType() ==3){
                        state.setText("已受理");
                    } else {
                        state.setText("进行中");
                    }
                } else if (bean.getData().get(1).getOrderState() == 5){
                    state.setText("进行中");
                } else if (bean.getData().get(1).getOrderState() == 6){
                    state.setText("已受理");
                }
                pay.setVisibility(View.GONE);
            } else if (bean.getData().get(1).getOrderStatePay() == 3){
                state.setText("待支付");
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        }

        //rl_img
        if (!TextUtils.isEmpty(getIntent().getStringExtra("finish"))){
            // A non-200 response gives null here, so no image is loaded.
            String goodImgList = bean.getCode() == 200 ? bean.getData().get(0).getGoodImgList() : null;
            if (!TextUtils.isEmpty(goodImgList)){
                // The list is comma-separated and fills up to three views; with four or more
                // entries the first three are shown.
                String[] split = goodImgList.split(",");
                Log.d("分割图片",""+split.length);
                // String.split drops trailing empty entries, so "a,b," yields two entries: it
                // fills img and img1 and hides img2.
                if (split.length == 1){
                    Glide.with(this).load(split[0]).into(img);
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                } else if (split.length == 2){
                    Glide.with(this).load(split[0]).into(img);
                    Glide.with(this).load(split[1]).into(img1);
                    img2.setVisibility(View.GONE);
                } else if (split.length >= 3){
                    Glide.with(this).load(split[0]).into(img);
                    Glide.with(this).load(split[1]).into(img1);
                    Glide.with(this).load(split[2]).into(img2);
                }
            }
        } else {
            rl_img.setVisibility(View.GONE);
        }

        //修改订单
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewGoodsContentActivity.this,RefuseGoodsActivity.class);
                intent.putExtra("id",mData.get(1).getQuestionnaireOrder());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void failedNewGoodsContent(String data) {
        // A failed detail request is only logged, and the views keep whatever they showed before.
        Log.d("新品促销详情failed",data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // Only payType 1 and 2 start a payment, and any other value does nothing. The two
                // calls send the same element-1 fields and differ only in the channel argument "1"
                // or "2". Both pass the new unit price last.
                PayDialog dialog = new PayDialog(this);
                dialog.setPayType(new PayDialog.PayType() {
                    @Override
                    public void clickSure(int payType) {
                        if (payType == 1) {
                            mPayPresenter.successGoodsPay(mToken,
                                    mData.get(1).getLat(),
                                    mData.get(1).getLng(),
                                    mData.get(1).getAddress(),
                                    mData.get(1).getPromotionTypeId(),
                                    mData.get(1).getScopeOf(),
                                    mData.get(1).getNote(),
                                    mData.get(1).getOrderAmount(),
                                    mData.get(1).getOrderOn(),
                                    "",
                                    "1",
                                    mData.get(1).getThePriceNew()
                            );
                            // Logs the fields just sent, one per line, for tracing the pay
                            // request.
                            Log.d("新品促销详情",mData.get(1).getLat()+"\n"+
                                    mData.get(1).getLng()+"\n"+
                                    mData.get(1).getAddress()+"\n"+
                                    mData.get(1).getPromotionTypeId()+"\n"+
                                    mData.get(1).getScopeOf()+"\n"+
                                    mData.get(1).getNote()+"\n"+
                                    mData.get(1).getOrderAmount()+"\n"+
                                    mData.get(1).getOrderOn());

                        } else if (payType == 2) {
                            mPayPresenter.successGoodsPay(mToken,
                                    mData.get(1).getLat(),
                                    mData.get(1).getLng(),
                                    mData.get(1).getAddress(),
                                    mData.get(1).getPromotionTypeId(),
                                    mData.get(1).getScopeOf(),
                                    mData.get(1).getNote(),
                                    mData.get(1).getOrderAmount(),
                                    mData.get(1).getOrderOn(),
                                    "",
                                    "2",
                                    mData.get(1).getThePriceNew());
                            Log.d("新品促销详情",mData.get(1).getLat()+"\n"+
                                    mData.get(1).getLng()+"\n"+
                                    mData.get(1).getAddress()+"\n"+
                                    mData.get(1).getPromotionTypeId()+"\n"+
                                    mData.get(1).getScopeOf()+"\n"+
                                    mData.get(1).getNote()+"\n"+
                                    mData.get(1).getOrderAmount()+"\n"+
                                    mData.get(1).getOrderOn());
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.edit:
                // This case stays empty because the listener set in getNewGoodsContent replaces
                // this class as the edit button's handler.
                break;
            case R.id.cancel:
                // Confirming with the right button asks the presenter to set state 4 on element
                // 1's questionnaireOrder. The left button just dismisses.
                DialogUtil.getInstance().showTips(this, "是否取消订单？", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickRightButton() {
                        mPayStatePresenter.successUpdatePayState(4,mData.get(1).getQuestionnaireOrder(),mToken);
                    }

                    @Override
                    public void onClickLeftButton() {

                    }
                });
                break;
        }

    }

    @Override
    public void getGoodsPay(GoodsPayBean bean) {

        // A non-200 reply starts no payment and is only logged below.
        if (bean.getCode() == 200) {

            // The branch is chosen by the reply's message text. This branch expects data to be a
            // map whose "payParameter" entry is a map of strings. The other expects data to be a
            // single order string.
            if (bean.getMess().equals("微信")) {
                Map map = (Map) bean.getData();
                Map<String, String> chargeStr = (Map<String, String>) map.get("payParameter");
                Log.d("投放isSuccess", "" + chargeStr);

                String sign = chargeStr.get("sign");
                String prepayId = chargeStr.get("prepayId");
                String partnerId = chargeStr.get("partnerId");
                String appId = chargeStr.get("appId");
                String packageValue = chargeStr.get("packageValue");
                String timeStamp = chargeStr.get("timeStamp");
                String nonceStr = chargeStr.get("nonceStr");

                PayReq payReq = new PayReq();
                // The API is created with a null app id, and sendReq hands the filled request to
                // WeChat. This method does not wait for the payment outcome.
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                payReq.appId = appId;
                payReq.partnerId = partnerId;
                payReq.prepayId = prepayId;
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                // packageValue is set to the fixed "Sign=WXPay" rather than to the value read
                // above.
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = sign;
                payReq.extData = "ServiceType"; // optional
                api.sendReq(payReq);

            } else if (bean.getMess().equals("支付宝")) {
                String charge = (String) bean.getData();
                // The order string is handed to AlipayUtils. On success, the order list screen
                // opens with a toast. A false result does nothing.
                AlipayUtils.pay(this, charge, new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", "" + isSuccess);
                        if (isSuccess) {
                            startActivity(new Intent(NewGoodsContentActivity.this, ResearchOrderActivity.class));
                            Toast.makeText(NewGoodsContentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }

        }
        Log.d("新品促销支付", "" + bean.getCode());
    }

    @Override
    public void failedGoodsPay(String data) {
        Log.d("新品促销支付failed", data);
    }

    @Override
    public void getUpdatePayStateData(BaseBean bean) {

        if (bean.getCode() == 200){
            // The "success" string is posted on the default EventBus so subscribers can react to
            // the cancellation before this screen closes. Non-200 replies only reach the log.
            EventBus.getDefault().post("success");
            finish();
        }
        Log.d("更新订单状态-新品",""+bean.getCode());
    }

    @Override
    public void failedUpdatePayState(String data) {
        // A failed state update is only logged, and the screen stays open.
        Log.d("更新订单状态-新品-failed",data);
    }
}
