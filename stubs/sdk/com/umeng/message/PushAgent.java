// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent); not the real SDK.
// The push service is not rebuilt: the agent keeps its handlers and settings, enable/disable
// answer their callbacks, register makes this device's registration id (kept across runs) and
// answers it, and a message handed to deliver() (as the push channel would) or a click on it
// handed to click() reaches the app's handlers; while push is disabled no message is delivered.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;

	private UmengMessageHandler messageHandler = new UmengMessageHandler();

	private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

	private boolean enabled = true;

	int notificationPlaySound;
	int notificationPlayLights;
	int notificationPlayVibrate;

	private PushAgent(Context context) {
		this.context = context;
	}

	/** One agent per application. */
	public static synchronized PushAgent getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new PushAgent(application);
		}
		return instance;
	}

	public void setNotificationPlaySound(int mode) {
		notificationPlaySound = mode;
	}

	public void setNotificationPlayLights(int mode) {
		notificationPlayLights = mode;
	}

	public void setNotificationPlayVibrate(int mode) {
		notificationPlayVibrate = mode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public void enable(IUmengCallback callback) {
		enabled = true;
		callback.onSuccess();
	}

	public void disable(IUmengCallback callback) {
		enabled = false;
		callback.onSuccess();
	}

	public void register(IUmengRegisterCallback callback) {
		String id = getRegistrationId();
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs().edit().putString("registration_id", id).apply();
		}
		callback.onSuccess(id);
	}

	/** Empty until register() has run on this device. */
	public String getRegistrationId() {
		return prefs().getString("registration_id", "");
	}

	/** Not an SDK member: the push channel's entry for a message pushed to this device. */
	public void deliver(UMessage msg) {
		if (enabled) {
			messageHandler.handleMessage(context, msg);
		}
	}

	/** Not an SDK member: the user's click on the notification of a delivered message. */
	public void click(UMessage msg) {
		notificationClickHandler.handleMessage(context, msg);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
	}
}
