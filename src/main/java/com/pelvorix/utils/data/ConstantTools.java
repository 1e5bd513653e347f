/*
 * Static helpers with no shared state: a six-digit random code, a size scaled from the default
 * display's width, digit and mobile-number checks, a phone check that reports problems by toast,
 * copying a JSONObject's top-level pairs into a BaseInfo, and the default placeholder drawable id.
 */
package com.pelvorix.utils.data;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.util.ToastUtil;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstantTools {

    /**
     * 获取6位随机数字
     * @return
     */
    public static int get6Random(){
        // Math.random() lies in [0,1), so the factor lies in [1,10) and the cast gives 100000 to
        // 999999; for example 0.5 gives 5.5 * 100000 = 550000.
        return (int)((Math.random()*9+1)*100000);
    }

    /**
     * 动态获取屏幕大小
     * @return
     */
    public static int getScreen() {
        Display display = ((WindowManager) HBaseapp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();
        if (width <= 320) // 240x320 屏幕
            return 120;
        else if (width <= 480) // 320x480 分辨率
            return 180;
        else if (width <= 540) // 480x800 分辨率
            return 200;
        else if (width <= 720) // 540x960 分辨率
            return 270;
        else { // 大于720的分辨率，以720为准等比例放大
            // Multiplication comes before the integer division, so a 1080-wide display gives 270 *
            // 1080 / 720 = 405.
            return 270 * width / 720;
        }
    }

    /**
     * 判断字符串是否全为数字
     *
     * @param str 待判断的字符串
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character back and stops at the first non-digit; an empty string
        // returns true, and a null string throws NullPointerException.
        int i = str.length();
        while (--i >= 0) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 匹配电话号码格式
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^1(([3][56789])|(47)|([5][012789])|([8][2387]))[0-9]{8}$");
        Pattern p1 = Pattern.compile("^1(([3][4][0-8]))[0-9]{7}$");
        Matcher m = p.matcher(mobiles);
        Matcher m1 = p1.matcher(mobiles);
        // Both patterns need exactly 11 characters: "1", a two-character prefix from the first
        // list and eight digits, or "134", a digit from 0 to 8 and seven digits; "13512345678"
        // matches the first.
        return m.matches() || m1.matches();
    }

    /**
     * 检测手机号
     * @param mobiles
     * @return
     */
    public static boolean checkPhone(String mobiles,Context context){
        // Checks emptiness and a length of 11, not the digits; each failure shows its own toast
        // and returns false.
        if (mobiles == null || mobiles.equals("")) {
            ToastUtil.showMessage(context, "手机号码不能为空");
            return false;
        } else if (mobiles.length() != 11) {
            ToastUtil.showMessage(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 将json转化为BaseInfo数据类型
     * @param json
     * @return
     */
    public static BaseInfo parseJsonToBaseInfo(JSONObject json) {
        if (json == null )
            return null;
        BaseInfo info = new BaseInfo();
        String tag = null;
        String value = null;
        // Each top-level key is saved under its own name with the value read through getString; a
        // null json gives null rather than an empty BaseInfo.
        Iterator it =   json.keys();
        while(it.hasNext()){//遍历JSONObject
            tag = it.next().toString();
            try {
                value = json.getString(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            info.saveInfo(tag,value);
        }
        return info;
    }

    public static int getDefault(){
        return R.drawable.icon_image_default;
    }
}
