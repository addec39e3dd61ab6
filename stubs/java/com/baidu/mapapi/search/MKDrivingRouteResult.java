// Stand-in for the Baidu route search SDK (a server that can't be had here): the driving plans found between two nodes.
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {

	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
