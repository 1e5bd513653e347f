// Part of the Baidu SDK stand-ins, not a class of the real SDK: look-ups of the host's
// android.location.Geocoder (its asynchronous form, API 33 on), answered on the main thread.
// Used by the stand-ins of LocationClient, GeoCoder and PoiSearch.
package com.baidu.mapapi.search.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class HostGeocoder {

	public interface Callback {
		/** addresses is null when the look-up failed; then error says why. */
		void onResult(List<Address> addresses, String error);
	}

	private static Context geocoderContext;

	private static Geocoder geocoder;

	private HostGeocoder() {
	}

	/** The host Geocoder that the stand-ins ask, one per application (a run may preset its answers). */
	public static synchronized Geocoder geocoder(Context context) {
		Context application = context.getApplicationContext();
		if (geocoder == null || geocoderContext != application) {
			geocoder = new Geocoder(application);
			geocoderContext = application;
		}
		return geocoder;
	}

	public static void fromLocation(Context context, double latitude, double longitude, int max, Callback callback) {
		if (!Geocoder.isPresent()) {
			answer(callback, null, "no geocoder on this host");
			return;
		}
		geocoder(context).getFromLocation(latitude, longitude, max, listener(callback));
	}

	public static void fromName(Context context, String name, int max, Callback callback) {
		if (!Geocoder.isPresent()) {
			answer(callback, null, "no geocoder on this host");
			return;
		}
		geocoder(context).getFromLocationName(name, max, listener(callback));
	}

	private static Geocoder.GeocodeListener listener(final Callback callback) {
		return new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				answer(callback, addresses, null);
			}

			@Override
			public void onError(String errorMessage) {
				answer(callback, null, errorMessage == null ? "geocoder error" : errorMessage);
			}
		};
	}

	private static void answer(final Callback callback, final List<Address> addresses, final String error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(addresses, error);
			}
		});
	}
}
