/*
 * Holds a latitude and longitude pair as primitive doubles behind boxed Double accessors.
 */
package com.eltetor.merchant.map.bean;

public class MyLatLng {

	private double latitude;

	private double longitude;

	/**
	 * Unboxing means a null argument throws NullPointerException.
	 */
	public MyLatLng(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Double getLatitude() {

		return latitude;
	}

	public void setLatitude(Double latitude) {

		this.latitude = latitude;
	}

	public Double getLongitude() {

		return longitude;
	}

	public void setLongitude(Double longitude) {

		this.longitude = longitude;
	}

}
