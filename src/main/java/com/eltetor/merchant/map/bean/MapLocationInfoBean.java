/*
 * Holds one location fix, filled field by field through setters. Only locateSuccess and addrStr
 * have getters; the other fields have only setters.
 */
package com.eltetor.merchant.map.bean;

/**
 * One location fix as MyLocationListener reports it.
 */
public class MapLocationInfoBean {

	private int locType;

	private boolean locateSuccess;

	private String addrStr;

	private String city;

	private double latitude;

	private double longitude;

	private String time;

	private boolean hasRadius;

	private float radius;

	private int satelliteNumber;

	private float speed;

	private float direction;

	public void setLocType(int locType) {
		this.locType = locType;
	}

	/**
	 * Lets a reader check whether the fix succeeded before taking its address.
	 */
	public boolean isLocateSuccess() {
		return locateSuccess;
	}

	public void setLocateSuccess(boolean locateSuccess) {
		this.locateSuccess = locateSuccess;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setHasRadius(boolean hasRadius) {
		this.hasRadius = hasRadius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}
}
