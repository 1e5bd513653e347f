/*
 * Shows two order lists as pages of a ViewPager under a two-button tab bar, with an image under
 * the tabs that slides as an indicator half the screen wide. Each page is the decor view of an
 * activity started through the local activity manager. Checking a tab slides the indicator from
 * its previous offset, turns the pager and posts a string event over EventBus. Swiping a page
 * clicks the matching tab, so both paths end in onCheckedChanged. The listener is attached before
 * the first tab is checked, so that first check already posts its event.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ResearchOrderActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton rb_new;
    private RadioButton rb_finish;
    private ImageView img1;
    private ViewPager viewpager;
    private RadioGroup rg_order;
    private TextView title;
    private ImageView back;
    private ArrayList<View> mViews;

    /**
     * Screen width in pixels, read once in initView; half of it is both the indicator width and
     * the second tab's offset.
     */
    private int width ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserch_order_activity);
        initView();
        iniListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RadioGroup.check does not fire the listener for an id that is already checked, so the
        // explicit post below is what resends the first tab's event on each resume, for example
        // when coming back with the first tab still selected.
        rg_order.check(R.id.rb_new);
        EventBus.getDefault().post("new_order");
        Log.d("DevDev1111111","onResume");
    }

    private void initView() {
        rb_new = (RadioButton) findViewById(R.id.rb_new);
        rb_finish = (RadioButton) findViewById(R.id.rb_finish);
        img1 = (ImageView) findViewById(R.id.img1);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        title.setText("我的订单");


        width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = img1.getLayoutParams();
        // Integer division: on a 1080-pixel screen the indicator is 540 pixels wide, and on a
        // 1081-pixel screen it is also 540.
        params.width = width / 2;
        img1.setLayoutParams(params);

        mViews = new ArrayList<View>();

        // The string resources are the ids under which the embedded activities are started; each
        // returned window's decor view becomes a page.
        Intent mIntent = new Intent(this, NewOrderActivity.class);
        View view1 = getLocalActivityManager()
                .startActivity(getString(R.string.my_order_new), mIntent)
                .getDecorView();

        Intent mIntent2 = new Intent(this, FinishOrderActivity.class);

        View view2 = getLocalActivityManager()
                .startActivity(getString(R.string.my_order_finish), mIntent2)
                .getDecorView();

        // List order fixes the page index: 0 is the new-orders page and 1 the finished page,
        // matching the tab ids used in onCheckedChanged and onPageSelected.
        mViews.add(view1);
        mViews.add(view2);
        viewpager.setAdapter(new MyPagerAdapter());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Indicator offset in pixels after the last change; it starts at 0 and is the start point of
     * the next slide animation.
     */
    private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Fill-before and fill-after keep the indicator drawn at the animation's end point,
        // because a TranslateAnimation does not move the view's layout position.
        AnimationSet animationSet = new AnimationSet(true);

        switch (i) {


            case R.id.rb_new:
                TranslateAnimation translateAnimation;
                // Slides back from the previous offset to 0. With a width of 1080 it goes from 540
                // to 0 in 100 ms; if the first tab was already selected, start and end are both 0.
                translateAnimation = new TranslateAnimation(
                        mCurrentCheckedRadioLeft, 0f, 0f, 0f);

                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(100);
                img1.startAnimation(animationSet);

                // Setting the page that is already showing does nothing, so when the change came
                // from a swipe this call does not loop back through onPageSelected.
                viewpager.setCurrentItem(0);
                EventBus.getDefault().post("new_order");
                break;
            case R.id.rb_finish:
                TranslateAnimation translateAnimation2;
                translateAnimation2 = new TranslateAnimation(
                        mCurrentCheckedRadioLeft, width / 2, 0f, 0f);
                animationSet.addAnimation(translateAnimation2);
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(100);
                img1.startAnimation(animationSet);
                viewpager.setCurrentItem(1);
                EventBus.getDefault().post("finish");
                break;
        }


        // Taken from the checked state rather than from i, so the next animation starts where this
        // one ended, at 0 or width / 2.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }


    /**
     * Returns 0 when neither button is checked.
     */
    private float getCurrentCheckedRadioLeft() {

        float left = 0;
        if (rb_new.isChecked()) {
            left = 0;

        } else if (rb_finish.isChecked()) {
            left = width/2;

        }

        return left;
    }

    private void iniListener() {
        // Listener first, then setChecked, so checking the first tab already runs onCheckedChanged
        // during onCreate.
        rg_order.setOnCheckedChangeListener(this);
        /******初始化指示器位置********/
        rb_new.setChecked(true);

        /********* viewpager 滑动监听 *********/
        viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());

    }

    /**
     * Keeps the checked tab in sync with the selected page.
     */
    private class MyPagerOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int position) {

            // performClick on a RadioButton checks it, which fires onCheckedChanged and moves the
            // indicator; clicking a button that is already checked changes nothing.
            if (position == 0) {
                rb_new.performClick();
            } else if (position == 1) {
                rb_finish.performClick();
            } else {
                /*
                 * viewpager position 有2页，不太优雅的逻辑
				 */
                viewpager.setCurrentItem(0);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    /**
     * Pages are the two prebuilt views. instantiateItem attaches a view and returns that same view
     * as the page key, which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so no pager state is restored; the shown page follows the tab
            // checked in onResume.
            return null;
        }
    }
}
