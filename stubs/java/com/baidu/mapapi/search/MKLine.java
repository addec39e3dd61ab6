// Stand-in for the Baidu route search SDK (a server that can't be had here): a bus or metro line ridden in a transit plan.
package com.baidu.mapapi.search;

public class MKLine {

	private final String tip;

	MKLine(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}
}
