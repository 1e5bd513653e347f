// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.adapter.BNRoutePlanNode); not the real SDK.
package com.baidu.navisdk.adapter;

/**
 * Stores the constructor values only; the SDK class also has getters.
 */
public class BNRoutePlanNode {

	public enum CoordinateType {
		BD09LL
	}

	final double longitude;
	final double latitude;
	final String name;
	final String description;
	final CoordinateType coordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}
}
