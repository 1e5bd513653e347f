/*
 * Callbacks for POI searches: converted place lists, or a detail signal that carries no data.
 */
package com.eltetor.merchant.map.listener;

import com.eltetor.merchant.map.bean.MapPoiInfoBean;

import java.util.List;

public interface GetPoiSearchResultListener {

	void onGetPoiResult(List<MapPoiInfoBean> list);
	void onGetPoiDetailResult();

}
