package com.eltetor.merchant.activity;

import android.view.View;

import com.eltetor.merchant.MyApplication;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.BaseListActivity;

/**
 * Base of the app's list screens: the list request carries the merchant's tranid, token and auth.
 */
public abstract class MyBaseListActivity extends BaseListActivity {

	public BaseInfo getSimpleRequessInfo() {
		BaseInfo info = new BaseInfo();
		String tranid = MyApplication.getInstance().getTranid();
		info.saveInfo("tranid", tranid);
		info.saveInfo("token", MyApplication.getInstance().getToken(tranid));
		info.saveInfo("auth", MyApplication.getInstance().getAuth(tranid));
		return info;
	}

	/**
	 * onClick of a row's button; the lists that show one override it.
	 */
	public void onclick_qiangdan(View v) {
	}
}
