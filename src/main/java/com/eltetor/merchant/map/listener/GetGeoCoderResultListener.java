/*
 * Callback contract for geocoding results already converted into the app's MapSearchResultBean.
 */
package com.eltetor.merchant.map.listener;

import com.eltetor.merchant.map.bean.MapSearchResultBean;

public interface GetGeoCoderResultListener {
	/**
	 * 经纬度转中国地址
	 */
	void onGetReverseGeoCodeResult(MapSearchResultBean result);

	/**
	 * 中国地址转经纬度
	 */
	void onGetGeoCodeResult(MapSearchResultBean result);
}
