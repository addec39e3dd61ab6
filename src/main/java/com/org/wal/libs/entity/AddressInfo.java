/*
 * Holds an address text with its lng and lat kept as strings, so callers must parse them before
 * any numeric use.
 */
package com.org.wal.libs.entity;

public class AddressInfo {

	private String address;
	private String lng;
	private String lat;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

}
