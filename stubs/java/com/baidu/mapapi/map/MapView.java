// Stand-in for the Baidu map SDK (a renderer that can't be had here): a plain View keeping centre, zoom and overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View that keeps its controller, centre, zoom and overlays, draws the overlays on a blank background (no
 * tiles) and hands taps to them.
 */
public class MapView extends View {

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;
	/** Metres in one degree of latitude. */
	static final double METRES_PER_DEGREE = 111320.0;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private GeoPoint center = new GeoPoint(0, 0);
	private float zoom = 12f;
	private int[] pendingSpan;
	/** The popup last made for this map; PopupOverlays are not in getOverlays(), they sit above them. */
	PopupOverlay popup;
	boolean clickEnabled = true;
	private float downX, downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		postInvalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
		// There are no zoom buttons to show.
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("mapview.center.lat", center.getLatitudeE6());
		state.putInt("mapview.center.lon", center.getLongitudeE6());
		state.putFloat("mapview.zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state == null || !state.containsKey("mapview.zoom"))
			return;
		center = new GeoPoint(state.getInt("mapview.center.lat"), state.getInt("mapview.center.lon"));
		zoom = state.getFloat("mapview.zoom");
		postInvalidate();
	}

	void setMapCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			postInvalidate();
		}
	}

	void setZoomLevel(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		postInvalidate();
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingSpan = new int[] { latSpanE6, lonSpanE6 };
			return;
		}
		double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
		double lonDeg = Math.abs(lonSpanE6) / 1e6;
		double latDeg = Math.abs(latSpanE6) / 1e6 / cos;
		double widest = Math.max(lonDeg / getWidth(), latDeg / getHeight());
		if (widest > 0)
			setZoomLevel((float) Math.floor(Math.log(360.0 / (256.0 * widest)) / Math.log(2)));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (pendingSpan != null && w > 0 && h > 0) {
			int[] span = pendingSpan;
			pendingSpan = null;
			zoomToSpan(span[0], span[1]);
		}
	}

	/** View pixels per degree of longitude at the current zoom. */
	double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	/** View pixels per metre on the ground. */
	double pixelsPerMetre() {
		return pixelsPerDegree() / (METRES_PER_DEGREE * Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6)));
	}

	/** Where a point falls in the view (locally a Mercator projection around the centre). */
	Point toPixels(GeoPoint point) {
		double scale = pixelsPerDegree();
		double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
		double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * scale;
		double y = getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * scale / cos;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	GeoPoint fromPixels(float x, float y) {
		double scale = pixelsPerDegree();
		double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
		double lon = center.getLongitudeE6() + (x - getWidth() / 2.0) / scale * 1e6;
		double lat = center.getLatitudeE6() - (y - getHeight() / 2.0) * cos / scale * 1e6;
		return new GeoPoint((int) Math.round(lat), (int) Math.round(lon));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.drawOn(canvas, this);
		if (popup != null)
			popup.drawOn(canvas, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				performClick();
				tap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	/** Offers a tap to the popup first, then to the overlays from the topmost down, until one takes it. */
	private void tap(float x, float y) {
		if (!clickEnabled)
			return;
		if (popup != null && popup.tapAt(this, x, y))
			return;
		List<Overlay> current = new ArrayList<Overlay>(overlays);
		for (int i = current.size() - 1; i >= 0; i--) {
			if (current.get(i).tapAt(this, x, y))
				return;
		}
	}
}
