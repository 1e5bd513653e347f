/*
 * Mutable holder of one search hit: a MyLatLng location plus name, city and address, each with a
 * plain getter and setter and null until set.
 */
package com.eltetor.merchant.map.bean;

/**
 * One place found by MapPoiSearch.
 */
public class MapPoiInfoBean {

	private MyLatLng location;

	private String name;

	private String city;

	private String address;

	public MyLatLng getLocation() {
		return location;
	}

	public void setLocation(MyLatLng location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
