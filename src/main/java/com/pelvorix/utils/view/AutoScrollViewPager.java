/*
 * A self-reposting Runnable advances one page and schedules itself again.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every INTERVAL milliseconds.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long INTERVAL = 3000;

	private final Runnable scrollNext = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				// The modulo wraps to the first page: with 4 pages, page 3 moves to 0.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			// Reposts even with fewer than two pages, so scrolling resumes once the adapter grows.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartIndex(int index) {
		setCurrentItem(index, false);
	}

	public void startAutoScroll() {
		// Removing first keeps repeated starts from queuing two loops.
		removeCallbacks(scrollNext);
		postDelayed(scrollNext, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the loop on detach; after reattaching, startAutoScroll must be called again.
		removeCallbacks(scrollNext);
		super.onDetachedFromWindow();
	}
}
