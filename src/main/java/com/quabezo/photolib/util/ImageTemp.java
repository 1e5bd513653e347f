/*
 * Stores and reads single string values in SharedPreferences, each key in a preferences file of
 * the same name, and keeps the camera image URI under a fixed key.
 */
package com.quabezo.photolib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageTemp {
	public static void setCarmerUriTemp(Context context, String value){
		WriteString(context, "photolib_camer_image_uri", value);
	}
	public static String getCarmerUriTemp(Context context){
		return ImageTemp.getString(context, "photolib_camer_image_uri");
	}
	/** 取SharedPreferences里存的字符串
	 * @return
	 */
	public static String getString(Context context, String key){
		String data = "";
		try {
			// Mode 0 is MODE_PRIVATE; a missing key or any exception yields the empty string.
			data = context.getSharedPreferences(key, 0).getString(key, "");
		} catch (Exception e1) {
			data = "";
		}
		return data;
	}
	/** 向SharedPreferences里存字符串
	 * @param key
	 * @param value
	 */
	public static void WriteString(Context context, String key, String value){
		try {
			// commit writes synchronously; any exception is swallowed, so a failed write leaves no
			// trace.
			SharedPreferences.Editor editor = context.getSharedPreferences(key, 0).edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}
}
