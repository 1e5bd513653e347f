package com.eltetor.merchant.activity;

import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.eltetor.merchant.R;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.map.MapPoiSearch;
import com.eltetor.merchant.map.bean.MapPoiInfoBean;
import com.eltetor.merchant.map.listener.GetPoiSearchResultListener;

import java.util.List;

/**
 * Base of the screens with a map and an address search. onCreate calls findViews(), where the
 * subclass sets its content view and mapView. searchAddress looks a keyword up in the current city
 * and marks the places found on the map; the first one gives lat and lng.
 */
public abstract class BaseMapActivity extends MyBaseActivity implements GetPoiSearchResultListener {

	protected MapView mapView;

	/**
	 * Coordinates of the first place the last search found; null until a search finds one.
	 */
	protected String lat;
	protected String lng;

	private MapPoiSearch mapPoiSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		findViews();
		mapPoiSearch = new MapPoiSearch(this);
	}

	protected void findViews() {
	}

	public void searchAddress(String keyword) {
		mapPoiSearch.searchInCity(UserUtils.getInstance().getCurrentCity(), keyword);
	}

	@Override
	public void onGetPoiResult(List<MapPoiInfoBean> list) {
		lat = String.valueOf(list.get(0).getLocation().getLatitude());
		lng = String.valueOf(list.get(0).getLocation().getLongitude());
		if (mapView == null) {
			return;
		}
		BaiduMap map = mapView.getMap();
		map.clear();
		for (MapPoiInfoBean poi : list) {
			map.addOverlay(new MarkerOptions().title(poi.getName())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))
					.position(new LatLng(poi.getLocation().getLatitude(), poi.getLocation().getLongitude())));
		}
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
				new LatLng(list.get(0).getLocation().getLatitude(), list.get(0).getLocation().getLongitude()), 16));
	}

	@Override
	public void onGetPoiDetailResult() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		mapPoiSearch.destory();
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
