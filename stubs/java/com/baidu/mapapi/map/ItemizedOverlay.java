// Stand-in for the Baidu map SDK (a renderer that can't be had here): markers that can be tapped.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Markers drawn with their bottom centre on their point; a tap on a marker calls onTap(index), a tap elsewhere
 * onTap(GeoPoint, MapView).
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/** Size used for a marker whose drawable has no size of its own. */
	private static final int DEFAULT_MARKER_SIZE = 32;

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
		mapView.postInvalidate();
	}

	public boolean removeAll() {
		items.clear();
		mapView.postInvalidate();
		return true;
	}

	public ArrayList<Item> getAllItem() {
		return new ArrayList<Item>(items);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	private Rect boundsOf(Item item, MapView view) {
		Drawable marker = item.marker != null ? item.marker : defaultMarker;
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : DEFAULT_MARKER_SIZE;
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : DEFAULT_MARKER_SIZE;
		Point p = view.toPixels(item.point);
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		for (Item item : new ArrayList<Item>(items)) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker == null)
				continue;
			marker.setBounds(boundsOf(item, view));
			marker.draw(canvas);
		}
	}

	@Override
	boolean tapAt(MapView view, float x, float y) {
		// Later items are drawn over earlier ones, so they are hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (boundsOf(items.get(i), view).contains((int) x, (int) y))
				return onTap(i);
		}
		return onTap(view.fromPixels(x, y), view);
	}
}
