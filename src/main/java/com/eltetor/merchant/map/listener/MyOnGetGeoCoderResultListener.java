/*
 * Adapts the SDK geocoder callbacks for the app, forwarding reverse geocoding results, coordinates
 * to address, to a GetGeoCoderResultListener.
 */
package com.eltetor.merchant.map.listener;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetor.merchant.map.bean.MapSearchResultBean;

public class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

	private GetGeoCoderResultListener mGetGeoCoderResultListener;

	public MyOnGetGeoCoderResultListener(GetGeoCoderResultListener listener) {
		mGetGeoCoderResultListener = listener;
	}

	/**
	 * Forward geocoding results are ignored, so the app listener's onGetGeoCodeResult is never
	 * called from here.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		if (mGetGeoCoderResultListener != null) {
			MapSearchResultBean bean = parseSearchResult(reverseGeoCodeResult);
			if (bean != null) {
				mGetGeoCoderResultListener.onGetReverseGeoCodeResult(bean);
			}
		}
	}

	/**
	 * Only the address string is copied; a null result returns null and the caller skips the
	 * callback.
	 */
	private MapSearchResultBean parseSearchResult(ReverseGeoCodeResult result) {
		MapSearchResultBean resultBean = null;

		if (result != null) {
			resultBean = new MapSearchResultBean(result.getAddress());
		}
		return resultBean;
	}
}
