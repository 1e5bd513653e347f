package com.pelvorix.utils.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; callable from any thread, off the UI thread the toast is posted to the main looper.
 */
public class ToastUtil {

	public static void showMessage(final Context context, final String msg) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	public static void showMessage(Context context, int resId) {
		showMessage(context, context.getString(resId));
	}
}
