/*
 * Shows orders in three tabs (ongoing, complete, cancelled), each an embedded OrderListActivity
 * whose window view is a ViewPager page. Radio buttons and swiping are kept in step: a checked
 * button sets the pager page, and a selected page clicks the matching button. An indicator image a
 * third of the screen wide slides under the chosen tab, starting from the offset kept in
 * mCurrentCheckedRadioLeft. The activity is registered on EventBus for its whole life; selecting
 * the first page posts "123", and this class's own subscriber answers that with "order".
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseActivity;
import com.pelvorix.utils.util.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Codes passed to each embedded list under the int tag key to choose which orders it shows.
     */
    public static final int TASK_ONGOING = 0;
    public static final int TASK_COMPLETE = 1;
    public static final int TASK_CANCEL = 2;
    private RadioGroup rg_order;
    private RadioButton rb_ongoing;
    private RadioButton rb_complete;
    private RadioButton rb_cancel;
    private ViewPager mViewPager;//页卡内容
    private ArrayList<View> mViews;// Tab页面列表
    /**
     * Callback stored by setGetData.
     */
    GetData mData;
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        EventBus.getDefault().register(this);
        initViews();
        iniListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String str) {
        // Only the string "123" is relayed, as "order"; other strings posted on the bus are
        // ignored.
        if (str.equals("123")) {
            EventBus.getDefault().post("order");
        }
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        iniVariable();
        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        rb_ongoing = (RadioButton) findViewById(R.id.rb_ongoing);
        rb_complete = (RadioButton) findViewById(R.id.rb_complete);
        rb_cancel = (RadioButton) findViewById(R.id.rb_cancel);
        rg_order.setOnCheckedChangeListener(this);
        // The tab width is width / 3, so on a 1080-pixel screen the indicator is 360 wide and the
        // tabs start at 0, 360 and 720.
        width = new ScreenUtil().getWidth(this);
        mImageView = (ImageView) findViewById(R.id.img1);
        ViewGroup.LayoutParams para;
        para = mImageView.getLayoutParams();
        para.width = width / 3;
        mImageView.setLayoutParams(para);
    }

    private float mCurrentCheckedRadioLeft;//当前被选中的RadioButton距离左侧的距离
    private ImageView mImageView;//动画图片

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The indicator slides from its last offset to the new tab's offset in 100 ms; fillAfter
        // keeps it at the end position.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        if (i == R.id.rb_ongoing) {
            translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, 0, 0f, 0f);//从当前位置平移到选中项
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mViewPager.setCurrentItem(0);
        } else if (i == R.id.rb_complete) {
            translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, width / 3, 0f, 0f);//从当前位置平移到选中项
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mViewPager.setCurrentItem(1);
        } else if (i == R.id.rb_cancel) {
            // Integer division comes first: with width 1000 this gives 333 * 2 = 666, not 667.
            translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, width / 3 * 2, 0f, 0f);//从当前位置平移到选中项
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mViewPager.setCurrentItem(2);
        }
        mImageView.startAnimation(animationSet);
        //当前被选中的RadioButton距离左侧的距离
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    private float getCurrentCheckedRadioLeft() {
        if (rb_ongoing.isChecked()) {
            return 0;
        } else if (rb_complete.isChecked()) {
            return (float) (width / 3);
        } else if (rb_cancel.isChecked()) {
            return (float) (width / 3 * 2);
        }
        // With no button checked the offset is 0.
        return 0;
    }

    private void iniVariable() {
        mViews = new ArrayList<View>();
        // Each page uses a new intent and a distinct id string so that three separate list
        // activities are started.
        Intent i = new Intent(this, OrderListActivity.class);
        i.putExtra(getString(R.string.tag_key_int), TASK_ONGOING);
        mViews.add(getLocalActivityManager().startActivity(getString(R.string.ongoing), i).getDecorView());
        i = new Intent(this, OrderListActivity.class);
        i.putExtra(getString(R.string.tag_key_int), TASK_COMPLETE);
        mViews.add(getLocalActivityManager().startActivity(getString(R.string.complete), i).getDecorView());
        i = new Intent(this, OrderListActivity.class);
        i.putExtra(getString(R.string.tag_key_int), TASK_CANCEL);
        mViews.add(getLocalActivityManager().startActivity(getString(R.string.cancel), i).getDecorView());
        // The adapter is set before iniListener checks the first tab, which moves the pager.
        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Pages are the prebuilt views, so destroying only detaches the view from the pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    public void setGetData(GetData mData) {
        this.mData = mData;
    }

    public interface GetData {
        public void getData();
    }

    private void iniListener() {
        // Checking the first button fires onCheckedChanged, which opens page 0 with a slide from 0
        // to 0; initViews must have run first, because that call uses mImageView and the pager.
        rg_order.setOnCheckedChangeListener(this);
        rb_ongoing.setChecked(true);
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    //viewpager的事件监听
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Clicking the matching button keeps the tabs in step with a swipe; only page 0 and
            // the fallback branch post "123".
            if (position == 0) {
                EventBus.getDefault().post("123");
                rb_ongoing.performClick();
            } else if (position == 1) {
                rb_complete.performClick();
            } else if (position == 2) {
                rb_cancel.performClick();
            } else {
                EventBus.getDefault().post("123");
                // Any position beyond the three pages sends the pager back to the first page.
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When embedded in a parent activity, keys are not handled here and false is returned;
        // standalone, the default handling applies.
        if (getParent() != null) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("城市公11", "onStart");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("城市公11", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("城市公11", "onPause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
        Log.i("城市公11", "onDestroy");
    }
}
