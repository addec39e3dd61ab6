// Stand-in for the Baidu map SDK (a renderer that can't be had here): a transit plan drawn as lines.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the walks (routes) of a transit plan like a RouteOverlay does, and its rides (lines) over them in another
 * colour.
 */
public class TransitOverlay extends RouteOverlay {

	private final List<MKLine> lines = new ArrayList<MKLine>();

	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		routes.clear();
		lines.clear();
		if (plan != null) {
			for (int i = 0; i < plan.getNumRoute(); i++)
				routes.add(plan.getRoute(i));
			for (int i = 0; i < plan.getNumLines(); i++)
				lines.add(plan.getLine(i));
		}
		mapView.postInvalidate();
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		super.drawOn(canvas, view);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(8f);
		paint.setColor(Color.rgb(0xFF, 0x88, 0x00));
		for (MKLine line : lines) {
			Point a = view.toPixels(line.getStart());
			Point b = view.toPixels(line.getEnd());
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
	}
}
