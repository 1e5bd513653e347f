/*
 * Holds a route's start and destination, each as a latitude, longitude and name set in the
 * constructor. Only the destination name can change afterwards.
 */
package com.eltetor.merchant.map.bean;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * A route from the start to the destination, in the app's coordinate system (BD09LL).
 */
public class MapNavigateBean {

	private double startLat;

	private double startLng;

	private String startName;

	private double desLat;

	private double desLng;

	private String desName;

	/**
	 * Has no setter, so every instance reports BD09LL. Coordinates passed to the constructor must
	 * already be in that system.
	 */
	private BNRoutePlanNode.CoordinateType coordinateType = BNRoutePlanNode.CoordinateType.BD09LL;

	public MapNavigateBean(double startLat, double startLng, String startName, double desLat, double desLng, String desName) {
		this.startLat = startLat;
		this.startLng = startLng;
		this.startName = startName;
		this.desLat = desLat;
		this.desLng = desLng;
		this.desName = desName;
	}

	public double getStartLat() {
		return startLat;
	}

	public double getStartLng() {
		return startLng;
	}

	public String getStartName() {
		return startName;
	}

	public double getDesLat() {
		return desLat;
	}

	public double getDesLng() {
		return desLng;
	}

	public String getDesName() {
		return desName;
	}

	/**
	 * The only setter, so the destination name can be replaced while every coordinate stays fixed.
	 */
	public void setDesName(String desName) {
		this.desName = desName;
	}

	public BNRoutePlanNode.CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
