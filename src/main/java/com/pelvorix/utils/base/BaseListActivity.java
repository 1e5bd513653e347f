/*
 * Paged list screen: onCreate sets up the layout and XListView, shows loading, and requests page 1
 * for the subclass's command. Requests run on a GetDateThread, and results come back to update,
 * which keeps only those whose URL equals cmd and whose extra matches. Those results are passed to
 * onResult through HBaseapp.post2UIRunnable with the reqType and pageno taken from the request. A
 * reqType of 0 is the first load or refreshData, 1 a pull-down refresh and 2 a load-more; it
 * decides whether rows are appended and which progress indicator stops.
 */
package com.pelvorix.utils.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpConstant;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.view.XListView;

import java.util.List;
import java.util.Observable;

public abstract class BaseListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView listView;

	public XListView getListView() {
		return listView;
	}

	private BaseListAdapter adpter;

	public String extra;
	protected String cmd;

	protected GetDateThread thread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContentView must set a layout containing R.id.listview before initListView looks it
		// up.
		initContentView();
		initListView();
		showLoading();
		cmd = getHTTPCMD();
		getDataFromServer(curPage, 0);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		adpter = initAdapter();
		listView.setAdapter(adpter);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setPullLoadEnable(false);
	}

	protected BaseListAdapter getAdapter() {
		return adpter;
	}

	protected abstract void initContentView();

	protected abstract String getHTTPCMD();

	/**
	 * Page to request next; onLoadMore raises it before sending, and onResult sets it to the page
	 * the answer belongs to.
	 */
	int curPage = 1;
	protected List<BaseInfo> list;
	protected List<BaseInfo> tempList;
	public void onRefresh() {
		curPage = 1;
		getDataFromServer(curPage, 1);

	}

	public void onLoadMore() {
		++curPage;
		getDataFromServer(curPage, 2);

	}

	private void getDataFromServer(int curIndex, int type) {
		Log.d(LOGTAG, "getDataFromServer");
		// Only one request runs at a time, so a newer refresh or load-more cancels the pending
		// one.
		if (null != thread) {
			thread.cancel();
			thread = null;
		}
		BaseInfo info = new BaseInfo();
		info.saveInfo("reqType", type);
		info.saveInfo("pageno", curIndex);
		info.saveInfo("pagesize", HttpConstant.PAGE_SIZE_VALUE);
		BaseInfo tempInfo = getRequesInfo();
		if (null != tempInfo) {
			// Subclass parameters are merged last, so they overwrite reqType, pageno or pagesize
			// if they use those keys.
			info.addInfo(tempInfo);
		}
		thread = new GetDateThread(cmd, info);
		thread.start();
	}

	public void refreshData() {
		showLoading();
		curPage = 1;
		getDataFromServer(curPage, 0);
	}

	protected BaseInfo getRequesInfo() {
		return null;
	}

	protected abstract BaseListAdapter initAdapter();

	protected void onResult(BaseInfo obj) {

	}

	protected void onResult(HttpResult result, int reqType, int pageno) {
		Log.d(LOGTAG, "onResult");

		if (null != result && result.getStatus() == Constant.HTTP_SUCCESS) {
			BaseInfo info = (BaseInfo) result.getResultObject();
			Log.d(LOGTAG, "info=" + info.toString());

			onResult(info);

			Object ff = info.getInfo("result");
			if (null != ff && ff instanceof List) {
				tempList = (List) info.getInfo("result");

			} else {
				tempList = null;
			}

		} else {
			showErr();
			tempList = null;
		}
		// The append flag is true only for a load-more; a failed request or a missing "result"
		// list passes null.
		adpter.addData(tempList, reqType == 2);
		list = adpter.getList();
		Log.d(LOGTAG, "onResult:list=" + (null == list ? "null" : list.size()));
		HBaseapp.post2UIRunnable(new Runnable() {
			public void run() {
				switch (reqType) {
				case 1:// 下拉
					listView.stopRefresh();
					break;
				case 2:// 上拉
					listView.stopLoadMore();
					break;
				case 0:// 加载初
					dismissLoading();
					break;
				default:
					break;
				}

				if (null == list || list.size() == 0) {
					showNoDataViewHelper(null, BaseListActivity.this, false);
				} else {
					dismissNoDataViewHelper(null, false);
				}
				adpter.notifyDataSetChanged();
				// Load-more stays enabled only when this page came back full: with a page size of
				// 20, 20 rows keep it on, while 7 rows or a failed request turn it off.
				listView.setPullLoadEnable((null!=tempList&&tempList.size() >= HttpConstant.PAGE_SIZE_VALUE)? true : false);
				curPage = pageno;
			}

		});

	}

	@Override
	public void update(Observable observable, Object data) {
		Log.d(LOGTAG, "update");

		if (data instanceof HttpResult) {
			HBaseapp.post2UIRunnable(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
				}
			});
			final HttpResult result = (HttpResult) data;
			Log.d(LOGTAG, "result.getUrl():" + result.getUrl() + ";cmd:" + cmd);
			if (result.getUrl() != null && result.getUrl().equals(cmd)) {
				final BaseInfo requesInfo = (BaseInfo) result.getRequesData();
				Log.d("requesInfo", requesInfo.toString());
				Log.d(LOGTAG, "requesInfo == null:" + (requesInfo == null));
				String recExtra = (String) requesInfo.getInfo("extra");
				// A result is accepted when either side has an empty extra or both are equal,
				// which keeps screens that share one command from taking each other's pages.
				if (TextUtils.isEmpty(recExtra) || TextUtils.isEmpty(extra) || recExtra.equals(extra)) {
					if (null != requesInfo && null != requesInfo.getInfo("reqType") && null != requesInfo.getInfo("pageno")) {

						HBaseapp.post2UIRunnable(new Runnable() {
							@Override
							public void run() {

								onResult(result, (int) requesInfo.getInfo("reqType"), (int) requesInfo.getInfo("pageno"));
							}
						});
					}
				}

			}
		}
	}

	@Override
	protected void showErr() {
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {

	}
}
