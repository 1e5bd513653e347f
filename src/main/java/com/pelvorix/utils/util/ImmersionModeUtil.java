package com.pelvorix.utils.util;

import android.app.Activity;
import android.view.WindowManager;

public class ImmersionModeUtil {

	/** With immersion the content draws under a translucent status bar; without it the bar is opaque. */
	public static void setStatusBar(Activity activity, boolean immersion) {
		if (immersion) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
