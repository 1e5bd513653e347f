/*
 * Shows the session user's mobile and opens the merchant's own screens from its click handlers.
 * The mobile is read at creation, and read again when the String "my" is posted on the default
 * EventBus. Registration in onCreate is paired with unregistration in onDestroy. The income, spend
 * and withdrawal entries all open AccountRecordActivity, told apart by an int type extra.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AccountRecordActivity;
import com.eltetor.merchant.activity.my.AddressListActivity;
import com.eltetor.merchant.activity.my.BindAccountActivity;
import com.eltetor.merchant.activity.my.BuyPackageActivity;
import com.eltetor.merchant.activity.my.ChargeActivity;
import com.eltetor.merchant.activity.my.ServiceSecurityActivity;
import com.eltetor.merchant.activity.my.ServiceStationActivity;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.view.TitleViewSimple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab: the merchant's mobile and the entries to the merchant's own screens. "my" on the
 * default EventBus (the tab was chosen) shows the current user again.
 */
public class MyActivity extends MyBaseActivity {
	private TextView tv_mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(-1, null, getString(R.string.core_tab_my));
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		showUser();
		// Registered last, so tv_mobile is already set before any event can call showUser.
		EventBus.getDefault().register(this);
	}

	/**
	 * MAIN thread mode delivers on the UI thread, so the TextView can be set directly. Every
	 * String posted on the default bus arrives here, and only "my" acts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getData(String data) {
		if (data.equals("my")) {
			showUser();
		}
	}

	private void showUser() {
		BaseInfo user = MyApplication.getInstance().getUser_2();
		// With no session user the field is left blank instead of failing on null.
		tv_mobile.setText(user == null ? "" : (String) user.getInfo("mobile"));
	}

	public void onclick_address(View v) {
		startActivity(new Intent(this, AddressListActivity.class));
	}

	public void onclick_package(View v) {
		startActivity(new Intent(this, BuyPackageActivity.class));
	}

	public void onclick_charge(View v) {
		startActivity(new Intent(this, ChargeActivity.class));
	}

	public void onclick_bind_account(View v) {
		startActivity(new Intent(this, BindAccountActivity.class));
	}

	public void onclick_income(View v) {
		startRecord(AccountRecordActivity.TYPE_INCOME);
	}

	public void onclick_spend(View v) {
		startRecord(AccountRecordActivity.TYPE_SPEND);
	}

	public void onclick_withdrawal(View v) {
		startRecord(AccountRecordActivity.TYPE_WITHDRAWAL);
	}

	/**
	 * The type is one of AccountRecordActivity's TYPE constants and travels as an int extra under
	 * tag_key_int.
	 */
	private void startRecord(int type) {
		Intent intent = new Intent(this, AccountRecordActivity.class);
		intent.putExtra(getString(R.string.tag_key_int), type);
		startActivity(intent);
	}

	public void onclick_security(View v) {
		startActivity(new Intent(this, ServiceSecurityActivity.class));
	}

	public void onclick_station(View v) {
		startActivity(new Intent(this, ServiceStationActivity.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Embedded in the tab host, the key is left to the parent.
		if (this.getParent() != null) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops the bus from delivering events to a screen that is being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
