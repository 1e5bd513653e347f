/*
 * Shows a bottom dialog with three linked pickers for province, city and county, filled from a
 * JSON string parsed once in the constructor. initData turns the nested province, city and county
 * arrays into a province list, a map from province to its cities and a map from "province/city" to
 * its counties. show() loads each picker with its first entry and attaches the select listeners;
 * picking a province reloads the cities and then, after a short delay, the counties. The confirm
 * button hands the three current names to the ResultHandler in a BaseInfo, and the select fields
 * are the state all these steps share.
 */
package com.pelvorix.utils.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySelector {

    private static final String LOGTAG = "CitySelector";

    private PickerView province_pv;
    private PickerView city_pv;
    private PickerView county_pv;
    /**
     * Current names, set by initProvinces, initCitys, initAreas and the picker listeners, and read
     * by the confirm button and as map keys.
     */
    private String selectProvince;
    private String selectCity;
    private String selectCounty;
    private Context context;
    private Dialog seletorDialog;
    private ResultHandler handler;
    private TextView tv_cancle;
    private TextView tv_select;
    private TextView tv_title;

    /**
     * JSON keys of the input: a province object holds its name under "p" and its cities under
     * "c_list", a city its name under "c" and its counties under "co_list", a county its name
     * under "co".
     */
    private final String PROVINCE_LIST = "p_list";
    private final String PROVINCE_NAME = "p";
    private final String CITY_LIST = "c_list";
    private final String CITY_NAME = "c";
    private final String COUNTY_LIST = "co_list";
    private final String COUNTY_NAME = "co";
    private ArrayList<String> arrProvinces = new ArrayList<String>();
    private ArrayList<String> arrCitys = new ArrayList<String>();
    private ArrayList<String> arrAreas = new ArrayList<String>();



    /**
     * Filled by initData: province names in input order, province name to city names, and
     * "province/city" to county names.
     */
    private ArrayList<String> province_list;
    private Map<String, List<String>> city_list;
    private Map<String, List<String>> county_list;

    /**
     * Both in milliseconds: ANIMATORDELAY is the length of the picker flash animation, CHANGEDELAY
     * the wait before the next cascading update.
     */
    private final long ANIMATORDELAY = 200;
    private final long CHANGEDELAY = 90;;

    public CitySelector(Context context,String data, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        // The dialog must exist before initView looks its views up in it, so these calls keep this
        // order.
        initDialog();
        initView();
        initData(data);
    }

    private void initData(String data){
        try {
            LogUtil.d(LOGTAG,"data:" + data);
            // Expected shape, e.g.
            // {"p_list":[{"p":"A","c_list":[{"c":"B","co_list":[{"co":"C"}]}]}]}; a JSONException
            // is printed and ends parsing, and entries added before it stay.
            JSONObject jsonObject = new JSONObject(data);
            JSONArray p_list = jsonObject.getJSONArray(PROVINCE_LIST);
            // Creates any missing container and empties all three, so each parse starts from
            // nothing.
            initArrayList();
            for (int i = 0; i < p_list.length();i++){
                JSONObject p_json = p_list.getJSONObject(i);
                String p = p_json.getString(PROVINCE_NAME);
                province_list.add(p);
                JSONArray c_list = null;
                try {
                    c_list = p_json.getJSONArray(CITY_LIST);
                } catch (Exception e) {
                    // A province without a readable "c_list" stays in the province list but gets
                    // no city entry.
                    continue;
                }
                List<String> arrCitys = new ArrayList<>();
                for (int u = 0;u < c_list.length();u++){
                    JSONObject c_json = c_list.getJSONObject(u);
                    String c = c_json.getString(CITY_NAME);
                    arrCitys.add(c);
                    JSONArray co_list = null;
                    try {
                        co_list = c_json.getJSONArray(COUNTY_LIST);
                    } catch (Exception e) {
                        // A city without "co_list" is still listed under its province but gets no
                        // county entry.
                        continue;
                    }
                    List<String> arrAreas = new ArrayList<>();
                    for (int d = 0;d < co_list.length();d++) {
                        JSONObject co_json = co_list.getJSONObject(d);
                        arrAreas.add(co_json.getString(COUNTY_NAME));
                    }
                    LogUtil.d(LOGTAG,"city:" + c + " mAreasDatas:"+ arrAreas.size() );
                    // Counties are keyed by province and city name, so a repeated city name in
                    // another province keeps its own list.
                    county_list.put(p + "/" + c,arrAreas);
                }
                // Stored after the inner loop, so the province keeps all its cities even when some
                // lack counties.
                city_list.put(p,arrCitys);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface ResultHandler {
        void selectCity(BaseInfo info);
    }

    /**
     * Each call resets the pickers to their first entries and registers the listeners again before
     * showing.
     */
    public void show(){
        initCitySelect();
        addListener();
        seletorDialog.show();
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        if (seletorDialog == null) {
            ScreenUtil screenUtil = new ScreenUtil();
            seletorDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable, so back presses and outside touches do not close it; the two buttons
            // call dismiss.
            seletorDialog.setCancelable(false);
            // The no-title feature has to be requested before setContentView, as Android requires.
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_city_selector);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is docked at the bottom and as wide as ScreenUtil reports.
            lp.width = screenUtil.getWidth(context);
            window.setAttributes(lp);
        }
    }

    private void initView() {
        province_pv = (PickerView) seletorDialog.findViewById(R.id.province_pv);
        city_pv = (PickerView) seletorDialog.findViewById(R.id.city_pv);
        county_pv = (PickerView) seletorDialog.findViewById(R.id.county_pv);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInfo baseInfo = new BaseInfo();
                // Names go out under "p", "c" and "co"; a city or county level with no entries
                // sends an empty string.
                baseInfo.saveInfo("p",selectProvince);
                baseInfo.saveInfo("c",selectCity);
                baseInfo.saveInfo("co",selectCounty);
                handler.selectCity(baseInfo);
                seletorDialog.dismiss();
            }
        });
    }

    /**
     * 初始化触发事件
     */
    private void initCitySelect() {
        loadComponent();
    }

    /**生成的时间格式
     * @param timeNum
     * @return
     */
    private String fomatTimeUnit(int timeNum) {
        // Pads one-digit values with a leading zero: 7 gives "07", while 12 stays "12".
        String stringNum = String.valueOf(timeNum);
        if (timeNum < 10) {
            stringNum = "0" + stringNum;
        }
        return stringNum;
    }

    private void initArrayList() {
        if(province_list == null)
            province_list = new ArrayList<>();
        if(city_list == null)
            city_list = new HashMap<String, List<String>>();
        if(county_list == null)
            county_list = new HashMap<String, List<String>>();
        province_list.clear();
        city_list.clear();
        county_list.clear();
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // A province pick cascades: cityChange reloads the cities, then after CHANGEDELAY the
        // counties, then after another CHANGEDELAY the scroll flags; a city pick starts at
        // countyChange.
        province_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectProvince = text;
                cityChange();
            }
        });
        city_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectCity = text;
                countyChange();
            }
        });
        county_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectCounty = text;
            }
        });
    }

    /**
     * 装配组件
     */
    private void loadComponent() {
        // Order matters: each step reads the selection set by the step before. A province without
        // cities or a city without counties looks up null, which leaves that picker empty.
        initProvinces();
        // For example, province "A" gives city_list.get("A"), and its first city "B" then gives
        // the county key "A/B".
        initCitys(city_list.get(selectProvince));
        initAreas(county_list.get(selectProvince + "/" + selectCity));
        excuteScroll();
    }

    /**
     * 左右联动
     */
    private void cityChange() {
        // initCitys sets selectCity to the first city before the delayed countyChange builds its
        // key from it.
        initCitys(city_list.get(selectProvince));
        excuteAnimator(ANIMATORDELAY, city_pv);
        city_pv.postDelayed(new Runnable() {
            @Override
            public void run() {
                countyChange();
            }
        },CHANGEDELAY);
    }
    private void countyChange() {
        initAreas(county_list.get(selectProvince + "/" + selectCity));
        excuteAnimator(ANIMATORDELAY, county_pv);
        // Posted on the city picker's queue, so the scroll flags are set on the UI thread 90 ms
        // after the county list changes.
        city_pv.postDelayed(new Runnable() {
            @Override
            public void run() {
                excuteScroll();
            }
        },CHANGEDELAY);
    }

    /**执行去除滑动
     *
     */
    private void excuteScroll() {
        // A picker with one item or none, or with no list for the current selections, cannot
        // scroll.
        province_pv.setCanScroll(province_list.size() > 1);
        city_pv.setCanScroll(city_list.get(selectProvince) != null && city_list.get(selectProvince).size() > 1);
        county_pv.setCanScroll(county_list.get(selectProvince + "/" + selectCity) != null
                && county_list.get(selectProvince + "/" + selectCity).size() > 1);

    }

    /**
     * 初始化省份
     */
    public void initProvinces() {
        province_pv.setData(province_list);
        province_pv.setSelected(0);
        // Needs at least one province, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        selectProvince = province_list.get(0);
    }

    /**初始化城市
     */
    public void initCitys(List<String> citysDatas) {
        city_pv.setData(citysDatas);
        city_pv.setSelected(0);
        // The first city becomes the selection, which countyChange then uses as its key; with no
        // city it is empty.
        selectCity = citysDatas == null || citysDatas.isEmpty() ? "" : citysDatas.get(0);
    }

    /**
     * 初始化县区
     */
    public void initAreas(List<String> areasDatas) {
        county_pv.setData(areasDatas);
        county_pv.setSelected(0);
        // Same rule as initCitys for the county picker: the first county, or an empty string when
        // there is none.
        selectCounty = areasDatas == null || areasDatas.isEmpty() ? "" : areasDatas.get(0);
    }

    /**执行动画
     * @param delay
     * @param pv
     */
    private void excuteAnimator(long delay, View pv) {
        // Fades the view out and back in while scaling it to 1.3 and back, with delay used as the
        // duration in milliseconds.
        ObjectAnimator.ofPropertyValuesHolder(pv,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f))
                .setDuration(delay).start();
    }

    /**
     * 设置下一步按钮提示
     *
     * @param text
     */
    public void setNextBtTip(String text) {
        // The views are bound in the constructor, so these setters work before show().
        tv_select.setText(text);
    }

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    /**
     * 设置是否循环滚动
     * @param isLoop
     */
    public void setIsLoop(boolean isLoop) {
        province_pv.setIsLoop(isLoop);
        city_pv.setIsLoop(isLoop);
        county_pv.setIsLoop(isLoop);
    }

}
