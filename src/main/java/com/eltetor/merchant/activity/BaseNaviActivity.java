/*
 * Runs turn-by-turn guidance from MapNavigateUtils inside this screen, and each lifecycle callback
 * is forwarded to it. routeplanToNavi passes two callbacks. The first shows the guide view in a
 * full-screen dialog, or shows a toast when planning fails. The second dismisses that dialog when
 * guidance ends. naviDialog is the state these callbacks share with onDestroy.
 */
package com.eltetor.merchant.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.eltetor.merchant.map.MapNavigateUtils;
import com.eltetor.merchant.map.bean.MapNavigateBean;
import com.pelvorix.utils.util.ToastUtil;

/**
 * Base of the screens that navigate to a place. routeplanToNavi plans the route from the bean's
 * start to its destination and shows the guide view over the screen until the guidance ends.
 */
public abstract class BaseNaviActivity extends MyBaseActivity {

	/**
	 * Set in onJumpToNavigator and reset to null when guidance ends, so the next route plan builds
	 * a new dialog.
	 */
	private Dialog naviDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapNavigateUtils.init(this);
	}

	public void routeplanToNavi(MapNavigateBean bean) {
		MapNavigateUtils.startNavigate(this, bean, new MapNavigateUtils.MapNavigateCallBack() {
			@Override
			public void onJumpToNavigator(View navigateView) {
				// The full-screen theme lets the guide view cover the whole screen. Back is handed
				// to MapNavigateUtils instead of closing the dialog.
				naviDialog = new Dialog(BaseNaviActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
					@Override
					public void onBackPressed() {
						MapNavigateUtils.onBackPressed();
					}
				};
				naviDialog.setContentView(navigateView);
				naviDialog.show();
			}

			@Override
			public void onRoutePlanFailed() {
				ToastUtil.showMessage(BaseNaviActivity.this, "路线规划失败");
			}
		}, new MapNavigateUtils.MapNavigateInnerCallBack() {
			@Override
			public void onNaviGuideEnd() {
				if (naviDialog != null) {
					naviDialog.dismiss();
					naviDialog = null;
				}
			}

			@Override
			public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MapNavigateUtils.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MapNavigateUtils.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MapNavigateUtils.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MapNavigateUtils.onConfigChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the navigator is torn down, so the dialog does not outlive the
		// activity.
		if (naviDialog != null) {
			naviDialog.dismiss();
		}
		MapNavigateUtils.onDestory();
		super.onDestroy();
	}
}
