/*
 * Wraps a list of notice details together with a return title, return content and two count
 * strings; the list and the counts are set independently.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class NoticeInfoList {

	private String returnInfoTitle;
	
	private String returnInfoContent;
	
	private String newMsgNumTotal;
	
	/**
	 * Not derived from the size of dataList, so the two can disagree when they are set separately.
	 */
	private String dataListNum;
	
	private List<NoticeInfoDetail> dataList;

	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}

	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}

	public String getReturnInfoContent() {
		return returnInfoContent;
	}

	public void setReturnInfoContent(String returnInfoContent) {
		this.returnInfoContent = returnInfoContent;
	}

	public String getNewMsgNumTotal() {
		return newMsgNumTotal;
	}

	public void setNewMsgNumTotal(String newMsgNumTotal) {
		this.newMsgNumTotal = newMsgNumTotal;
	}

	public String getDataListNum() {
		return dataListNum;
	}

	public void setDataListNum(String dataListNum) {
		this.dataListNum = dataListNum;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object.
	 */
	public List<NoticeInfoDetail> getDataList() {
		return dataList;
	}

	public void setDataList(List<NoticeInfoDetail> dataList) {
		this.dataList = dataList;
	}

}
