/*
 * Shows one market-research order fetched by the id in the launching intent, and lets the merchant
 * pay, cancel, reopen a rejected order or call support. SelectOrderInfoPresenter returns a list
 * whose entry at index 0 gives the city and business circle and whose entry at index 1 gives the
 * order itself. getSelectOrderInfoData keeps that list in mData, and the pay, cancel and edit
 * handlers read index 1 from it, so they rely on a prior successful load. Paying goes through
 * AddQuestionOrderPresenter, whose reply starts WeChat or Alipay payment; cancelling goes through
 * UpdatePayStatePresenter, and its success posts "success" on EventBus and closes the screen.
 */
package com.eltetor.merchant.activity.research;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.AddQuestionOrderBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.SelectOrderInfoBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AddQuestionOrderContract;
import com.eltetor.merchant.contract.SelectOrderInfoContract;
import com.eltetor.merchant.contract.UpdatePayStateContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.presenter.AddQuestionOrderPresenter;
import com.eltetor.merchant.presenter.SelectOrderInfoPresenter;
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

public class OrderContentActivity extends MyBaseActivity implements SelectOrderInfoContract.View, AddQuestionOrderContract.View, View.OnClickListener, UpdatePayStateContract.View {
    private ImageView back;
    private TextView state, orderNum, time, research_city, research_circle, price, count, commend_count, text, research_name, totalPrice, update_price, title, remark, chat_customer;
    /**
     * mId holds the questionnaire id of the last loaded order and stays 0 until one arrives;
     * ORDER_CONTENT is the fixed value sent as the "order" extra to the questionnaire list.
     */
    private int mId, ORDER_CONTENT = 2;
    private String mToken;
    private AddQuestionOrderPresenter mOrderPresenter;
    private List<SelectOrderInfoBean.DataBean> mData;
    private TextView share;
    private Button pay, edit, cancel;//支付、编辑、取消
    private RelativeLayout rl_check;
    private UpdatePayStatePresenter mPayStatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_content_activity);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs here as well as in onCreate, so every return to the foreground reissues
        // the order query and replaces both presenters.
        initData();
        Log.d("市场调研支付", "onResume");
    }

    private void initData() {
        //获取订单ID
        int id = getIntent().getIntExtra("id", 0);
        Log.d("订单id11", id + "");
        SelectOrderInfoPresenter orderInfoPresenter = new SelectOrderInfoPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // The result comes back asynchronously through getSelectOrderInfoData or
        // failedSelectOrderInfo; the last argument is always the literal "1".
        orderInfoPresenter.successSelectOrderInfo(mToken, id, "1");
        mOrderPresenter = new AddQuestionOrderPresenter(this);
        mPayStatePresenter = new UpdatePayStatePresenter(this);
    }

    private void initListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //联系客服
        chat_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CALL_PHONE is requested before the dialer opens; ACTION_DIAL only fills the
                // number in, and a denial closes this whole screen, not just the request.
                PermissionsUtil.requestPermission(OrderContentActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Toast.makeText(OrderContentActivity.this, "用户同意了", Toast.LENGTH_SHORT).show();
                        Uri data = Uri.parse("tel:（010）12345678");
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        intent.setAction(Intent.ACTION_DIAL);
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        Toast.makeText(OrderContentActivity.this, "用户拒绝了", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, Manifest.permission.CALL_PHONE);

            }
        });
        rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the questionnaire list for this order's questionnaire; mId is whatever the
                // last load set, or 0 if none has succeeded.
                Intent intent = new Intent(OrderContentActivity.this, ResearchListContentActivity.class);
                intent.putExtra("ids", mId);
                intent.putExtra("order", ORDER_CONTENT);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        state = (TextView) findViewById(R.id.state);
        orderNum = (TextView) findViewById(R.id.orderNum);
        time = (TextView) findViewById(R.id.time);
        research_city = (TextView) findViewById(R.id.research_city);
        research_circle = (TextView) findViewById(R.id.research_circle);
        price = (TextView) findViewById(R.id.price);
        count = (TextView) findViewById(R.id.count);
        commend_count = (TextView) findViewById(R.id.commend_count);
        text = (TextView) findViewById(R.id.text);
        rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        remark = (TextView) findViewById(R.id.remark);
        chat_customer = (TextView) findViewById(R.id.chat_customer);
        research_name = (TextView) findViewById(R.id.research_name);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        update_price = (TextView) findViewById(R.id.update_price);
        pay = (Button) findViewById(R.id.pay);
        // pay, edit and cancel share the activity's onClick, which switches on the view id.
        pay.setOnClickListener(this);
        edit = (Button) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的订单");
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void getSelectOrderInfoData(SelectOrderInfoBean bean) {

        // Any code but 200 leaves the views as they were; on 200 the data list must hold at least
        // two entries, since both index 0 and index 1 are read.
        if (bean.getCode() == 200) {
            mData = bean.getData();
            //调查问卷名字
            research_name.setText(bean.getData().get(1).getOrderName());
            //订单号
            orderNum.setText("订单号：" + bean.getData().get(1).getOrderOn());
            //调研城市
            research_city.setText("调研城市：" + bean.getData().get(0).getProvince());
            //调研商圈
            research_circle.setText("调研商圈：" + bean.getData().get(0).getBusinessCircleStr());
            //支付总金额
            double orderAmount = bean.getData().get(1).getOrderAmount();
            //调研单价：（保留两位小数）
            double theUnitPrice = bean.getData().get(1).getTheUnitPrice();
            // %.2f rounds to two decimals using the device's default locale, so 12.5 shows as
            // 12.50; the lint warning about that locale is suppressed on this method.
            String unitPrice = String.format("%.2f", theUnitPrice);
            String num = bean.getData().get(1).getOrderNum();
            //调研单价
            price.setText("调研单价：" + unitPrice);
            //调研数量
            count.setText("调研数量：" + num);
            //修改单价
            double Price = bean.getData().get(1).getThePriceNew();
            // A new price counts only when it is non-zero and differs from the unit price: with
            // unit 10.00 and new 8.00 the new price appears and 10.00 is struck through; with new
            // 0 or 10.00 the line is hidden and any earlier strike-through is cleared. The total
            // is the order amount either way.
            if (Price != 0 && Price != theUnitPrice) {
                update_price.setVisibility(View.VISIBLE);
                update_price.setText("修改单价：" + String.format("%.2f", Price));
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                totalPrice.setText("支付总金额：" + String.format("%.2f", orderAmount));
            } else {
                update_price.setVisibility(View.GONE);
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                totalPrice.setText("支付总金额：" + String.format("%.2f", orderAmount));
            }
            //下单时间
            time.setText(bean.getData().get(1).getCreateTime());
            //问卷ID
            mId = bean.getData().get(1).getQuestionnaireId();
            // Pay state 0 maps the order state to a label and hides pay; pay state 3 means
            // awaiting payment and shows pay and cancel. Any other pay state leaves the label and
            // buttons as they were, and this method never hides edit or cancel.
            if (bean.getData().get(1).getOrderStatePay() == 0) {
                if (bean.getData().get(1).getOrderState() == 0) {
                    //待受理
                    state.setText("待受理");
                } else if (bean.getData().get(1).getOrderState() == 1) {
                    state.setText("进行中");
                } else if (bean.getData().get(1).getOrderState() == 2) {
                    state.setText("已完成");
                } else if (bean.getData().get(1).getOrderState() == 3) {
                    //'已驳回：'
                    state.setText("驳回");
                    // Only a rejected order, state 3, reveals the edit button.
                    edit.setVisibility(View.VISIBLE);
                } else if (bean.getData().get(1).getOrderState() == 4) {
                    // State 4 depends on the order type: type 3 reads as accepted, any other type
                    // as in progress.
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
                //待支付
                state.setText("待支付");
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
            // The note row shows only when the note is neither null nor empty.
            if (!TextUtils.isEmpty(bean.getData().get(1).getNote())) {
                remark.setVisibility(View.VISIBLE);
                remark.setText("备注：" + bean.getData().get(1).getNote());
            } else {
                remark.setVisibility(View.GONE);
            }
        }
        // This replaces the edit listener set in initView, so the R.id.edit case in onClick is not
        // reached after any load. The questionnaire id is read from the last successful load when
        // the button is tapped.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderContentActivity.this, RefuseActivity.class);
                intent.putExtra("id", mData.get(1).getQuestionnaireId());
                startActivity(intent);
                finish();
            }
        });

        // This is logged for every reply, including codes other than 200.
        Log.d("哈哈哈哈哈哈哈", bean.getCode() + "\n" + mId);
    }

    @Override
    public void failedSelectOrderInfo(String msg) {
        Log.d("哈哈哈哈哈哈哈failed", msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                PayDialog dialog = new PayDialog(this);
                dialog.setPayType(new PayDialog.PayType() {
                    @Override
                    public void clickSure(int type) {
                        // Types 1 and 2 send the same order fields from mData index 1 and differ
                        // only in the pay-channel string "1" or "2"; any other type sends nothing.
                        // The reply arrives in getAddQuestionOrderData.
                        if (type == 1) {
                            mOrderPresenter.successAddQuestionOrder(mToken, mData.get(1).getBusinessCircleId(), mData.get(1).getQuestionnaireId(), mData.get(1).getOrderName(), mData.get(1).getOrderAmount(), mData.get(1).getOrderNum(), mData.get(1).getNote(),mData.get(1).getOrderOn(), "1", mData.get(1).getThePriceNew());
                        } else if (type == 2) {
                            mOrderPresenter.successAddQuestionOrder(mToken, mData.get(1).getBusinessCircleId(), mData.get(1).getQuestionnaireId(), mData.get(1).getOrderName(), mData.get(1).getOrderAmount(), mData.get(1).getOrderNum(), mData.get(1).getNote(), mData.get(1).getOrderOn(),"2", mData.get(1).getThePriceNew());

                        }
                    }
                });
                dialog.show();
                break;
            case R.id.cancel:
                DialogUtil dialogUtil = DialogUtil.getInstance();
                dialogUtil.showTips(OrderContentActivity.this, "是否取消订单？", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                    @Override
                    public void onClickRightButton() {
                        // Only the right button acts: it sends pay state 1 for this order's
                        // questionnaire-order value, and getUpdatePayStateData closes the screen
                        // on success.
                        mPayStatePresenter.successUpdatePayState(1, mData.get(1).getQuestionnaireOrder(), mToken);
                    }

                    @Override
                    public void onClickLeftButton() {

                    }
                });
                break;
            case R.id.edit:
                break;
        }
    }

    @Override
    public void getAddQuestionOrderData(AddQuestionOrderBean bean) {
        if (bean.getCode() == 200) {
            // The message text picks the channel: the WeChat reply carries a map holding a nested
            // payParameter map, while the Alipay reply carries a signed order string.
            if (bean.getMess().equals("微信")) {
//                微信
                Map mData = (Map) bean.getData();
                Map payParameter = (Map) mData.get("payParameter");
                Log.d("投放isSuccess", payParameter + "");
                String sign = (String) payParameter.get("sign");
                String prepayid = (String) payParameter.get("prepayId");
                String partnerid = (String) payParameter.get("partnerId");
                String appid = (String) payParameter.get("appId");
                String packageValue = (String) payParameter.get("packageValue");
                String timestamp = (String) payParameter.get("timeStamp");
                String noncestr = (String) payParameter.get("nonceStr");
                PayReq request = new PayReq();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                request.appId = appid;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType";
                // sendReq hands the filled request to the WeChat app; no payment result is handled
                // in this method.
                msgApi.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                String sign = (String) bean.getData();
                AlipayUtils.pay(OrderContentActivity.this, sign, new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", isSuccess + "");
                        // Only success acts: it posts "success" for other subscribers, opens the
                        // research order list and closes this screen, while failure is only
                        // logged.
                        if (isSuccess) {
                            EventBus.getDefault().post("success");
                            Intent intent = new Intent(OrderContentActivity.this, ResearchOrderActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(OrderContentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }


        }
        Log.d("市场调研支付", bean.getCode() + "");
    }

    @Override
    public void failedAddQuestionOrder(String msg) {
        // A failed payment request is only logged, and the screen stays as it was.
        Log.d("市场调研支付failed", msg);
    }

    @Override
    public void getUpdatePayStateData(BaseBean bean) {
        // On code 200 the cancellation posts the same "success" event that the Alipay path posts,
        // then the screen closes; other codes are only logged.
        if (bean.getCode() == 200) {
            EventBus.getDefault().post("success");
            finish();
        }
        Log.d("更新订单状态详情", bean.getCode() + "");
    }

    @Override
    public void failedUpdatePayState(String msg) {
        Log.d("更新订单状态failed", msg);
    }
}
