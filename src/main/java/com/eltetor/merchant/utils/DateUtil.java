package com.eltetor.merchant.utils;

import java.util.Locale;

/**
 * Time helpers of the app (the library has its own com.pelvorix.utils.util.DateUtil).
 */
public class DateUtil {

    /**
     * Formats a remaining time in milliseconds as "mm:ss" (minutes may exceed 59).
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
