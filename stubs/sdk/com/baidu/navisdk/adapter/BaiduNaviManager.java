// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.adapter.BaiduNaviManager); not the real SDK.
// A navigation engine is not rebuilt: init reports success, and a route plan from a start to a
// destination (two nodes or more) jumps to the navigator on the main thread; fewer nodes fail.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initSuccess();

		void initStart();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			Object ttsCallback, Object ttsHandler, Object ttsStateListener) {
		listener.initStart();
		listener.onAuthResult(0, "");
		listener.initSuccess();
	}

	public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (nodes != null && nodes.size() >= 2) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return true;
	}
}
