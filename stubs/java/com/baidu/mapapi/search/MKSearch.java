// Stand-in for the Baidu route search SDK (a server that can't be had here): answers built from the request's nodes.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Answers each route search on the main thread with one plan holding one straight route from the start node to the
 * end node, with its distance.
 */
public class MKSearch {

	/** The error a search is answered with when a node has no point: neither 0 (found) nor 4 (ignored). */
	private static final int ERROR_NO_POINT = 100;
	private static final double EARTH_RADIUS_METRES = 6371000.0;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int drivingPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				MKSearchListener l = listener;
				if (l == null)
					return;
				if (!hasPoint(start) || !hasPoint(end)) {
					l.onGetTransitRouteResult(null, ERROR_NO_POINT);
					return;
				}
				int distance = distance(start.pt, end.pt);
				MKRoute walk = new MKRoute(start.pt, end.pt, distance, "从起点步行至终点，" + describe(distance));
				MKTransitRoutePlan plan = new MKTransitRoutePlan("步行" + describe(distance),
						Collections.singletonList(walk), new ArrayList<MKLine>());
				l.onGetTransitRouteResult(new MKTransitRouteResult(start, Collections.singletonList(plan)), 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				MKSearchListener l = listener;
				if (l == null)
					return;
				if (!hasPoint(start) || !hasPoint(end)) {
					l.onGetDrivingRouteResult(null, ERROR_NO_POINT);
					return;
				}
				int distance = distance(start.pt, end.pt);
				MKRoute drive = new MKRoute(start.pt, end.pt, distance, "从起点驾车至终点，" + describe(distance));
				List<MKRoutePlan> plans = Collections.singletonList(new MKRoutePlan(Collections.singletonList(drive)));
				l.onGetDrivingRouteResult(new MKDrivingRouteResult(start, plans), 0);
			}
		});
		return 0;
	}

	/** Drops the answers not yet delivered. */
	public void destory() {
		mainHandler.removeCallbacksAndMessages(null);
		listener = null;
	}

	private static boolean hasPoint(MKPlanNode node) {
		return node != null && node.pt != null;
	}

	/** Great-circle distance in metres. */
	static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	private static String describe(int metres) {
		if (metres < 1000)
			return "全程约" + metres + "米";
		return String.format(Locale.US, "全程约%.1f公里", metres / 1000.0);
	}
}
