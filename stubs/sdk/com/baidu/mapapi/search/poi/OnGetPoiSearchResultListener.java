// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener); not the real SDK.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);

	void onGetPoiIndoorResult(PoiIndoorResult result);
}
