/*
 * Shows a task list fetched with the "task/listMe" command and filtered by a status taken from the
 * launching intent; the base list class drives the request, and getRequesInfo adds the status to
 * it. Tapping a row, or the onclick_qiangdan button on a row whose status is "-1" to "2", opens
 * ServiceDetailActivity with that row's BaseInfo and the status. The list reloads on an "order"
 * string posted on EventBus, on an OrderActivity.GetData call, on a successful "task/cancel"
 * result for status 0 or 2, and on an EvtInfo with mArg 301 while the status is 0.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.ServiceAdapter;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.util.EvtInfo;

import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends MyBaseListActivity implements OrderActivity.GetData {

	/**
	 * Status filter read from the launching intent, 0 when absent; it goes into every list
	 * request, the adapter and the detail screen, and it decides which refresh events apply.
	 */
	private int task_status;
	private boolean isCanceling = false;
	private boolean isFinishing = false;

	@Override
	protected String getHTTPCMD() {
		return "task/listMe";
	};

	@Override
	protected BaseInfo getRequesInfo() {
		// The status is sent under both task_status and extra and is also copied into the
		// inherited extra field, e.g. status 2 puts "2" in all three places.
		BaseInfo base = getSimpleRequessInfo();
		base.saveInfo("task_status", task_status + "");
		base.saveInfo("extra", task_status + "");
		extra = task_status + "";
		return base;
	}

	@Override
	protected BaseListAdapter initAdapter() {
		return new ServiceAdapter(this, null, task_status);
	}

	@Override
	public void onclick_qiangdan(View v) {
		BaseInfo info = (BaseInfo) v.getTag(R.string.tag_key_obj);
		String status = (String) info.getInfo("status");
		Log.i("devstatus", status);

		// Only the statuses "-1" through "2" open the detail screen; any other value leaves the
		// tap with no effect.
		switch (status) {
		case "-1":
		case "0":
		case "1":
		case "2":
			Intent it = new Intent(OrderListActivity.this,
					ServiceDetailActivity.class);
			it.putExtra(getString(R.string.tag_key_obj), info);
			it.putExtra(getString(R.string.tag_key_int), task_status);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the list's header views, so with one header a tap at position 1 maps to
		// list index 0.
		BaseInfo info = list.get(position - getListView().getHeaderViewsCount());
		LogUtil.e(LOGTAG, "info:" + info.toString());
		Intent it = new Intent(OrderListActivity.this,
				ServiceDetailActivity.class);
		it.putExtra(getString(R.string.tag_key_obj), info);
		it.putExtra(getString(R.string.tag_key_int), task_status);
		startActivity(it);

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_list);
		// The EventBus registration that follows is paired with the unregister in onDestroy, so
		// posted events stop reaching this screen once it is destroyed.
		task_status = getIntent().getIntExtra(getString(R.string.tag_key_int),
				0);
		//接收
		
				
		EventBus.getDefault().register(this);
	}

	/**
	 * Runs on the main thread for any String posted on the default EventBus; only "order" reloads,
	 * and the BaseInfo that getRequesInfo returns here is discarded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getData(String item) {
		if (item.equals("order")) {
				this.onRefresh();
				this.getRequesInfo(); } }

	@Override
	public void update(Observable arg0, Object arg1) {
		super.update(arg0, arg1);
		if (arg1 instanceof HttpResult) {
			final HttpResult result = (HttpResult) arg1;
			Log.d(LOGTAG, "result.getUrl():" + result.getUrl());
			if ("task/cancel".equals(result.getUrl())) {
				if (result.getStatus() == Constant.HTTP_SUCCESS) {
					// A successful cancel reaches refreshData through two nested posts to the UI
					// thread, and only the lists with status 0 or 2 reload.
					HBaseapp.post2UIRunnable(new Runnable() {

						@Override
						public void run() {
							if (result.getStatus() == Constant.HTTP_SUCCESS) {
								HBaseapp.post2UIRunnable(new Runnable() {

									@Override
									public void run() {
										if (task_status == 0
												|| task_status == 2) {
											refreshData();
										}
									}
								});
							}
						}
					});
				} else {
					// A failed cancel shows the server's error message and leaves the list as it
					// is.
					ToastUtil.showMessage(this, result.getErrorMsg());
				}
			}
		} else if (arg1 != null && arg1 instanceof EvtInfo) {
			final EvtInfo arg = (EvtInfo) arg1;
			// The 301 event reloads only the status-0 list.
			if (arg.mArg == 301
					&& task_status == 0) {
				refreshData();
			}
		}
	}

	@Override
	public void getData() {
		// Same reload as the "order" event, with a short "order" toast added.
		this.onRefresh();
		
		this.getRequesInfo();
		Toast.makeText(this, "order", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
