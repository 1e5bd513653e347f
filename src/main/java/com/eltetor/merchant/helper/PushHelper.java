package com.eltetor.merchant.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eltetor.merchant.MyApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * Push setup: preInit configures the SDK, init registers this device with MyApplication's
 * registration callback.
 */
public class PushHelper {
	private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
	private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
	private static final String CHANNEL = "merchant";

	public static void preInit(Context context) {
		UMConfigure.preInit(context, APP_KEY, CHANNEL);
	}

	/**
	 * The registration is made on the main thread once the current work is done: the callback
	 * reads the push agent that MyApplication.initPush sets up after this call.
	 */
	public static void init(final Context context) {
		UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				PushAgent.getInstance(context).register(MyApplication.getInstance().mRegisterCallback);
			}
		});
	}
}
