/*
 * Holds a bus route's name and detail text as two strings with plain getters and setters.
 */
package com.org.wal.Class;

/**
 * 公交线路
 */
public class BusRoute {	
	private String BusName;
	private String BusDetail;
	
	public String getBusName() {
		return BusName;
	}

	public void setBusName(String busName) {
		BusName = busName;
	}

	public String getBusDetail() {
		return BusDetail;
	}

	public void setBusDetail(String busDetail) {
		BusDetail = busDetail;
	}	
	
}
