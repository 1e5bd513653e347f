/*
 * Stores and reads user and location settings through PreferencesUtils, one key per value, behind
 * a single shared instance. Each getter and setter passes the stored Context and a key constant,
 * so setContext must be called before any of them is used. Most values are kept as strings; the
 * city version and the common-address status are kept as ints and the receive flag as a boolean.
 * Monetary values go through text and are parsed back on read.
 */
package com.eltetor.merchant.config;

import android.content.Context;

import com.pelvorix.utils.util.PreferencesUtils;

import java.util.Observable;

public class UserUtils extends Observable {

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static UserUtils instance;
  /**
   * The key names are public and not final. Reassigning one changes which stored entry every later
   * read and write uses.
   */
  public static String KEY_INFO = "info";
  public static String KEY_USERID = "userid";
  public static String KEY_TOKEN = "token";
  public static String KEY_USERPHONE = "userphone";
  public static String KEY_USERPSW = "userpassword";
  public static String KEY_LAT = "lat";
  public static String KEY_LON = "lon";
  public static String KEY_MEMBER_MONEY = "memberMoney";
  public static String KEY_CURRENT_CITY = "city_name";
  public static String KEY_CITY_ID = "city_id";
  public static String KEY_CITY_CODE = "city_code";
  public static String KEY_CITY_VER = "cityver";
  public static String KEY_CITY_OPEN = "city_open";
  public static String KEY_HAS_COMMONADDRESS = "hasCommonAddress";
  public static String KEY_HAS_AREA_ID = "area_id";
  public static String KEY_RECIVE = "recive";
  public static String KEY_PACKAGE_STATUS = "package_status";
  public static String KEY_WELCOME_CONTENT = "welcome_content";
  public static String KEY_IS_MEMBER = "isMember";

  private UserUtils() {
  }

  /**
   * Creates the instance only when it is still null, so every caller shares the Context set on it.
   */
  public static UserUtils getInstance() {
    if (instance == null) {
      instance = new UserUtils();
    }
    return instance;
  }

  /**
   * Passed to every PreferencesUtils call. It stays null until setContext runs.
   */
  private Context mContext;

  public void setContext(Context context) {
    this.mContext = context;
  }

  public String getUserid() {
    return PreferencesUtils.getString(mContext, KEY_USERID);
  }

  public String getUserPhone() {
    return PreferencesUtils.getString(mContext, KEY_USERPHONE);
  }

  public void SetUerPhone(String UserPhone) {
    PreferencesUtils.putString(mContext, KEY_USERPHONE, UserPhone);
  }

  public String getToken() {
    return PreferencesUtils.getString(mContext, KEY_TOKEN);
  }

  public void setToken(String token) {
    PreferencesUtils.putString(mContext, KEY_TOKEN, token);
  }

  public String getInfo() {
    return PreferencesUtils.getString(mContext, KEY_INFO);
  }

  public void setInfo(String info) {
    PreferencesUtils.putString(mContext, KEY_INFO, info);
  }

  public String getUserPSW() {
    return PreferencesUtils.getString(mContext, KEY_USERPSW);
  }

  public void SetUerPSW(String UserPSW) {
    PreferencesUtils.putString(mContext, KEY_USERPSW, UserPSW);
  }

  public void SetUerid(String Userid) {
    PreferencesUtils.putString(mContext, KEY_USERID, Userid);
  }

  public void SetLat(String Lat) {
    PreferencesUtils.putString(mContext, KEY_LAT, Lat);
  }

  public void SetLon(String Lon) {
    PreferencesUtils.putString(mContext, KEY_LON, Lon);
  }

  public String getLat() {
    return PreferencesUtils.getString(mContext, KEY_LAT);
  }

  public String getLon() {
    return PreferencesUtils.getString(mContext, KEY_LON);
  }

  /**
   * Returns the fixed text "匿名" without reading any stored value.
   */
  public String getUserName() {
    return "匿名";
  }

  /**
   * Parses the stored text with Double.valueOf. Example: after setMemberMoney(12.5) the text is
   * "12.5" and this returns 12.5. If the text is null, Double.valueOf throws NullPointerException;
   * if it is not a number, it throws NumberFormatException.
   */
  public Double getMemberMoney() {
    return Double.valueOf(PreferencesUtils.getString(mContext, KEY_MEMBER_MONEY));
  }

  /**
   * String.valueOf turns the double into its decimal text, for example 3.0 becomes "3.0", and
   * getMemberMoney parses that text back.
   */
  public void setMemberMoney(double money) {
    PreferencesUtils.putString(mContext, KEY_MEMBER_MONEY, String.valueOf(money));
  }

  /**
   * Uses the literal key "my_address" rather than one of the class constants, so getCurrentAddress
   * must use the same literal.
   */
  public void setCurrentAddress(String address) {
    PreferencesUtils.putString(mContext, "my_address", address);
  }

  public String getCurrentAddress() {
    return PreferencesUtils.getString(mContext, "my_address");
  }

  public void setCurrentCity(String city) {
    PreferencesUtils.putString(mContext, KEY_CURRENT_CITY, city);
  }

  public String getCurrentCity() {
    return PreferencesUtils.getString(mContext, KEY_CURRENT_CITY);
  }

  public void setCurrentCityID(String cityId) {
    PreferencesUtils.putString(mContext, KEY_CITY_ID, cityId);
  }

  /**
   * Read with getInt, unlike the string-based city ID and city code.
   */
  public int getCurrentCityVer() {
    return PreferencesUtils.getInt(mContext, KEY_CITY_VER);
  }

  public void setCurrentCityVer(int cityVer) {
    PreferencesUtils.putInt(mContext, KEY_CITY_VER, cityVer);
  }

  public String getCurrentCityID() {
    return PreferencesUtils.getString(mContext, KEY_CITY_ID);
  }

  public void setCurrentCityCode(String cityCode) {
    PreferencesUtils.putString(mContext, KEY_CITY_CODE, cityCode);
  }

  public String getCurrentCityCode() {
    return PreferencesUtils.getString(mContext, KEY_CITY_CODE);
  }

  public void setCommonAddress(int status) {
    PreferencesUtils.putInt(mContext, KEY_HAS_COMMONADDRESS, status);
  }

  public void setAreaId(String areaId) {
    PreferencesUtils.putString(mContext, KEY_HAS_AREA_ID, areaId);
  }

  public String getAreaId() {
    return PreferencesUtils.getString(mContext, KEY_HAS_AREA_ID);
  }

  public void setRecive(boolean reciver) {
    PreferencesUtils.putBoolean(mContext, KEY_RECIVE, reciver);
  }

  /**
   * Passes true as the fallback, so the flag reads as true until setRecive stores another value.
   */
  public boolean getRecive() {
    return PreferencesUtils.getBoolean(mContext, KEY_RECIVE, true);
  }

  public String getPackageStatus() {
    return PreferencesUtils.getString(mContext, KEY_PACKAGE_STATUS);
  }

  public void setPackageStatus(String status) {
    PreferencesUtils.putString(mContext, KEY_PACKAGE_STATUS, status);
  }

  public String getWelComeContent() {
    return PreferencesUtils.getString(mContext, KEY_WELCOME_CONTENT);
  }

  public void setWelComeContent(String welComeContent) {
    PreferencesUtils.putString(mContext, KEY_WELCOME_CONTENT, welComeContent);
  }
}
