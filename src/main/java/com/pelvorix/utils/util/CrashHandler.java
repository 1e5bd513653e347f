package com.pelvorix.utils.util;

import android.content.Context;
import android.util.Log;

import com.quabezo.photolib.util.LogUtil;

/**
 * The app's uncaught-exception handler: logs the crash, then hands it to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String LOGTAG = "CrashHandler";
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e(LOGTAG, "uncaught in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
