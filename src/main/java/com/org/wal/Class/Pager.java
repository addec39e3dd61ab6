/*
 * Holds paging data as strings: page size, total records, total pages, current page and offset.
 */
package com.org.wal.Class;

/**
 * 	分页信息节点域
 *
 */
public class Pager {

	private String maxPageItems; //每页最大显示的数目
	private String totalNumber;//总记录数
	/**
	 * Total pages and offset are stored as given, not derived. For example, 45 records at 10 per
	 * page should arrive as 5 pages, but nothing here computes or checks that figure.
	 */
	private String totalPageNumber;//总页数
	private String currentPageNumber;//当前页码
	private String pagerOffset;//分页偏移量
	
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
