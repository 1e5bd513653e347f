/*
 * Lays its children side by side, each as wide as the layout, and shows one page by scrolling to
 * curScreen times the width. A touch is intercepted only after it moves sideways past the touch
 * slop, so taps still reach the children. While intercepted, the finger scrolls the pages
 * directly, held within the first and last page. On release, a fast swipe moves one page and a
 * slow one picks the nearest page; snapToScreen then animates there with a Scroller that
 * computeScroll advances frame by frame.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills the whole layout, children side by side; a swipe moves to
 * the next or previous page and a release snaps to the nearest page.
 */
public class SlidingScrollLayout extends ViewGroup {

	/**
	 * Pixels per second, compared with the velocity computed over 1000 ms on release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int curScreen;
	private float lastX;
	private float downX;

	public SlidingScrollLayout(Context context) {
		this(context, null);
	}

	public SlidingScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurScreen() {
		return curScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Scrolls back to the current page's offset, so the same page stays in view after a size
		// change.
		scrollTo(curScreen * width, 0);
	}

	public void snapToScreen(int screen) {
		// Clamped to 0..childCount-1; with no children this gives 0.
		curScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = curScreen * getWidth() - getScrollX();
		// The duration equals the distance in pixels, so a 720 px move takes 720 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Each redraw calls computeScroll again, which continues the animation until the
			// Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// downX stays fixed for the slop test. lastX also seeds the drag, because
				// onTouchEvent never sees this ACTION_DOWN when a child has taken it.
				downX = lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				return Math.abs(ev.getX() - downX) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (lastX - event.getX());
				lastX = event.getX();
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				// Dragging is held between the first and last page, with no overscroll.
				scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				// A positive x velocity is a swipe to the right, which goes back one page.
				if (velocityX > SNAP_VELOCITY && curScreen > 0) {
					snapToScreen(curScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
					snapToScreen(curScreen + 1);
				} else {
					// Rounds to the nearest page: width 720 and scrollX 1100 give (1100+360)/720 =
					// 2. Math.max avoids dividing by a zero width.
					snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
				}
				// The tracker is released after each gesture and obtained again on the next event.
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}
}
