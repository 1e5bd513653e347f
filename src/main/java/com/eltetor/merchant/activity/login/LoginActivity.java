/*
 * Sends the mobile and password with cmd user/login on a GetDateThread, and waits for the answer
 * in update. The login click is ignored while isLoading is set. It checks that both fields are
 * filled, then sets isLoading and shows the loading view. update keeps only this cmd's reply and
 * clears isLoading on the UI thread. On failure it shows the server's message; on success it saves
 * the returned merchant as the session user and replaces this screen with MainActivity.
 */
package com.eltetor.merchant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MainActivity;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.Observable;

/**
 * Merchant login with mobile and password (cmd user/login). The merchant returned in result
 * becomes the session user, then the tab host opens.
 */
public class LoginActivity extends MyBaseActivity {
	private static final String CMD_LOGIN = "user/login";
	private EditText et_mobile;
	private EditText et_password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(-1, null, getString(R.string.core_login_title));
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	public void onclick_login(View v) {
		if (isLoading) {
			return;
		}
		String mobile = et_mobile.getText().toString().trim();
		// The mobile is trimmed but the password is sent exactly as typed, so spaces stay part of
		// it.
		String password = et_password.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showMessage(this, getString(R.string.core_login_mobile));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showMessage(this, getString(R.string.core_login_password));
			return;
		}
		// A plain BaseInfo with no tranid, token or auth, unlike requests built through
		// getSimpleRequessInfo.
		BaseInfo info = new BaseInfo();
		info.saveInfo("mobile", mobile);
		info.saveInfo("password", password);
		isLoading = true;
		showLoading();
		thread_get_record = new GetDateThread(CMD_LOGIN, info, true);
		thread_get_record.start();
	}

	@Override
	public void update(Observable observable, Object data) {
		// The base handling runs first for every notification; only then is the reply filtered by
		// cmd.
		super.update(observable, data);
		if (!(data instanceof HttpResult) || !CMD_LOGIN.equals(((HttpResult) data).getUrl())) {
			return;
		}
		final HttpResult result = (HttpResult) data;
		HBaseapp.post2UIRunnable(new Runnable() {
			@Override
			public void run() {
				isLoading = false;
				if (result.getStatus() != Constant.HTTP_SUCCESS) {
					ToastUtil.showMessage(LoginActivity.this, result.getErrorMsg());
					return;
				}
				BaseInfo user = (BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result");
				MyApplication.getInstance().setUser(user);
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// Finishing removes login from the back stack behind the tab host.
				finish();
			}
		});
	}
}
