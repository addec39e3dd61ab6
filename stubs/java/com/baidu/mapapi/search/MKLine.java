// Stand-in for the Baidu route search SDK (a server that can't be had here): a bus or metro line ridden in a transit plan.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKLine {

	private final String tip;
	private final GeoPoint start;
	private final GeoPoint end;
	private final int distance;

	MKLine(String tip, GeoPoint start, GeoPoint end, int distance) {
		this.tip = tip;
		this.start = start;
		this.end = end;
		this.distance = distance;
	}

	public String getTip() {
		return tip;
	}

	/** Where the ride begins (the stop got on at). */
	public GeoPoint getStart() {
		return start;
	}

	/** Where the ride ends (the stop got off at). */
	public GeoPoint getEnd() {
		return end;
	}

	/** Length of the ride in metres. */
	public int getDistance() {
		return distance;
	}
}
