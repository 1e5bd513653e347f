/*
 * Every helper opens the same private preference file by name. Writes use apply(), so the value is
 * visible in memory at once and is written to disk in the background.
 */
package com.pelvorix.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper over one preference file; missing strings read as null, missing
 * numbers as -1.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "pelvorix_preferences";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key) {
		return get(context).getString(key, null);
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).apply();
	}

	/**
	 * The -1 default means a stored -1 cannot be told apart from a missing key; getLong behaves
	 * the same way.
	 */
	public static int getInt(Context context, String key) {
		return get(context).getInt(key, -1);
	}

	public static void putLong(Context context, String key, long value) {
		get(context).edit().putLong(key, value).apply();
	}

	public static long getLong(Context context, String key) {
		return get(context).getLong(key, -1);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Unlike the number getters, the caller chooses the value returned for a missing key.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return get(context).getBoolean(key, defaultValue);
	}
}
