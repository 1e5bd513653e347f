/*
 * Home screen showing the current city, an optional banner image and three buttons into
 * PublishTaskActivity. onCreate binds the views and reads the city from UserUtils, opening
 * CityActivity after 500 ms when none is stored. It then requests public/queryBannerList with the
 * user object from MyApplication. update sends status 4101 or 99 to login. Otherwise it puts the
 * first banner's image and link on imageView and passes the result on to the base class. A banner
 * tap opens its link in BaseWebActivity. Each publish button needs user status "2" and otherwise
 * offers merchant certification.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.utils.ApiService;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.StringUtils;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.List;
import java.util.Observable;

public class HomeActivity extends MyBaseActivity {

	private TextView city;

	ImageView imageView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		initView();
		initTitle();

		getSimpleDataFromServerAllUrl(
				ApiService.baseUrl + "public/queryBannerList",MyApplication.getInstance().getUser_2());
	}

	private void initView() {
		city = (TextView) findViewById(R.id.city);
		imageView = (ImageView) findViewById(R.id.imageView);
		// The banner stays hidden until a non-empty banner list arrives.
		imageView.setVisibility(View.GONE);

		city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startJump(CityActivity.class, null);
			}
		});
	}

	private void initTitle() {


		// UserUtils gets this context before the stored city is read from it.
		UserUtils.getInstance().setContext(this);

		String current_city = UserUtils.getInstance().getCurrentCity();

		// With no stored city, the picker opens after 500 ms, and the label below is still set to
		// the empty value read.
		if (StringUtils.isEmpty(current_city)) {
			HBaseapp.post2UIDelayed(new Runnable() {

				@Override
				public void run() {
					startJump(CityActivity.class, null);
				}
			}, 500L);
		}

		city.setText(current_city);

	}

	@Override
	public void onClickRightButton() {
		startJump(CityActivity.class, null);
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		Log.d("城市兔home", "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK for request code 200 re-runs initTitle, so the label picks up the city just
		// stored by CityActivity.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			initTitle();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void update(Observable observable, Object data) {
		Log.d(LOGTAG, "update");
		if (data instanceof HttpResult) {

			HttpResult result = (HttpResult) data;
			// Status 4101 or 99 sends the user to login and ends handling before the superclass
			// sees the result.
			if (result.getStatus() == 4101
					|| result.getStatus() == 99) {
				login();
				return;
			}
			String url = ApiService.baseUrl + "public/queryBannerList";
			if (result != null && result.getUrl() != null
					&& result.getUrl().equals(url)) {
				Object object = result.getResultObject();

				final BaseInfo resultObject = (BaseInfo) object;
				if (resultObject != null
						&& resultObject.getInfo("result") != null) {
					Object obj = resultObject.getInfo("result");
					if (obj != null && obj instanceof List) {
						final List<BaseInfo> tempList = (List<BaseInfo>) obj;

						// Only the first entry is used. Its banner_link_url goes into imageView's
						// tag for onclick_banner, and banner_img_url is loaded into the view along
						// with the home_banner drawable.
						if (tempList != null && tempList.size() > 0) {
							
							HBaseapp.post2UIRunnable(new Runnable() {
								
								@Override
								public void run() {

									BaseInfo info = tempList.get(0);
									imageView.setVisibility(View.VISIBLE);
									imageView.setTag(R.string.tag_key_obj, (String)info.getInfo("banner_link_url"));
									PhotoLogicManager.getInstance(HomeActivity.this).setPic2View(imageView, (String)info.getInfo("banner_img_url"), R.drawable.home_banner);
								}
							});

						}
					}
				}
			}
		}

		super.update(observable, data);
	}



	public void onclick_ptdb(View v) {

		String currentCityID = UserUtils.getInstance().getCurrentCityID();

		
		currentCityID = "1";
		
		if (TextUtils.isEmpty(currentCityID)) {
			ToastUtil.showMessage(HomeActivity.this, "请先选择所在城市");
			return;
		}

		// Only status "2" opens PublishTaskActivity in TYPE_BUY mode with "1" under tag_key_obj.
		// Any other status shows a dialog whose right button opens MerchantCertiActivity.
		String status = (String)MyApplication.getInstance().getUser_2().getInfo("status");
		if(status.equals("2"))
		{
			Intent intent = new Intent(HomeActivity.this, PublishTaskActivity.class);
			intent.putExtra(getString(R.string.tag_key_int), PublishTaskActivity.TYPE_BUY);
			intent.putExtra(getString(R.string.tag_key_obj), "1");
			startActivity(intent);
		}else{
			DialogUtil.getInstance().showTips(this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {

				@Override
				public void onClickRightButton() {
					startActivity(new Intent(HomeActivity.this, MerchantCertiActivity.class));
				}

				@Override
				public void onClickLeftButton() {

				}
			});
		}
		

	}

	/**
	 * Reads the link that update stored in the view's tag. Before a banner arrives the tag is
	 * empty and the tap does nothing. Otherwise the link opens in BaseWebActivity with a fixed
	 * title, using the same "name" and "url" keys that newIntent uses.
	 */
	public void onclick_banner(View v) {

		String ture_url = (String)v.getTag(R.string.tag_key_obj);
		if (StringUtils.isEmpty(ture_url)) {
			return;
		}

		Intent intent = new Intent(HomeActivity.this, BaseWebActivity.class);
		BaseInfo info = new BaseInfo();
		info.saveInfo("name","城市兔" );
		info.saveInfo("url", ture_url);
		intent.putExtra(getString(R.string.tag_key_obj), info);
		startActivity(intent);
	}




	public void onclick_tcdm(View v) {

		String currentCityID = UserUtils.getInstance().getCurrentCityID();

		
		currentCityID = "1";
		
		
		if (TextUtils.isEmpty(currentCityID)) {
			ToastUtil.showMessage(HomeActivity.this, "请先选择所在城市");
			return;
		}
		// Same status gate as onclick_ptdb, but PublishTaskActivity opens in TYPE_RECEIVER mode.
		String status = (String)MyApplication.getInstance().getUser_2().getInfo("status");
		if(status.equals("2"))
		{
			Intent intent = new Intent(HomeActivity.this, PublishTaskActivity.class);
			intent.putExtra(getString(R.string.tag_key_int), PublishTaskActivity.TYPE_RECEIVER);
			intent.putExtra(getString(R.string.tag_key_obj), "1");
			startActivity(intent);
		}else{
			DialogUtil.getInstance().showTips(this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {

				@Override
				public void onClickRightButton() {
					startActivity(new Intent(HomeActivity.this, MerchantCertiActivity.class));
				}

				@Override
				public void onClickLeftButton() {

				}
			});
		}

	}

	public void onclick_zrzs(View v) {

		String currentCityID = UserUtils.getInstance().getCurrentCityID();

		currentCityID = "1";
		
		if (TextUtils.isEmpty(currentCityID)) {
			ToastUtil.showMessage(HomeActivity.this, "请先选择所在城市");
			return;
		}
		// Same status gate as onclick_ptdb, but PublishTaskActivity opens in TYPE_SENDER mode.
		String status = (String)MyApplication.getInstance().getUser_2().getInfo("status");
		if(status.equals("2"))
		{
			Intent intent = new Intent(HomeActivity.this, PublishTaskActivity.class);
			intent.putExtra(getString(R.string.tag_key_int), PublishTaskActivity.TYPE_SENDER);
			intent.putExtra(getString(R.string.tag_key_obj), "1");
			startActivity(intent);
		}else{
			DialogUtil.getInstance().showTips(this, "您还未实名认证", "取消", "前往认证", new Dialog_model.OnDialogClickListener() {

				@Override
				public void onClickRightButton() {
					startActivity(new Intent(HomeActivity.this, MerchantCertiActivity.class));
				}

				@Override
				public void onClickLeftButton() {

				}
			});
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity runs inside a parent activity, every key returns false here and skips
		// the superclass handling.
		if (this.getParent() != null) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
