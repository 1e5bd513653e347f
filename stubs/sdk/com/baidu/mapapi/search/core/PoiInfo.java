// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.core.PoiInfo); not the real SDK.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public LatLng location;

	public String name;

	public String city;

	public String address;
}
