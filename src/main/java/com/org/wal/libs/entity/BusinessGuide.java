/*
 * Three String fields with plain accessors; values are stored as given and read as null until set.
 */
package com.org.wal.libs.entity;

/**
 * 业务指南(出行指南的一条)：列表的一行，点开按businessGuideId看详情(BusinessGuideDetail)
 */
public class BusinessGuide {
	private String index;
	/**
	 * The id is text, so it is passed on exactly as received, with no trimming or conversion.
	 */
	private String businessGuideId;
	private String title;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getBusinessGuideId() {
		return businessGuideId;
	}

	public void setBusinessGuideId(String businessGuideId) {
		this.businessGuideId = businessGuideId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
