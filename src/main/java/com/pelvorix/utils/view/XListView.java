/*
 * Adds a pull-to-refresh header row and a load-more footer row to a ListView; both are plain
 * TextViews whose text follows the state. A downward pull while the first row is visible grows the
 * header at half the finger distance. Releasing at refreshHeight or beyond sets refreshing, holds
 * the header open and calls onRefresh until stopRefresh; a shorter pull collapses the header. A
 * footer tap or scrolling to the end calls onLoadMore once until stopLoadMore, and never while
 * refreshing.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvorix.utils.R;

/**
 * ListView with pull-to-refresh (its own header row, so getHeaderViewsCount() counts it) and a
 * load-more footer that loads on a tap or when the list is scrolled to its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Header growth per pixel of finger movement.
	 */
	private static final float DRAG_RATE = 0.5f;

	private IXListViewListener listener;
	private TextView headerView;
	private TextView footerView;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private float lastY = -1;
	private int headerHeight;
	/**
	 * 56 dp: the pull height that arms a refresh, and the height of both rows.
	 */
	private final int refreshHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
		headerView = makeRow(context);
		setHeaderHeight(0);
		// Added as not selectable, so the header takes no item clicks.
		addHeaderView(headerView, null, false);
		footerView = makeRow(context);
		footerView.setText(R.string.pelvorix_xlistview_footer_more);
		footerView.setOnClickListener(this);
		// The view listens to its own scrolling to detect the end of the list.
		super.setOnScrollListener(this);
	}

	private TextView makeRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setTextColor(getResources().getColor(R.color.pelvorix_text_hint));
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, refreshHeight));
		return row;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter, so replacing the adapter later keeps a
		// single footer.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerView.setText(R.string.pelvorix_xlistview_footer_more);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText(R.string.pelvorix_xlistview_footer_more);
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		// A height of 0 would let the ListView measure the row at its own wrapped size, so a
		// collapsed header is kept at 1 px.
		headerView.getLayoutParams().height = Math.max(1, headerHeight);
		// Loading text takes priority; otherwise the text shows whether the pull has reached
		// refreshHeight.
		headerView.setText(refreshing ? R.string.pelvorix_xlistview_header_loading
				: headerHeight >= refreshHeight ? R.string.pelvorix_xlistview_header_ready
				: R.string.pelvorix_xlistview_header_pull);
		headerView.requestLayout();
	}

	private void startLoadMore() {
		// The loading flag stops the frequent onScroll calls from requesting the same page again.
		if (pullLoadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			footerView.setText(R.string.pelvorix_xlistview_footer_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header is taken over at the top of the list when it is already open or the
				// finger moves down; moving up then shrinks the header before the list scrolls.
				if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
						&& (headerHeight > 0 || deltaY > 0)) {
					// A cancel copy ends the ListView's own handling of this gesture, so no row
					// stays pressed and the list does not scroll while the header resizes.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					// Example: 40 px of finger movement adds 20 px to the header, and
					// setHeaderHeight never lets it drop below 0.
					setHeaderHeight(headerHeight + (int) (deltaY * DRAG_RATE));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (!refreshing && headerHeight > 0) {
					// With refreshHeight at 168 px, a header released at 170 refreshes and one at
					// 120 collapses; with no listener the header always collapses.
					if (headerHeight >= refreshHeight && listener != null) {
						refreshing = true;
						setHeaderHeight(refreshHeight);
						listener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reaching the footer row loads the next page.
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
			// Requires rows beyond the header and footer, the last row in view, and a list longer
			// than the screen, so a list that fits on screen loads only on a footer tap.
			startLoadMore();
		}
	}
}
