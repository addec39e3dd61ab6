// Stand-in for the Baidu map SDK (a renderer that can't be had here): a transit plan drawn as lines.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * Draws every route of a transit plan like a RouteOverlay does.
 */
public class TransitOverlay extends RouteOverlay {

	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		routes.clear();
		if (plan != null) {
			for (int i = 0; i < plan.getNumRoute(); i++)
				routes.add(plan.getRoute(i));
		}
		mapView.postInvalidate();
	}
}
