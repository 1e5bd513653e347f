// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor); not the real SDK.
// No map is drawn, so it keeps the drawable's resource id only.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
