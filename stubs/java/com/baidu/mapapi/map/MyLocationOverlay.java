// Stand-in for the Baidu map SDK (a renderer that can't be had here): the own position on the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Draws the own position with its accuracy circle; a tap on it calls dispatchTap().
 */
public class MyLocationOverlay extends Overlay {

	/** Radius of the position dot, in pixels; a tap within twice that hits it. */
	private static final float DOT_RADIUS = 10f;

	private final MapView mapView;
	private LocationData data;
	private boolean compass;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
		mapView.postInvalidate();
	}

	public void enableCompass() {
		compass = true;
	}

	protected boolean dispatchTap() {
		return false;
	}

	/** Where the own position is in the view, or null while there is none. */
	private Point position(MapView view) {
		if (data == null || (data.latitude == 0 && data.longitude == 0))
			return null;
		return view.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		Point p = position(view);
		if (p == null)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.argb(0x40, 0x33, 0x66, 0xFF));
		canvas.drawCircle(p.x, p.y, (float) (data.accuracy * view.pixelsPerMetre()), paint);
		paint.setColor(Color.rgb(0x33, 0x66, 0xFF));
		canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
		if (compass) {
			double angle = Math.toRadians(data.direction);
			paint.setStrokeWidth(3f);
			canvas.drawLine(p.x, p.y, (float) (p.x + 3 * DOT_RADIUS * Math.sin(angle)),
					(float) (p.y - 3 * DOT_RADIUS * Math.cos(angle)), paint);
		}
	}

	@Override
	boolean tapAt(MapView view, float x, float y) {
		Point p = position(view);
		if (p == null || Math.hypot(x - p.x, y - p.y) > 2 * DOT_RADIUS)
			return false;
		return dispatchTap();
	}
}
