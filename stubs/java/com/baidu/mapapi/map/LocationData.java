// Stand-in for the Baidu map SDK (a renderer that can't be had here): the own position a MyLocationOverlay shows.
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	/** Radius of the fix, in metres. */
	public float accuracy;
	/** Heading, in degrees. */
	public float direction;
}
