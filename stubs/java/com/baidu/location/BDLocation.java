// Stand-in for the Baidu location SDK (a device that can't be had here): one fix, in degrees.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy of the fix, in metres. */
	public float getRadius() {
		return radius;
	}

	/** Heading in degrees; a fixed position has none. */
	public float getDerect() {
		return 0f;
	}
}
