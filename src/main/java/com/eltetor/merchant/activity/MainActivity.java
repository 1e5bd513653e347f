/*
 * Hosts four screens in a ViewPager, each the decor view of an activity started through the local
 * activity manager, with a bottom RadioGroup kept in step with the pager. Swiping clicks the
 * matching radio button. The RadioGroup listener then recolours the labels, sets the pager page
 * and posts a string for the tab on EventBus. At start it asks for location permission on Android
 * 6.0 and later and starts the location service. The back key must be pressed twice within two
 * seconds to exit.
 */
package com.eltetor.merchant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AdvertisementActivity;
import com.eltetor.merchant.core.UserStateManager;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends MyBaseActivity implements
        android.widget.RadioGroup.OnCheckedChangeListener {
    private String LOGTAG = "MainActivity";
    private RadioGroup rbMenu;
    private RadioButton rb_home;
    private RadioButton rb_review;
    private RadioButton rb_my;
    private ViewPager viewPager;// 用来放置界面切换
    private RadioButton rb_find;
    /**
     * The tab constants double as pager positions, so they must match the order in which
     * initVariable adds the views.
     */
    private final int TAB_FIND = 0;
    private final int TAB_HOME = 1;
    private final int TAB_REVIEW = 2;
    private final int TAB_MY = 3;
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 401;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initView builds the pager and menu before baiduMap asks for location access.
        initView();
        baiduMap();
    }

    /**
     * Time of the last back press that showed the exit hint. It is 0 until the first press, so the
     * first press always shows the hint.
     */
    long firstClick;

    private void initView() {
        initScroll();
        initMenu();
    }

    private void initScroll() {
        viewPager = (ViewPager) findViewById(R.id.container);
        initVariable();
    }

    /**
     * Each activity is started under its own id, and only its window's decor view is kept. The add
     * order below fixes the page index of each tab.
     */
    private void initVariable() {
        List<View> views = new ArrayList<View>();
        Intent intent1 = new Intent(this, AdvertisementActivity.class);
        View tab_find = getLocalActivityManager().startActivity(
                "TAB_FIND", intent1).getDecorView();

        Intent intent = new Intent(this, HomeActivity.class);
        View tab_home = getLocalActivityManager().startActivity("TAB_HOME",
                intent).getDecorView();
        Intent intent2 = new Intent(this, OrderActivity.class);
        View tab_review = getLocalActivityManager().startActivity(
                "TAB_REVIEW", intent2).getDecorView();
        Intent intent3 = new Intent(this, MyActivity.class);
        View tab_my = getLocalActivityManager().startActivity("TAB_MY",
                intent3).getDecorView();

        views.add(tab_find);
        views.add(tab_home);
        views.add(tab_review);
        views.add(tab_my);
        viewPager.setAdapter(new MyPageAdapter(views));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e(LOGTAG, "position=" + position + ";positionOffset=" + positionOffset + ";positionOffsetPixels=" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e(LOGTAG, "position=" + position);
                // A swipe is mirrored in the menu by clicking that page's radio button. That click
                // runs onCheckedChanged, which calls setCurrentItem on the page already shown.
                if (position == TAB_FIND) {
                    rb_find.performClick();
                } else if (position == TAB_HOME) {
                    rb_home.performClick();
                } else if (position == TAB_REVIEW) {
                    rb_review.performClick();
                } else if (position == TAB_MY) {
                    rb_my.performClick();
                } else {
                    //默认跳转到第一页
                    viewPager.setCurrentItem(TAB_FIND);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e(LOGTAG, "state=" + state + ":0");
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resets every label colour, highlights the chosen tab and moves the pager. The position
     * equals the tab constant, so TAB_REVIEW gives page 2; an unknown value falls back to page 0.
     */
    public void onCheckedChanged(int checkedId) {

        changeTextColor();
        int position = 0;
        switch (checkedId) {
            case TAB_HOME:
                position = 1;
                rb_home.setTextColor(getResources().getColor(R.color.blue_default_1));
                break;
            case TAB_REVIEW:
                position = 2;
                rb_review.setTextColor(getResources().getColor(R.color.blue_default_1));
                break;
            case TAB_MY:
                position = 3;
                rb_my.setTextColor(getResources().getColor(R.color.blue_default_1));
                break;
            case TAB_FIND:
                position = 0;
                rb_find.setTextColor(getResources().getColor(R.color.blue_default_1));
                break;

            default:
                break;
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.e("", "checkedId:" + checkedId);
        // Maps the checked button id to its tab. The page changes only when that button is
        // checked, but the EventBus string for the tab is posted either way.
        switch (checkedId) {
            case R.id.rbt_home:
                if (rb_home.isChecked()) {
                    onCheckedChanged(TAB_HOME);
                }
                EventBus.getDefault().post("home");
                break;
            case R.id.rbt_review:
                if (rb_review.isChecked()) {
                    onCheckedChanged(TAB_REVIEW);

                }
                EventBus.getDefault().post("123");
                break;
            case R.id.rbt_my:

                if (rb_my.isChecked()) {
                    onCheckedChanged(TAB_MY);
                }
                EventBus.getDefault().post("my");
                break;
            case R.id.rbt_find:
                if (rb_find.isChecked()) {
                    onCheckedChanged(TAB_FIND);
                }
                EventBus.getDefault().post("adverts");
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent whose isMaintain extra is 1000 checks the My button, which moves the pager to
        // that tab through the RadioGroup listener.
        if (isIntentNull(intent)) {
            rb_my.setChecked(true);
        }
        super.onNewIntent(intent);
    }

    /**
     * Returns true only for a non-null intent whose isMaintain extra equals 1000. A missing extra
     * defaults to 0 and gives false.
     */
    private boolean isIntentNull(Intent intent) {
        return intent != null && intent.getIntExtra("isMaintain", 0) == 1000;
    }

    public void onclick_quit(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("城市兔main", "onResume");
    }

    /**
     * Holds a single callback, so a later call replaces the earlier one.
     */
    public void setData(GetData data) {
        this.mData = data;
    }

    GetData mData;

    /**
     * 回调接口，获取数据
     */
    public interface GetData {
        void getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window. For example, presses at t and t+1500 exit through MyApplication.exit, while
        // presses at t and t+2500 show the hint twice. Both branches consume the key.
        if (keyCode == event.KEYCODE_BACK) {
            long secondClick = System.currentTimeMillis();
            if (secondClick - firstClick > 2000) {
                //距上次点击超过2秒，显示toast
                ToastUtil.showMessage(this, "再次点击退出程序");
                firstClick = secondClick;
                return true;
            } else {
                MyApplication.getInstance().exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initMenu() {
        rbMenu = (RadioGroup) findViewById(R.id.radioGroup);

        // 首页
        rb_home = (RadioButton) findViewById(R.id.rbt_home);

        // 评价
        rb_review = (RadioButton) findViewById(R.id.rbt_review);

        // 我的
        rb_my = (RadioButton) findViewById(R.id.rbt_my);

        rb_find = (RadioButton) findViewById(R.id.rbt_find);


        // Find is checked before the listener is attached, so this check does not run
        // onCheckedChanged. Its colour is therefore set by hand, and the pager stays on its
        // default page 0, which is the find tab.
        rb_find.setChecked(true); // 默认选中发现
        rb_find.setTextColor(getResources().getColor(R.color.blue_default_1));
        rbMenu.setOnCheckedChangeListener(this);
    }

    /**
     * 修改图标点击状态
     */
    private void changeTextColor() {
        // All four labels go back to the normal colour before the caller highlights one.
        rb_home.setTextColor(getResources().getColor(R.color.colorMainRbt));
        rb_review.setTextColor(getResources().getColor(R.color.colorMainRbt));
        rb_find.setTextColor(getResources().getColor(R.color.colorMainRbt));
        rb_my.setTextColor(getResources().getColor(R.color.colorMainRbt));
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
    }

    /**
     * Android 6.0 定位权限申请
     */
    public void baiduMap() {
        // Below API 23 this starts the location service and returns without a permission request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The service is stopped and then started, the same pair used when permission is
            // already held.
            UserStateManager.getInstance().stopLocationService();
            UserStateManager.getInstance().startLocationService();
            return;
        }

        // Coarse and fine location are requested together if either is missing. The answer arrives
        // in onRequestPermissionsResult under request code 401.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_COARSE_LOCATION_REQUEST_CODE);


        } else {
            // Permission has already been granted
            UserStateManager.getInstance().stopLocationService();
            UserStateManager.getInstance().startLocationService();
        }
    }

    /**
     * 百度定位权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyApplication.getInstance().initBaiDuLocation();
                } else {
                    // permission denied
                    ToastUtil.showMessage(MainActivity.this, "访问被拒绝！");
                }
                break;
        }
    }

    /**
     * Serves a fixed list of prebuilt views and uses each view itself as its page key.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<View> views;

        public MyPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views == null ? 0 : this.views.size();
        }

        /**
         * Adds the view for the position to the pager and returns it as the key, which
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ((ViewPager) view).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
