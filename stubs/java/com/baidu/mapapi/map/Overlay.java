// Stand-in for the Baidu map SDK (a renderer that can't be had here): the common type of what a MapView shows.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws this overlay on the map; the map has no tiles, so overlays are all it shows. */
	void drawOn(Canvas canvas, MapView mapView) {
	}

	/** A tap at view pixel (x, y); true when this overlay handled it. */
	boolean tapAt(MapView mapView, float x, float y) {
		return false;
	}
}
