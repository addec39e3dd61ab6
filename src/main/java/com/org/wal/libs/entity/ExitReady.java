/*
 * Plain three-string bean: each field starts null and its setter stores the value unchanged, with
 * no check that the id is present or non-empty.
 */
package com.org.wal.libs.entity;

/**
 * 出行准备(出行指南的一条)：出行指南列表的一行，点开按exitReadyId看详情(ExitReadyDetail)
 */
public class ExitReady {
	private String index;
	private String exitReadyId;
	private String title;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getExitReadyId() {
		return exitReadyId;
	}

	public void setExitReadyId(String exitReadyId) {
		this.exitReadyId = exitReadyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
