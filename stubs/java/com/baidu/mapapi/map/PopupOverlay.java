// Stand-in for the Baidu map SDK (a renderer that can't be had here): a bitmap popup that can be tapped.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One bitmap shown above a point, over all overlays; a tap on it calls the listener's onClickedPopup(0).
 */
public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.popup = this;
	}

	/** Shows the bitmap centred above the point, its bottom yOffset pixels above it. */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.popup = this;
		mapView.postInvalidate();
	}

	public void hidePop() {
		bitmap = null;
		point = null;
		mapView.postInvalidate();
	}

	private Rect bounds(MapView view) {
		if (bitmap == null || point == null)
			return null;
		Point p = view.toPixels(point);
		int left = p.x - bitmap.getWidth() / 2;
		int bottom = p.y - yOffset;
		return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		Rect r = bounds(view);
		if (r != null)
			canvas.drawBitmap(bitmap, r.left, r.top, null);
	}

	@Override
	boolean tapAt(MapView view, float x, float y) {
		Rect r = bounds(view);
		if (r == null || !r.contains((int) x, (int) y))
			return false;
		if (listener != null)
			listener.onClickedPopup(0);
		return true;
	}
}
