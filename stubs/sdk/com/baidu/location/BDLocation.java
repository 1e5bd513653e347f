// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocation); not the real SDK.
// A fix as LocationClient hands it on from the host's android.location.LocationManager.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;

	public static final int TypeNetWorkLocation = 161;

	double latitude;
	double longitude;
	String addrStr;
	String city;
	String time;
	int locType;
	boolean hasRadius;
	float radius;
	int satelliteNumber;
	float speed;
	float direction;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	public float getRadius() {
		return radius;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}
}
