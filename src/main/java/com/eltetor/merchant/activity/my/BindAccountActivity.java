/*
 * Payout-account binding form: onclick_submit checks the two trimmed fields, then posts
 * alipay_account and name to "account/bindCashAccount" through the base class's
 * getSimpleDataFromServer. The reply comes back through update, the Observable callback, which
 * matches it by URL. The inherited isLoading flag blocks repeat submits until that matching reply
 * resets it.
 */
package com.eltetor.merchant.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.Observable;

/**
 * 支付宝账户绑定
 */
public class BindAccountActivity extends MyBaseActivity {
    private EditText et_name;
    private EditText et_account;
    private final String LOGTAG = "BindAccountActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_account);

        initViews();
    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, getString(R.string.bind_payment_account));
        title.setOnTitleActed(this);

        et_name = (EditText) findViewById(R.id.et_name);
        et_account = (EditText) findViewById(R.id.et_account);
    }

    public void onclick_submit(View v) {
        // Both inputs are trimmed, so whitespace-only entries count as empty.
        String name = et_name.getText().toString().trim();
        String account = et_account.getText().toString().trim();

        // Name is checked before account, and only the first empty field is reported before
        // returning.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(this, "请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(this, "请输入支付宝账号");
            return;
        }

        // A tap while a request is pending does nothing, because isLoading stays true until update
        // sees the bind reply.
        if (!isLoading) {
            isLoading = true;
            showLoading();

            BaseInfo sendInfo = new BaseInfo();
            sendInfo.saveInfo("alipay_account", account);
            sendInfo.saveInfo("name", name);

            getSimpleDataFromServer("account/bindCashAccount", sendInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // update may receive results from other requests, so it acts only on HttpResult objects
        // whose URL matches the bind call.
        if (null != arg && (arg instanceof HttpResult)) {
            final HttpResult result = (HttpResult) arg;

            LogUtil.print(5, LOGTAG, "result.getUrl():" + result.getUrl());

            if ("account/bindCashAccount".equals(result.getUrl())) {
                this.dismissLoading();
                this.isLoading = false;

                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    // On success, the toast and finish are posted to the UI thread.
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(BindAccountActivity.this, "支付宝账户绑定成功");
                            BindAccountActivity.this.finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

}
