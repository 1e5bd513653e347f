/*
 * Shows the travel-insurance screen as two swipeable pages: an insurance explanation rendered by
 * BaseWebActivity and the insured-record list. Each page is started as an embedded activity whose
 * decor view becomes a ViewPager page. A RadioGroup acts as the tab bar: checking a tab moves the
 * pager, and swiping the pager clicks the matching tab. Both routes end in onCheckedChanged, which
 * also slides an indicator image under the chosen tab. onclick_toubao opens PayActivity for an
 * insurance order.
 */
package com.eltetor.merchant.activity.my;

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
import com.eltetor.merchant.activity.BaseWebActivity;
import com.pelvorix.utils.base.BaseActivity;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.ArrayList;

/**
 * 出行保障(投保)界面
 */
public class ServiceSecurityActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_security;
    private ViewPager mViewPager;
    private RadioButton rb_instruct;
    private RadioButton rb_record;
    private ArrayList<View> mViews;
    private ImageView mImageView;
    /**
     * Start x of the next indicator animation: 0 for the first tab, width/2 for the second.
     */
    private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离
    /**
     * Screen width in pixels. The indicator is a third of it wide, and half of it is the second
     * tab's offset.
     */
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_security);
        initViews();
        iniListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * TYPE_INSURE makes PayActivity show its first info row, and param and pkg_fee_id are left
     * empty. The fixed amount 1.0 passes PayActivity's check that the amount is above zero.
     */
    public void onclick_toubao(View view) {
        BaseInfo baseInfo=new BaseInfo();
        baseInfo.saveInfo("order_type",PayActivity.TYPE_INSURE);
        baseInfo.saveInfo("param","");
        baseInfo.saveInfo("pkg_fee_id","");
        Intent intent=new Intent(this,PayActivity.class);
        intent.putExtra(getString(R.string.tag_key_int),1.0);
        intent.putExtra(getString(R.string.tag_key_obj),baseInfo);
        startActivity(intent);
    }

    private void initViews() {
            title = (TitleViewSimple) findViewById(R.id.title);
            title.setTitle(R.drawable.btn_back, null, "出行保障");
            title.setOnTitleActed(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run after mViewPager is found, because iniVariable sets the pager's adapter.
        iniVariable();
        rg_security = (RadioGroup) findViewById(R.id.rg_security);
        rb_instruct = (RadioButton) findViewById(R.id.rb_instruct);
        rb_record = (RadioButton) findViewById(R.id.rb_record);
        rg_security.setOnCheckedChangeListener(this);
        ScreenUtil screenUtil = new ScreenUtil();
        width = screenUtil.getWidth(this);
        mImageView = (ImageView) findViewById(R.id.img1);
        // For example, on a 1080-pixel screen the indicator is 360 wide, and choosing the second
        // tab moves it to x 540.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = width / 3;
        mImageView.setLayoutParams(params);
    }


    private void iniVariable() {
        mViews = new ArrayList<View>();
        // --------------------保险说明------------
        Intent intentInsured = new Intent(ServiceSecurityActivity.this,BaseWebActivity.class);
        // The page address is passed in a bag under the "url" key, in the tag_key_obj extra.
        BaseInfo info=new BaseInfo();
        info.saveInfo("url","http://www.portal.example/insurance.html");
        intentInsured.putExtra(getString(R.string.tag_key_obj), info);
        // Each child activity is started under a string-resource id and only its decor view is
        // kept. The add order below fixes page 0 as the explanation and page 1 as the records,
        // which onCheckedChanged and onPageSelected rely on.
        View viewInsured = this.getLocalActivityManager()
                .startActivity(getString(R.string.security_instruct), intentInsured)
                .getDecorView();
        // --------------------投保记录------------
        Intent intentRecord = new Intent(ServiceSecurityActivity.this, InsuredRecordActivity.class);
        View viewRecord = this.getLocalActivityManager()
                .startActivity(getString(R.string.security_record), intentRecord)
                .getDecorView();
        mViews.add(viewInsured);
        mViews.add(viewRecord);
        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private void iniListener() {
        rg_security.setOnCheckedChangeListener(this);
        // If the layout didn't already check it, this fires onCheckedChanged, which selects page 0
        // and keeps the indicator at 0.
        rb_instruct.setChecked(true);
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each animation runs from the stored left value to the new tab's offset over 100 ms.
        // Fill-after only keeps the image drawn at the end point while its layout position stays
        // put, which is why the start point has to be remembered.
        TranslateAnimation animation = null;
        AnimationSet animationSet = new AnimationSet(true);

        if (checkedId == R.id.rb_instruct) {
            animation = new TranslateAnimation(mCurrentCheckedRadioLeft,0, 0f, 0f);
            animationSet.addAnimation(animation);
            // 动画执行完毕后，指示条停在最后一帧的状态
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mViewPager.setCurrentItem(0);

        } else if (checkedId == R.id.rb_record) {
            animation = new TranslateAnimation(mCurrentCheckedRadioLeft, width/2, 0f, 0f);
            animationSet.addAnimation(animation);
            // 动画执行完毕后，指示条停在最后一帧的状态
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mViewPager.setCurrentItem(1);
        }

        // Stored after starting the animation so the next change begins where this one ended. On a
        // 1080-pixel screen, going back from the second tab animates from 540 to 0.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    private float getCurrentCheckedRadioLeft() {
        if (rb_instruct.isChecked()) {
            return 0f;
        } else if (rb_record.isChecked()) {
            return width / 2;
        }
        return 0f;
    }
    /**
     * Pages are the two prebuilt views. instantiateItem adds a view and returns it as the key, so
     * isViewFromObject is an identity check, and destroyItem only detaches the view, which stays
     * in mViews for reuse.
     */
    private class MyPagerAdapter extends PagerAdapter {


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
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                rb_instruct.performClick();
            } else if (position == 1) {
                rb_record.performClick();
            } else {
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
