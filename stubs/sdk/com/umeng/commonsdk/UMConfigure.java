// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure); not the real SDK.
// The Umeng service is not rebuilt: the settings are kept and nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

	public static final int DEVICE_TYPE_PHONE = 1;

	static boolean logEnabled;

	static String appKey;

	static String channel;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void preInit(Context context, String appKey, String channel) {
		UMConfigure.appKey = appKey;
		UMConfigure.channel = channel;
	}

	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
		UMConfigure.appKey = appKey;
		UMConfigure.channel = channel;
	}
}
