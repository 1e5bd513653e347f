// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotificationClickHandler); not the real SDK.
// Handles a click on a pushed notification by its after_open: go_activity opens the named
// activity, go_custom goes to dealWithCustomAction, anything else launches the app; the
// message's extras go along with the intent.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		if ("go_activity".equals(msg.after_open)) {
			openActivity(context, msg);
		} else if ("go_custom".equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	public void launchApp(Context context, UMessage msg) {
		start(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), msg);
	}

	public void openActivity(Context context, UMessage msg) {
		if (msg.activity != null && !msg.activity.isEmpty()) {
			start(context, new Intent().setClassName(context, msg.activity), msg);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	private void start(Context context, Intent intent, UMessage msg) {
		if (intent == null) {
			return;
		}
		for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
