/*
 * Runs a guide slideshow with one full-screen page per drawable in pages, placed in a
 * SlidingScrollLayout. Only the last page, built from guide_last, reacts to a tap. The boolean
 * extra under tag_key_boolean, stored in isShow, picks the mode. When it is true, the tap closes
 * the screen and Back reaches the superclass. When it is false, Back is blocked, and the tap
 * clears the static isFirst flag and opens LoginActivity. onDestroy empties the view lists that
 * initPage fills.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.login.LoginActivity;
import com.pelvorix.utils.view.SlidingScrollLayout;

import java.util.ArrayList;
import java.util.Observable;

public class GuideActivity extends MyBaseActivity implements
		android.view.View.OnClickListener {
	private SlidingScrollLayout mScrollLayout;
	private int[] pages = { R.drawable.guide_page1, R.drawable.guide_page2,
			R.drawable.guide_page3};
	private ViewGroup lastView;

	private ArrayList<RelativeLayout> rLayouts = new ArrayList<RelativeLayout>();
	private ArrayList<LinearLayout> lLayouts = new ArrayList<LinearLayout>();

	private boolean isNeedImport;

	private Animation animation;

	private boolean isShow = false;

	/**
	 * Static flag shared with other classes. It is set true each time the guide is created and
	 * false only when the guide hands over to login.
	 */
	public static boolean isFirst;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		isShow = this.getIntent().getBooleanExtra(getString(R.string.tag_key_boolean), false);

		 isFirst = true;
		initViews();
		initPage();
	}

	private void initViews() {
		mScrollLayout = (SlidingScrollLayout) findViewById(R.id.scrollLayout);

	}

	@Override
	public void onClick(View v) {
		toMain();
	}

	private void toMain() {
		if (isShow) {
			finish();

			return;
		} else {
			isFirst = false;
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}

	}

	/**
	 * With three drawables, the loop builds three RelativeLayout pages, each centring a vertical
	 * LinearLayout. Pages 0 and 1 get an ImageView. Page 2 (pageCount - 1) gets lastView, with its
	 * drawable as background and this activity as click listener.
	 */
	private void initPage() {
		mScrollLayout.removeAllViews();
		int pageCount = pages.length;
		lastView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.guide_last, null);
		LinearInterpolator linear = new LinearInterpolator();
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The same rlp and llp objects are shared by every page. Only rlp carries the centring
		// rule, and llp stays wrap-content.
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);


		for (int i = 0; i < pageCount; i++) {
			RelativeLayout rLayout = new RelativeLayout(this);
			LinearLayout lLayout = new LinearLayout(this);
			lLayout.setLayoutParams(llp);
			lLayout.setOrientation(LinearLayout.VERTICAL);
			lLayout.setGravity(Gravity.CENTER);
			// lastView is inflated once, so it can sit on only one page, and the tap handler
			// depends on it being the last.
			if (i == pageCount - 1) {
				lastView.setBackgroundResource(pages[i]);

				lastView.setOnClickListener(this);
				lLayout.addView(lastView);
			} else {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(llp);
				imageView.setImageResource(pages[i]);
				lLayout.addView(imageView);
			}
			rLayout.addView(lLayout, rlp);
			rLayouts.add(rLayout);
			lLayouts.add(lLayout);
			mScrollLayout.addView(rLayout);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.isLoadingShow()) {
			return true;
		}

		// Without the tag_key_boolean flag, Back is swallowed, so the user can leave only by
		// tapping the last page.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isShow) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();

		// Views are detached first; the lists are then cleared and set to null, so no code may
		// touch rLayouts or lLayouts after this.
		if (mScrollLayout != null) {
			mScrollLayout.removeAllViews();
		}

		if (null != rLayouts) {
			for (int i = 0; i < rLayouts.size(); i++) {
				if (rLayouts.get(i) != null) {
					rLayouts.get(i).removeAllViews();
				}
			}
			rLayouts.clear();
			rLayouts = null;
		}

		if (null != lLayouts) {
			for (int i = 0; i < lLayouts.size(); i++) {
				if (lLayouts.get(i) != null) {
					lLayouts.get(i).removeAllViews();
				}
			}
			lLayouts.clear();
			lLayouts = null;
		}

	}

	@Override
	public void update(Observable observable, Object data) {

	}



}
