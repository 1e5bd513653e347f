/*
 * Lists the user's addresses in one of two modes, chosen by whether a BaseInfo extra arrives.
 * Without it the screen manages addresses: the add button shows and item clicks do nothing. With
 * it the screen is a picker: the adapter keeps the chosen row, and save or the right button
 * returns that row with RESULT_OK. Delete and set-default each start a GetDateThread, guarded by
 * the shared isDeleteLoading flag. update matches each result by its url, clears the flag, and
 * refreshes the list on success.
 */
package com.eltetor.merchant.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseListActivity;
import com.eltetor.wykjaddress.AddAddressActivity;
import com.eltetor.wykjaddress.AddressListAdapter;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;

import java.util.Observable;

public class AddressListActivity extends MyBaseListActivity{

	private TextView title;
	private LinearLayout ll_add,ll_save;
	private RelativeLayout rl_add;
	private ImageView back;
	
	private BaseInfo info;
	
	@Override
	protected BaseListAdapter initAdapter() {
		// The incoming info goes to the adapter; getBaseInfo later reports the row currently
		// selected.
		return new AddressListAdapter(this,list, info);
	}

	@Override
	protected BaseInfo getRequesInfo() {
		return getSimpleRequessInfo();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_address_list);
		// Extras are checked first; the serializable extra is read only when a bundle exists.
		if(getIntent()!=null && getIntent().getExtras()!=null){
			info=(BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
		}
		initViews();
	}
	
	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		back = (ImageView) findViewById(R.id.back);
		rl_add = (RelativeLayout) findViewById(R.id.rl_add);
		
		// A null info means management mode; otherwise the save bar and the picker header show.
		if(info==null){
			title.setText("地址管理");
			ll_add.setVisibility(View.VISIBLE);
			ll_save.setVisibility(View.GONE);
			rl_add.setVisibility(View.GONE);
		}else{
			title.setText("选择地址");
			ll_add.setVisibility(View.GONE);
			ll_save.setVisibility(View.VISIBLE);
			rl_add.setVisibility(View.VISIBLE);
		}
		
		ll_save.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Saving needs a selected row; otherwise it shows a prompt and the screen stays
				// open.
				if(getAdapter()!=null && ((AddressListAdapter)getAdapter()).getBaseInfo()!=null){
					Intent intent=new Intent();
					intent.putExtra(getString(R.string.tag_key_obj), ((AddressListAdapter)getAdapter()).getBaseInfo());
					setResult(RESULT_OK, intent);
					finish();
				}else{
					ToastUtil.showMessage(AddressListActivity.this, "请选择地址");
				}
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void onClickAddAddress(View v){
		startJump(AddAddressActivity.class, null);
	}
	
	/**
	 * One flag covers both delete and set-default, so a tap on either is ignored while either
	 * request is pending. Only update clears it.
	 */
	boolean isDeleteLoading;
	public void onclick_address_delete(View v){
		if(!isDeleteLoading){
			isDeleteLoading=true;
			BaseInfo info=(BaseInfo)v.getTag(R.string.tag_key_obj);
			// Adds the common request fields from getSimpleRequessInfo into the row's tagged
			// BaseInfo before it is sent.
			info.addInfo(getSimpleRequessInfo());
			thread_get_record = new GetDateThread("user/deleteAddress", info, true);
			showLoading();
			thread_get_record.start();
		}
	}
	
	public void onclick_address_default(View v){
		if(!isDeleteLoading){
			// The box is disabled and checked at once, before the server answers. On failure,
			// update calls notifyDataSetChanged so the rows are bound again from the adapter's
			// data.
			v.setEnabled(false);
			((CheckBox)v.findViewById(R.id.address_defult)).setChecked(true);
			isDeleteLoading=true;
			BaseInfo info=(BaseInfo)v.getTag(R.string.tag_key_obj);
			info.addInfo(getSimpleRequessInfo());
			thread_get_record = new GetDateThread("user/setDefaultAddress", info, true);
			showLoading();
			thread_get_record.start();
		}
	}
	
	
	@Override
	public void onClickRightButton() {
		// Does the same as the save bar: return the selection or prompt for one.
		if(getAdapter()!=null && ((AddressListAdapter)getAdapter()).getBaseInfo()!=null){
			Intent intent=new Intent();
			intent.putExtra(getString(R.string.tag_key_obj), ((AddressListAdapter)getAdapter()).getBaseInfo());
			setResult(RESULT_OK, intent);
			finish();
		}else{
			ToastUtil.showMessage(AddressListActivity.this, "请选择地址");
		}
		
	}

	public void onclick_address_edit(View v){
		BaseInfo baseInfo=(BaseInfo)v.getTag(R.string.tag_key_obj);
		// Opens the add screen with the row's data for editing.
		startJump(AddAddressActivity.class, baseInfo);
		
	}
	
	public void onclick_address_select(View v){
		// Selection reads the keyed tag the adapter sets on the row's check box area.
		if(v!=null && v.getTag(R.string.tag_key_obj)!=null && (v.getTag(R.string.tag_key_obj) instanceof BaseInfo) && getAdapter()!=null){
			((AddressListAdapter)getAdapter()).setBaseInfo((BaseInfo)v.getTag(R.string.tag_key_obj));
			getAdapter().notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request code 200 with RESULT_OK reloads the list; other codes just go on to super.
		case 200:
			if(resultCode==RESULT_OK){
				refreshData();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// Non-HttpResult notifications skip the checks below and go straight to super.update.
		if(arg1!=null && (arg1 instanceof HttpResult)){
			final HttpResult result=(HttpResult)arg1;
			LogUtil.print(5, LOGTAG, "result.getUrl():"+result.getUrl());
			if("user/deleteAddress".equals(result.getUrl())){
				isDeleteLoading=false;
				dismissLoading();
				if(result.getStatus()==Constant.HTTP_SUCCESS){
					// The success toast and the refresh are posted to the UI thread; the failure
					// toast is shown directly from update.
					HBaseapp.post2UIRunnable(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showMessage(AddressListActivity.this, "删除地址成功");
							refreshData();
						}
					});
				}else{
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
				// Returning here keeps delete results away from super.update, while results for
				// other urls still reach it.
				return;
			}
			if("user/setDefaultAddress".equals(result.getUrl())){
				isDeleteLoading=false;
				dismissLoading();
				if(result.getStatus()==Constant.HTTP_SUCCESS){
					HBaseapp.post2UIRunnable(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showMessage(AddressListActivity.this, "设置默认地址成功");
							refreshData();
						}
					});
				}else{
					ToastUtil.showMessage(this, result.getErrorMsg());
					if(getAdapter()!=null){
						getAdapter().notifyDataSetChanged();
					}
				}
				return;
			}
		}
		super.update(arg0, arg1);
	}

	@Override
	protected String getHTTPCMD() {
		return "user/listAddress";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In management mode taps do not select anything.
		if(info==null){
			return;
		}
		if(getAdapter()!=null){
			((AddressListAdapter)getAdapter()).setBaseInfo(getAdapter().getList().get(position-getListView().getHeaderViewsCount()));
			getAdapter().notifyDataSetChanged();
		}
	}

}
