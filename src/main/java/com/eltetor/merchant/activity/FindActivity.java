/*
 * Shows a discovery page with an auto-scrolling banner carousel filled from the server. onCreate
 * sets up the title and an empty infinite-loop pager adapter, then starts a GetDateThread for
 * public/queryBannerList. The result comes back through update, which matches it by URL and hands
 * the list to initBanner on the UI thread. Other results go to the base class, and the title's
 * right button opens TestActivity.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.InfinitViewPagerAdapter;
import com.eltetor.merchant.utils.ApiService;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.AutoScrollViewPager;
import com.pelvorix.utils.view.PageMarker;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

public class FindActivity extends MyBaseActivity {

	private View banner;
	private PageMarker marker;
	private AutoScrollViewPager viewPager;
	private InfinitViewPagerAdapter pagerAdapter;

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		initViews();
		getBannerFromServer();
	}

	private void initViews() {

		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(-1, getString(R.string.post_message),
				getString(R.string.find));
		title.setOnTitleActed(this);
		initHeader();
	}

	private void getBannerFromServer() {
		String addr = ApiService.baseUrl + "public/queryBannerList";
		// Only one banner request is kept: any earlier thread in thread_get_record is cancelled
		// before the new one is stored there.
		if (thread_get_record != null) {
			thread_get_record.cancel();
			thread_get_record = null;

		}

		thread_get_record = new GetDateThread(addr, null, false);
		thread_get_record.start();
	}

	private void initHeader() {

		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);


		marker = (PageMarker) findViewById(R.id.page_mark);

		// The adapter starts with no data and reads each item's image URL from its banner_pic_url
		// key. It also serves as the pager's page-change listener and holds the PageMarker.
		pagerAdapter = new InfinitViewPagerAdapter(null, R.layout.item_banner,
				R.id.banner_image, "banner_pic_url", this);

		pagerAdapter.setInfiniteLoop(true);
		pagerAdapter.setPageMarker(marker);
		viewPager.setOnPageChangeListener(pagerAdapter);
		viewPager.setAdapter(pagerAdapter);


	}

	@Override
	public void update(Observable observable, Object data) {

		String url = ApiService.baseUrl + "public/queryBannerList";
		if (data instanceof HttpResult) {
			// A result that arrives after the activity began finishing is dropped, and the
			// superclass never sees it.
			if (isFinishing()) {
				return;
			}
			HttpResult result = (HttpResult) data;


			if (result != null && result.getUrl() != null
					&& result.getUrl().equals(url)) {
				Object obj = result.getResultObject();
				final BaseInfo resultData = (BaseInfo) obj;

				// The view changes run on the UI thread. A missing result, or one that is not a
				// List, reaches initBanner as null.
				HBaseapp.post2UIRunnable(new Runnable() {
					public void run() {
						if (resultData != null
								&& resultData.getInfo("result") != null) {
							Object object = resultData.getInfo("result");
							if (object instanceof List) {
								final List<BaseInfo> tempList = (List<BaseInfo>) object;

								initBanner(tempList);
							} else {
								initBanner(null);
							}

						} else {

							initBanner(null);
						}

					}
				});

				// A matching banner result is consumed here and does not reach super.update.
				return;
			}
		}

		super.update(observable, data);
	}

	private void initBanner(List<BaseInfo> items) {
		// A null or empty list returns before any data is set, so startAutoScroll is never called.
		if (items == null || items.size() == 0) {

			return;
		}

		// Banner bitmaps are sized to the full screen width, with -1 passed as the height.
		pagerAdapter
				.setBitmapSize(new ScreenUtil().getWidth(FindActivity.this), -1);
		pagerAdapter.setData(items);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setStartIndex(0);

		viewPager.startAutoScroll();
	}

	@Override
	public void onClickRightButton() {
		Intent intent = new Intent(this, TestActivity.class);
		startActivity(intent);
	}

}
