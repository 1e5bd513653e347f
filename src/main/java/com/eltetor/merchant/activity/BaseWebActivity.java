/*
 * Shows one web page in a WebView whose title and address come from a BaseInfo packed into the
 * launching Intent. newIntent builds that Intent, and onCreate unpacks it and either hides or
 * fills the title bar. onCreate then calls initControl, which configures the WebView, installs the
 * clients and starts the load. From then on, page start and page finish drive the shared loading
 * indicator, and a load error calls showErr.
 */
package com.eltetor.merchant.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseActivity;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.Observable;

public class BaseWebActivity extends BaseActivity {

	protected WebView urlWeb;

	protected String web_url = "";
	private String lastUrl = "";
	
	protected int type = 0;

	/**
	 * Stores the title under "name" and the address under "url" for onCreate to read back. The
	 * extra key here is the literal "tag_key_obj", while onCreate looks it up through the
	 * tag_key_obj string resource, so both must hold the same text.
	 */
	public static Intent newIntent(Context context,String name,String url) {
		Intent intent = new Intent(context, BaseWebActivity.class);
		BaseInfo info = new BaseInfo();
		info.saveInfo("name", name);
		info.saveInfo("url", url);
		intent.putExtra("tag_key_obj", info);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web);

		urlWeb = (WebView) findViewById(R.id.base_web_view);
		title = (TitleViewSimple) findViewById(R.id.title);
		
		// Precondition: the launching Intent carries a BaseInfo under this key, with String values
		// for "name" and "url".
		BaseInfo info = (BaseInfo) getIntent().getSerializableExtra(
				getString(R.string.tag_key_obj));
		
		// An empty or absent name hides the whole title bar. Otherwise the bar gets a back icon
		// and this activity as its action listener.
		if(TextUtils.isEmpty((String)info.getInfo("name"))){
			title.setVisibility(View.GONE);
		}else{
			title.setTitle(R.drawable.btn_back, null,(String) info.getInfo("name"));
			title.setOnTitleActed(this);
		}

		web_url = (String) info.getInfo("url");
		initControl(web_url);

	}
	
	/**
	 * Settings and clients are installed before loadUrl, so the first page already runs with
	 * JavaScript on and reports to the clients below.
	 */
	@SuppressLint("JavascriptInterface")
	protected void initControl(String venueUrl)
	{
		WebSettings ws = urlWeb.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setAppCacheEnabled(true);
		// With LOAD_NO_CACHE, every load goes to the network, even though the app cache is
		// switched on above.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Page scripts reach this activity object through the global name java2js.
		urlWeb.addJavascriptInterface(this, "java2js");
		urlWeb.setWebViewClient(new BaseWebViewClient());
		urlWeb.setWebChromeClient(new WebViewChromeClientDemo());
		urlWeb.loadUrl(venueUrl);
	}
	
	/**
	 * Hands every download link to the system as an ACTION_VIEW intent for the raw URL. It then
	 * installs a fresh BaseWebViewClient in place of the one set by initControl.
	 */
	protected void initEvent()
	{
		urlWeb.setDownloadListener(new DownloadListener() {

	            @Override
	            public void onDownloadStart(String url, String userAgent,
	                                        String contentDisposition, String mimetype,
	                                        long contentLength) {
	                Uri uri = Uri.parse(url);
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                startActivity(intent);
	            }
	        });
		
		urlWeb.setWebViewClient(new BaseWebViewClient());
	}
	
	/**
	 * Grants geolocation to any origin that asks, without retaining the grant. A database quota
	 * request gets twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
	 */
	protected class BaseWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			callback.invoke(origin, true, false);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
	}

	class BaseWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(LOGTAG, "onPageStarted");
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.d(LOGTAG, "onPageFinished");
			dismissLoading();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d(LOGTAG, "onReceivedError");

			super.onReceivedError(view, errorCode, description, failingUrl);
			showErr();
		}
	}

	/**
	 * This is the chrome client that initControl installs. Progress and title callbacks are empty,
	 * and alert, prompt and confirm fall back to the WebView defaults.
	 */
	private class WebViewChromeClientDemo extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {

			return super.onJsConfirm(view, url, message, result);
		}

	}
	
	


	protected boolean dealShouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	/**
	 * Back is swallowed while the loading indicator shows. Otherwise Back finishes the activity
	 * rather than stepping back through WebView history, and the event still goes on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.isLoadingShow()) {
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		lastUrl = "";
	}
}
