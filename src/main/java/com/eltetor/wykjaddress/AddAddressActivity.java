/*
 * Lets the user enter a new address, or edit one passed in the intent, and sends it to the server.
 * initViews reads the intent extra, and that value decides the title, the prefilled fields and
 * which endpoint is called. Typing in the address field starts the inherited map search. The save
 * button runs checkInput and then addAddress, which builds the request and starts a GetDateThread.
 * update receives HttpResult objects, matches them by endpoint string, clears isLoading, and on
 * success returns RESULT_OK and finishes.
 */
package com.eltetor.wykjaddress;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.BaseMapActivity;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.AutoClearEditView;

import java.util.Observable;

public class AddAddressActivity extends BaseMapActivity {
	
	private ImageView back;
	
	private TextView title;
	
	private AutoClearEditView et_mobile;
	private AutoClearEditView et_name;
	
	private EditText et_address;
	private EditText et_num;

	private LinearLayout ll_save;
	
	/**
	 * Null in add mode; otherwise the entry being edited, taken from the intent.
	 */
	BaseInfo address;
	
    /**
     * Searches only once the address text has at least two characters, so "a" does nothing and
     * "ab" calls searchAddress("ab").
     */
    private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			if (text != null && text.toString().length() >= 2) {
				searchAddress(text.toString());
			}

		}
		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}
		@Override
		public void afterTextChanged(Editable editable) {

		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findViews() {
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_add_address);
		initViews();
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.back);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		et_num = (EditText) findViewById(R.id.et_num);
		mapView = (MapView) findViewById(R.id.mapView);
		// The extra stored under tag_key_obj decides the mode: when it is absent, address is null
		// and the screen adds a new address.
		address = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
		title = (TextView) findViewById(com.quabezo.pay.R.id.title);
		title.setText((address==null)?"添加新地址":"修改地址");
		et_mobile = (AutoClearEditView) findViewById(R.id.et_mobile);
		et_address = (EditText) findViewById(R.id.et_address);
		et_name = (AutoClearEditView) findViewById(R.id.et_name);
		// The fields are prefilled before the watcher is attached, so filling in the stored
		// address does not start a map search.
		if (address!=null) {
			
			et_name.setText((String)address.getInfo("name"));
			
			et_address.setText((String)address.getInfo("address"));
			
			et_mobile.setText((String)address.getInfo("mobile"));
		}
		et_address.addTextChangedListener(watcher);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void addAddress() {
		// The inherited isLoading flag blocks a second submission while a request is pending;
		// update clears it when a matching result arrives.
		if (!isLoading) {
			isLoading = true;
			BaseInfo info = new BaseInfo();
			// When editing, the original entry's data goes into the request along with the new
			// form values.
			if (address!=null) {
				info.addInfo(address);
			}
			String mobile = et_mobile.getText().toString().trim();
			String name = et_name.getText().toString().trim();
			String _address = et_address.getText().toString().trim();
			String num = et_num.getText().toString();
			// A fresh tranid is fetched for each request, and the token and auth are both derived
			// from that same id.
			tranid = MyApplication.getInstance().getTranid();
			info.saveInfo("tranid", tranid);
			info.saveInfo("token", MyApplication.getInstance().getToken(tranid));
			info.saveInfo("auth", MyApplication.getInstance().getAuth(tranid));
			info.saveInfo("name", name);
			info.saveInfo("address", _address);
			info.saveInfo("mobile", mobile);
			// The coordinates of the place the map search found; unset ones are not sent.
			info.saveInfo("lat", lat);
			info.saveInfo("lng", lng);
			// These endpoint strings must match the ones compared in update, or the result is
			// never handled and isLoading stays set.
			thread_get_record = new GetDateThread((address==null)?"user/addAddress":"user/editAddress", info, true);
			showLoading();
			thread_get_record.start();
		}

	}
	

	/**
	 * Holds the transaction id of the most recent request.
	 */
	String tranid="";
    private void checkInput(){
    	String mobile = et_mobile.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String _address = et_address.getText().toString().trim();
		String num = et_num.getText().toString();
    	// Only mobile, name and address are required, after trimming, so a name of "  " counts as
    	// empty and shows the toast; the house number is not checked.
    	if (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(name)||TextUtils.isEmpty(_address)) {
    		ToastUtil.showMessage(this, "请填写完整");
		}else {
			addAddress();
		}
    }
	@Override
	public void onClickRightButton() {
		
	}


	@Override
	public void update(Observable observable, Object data) {
		// Anything that is not an HttpResult is ignored.
		if (data!=null && data instanceof HttpResult) {
			dismissLoading();
			final HttpResult result = (HttpResult) data;
			LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():"+result.getUrl());
			if ("user/addAddress".equals(result.getUrl())) {
				isLoading = false;
				if (result.getStatus()==Constant.HTTP_SUCCESS) {
					// On success the toast, result code and finish are posted to the UI thread.
					HBaseapp.post2UIRunnable(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showMessage(AddAddressActivity.this, "添加地址成功");
							AddAddressActivity.this.setResult(Activity.RESULT_OK);
							AddAddressActivity.this.finish();
						}
					});
				}else {
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			}else if("user/editAddress".equals(result.getUrl())){
				isLoading = false;
				if (result.getStatus()==Constant.HTTP_SUCCESS) {
					HBaseapp.post2UIRunnable(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showMessage(AddAddressActivity.this, "修改地址成功");
							AddAddressActivity.this.setResult(Activity.RESULT_OK);
							AddAddressActivity.this.finish();
						}
					});
				}else {
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			}
		}
	}
		
	
	private void submit() {
		if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
			Toast.makeText(this, "请输入门牌号", Toast.LENGTH_SHORT).show();
			return;
		}

	}
	
}
