/*
 * Formats epoch milliseconds as text, by default with one shared "yyyy-MM-dd HH:mm:ss" formatter.
 */
package com.pelvorix.utils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/** Formats as yyyy-MM-dd HH:mm:ss. */
	public static String getTime(long timeInMillis) {
		return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
	}

	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		// SimpleDateFormat keeps mutable state, so each call locks the passed instance; callers
		// sharing DEFAULT_DATE_FORMAT take turns.
		synchronized (dateFormat) {
			return dateFormat.format(new Date(timeInMillis));
		}
	}
}
