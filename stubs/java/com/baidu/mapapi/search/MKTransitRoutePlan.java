// Stand-in for the Baidu route search SDK (a server that can't be had here): one transit plan: its routes (the legs) and the lines ridden between them.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {

	private final String content;
	private final List<MKRoute> routes;
	private final List<MKLine> lines;

	MKTransitRoutePlan(String content, List<MKRoute> routes, List<MKLine> lines) {
		this.content = content;
		this.routes = routes;
		this.lines = lines;
	}

	public String getContent() {
		return content;
	}

	public int getNumRoute() {
		return routes.size();
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
