// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiSearch); not the real SDK.
// Baidu's search server can't be had: a search in a city asks the host's android.location.Geocoder
// for "<city> <keyword>" and answers the listener later on the main thread with the requested
// page of places (NO_ERROR), or with an error when nothing is found or the look-up fails.
// Nothing is answered after destroy().
package com.baidu.mapapi.search.poi;

import android.location.Address;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.HostGeocoder;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	private boolean destroyed;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(final PoiCitySearchOption option) {
		String name = option.city == null || option.city.isEmpty() ? option.keyword : option.city + " " + option.keyword;
		final int from = option.pageNum * option.pageCapacity;
		HostGeocoder.fromName(SDKInitializer.getContext(), name, from + option.pageCapacity, new HostGeocoder.Callback() {
			@Override
			public void onResult(List<Address> addresses, String error) {
				if (destroyed || listener == null) {
					return;
				}
				PoiResult result = new PoiResult();
				if (addresses == null) {
					result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				} else if (addresses.size() <= from) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					result.allPoi = new ArrayList<>();
					for (Address address : addresses.subList(from, addresses.size())) {
						PoiInfo poi = new PoiInfo();
						if (address.hasLatitude() && address.hasLongitude()) {
							poi.location = new LatLng(address.getLatitude(), address.getLongitude());
						}
						poi.name = address.getFeatureName();
						poi.city = address.getLocality();
						poi.address = address.getAddressLine(0);
						result.allPoi.add(poi);
					}
				}
				listener.onGetPoiResult(result);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
