package com.pelvorix.utils.control;

import android.content.Context;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.http.SimpleTask;
import com.pelvorix.utils.http.ThreadPoolManager;

/**
 * One request per instance, run on ThreadPoolManager. The HttpResult carries the url and request,
 * and observers match responses by that url.
 */
public class GetDateThread extends SimpleTask {

	String url;
	
	/**
	 * 请求参数
	 */
	public BaseInfo requesInfo;
	private Context context;
	private boolean hasData;
	int controlId;
	volatile boolean isCancel =false;
	/**
	 * 构造方法	
	 * url 请求地址
	 * request 请求参数
	 */
	public GetDateThread(String url, BaseInfo request) {
		this.url = url;
		// The two-argument constructor always sends with hasData true.
		hasData = true;
		// A null request is replaced by an empty BaseInfo.
		this.requesInfo = request==null?new BaseInfo():request;
		context = HBaseapp.getInstance().getApplicationContext();
	}
	
	public GetDateThread(String url, BaseInfo request,boolean hasdata) {
		this.url = url;
		hasData = hasdata;
		this.requesInfo = request==null?new BaseInfo():request;
		context = HBaseapp.getInstance().getApplicationContext();
	}

	@Override
	public void run() {
		// cancel() may clear the fields from another thread while this runs, so they are read once.
		Context context = this.context;
		BaseInfo requesInfo = this.requesInfo;
		if (isCancel)
			return;
		if (isCancel) 
			return;
		// isCancel is checked again after this blocking call, so a cancel during the request
		// suppresses the notification.
		HttpResult result = HttpManager.getInstance().getResultListData(context, url,requesInfo,hasData);
		result.setUrl(url);
		if (isCancel) 
			return;
		result.setRequesData(requesInfo);
		NotifyCenter.getInstance().sendNotify(result);
		// Reached only when the task was not cancelled.
		ThreadPoolManager.getInstance().complete(this);
	}

	@Override
	public void cancel() {
		super.cancel();
		isCancel=true;
		// After cancel, context and requesInfo are null; run() works on its own copies of them.
		context = null;
		requesInfo = null;
	}


	public synchronized void start() {
		ThreadPoolManager.getInstance().addTask(this);
	}
	
}
