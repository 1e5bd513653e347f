// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer); not the real SDK.
// Keeps the application context that the search stand-ins hand to the host's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	private static CoordType coordType = CoordType.BD09LL;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	public static void setCoordType(CoordType coordType) {
		SDKInitializer.coordType = coordType;
	}

	/** Not an SDK member: the context given to initialize, for the stand-ins. */
	public static Context getContext() {
		if (context == null) {
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		}
		return context;
	}
}
