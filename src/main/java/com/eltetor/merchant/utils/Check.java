/*
 * Static click throttles: each method compares the current time with its own last-call timestamp
 * and then overwrites that timestamp, so the 1 s and 50 s windows are tracked separately and
 * shared by all callers.
 */
package com.eltetor.merchant.utils;

/**
 * 防止短时间内重复点击
 */

public class Check {
    /**
     * 两次 点击按钮之间的点击间隔不能少于1000毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static long lastClick;
    /**
     * 两次 点击按钮之间的点击间隔不能少于50000毫秒
     */
    private static final int MAX_CLICK_DELAY_TIME = 50000;

    /*判断两次点击的时间间隔（默认1秒）*/
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // True only when at least 1000 ms have passed since the previous call; the first call is
        // true because lastClickTime starts at 0. Calls at t and t+400 ms give true, then false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even when the call is rejected, so steady taps 400 ms apart keep returning
        // false.
        lastClickTime = curClickTime;
        return flag;
    }

    /*判断两次点击的时间间隔（默认50秒）*/
    public static boolean isLongClick() {
        boolean flag = false;
        long curClick = System.currentTimeMillis();
        if ((curClick - lastClick) >= MAX_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClick = curClick;
        return flag;
    }

}
