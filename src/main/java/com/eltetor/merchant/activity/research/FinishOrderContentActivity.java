/*
 * Shows a finished order as two swipeable tabs, the questionnaire list and the statistics, each
 * being the decor view of an embedded activity started through the local activity manager and
 * placed in a ViewPager. The RadioGroup and the pager drive each other: checking a radio slides
 * the indicator image under it, switches the page and posts an EventBean carrying this screen's
 * orderNo extra, while selecting a page clicks the matching radio. That posted order number is
 * what makes the embedded FinishResearchListActivity load its rows.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.EventBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 已完成订单内容页
 */
public class FinishOrderContentActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener{
    private RadioButton rb_research;
    private RadioButton rb_statistics;
    private RadioGroup rg_content;
    private ImageView img1;
    private ViewPager viewpager;
    private ImageView back;
    private int width;
    /**
     * X offset the indicator last animated to, either 0 or width/2; the animation only moves the
     * drawing, not the view, so this value is the start point of the next slide.
     */
    private float mCurrentCheckedRadioLeft;
    private ArrayList<View> mViews;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_order_content_activity);
        initView();
        iniListener();
    }

    private void initView() {
        rb_research = findViewById(R.id.rb_research);
        rb_statistics = findViewById(R.id.rb_statistics);
        rg_content = findViewById(R.id.rg_content);
        img1 = findViewById(R.id.img1);
        viewpager = findViewById(R.id.viewpager);
        back = findViewById(R.id.back);
        width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        // The indicator spans one of the two tabs, for example 540 px on a 1080 px wide screen.
        layoutParams.width = width/2;
        img1.setLayoutParams(layoutParams);

        mViews = new ArrayList<>();
        // Both child activities are created here, before iniListener checks the first radio, so
        // the list screen has already registered for EventBean when the first order number is
        // posted.
        Intent intent = new Intent(this,FinishResearchListActivity.class);
        View view = getLocalActivityManager().startActivity("问卷", intent).getDecorView();
        Intent intent2 = new Intent(this,ResearchStatisticsActivity.class);
        View view2 = getLocalActivityManager().startActivity("统计", intent2).getDecorView();

        // Insertion order fixes the page indices: 0 is the questionnaire list and 1 the
        // statistics, which onCheckedChanged and onPageSelected both assume.
        mViews.add(view);
        mViews.add(view2);

        viewpager.setAdapter(new MyPagerAdapter());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AnimationSet set = new AnimationSet(true);
        // Each branch slides from the previous offset to the tab's own; with width 1080, going
        // from research to statistics moves 0 to 540, and fillAfter keeps the image at 540 once
        // the 100 ms animation ends.
        if (checkedId == R.id.rb_research){
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, 0, 0, 0);
            set.addAnimation(translateAnimation);
            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            img1.startAnimation(set);
            viewpager.setCurrentItem(0);
            // The order number is posted on every tab change, so the list screen requests its rows
            // again whenever either tab is checked.
            String stringExtra = getIntent().getStringExtra("orderNo");
            EventBean eventBean = new EventBean();
            eventBean.setContent(stringExtra);
            EventBus.getDefault().post(eventBean);
        }else if (checkedId == R.id.rb_statistics){
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, width/2, 0, 0);
            set.addAnimation(translateAnimation);
            set.setFillBefore(true);
            set.setFillAfter(true);
            set.setDuration(100);
            img1.startAnimation(set);
            viewpager.setCurrentItem(1);
            String stringExtra = getIntent().getStringExtra("orderNo");
            EventBean eventBean = new EventBean();
            eventBean.setContent(stringExtra);
            EventBus.getDefault().post(eventBean);
        }
        // Read after the new radio is checked, so it records the offset just animated to.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }
    private float getCurrentCheckedRadioLeft() {
        if (rb_research.isChecked()) {
            return 0;
        } else if (rb_statistics.isChecked()) {
            return width/2;
        }
        return 0;
    }
    private void iniListener() {

        // The listener is attached before setChecked(true) so that the initial check runs
        // onCheckedChanged, which selects page 0 and posts the first order number.
        rg_content.setOnCheckedChangeListener(this);

        rb_research.setChecked(true);

        viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());

    }
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // performClick checks the radio, which runs onCheckedChanged and keeps indicator and
            // page in step with a swipe; clicking a radio that is already checked fires no change.
            if (position == 0) {
                rb_research.performClick();
            } else if (position == 1) {
                rb_statistics.performClick();
            }
            else {
                viewpager.setCurrentItem(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Serves the prebuilt views from mViews: each view is its own page key, so isViewFromObject
     * compares identity, and destroyItem only detaches the view, which stays in the list for
     * reuse. saveState returns null, so no pager state is kept.
     */
    private class MyPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(mViews.get(position));
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {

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
            return null;
        }

        @Override
        public void startUpdate(View container) {


        }
    }
}
