/*
 * Receives each location fix after conversion into MapLocationInfoBean.
 */
package com.eltetor.merchant.map.listener;

import com.eltetor.merchant.map.bean.MapLocationInfoBean;

public interface LocationListener {
	void onReceiveLocation(MapLocationInfoBean locationResultBean);
}
