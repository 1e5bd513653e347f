// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.adapter.BNRouteGuideManager); not the real SDK.
// A navigation engine is not rebuilt: the guide view is a plain View, and quitting (forced or by
// back) ends the guidance, which the navigation listener hears once.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class BNRouteGuideManager {

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	private OnNavigationListener listener;

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		return new View(activity);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onConfigurationChanged(Configuration configuration) {
	}

	public void forceQuitNaviWithoutDialog() {
		endGuide();
	}

	public void onBackPressed(boolean showQuitDialog) {
		endGuide();
	}

	private void endGuide() {
		OnNavigationListener ended = listener;
		listener = null;
		if (ended != null) {
			ended.onNaviGuideEnd();
		}
	}
}
