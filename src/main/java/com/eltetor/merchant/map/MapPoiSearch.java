/*
 * Runs keyword searches for places within a city and delivers the hits as MapPoiInfoBean lists.
 * The constructor creates the SDK search object and attaches poiListener, which drops failed
 * responses, converts the rest with parsePoiInfo and passes them to the caller's listener. Call
 * destory when done to release the search object.
 */
package com.eltetor.merchant.map;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetor.merchant.map.bean.MapPoiInfoBean;
import com.eltetor.merchant.map.bean.MyLatLng;
import com.eltetor.merchant.map.listener.GetPoiSearchResultListener;

import java.util.ArrayList;
import java.util.List;

public class MapPoiSearch {

	private GetPoiSearchResultListener mListener;

	private PoiSearch mPoiSearch;

	public MapPoiSearch(GetPoiSearchResultListener listener) {

		mListener = listener;

		mPoiSearch = PoiSearch.newInstance();

		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}

	/**
	 * As a field initializer this runs before the constructor body, so poiListener is already set
	 * when it is registered.
	 */
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult poiResult) {

			if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {// 搜索地址失败
				return;
			}
			if (mListener != null) {
				List<MapPoiInfoBean> poiInfoList = parsePoiInfo(poiResult);
				// Failed, null and empty results produce no callback at all.
				if (poiInfoList != null && poiInfoList.size()>0) {
					mListener.onGetPoiResult(poiInfoList);
				}
			}

		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			// Signals only that details arrived; the detail data itself is not passed on.
			if (mListener != null) {
				mListener.onGetPoiDetailResult();
			}
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	};

	private List<MapPoiInfoBean> parsePoiInfo(PoiResult searchResult) {

		List<MapPoiInfoBean> poiInfoList = new ArrayList<>();

		if (searchResult != null) {

			List<PoiInfo> allPoi = searchResult.getAllPoi();

			if (allPoi != null && allPoi.size() > 0) {

				for (PoiInfo poiInfo : allPoi) {

					// Places without a location are dropped, so the list can be shorter than the
					// raw result.
					if (poiInfo != null && poiInfo.location != null) {

						MapPoiInfoBean mapPoiInfoBean = new MapPoiInfoBean();

						mapPoiInfoBean.setLocation(new MyLatLng(poiInfo.location.latitude, poiInfo.location.longitude));

						mapPoiInfoBean.setName(poiInfo.name);

						mapPoiInfoBean.setCity(poiInfo.city);

						mapPoiInfoBean.setAddress(poiInfo.address);

						poiInfoList.add(mapPoiInfoBean);

					}
				}
			}
		}

		return poiInfoList;

	}

	public void searchInCity(String city, String keyword) {
		if (mPoiSearch != null) {
			// Requests the first page, index 0, with up to 10 places.
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(0).pageCapacity(10));
		}
	}

	public void destory() {
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
	}

}
