// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode.GeoCoder); not the real SDK.
// Baidu's search server can't be had: reverse geocoding asks the host's android.location.Geocoder
// and answers the listener later on the main thread, with NO_ERROR and the first address line, or
// with an error when nothing is found or the look-up fails. Nothing is answered after destroy().
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.HostGeocoder;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		HostGeocoder.fromLocation(SDKInitializer.getContext(), option.location.latitude, option.location.longitude, 1,
				new HostGeocoder.Callback() {
					@Override
					public void onResult(List<Address> addresses, String error) {
						if (destroyed || listener == null) {
							return;
						}
						ReverseGeoCodeResult result = new ReverseGeoCodeResult();
						if (addresses == null) {
							result.error = SearchResult.ERRORNO.NETWORK_ERROR;
						} else if (addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null) {
							result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
						} else {
							result.address = addresses.get(0).getAddressLine(0);
						}
						listener.onGetReverseGeoCodeResult(result);
					}
				});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
