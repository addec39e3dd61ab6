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
 * Answers each route search on the main thread. A drive is one plan of one straight route from the start node to the
 * end node. A transit search under a kilometre is one plan that walks all the way; a longer one has two plans, one
 * riding a single bus line and one changing once, with walks (routes) before, between and after the rides (lines),
 * the stops lying along the straight way.
 */
public class MKSearch {

	/** The error a search is answered with when a node has no point: neither 0 (found) nor 4 (ignored). */
	private static final int ERROR_NO_POINT = 100;
	private static final double EARTH_RADIUS_METRES = 6371000.0;
	/** Shorter ways are walked. */
	private static final int WALK_ONLY_METRES = 1000;
	/** Metres between two bus stops. */
	private static final int STOP_METRES = 600;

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
				List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
				if (distance < WALK_ONLY_METRES) {
					MKRoute walk = new MKRoute(start.pt, end.pt, distance, "从起点步行至终点，" + describe(distance));
					plans.add(new MKTransitRoutePlan("步行" + describe(distance), Collections.singletonList(walk),
							new ArrayList<MKLine>()));
				} else {
					plans.add(busPlan(start.pt, end.pt, 1));
					plans.add(busPlan(start.pt, end.pt, 2));
				}
				l.onGetTransitRouteResult(new MKTransitRouteResult(start, plans), 0);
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

	/**
	 * A plan riding the given number of lines one after the other: the first stop a tenth of the way along, the last
	 * a tenth before the end, each change a short walk; the line numbers come from the stops' positions.
	 */
	private static MKTransitRoutePlan busPlan(GeoPoint from, GeoPoint to, int rides) {
		List<MKRoute> walks = new ArrayList<MKRoute>();
		List<MKLine> lines = new ArrayList<MKLine>();
		StringBuilder names = new StringBuilder();
		GeoPoint here = from;
		for (int i = 0; i < rides; i++) {
			GeoPoint on = along(from, to, 0.1 + 0.8 * i / rides + (i > 0 ? 0.01 : 0));
			GeoPoint off = along(from, to, 0.1 + 0.8 * (i + 1) / rides - (i < rides - 1 ? 0.01 : 0));
			String line = (1 + Math.floorMod(on.getLatitudeE6() / 100 * 31 + on.getLongitudeE6() / 100, 899)) + "路";
			int walked = distance(here, on);
			walks.add(new MKRoute(here, on, walked, (i == 0 ? "步行约" + walked + "米至" : "步行约" + walked + "米换乘") + line));
			int ridden = distance(on, off);
			lines.add(new MKLine("乘坐" + line + "，经过" + Math.max(1, ridden / STOP_METRES) + "站下车", on, off, ridden));
			names.append(i == 0 ? "乘" : "转").append(line);
			here = off;
		}
		int walked = distance(here, to);
		walks.add(new MKRoute(here, to, walked, "步行约" + walked + "米到达终点"));
		return new MKTransitRoutePlan(names + "，" + describe(distance(from, to)), walks, lines);
	}

	/** The point the given fraction of the straight way from a to b. */
	private static GeoPoint along(GeoPoint a, GeoPoint b, double fraction) {
		return new GeoPoint((int) Math.round(a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * fraction),
				(int) Math.round(a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * fraction));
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
