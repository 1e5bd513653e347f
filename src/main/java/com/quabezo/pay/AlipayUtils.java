package com.quabezo.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string signed by the server through the Alipay SDK.
 */
public class AlipayUtils {

	/** resultStatus of a completed payment. */
	private static final String PAID = "9000";

	/**
	 * The SDK call blocks, so it runs on its own thread; the listener hears on the UI thread
	 * whether the order was paid.
	 */
	public static void pay(final Activity activity, final String orderInfo, final PayResultListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				final boolean paid = PAID.equals(result.get("resultStatus"));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.setResult(paid);
					}
				});
			}
		}).start();
	}
}
