package com.eltetor.merchant.activity;

import android.content.Intent;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.activity.login.LoginActivity;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseActivity;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.GetDateThread;

/**
 * Base of the app's screens: server requests with the merchant's tranid, token and auth. Answers
 * reach update() as an HttpResult whose url is the cmd (or the full url) that was sent.
 */
public abstract class MyBaseActivity extends BaseActivity {

	public void getSimpleDataFromServer(String cmd) {
		getSimpleDataFromServer(cmd, null);
	}

	/**
	 * Posts cmd under the server's merchant path; params are merged over the common fields.
	 */
	public void getSimpleDataFromServer(String cmd, BaseInfo params) {
		BaseInfo info = getSimpleRequessInfo();
		if (params != null) {
			info.addInfo(params);
		}
		thread_get_record = new GetDateThread(cmd, info, true);
		thread_get_record.start();
	}

	/**
	 * Posts to a full url as it is; params are merged over the common fields.
	 */
	public void getSimpleDataFromServerAllUrl(String url, BaseInfo params) {
		BaseInfo info = getSimpleRequessInfo();
		if (params != null) {
			info.addInfo(params);
		}
		thread_get_record = new GetDateThread(url, info, false);
		thread_get_record.start();
	}

	/**
	 * A fresh tranid per request; token and auth are derived from it.
	 */
	public BaseInfo getSimpleRequessInfo() {
		BaseInfo info = new BaseInfo();
		String tranid = MyApplication.getInstance().getTranid();
		info.saveInfo("tranid", tranid);
		info.saveInfo("token", MyApplication.getInstance().getToken(tranid));
		info.saveInfo("auth", MyApplication.getInstance().getAuth(tranid));
		return info;
	}

	/**
	 * The token is no longer valid: the session is dropped and the login screen opened. Callers
	 * run on the request threads, so the screen is started on the UI thread.
	 */
	public void login() {
		MyApplication.getInstance().setUser(null);
		HBaseapp.post2UIRunnable(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MyBaseActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
	}
}
