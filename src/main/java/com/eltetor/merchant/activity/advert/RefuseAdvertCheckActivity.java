/*
 * Shows a rejected advert monitoring order for correction and sends the edited name, address and
 * description back to the server. initData reads the order id from the intent and asks
 * AdvertContentPresenter for the details, which arrive in getAdvertContent and fill the views. The
 * submit button passes the edited fields to UpdateAdvertCheckPresenter. A 200 reply posts an
 * event, shows a toast and closes the screen. A separate button asks for the phone permission and
 * opens the dialer.
 */
package com.eltetor.merchant.activity.advert;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.AdvertContentBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AdvertContentContract;
import com.eltetor.merchant.contract.UpdateAdvertCheckContract;
import com.eltetor.merchant.presenter.AdvertContentPresenter;
import com.eltetor.merchant.presenter.UpdateAdvertCheckPresenter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告监测详情
 */
public class RefuseAdvertCheckActivity extends MyBaseActivity implements View.OnClickListener, AdvertContentContract.View, UpdateAdvertCheckContract.View {
    private ImageView back;
    private EditText check_name;
    private TextView chat_customer;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView check_city;
    private EditText address;
    private TextView price;
    private TextView payMoney;
    private EditText describe;
    private Button submit;

    private String mToken;
    /**
     * Order id from the "id" extra, or 0 when the extra is absent; used by both the detail request
     * and the update.
     */
    private int mId;

    private UpdateAdvertCheckPresenter mCheckPresenter;
    private LinearLayout ll_describe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_advert_check_activity);
        // initView must run before initData, because the detail request started there fills views
        // that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mId = getIntent().getIntExtra("id", 0);
        Log.d("订单id", "check:" + mId);
        AdvertContentPresenter presenter = new AdvertContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        presenter.successAdvertContent(mToken, mId, "2");
        mCheckPresenter = new UpdateAdvertCheckPresenter(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        check_name = findViewById(R.id.check_name);
        chat_customer = findViewById(R.id.chat_customer);
        state = findViewById(R.id.state);
        orderNum = findViewById(R.id.orderNum);
        time = findViewById(R.id.time);
        check_city = findViewById(R.id.check_city);
        address = findViewById(R.id.address);
        price = findViewById(R.id.price);
        payMoney = findViewById(R.id.payMoney);
        describe = findViewById(R.id.describe);
        submit = findViewById(R.id.submit);
        ll_describe = findViewById(R.id.ll_describe);

        submit.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chat_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CALL_PHONE is requested at runtime on every tap; the dialer opens only from the
                // granted callback.
                String[] permissions = {Manifest.permission.CALL_PHONE};    //需要动态申请的权限
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {     //同意了某个权限
                        Toast.makeText(RefuseAdvertCheckActivity.this, "用户同意了", Toast.LENGTH_SHORT).show();
                        Uri data = Uri.parse("tel:（010）55501234");
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        intent.setAction(Intent.ACTION_DIAL);
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {     //拒绝了某个权限
                        Toast.makeText(RefuseAdvertCheckActivity.this, "用户拒绝了", Toast.LENGTH_SHORT).show();
                        // Denying the permission closes this whole screen, not just the dial
                        // attempt.
                        finish();
                    }
                }; //权限回调接口
                PermissionsUtil.requestPermission(RefuseAdvertCheckActivity.this, permissionListener, permissions);  //动态申请CALL_PHONE权限
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Sends the current text of the address, name and description fields with the
                // stored token and id; the result returns in getUpdateAdvertCheck or
                // failedUpdateAdvertCheck.
                mCheckPresenter.successUpdateAdvertCheck(mToken, mId, address.getText().toString(),
                        check_name.getText().toString(), describe.getText().toString());
                break;
        }
    }

    @Override
    public void getAdvertContent(AdvertContentBean bean) {
        // The reply's data list is read by position. Entry 0 holds the advert fields (theme, city,
        // address, description) and entry 1 the order fields (number, amount, time, state), so a
        // 200 reply needs at least two entries.
        if (bean.getCode() == 200) {
            check_name.setText(bean.getData().get(0).getAdvertisingTheme());
            orderNum.setText("订单号：" + bean.getData().get(1).getOrderOn());
            check_city.setText("监测城市：" + bean.getData().get(0).getCityName());
            address.setText(bean.getData().get(0).getAdvertisingAddress());
            // One two-decimal string fills both the unit price and the amount paid, for example
            // 12.5 becomes "12.50"; String.format uses the default locale for the decimal mark.
            String format = String.format("%.2f", bean.getData().get(1).getOrderAmount());
            price.setText("监测单价：" + format);
            payMoney.setText("支付金额：" + format);
            time.setText(bean.getData().get(1).getCreateTime());
            if (TextUtils.isEmpty(bean.getData().get(0).getAdvertisingDescription())) {
                describe.setVisibility(View.GONE);
            } else {
                describe.setVisibility(View.VISIBLE);
                describe.setText(bean.getData().get(0).getAdvertisingDescription());
            }

            // Only state 3 sets the label; any other state keeps the layout's text.
            if (bean.getData().get(1).getOrderState() == 3) {
                state.setText("驳回");

            }
        }
        Log.d("凉城广告监测详情", "" + bean.getCode());
    }

    @Override
    public void failedAdvertContent(String it) {
        Log.d("凉城广告监测详情failed", it);
    }

    @Override
    public void getUpdateAdvertCheck(BaseBean bean) {
        if (bean.getCode() == 200) {
            // The plain string "success" is posted on the default bus to inform subscribers of
            // String events. Non-200 replies leave the screen open and show no message.
            EventBus.getDefault().post("success");
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void failedUpdateAdvertCheck(String it) {
        // Failures are only logged; the screen stays open.
        Log.d("广告监测修改failed", it);
    }
}
