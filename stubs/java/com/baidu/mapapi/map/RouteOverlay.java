// Stand-in for the Baidu map SDK (a renderer that can't be had here): a route drawn as a line.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route as a line from its start to its end and tells the span it covers.
 */
public class RouteOverlay extends Overlay {

	final MapView mapView;
	final List<MKRoute> routes = new ArrayList<MKRoute>();

	public RouteOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		routes.clear();
		if (route != null)
			routes.add(route);
		mapView.postInvalidate();
	}

	private List<GeoPoint> points() {
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (MKRoute route : routes) {
			points.add(route.getStart());
			points.add(route.getEnd());
		}
		return points;
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points()) {
			min = Math.min(min, p.getLatitudeE6());
			max = Math.max(max, p.getLatitudeE6());
		}
		return max >= min ? max - min : 0;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points()) {
			min = Math.min(min, p.getLongitudeE6());
			max = Math.max(max, p.getLongitudeE6());
		}
		return max >= min ? max - min : 0;
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(6f);
		// Each route is drawn as one straight line from its start to its end, with a dot at each
		// end, whereas the Baidu overlay follows the route's whole path.
		for (MKRoute route : routes) {
			Point a = view.toPixels(route.getStart());
			Point b = view.toPixels(route.getEnd());
			paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			paint.setColor(Color.rgb(0x00, 0x99, 0x33));
			canvas.drawCircle(a.x, a.y, 8f, paint);
			paint.setColor(Color.rgb(0xCC, 0x33, 0x33));
			canvas.drawCircle(b.x, b.y, 8f, paint);
		}
	}
}
