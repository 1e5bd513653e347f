/*
 * Wraps the navigation SDK: init prepares the navigation manager, startNavigate turns a
 * MapNavigateBean into start and end route nodes and launches route planning, and the lifecycle
 * methods forward the hosting Activity's callbacks to the route-guide singleton.
 * MapNavigateCallBack learns whether planning succeeded, and in the four-argument overload it also
 * receives the guidance view. MapNavigateInnerCallBack relays events from the running guidance.
 * All state lives in the SDK singletons, so these static methods share it implicitly.
 */
package com.eltetor.merchant.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.eltetor.merchant.map.bean.MapNavigateBean;
import com.pelvorix.utils.base.Constant;

import java.util.ArrayList;
import java.util.List;

public class MapNavigateUtils {

	public static void onResume() {
		BNRouteGuideManager.getInstance().onResume();
	}

	public static void onPause() {
		BNRouteGuideManager.getInstance().onPause();
	}

	public static void onStop() {
		BNRouteGuideManager.getInstance().onStop();
	}

	public static void onDestory() {
		BNRouteGuideManager.getInstance().onDestroy();
	}

	/**
	 * Ends guidance at once, without showing a confirmation dialog.
	 */
	public static void stopNavigate() {
		BNRouteGuideManager.getInstance().forceQuitNaviWithoutDialog();
	}

	public static void onConfigChanged(Configuration configuration) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(configuration);
	}

	public static void onBackPressed() {
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	/**
	 * Does nothing for a null Activity. Otherwise it registers the app's download path constant
	 * and package name with the navigation manager, and the listener callbacks take no further
	 * action.
	 */
	public static void init(Activity context) {
		if (context == null) {
			return;
		}
		BaiduNaviManager.getInstance().init(context, Constant.PATH_APP_DOWNLOAD, context.getPackageName(), new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				if (status != 0) {
					msg = "key校验失败, " + msg;
				}
			}

			@Override
			public void initSuccess() {
			}

			@Override
			public void initStart() {
			}

			@Override
			public void initFailed() {
			}
		}, null, null, null);
	}

	/**
	 * Receives events while guidance runs; only the four-argument startNavigate wires it up.
	 */
	public interface MapNavigateInnerCallBack {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	/**
	 * Reports the outcome of route planning to the caller.
	 */
	public interface MapNavigateCallBack {
		void onJumpToNavigator(View navigateView);

		void onRoutePlanFailed();
	}

	/**
	 * Plans the route only: on success the callback gets a null view, because no guidance view is
	 * created here.
	 */
	public static void startNavigate(final Activity context, MapNavigateBean bean, final MapNavigateCallBack callBack) {
		if (context == null || bean == null) {
			return;
		}
		// Caps the destination name at 50 characters by rewriting the caller's bean. For example,
		// a 60-character name keeps characters 0 to 49, and a null name passes through unchanged.
		if (bean.getDesName() != null && bean.getDesName().length() > 50) {
			bean.setDesName(bean.getDesName().substring(0, 50));
		}
		BNRoutePlanNode startNode = new BNRoutePlanNode(
				bean.getStartLng(),
				bean.getStartLat(),
				bean.getStartName(),
				null,
				bean.getCoordinateType()
		);
		BNRoutePlanNode endNode = new BNRoutePlanNode(
				bean.getDesLng(),
				bean.getDesLat(),
				bean.getDesName(),
				null,
				bean.getCoordinateType()
		);
		// The list holds the start node first, then the destination.
		List<BNRoutePlanNode> nodeList = new ArrayList<>();
		nodeList.add(startNode);
		nodeList.add(endNode);
		BaiduNaviManager.getInstance().launchNavigator(context, nodeList, 4, true, new BaiduNaviManager.RoutePlanListener() {
			@Override
			public void onJumpToNavigator() {
				if (callBack != null) {
					callBack.onJumpToNavigator(null);
				}
			}

			@Override
			public void onRoutePlanFailed() {
				if (callBack != null) {
					callBack.onRoutePlanFailed();
				}
			}
		});
	}

	/**
	 * Takes the same planning steps as the three-argument version. Once planning succeeds it
	 * builds the guidance view, passes it to callBack, and forwards guidance events to
	 * innerCallBack when that is not null.
	 */
	public static void startNavigate(final Activity context, MapNavigateBean bean, final MapNavigateCallBack callBack, final MapNavigateInnerCallBack innerCallBack) {
		if (context == null || bean == null) {
			return;
		}
		if (bean.getDesName() != null && bean.getDesName().length() > 50) {
			bean.setDesName(bean.getDesName().substring(0, 50));
		}
		BNRoutePlanNode startNode = new BNRoutePlanNode(
				bean.getStartLng(),
				bean.getStartLat(),
				bean.getStartName(),
				null,
				bean.getCoordinateType()
		);
		BNRoutePlanNode endNode = new BNRoutePlanNode(
				bean.getDesLng(),
				bean.getDesLat(),
				bean.getDesName(),
				null,
				bean.getCoordinateType()
		);
		List<BNRoutePlanNode> nodeList = new ArrayList<>();
		nodeList.add(startNode);
		nodeList.add(endNode);
		BaiduNaviManager.getInstance().launchNavigator(context, nodeList, 4, true, new BaiduNaviManager.RoutePlanListener() {
			@Override
			public void onJumpToNavigator() {
				// The view is created inside onJumpToNavigator, so it exists only after a route
				// has been planned. Its listener passes guidance end and other actions on
				// unchanged.
				View navigateView = BNRouteGuideManager.getInstance().onCreate(context, new BNRouteGuideManager.OnNavigationListener() {
					@Override
					public void onNaviGuideEnd() {
						if (innerCallBack != null) {
							innerCallBack.onNaviGuideEnd();
						}
					}

					@Override
					public void notifyOtherAction(int i, int i1, int i2, Object o) {
						if (innerCallBack != null) {
							innerCallBack.notifyOtherAction(i, i1, i2, o);
						}
					}
				});
				if (callBack != null) {
					callBack.onJumpToNavigator(navigateView);
				}
			}

			@Override
			public void onRoutePlanFailed() {
				if (callBack != null) {
					callBack.onRoutePlanFailed();
				}
			}
		});
	}
}
