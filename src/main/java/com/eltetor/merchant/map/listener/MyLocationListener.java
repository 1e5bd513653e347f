/*
 * Adapts the SDK's location callback into the app's LocationListener, copying each fix into a
 * MapLocationInfoBean before passing it on.
 */
package com.eltetor.merchant.map.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetor.merchant.map.bean.MapLocationInfoBean;

public class MyLocationListener implements BDLocationListener {

	private LocationListener mLocationListener;

	public MyLocationListener(LocationListener locationListener) {
		this.mLocationListener = locationListener;
	}

	/**
	 * Nothing is parsed when no LocationListener was given.
	 */
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if (mLocationListener != null) {
			MapLocationInfoBean bean = parseLocation(bdLocation);
			if (bean != null) {
				mLocationListener.onReceiveLocation(bean);
			}
		}
	}

	private MapLocationInfoBean parseLocation(BDLocation location) {
		MapLocationInfoBean bean = new MapLocationInfoBean();

		// A null fix still yields an empty bean rather than null, so the caller is notified even
		// then.
		if (location == null) {
			return bean;
		}
		int code = location.getLocType();
		bean.setLocType(code);
		// Success covers the GPS and network fix types plus code 65; any other type leaves
		// locateSuccess false.
		bean.setLocateSuccess(
				code == BDLocation.TypeGpsLocation
				|| code == 65
				|| code == BDLocation.TypeNetWorkLocation);
		bean.setAddrStr(location.getAddrStr());
		bean.setCity(location.getCity());
		bean.setLatitude(location.getLatitude());
		bean.setLongitude(location.getLongitude());
		bean.setTime(location.getTime());
		bean.setHasRadius(location.hasRadius());
		bean.setRadius(location.getRadius());
		bean.setSatelliteNumber(location.getSatelliteNumber());
		bean.setSpeed(location.getSpeed());
		bean.setDirection(location.getDirection());
		return bean;
	}

	/**
	 * Hotspot connection messages are ignored.
	 */
	@Override
	public void onConnectHotSpotMessage(String connectHotSpotMessage, int locType) {

	}
}
