// Stand-in for the Baidu route search SDK (a server that can't be had here): the transit plans found between two nodes.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {

	private final MKPlanNode start;
	private final List<MKTransitRoutePlan> plans;

	MKTransitRouteResult(MKPlanNode start, List<MKTransitRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
