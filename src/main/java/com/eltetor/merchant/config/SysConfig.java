/*
 * Keeps in-memory session state for the app: login status, the current user and last record as
 * BaseInfo objects, the phone and password, and several display flags held as plain mutable
 * fields. The static methods build image and avatar folder paths under external storage, both
 * rooted at homeDir. getPhone() goes through getPhone(boolean) so the phone number stays hidden
 * until isLoginSuccess is set.
 */
package com.eltetor.merchant.config;

import android.os.Environment;

import com.pelvorix.utils.base.BaseInfo;

import java.util.Observable;

public class SysConfig extends Observable {

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String APP_SECRET = "YOUR_WECHAT_APP_SECRET"; // 应用密钥
    public final static String PARTNER_ID = "YOUR_PARTNER_ID"; // 商户mchId

    public final static String APP_SERVER_SECRET = "YOUR_APP_SERVER_SECRET";

    public final static String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Static and not final: both folder getters read it on each call, so changing it changes every
     * path built after the change.
     */
    public static String homeDir = "zcb";
    public boolean isLoginSuccess = false;
    public boolean isShowMenu;
    public boolean isToPoastAddDownFinish = true;
    public static boolean bNewVersion = true;
    public static boolean bCollection = false;

    private BaseInfo userInfo;
    private BaseInfo recentRecordInfo;
    /**
     * Starts as an empty string, so getPhone(true) returns "" rather than null before setPhone is
     * called.
     */
    private String Phone = "";
    private String passWord = "";
    private boolean isPointMonthly = false;
    private boolean isBlackList = false;

    public int animationLeft = 0;
    public int animationTop = 0;
    public boolean isPlayTestPlaying = false;
    public boolean isReShowFee = true;
    public boolean isInPlayActivity = false;


    public boolean isPointMonthly() {
        return isPointMonthly;
    }

    public void setPointMonthly(boolean pointMonthly) {
        isPointMonthly = pointMonthly;
    }

    public BaseInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * Returns Phone when b is true or isLoginSuccess is true, otherwise null. Example: before
     * login, getPhone(false) gives null and getPhone(true) gives the stored value.
     */
    public String getPhone(boolean b) {
        return b || isLoginSuccess ? Phone : null;
    }

    /**
     * Passes false, so callers get null until isLoginSuccess has been set to true.
     */
    public String getPhone() {
        return getPhone(false);
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public BaseInfo getLastRecord() {
        return recentRecordInfo;
    }

    public void setLastRecord(BaseInfo info) {
        recentRecordInfo = info;
    }

    /**
     * Adds the external storage directory's path to homeDir. Example: with a root of
     * /storage/emulated/0 and homeDir "zcb", the result is "/storage/emulated/0/zcb/image/", with
     * a trailing slash.
     */
    public static String getImageFolder() {
        String sdCardRoot = Environment.getExternalStorageDirectory() + "/";
        return sdCardRoot + homeDir + "/image/";
    }

    /**
     * Built the same way as getImageFolder but ends in "/avatar/".
     */
    public static String GetAvatarFolder() {
        String sdCardRoot = Environment.getExternalStorageDirectory() + "/";
        return sdCardRoot + homeDir + "/avatar/";
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }
}
