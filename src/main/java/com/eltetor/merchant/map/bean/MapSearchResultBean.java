package com.eltetor.merchant.map.bean;

/**
 * A geocoder result: the address found.
 */
public class MapSearchResultBean {

	private String address;

	public MapSearchResultBean(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
