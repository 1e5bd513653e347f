/*
 * Keeps one shared instance holding the merchant's work state and one location client. The client
 * is built on the first start and kept, so a later start reuses its options and listener. Each fix
 * is forwarded unchanged to NotifyCenter.
 */
package com.eltetor.merchant.core;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.map.bean.MapLocationInfoBean;
import com.eltetor.merchant.map.listener.LocationListener;
import com.eltetor.merchant.map.listener.MyLocationListener;
import com.pelvorix.utils.control.NotifyCenter;

/**
 * The merchant's work state and the location service. Each fix is posted as a
 * MapLocationInfoBean through NotifyCenter.
 */
public class UserStateManager {

	public enum STATE {
		NORMAL, OFFDUTY
	}

	private static UserStateManager instance;
	/**
	 * Null until changeState is first called, so getUserState can return null.
	 */
	private STATE mUserState;
	private LocationClient mLocationClient;

	private UserStateManager() {
	}

	public static UserStateManager getInstance() {
		if (instance == null) {
			instance = new UserStateManager();
		}
		return instance;
	}

	public void startLocationService() {
		// Builds and configures the client only once; later calls only start it again.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(MyApplication.getInstance().getApplicationContext());
			mLocationClient.registerLocationListener(new MyLocationListener(new LocationListener() {
				@Override
				public void onReceiveLocation(MapLocationInfoBean locationResultBean) {
					NotifyCenter.getInstance().sendNotify(locationResultBean);
				}
			}));
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// These coordinates match the BD09LL type that MapNavigateBean uses by default.
			option.setCoorType("bd09ll");
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
		}
		mLocationClient.start();
	}

	/**
	 * Does nothing if startLocationService was never called; the client stays built for the next
	 * start.
	 */
	public void stopLocationService() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public void changeState(STATE state) {
		mUserState = state;
	}

	public STATE getUserState() {
		return mUserState;
	}
}
