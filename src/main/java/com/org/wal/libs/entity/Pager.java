/*
 * Carries paging values as five Strings with plain accessors; nothing computes one value from
 * another, so callers keep them consistent.
 */
package com.org.wal.libs.entity;

public class Pager {

	/**
	 * None of these Strings is parsed here, so an empty or non-numeric value is stored as given
	 * and only fails when a caller converts it, for example with Integer.parseInt.
	 */
	private String maxPageItems;
			
	private String totalNumber;//总记录数
	
	private String totalPageNumber;//总页数
	
	private String currentPageNumber;//当前页数
	
	private String pagerOffset;

	public String getMaxPageItems() {
		return maxPageItems;
	}

	public void setMaxPageItems(String maxPageItems) {
		this.maxPageItems = maxPageItems;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getTotalPageNumber() {
		return totalPageNumber;
	}

	public void setTotalPageNumber(String totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	public String getCurrentPageNumber() {
		return currentPageNumber;
	}

	public void setCurrentPageNumber(String currentPageNumber) {
		this.currentPageNumber = currentPageNumber;
	}

	public String getPagerOffset() {
		return pagerOffset;
	}

	public void setPagerOffset(String pagerOffset) {
		this.pagerOffset = pagerOffset;
	}

}
