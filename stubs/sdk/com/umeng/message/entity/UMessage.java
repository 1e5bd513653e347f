// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage); not the real SDK.
// A push message read from the JSON the push channel carries:
// {"display_type": "notification"|"custom", "body": {"title", "text", "ticker", "custom",
//  "after_open": "go_app"|"go_activity"|"go_custom", "activity", "builder_id"}, "extra": {...}}
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

	public String display_type;
	public String title;
	public String text;
	public String ticker;
	public String custom;
	public String after_open;
	public String activity;
	public int builder_id;
	public Map<String, String> extra = new HashMap<>();

	private final JSONObject raw;

	public UMessage(JSONObject raw) {
		this.raw = raw;
		display_type = raw.optString("display_type", "notification");
		JSONObject body = raw.optJSONObject("body");
		if (body == null) {
			body = new JSONObject();
		}
		title = body.optString("title");
		text = body.optString("text");
		ticker = body.optString("ticker");
		custom = body.optString("custom");
		after_open = body.optString("after_open", "go_app");
		activity = body.optString("activity");
		builder_id = body.optInt("builder_id");
		JSONObject extras = raw.optJSONObject("extra");
		if (extras != null) {
			for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
				String key = keys.next();
				extra.put(key, extras.optString(key));
			}
		}
	}

	public JSONObject getRaw() {
		return raw;
	}
}
