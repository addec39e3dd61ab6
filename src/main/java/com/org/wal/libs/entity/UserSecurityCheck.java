/*
 * Holds a check status, a check message, a return-info title and content, plus a list of
 * UserSecurityDataList entries. Every member is a simple field with accessors, so the object only
 * carries values from whoever fills it to whoever reads it.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class UserSecurityCheck {

	private String checkSts;
	private String checkMsg;
	private String returnInfoTitle;
	private String returnInfoContent;
	private List<UserSecurityDataList> dataList;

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

	public String getCheckSts() {
		return checkSts;
	}

	public void setCheckSts(String checkSts) {
		this.checkSts = checkSts;
	}

	public String getCheckMsg() {
		return checkMsg;
	}

	public void setCheckMsg(String checkMsg) {
		this.checkMsg = checkMsg;
	}

	public List<UserSecurityDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<UserSecurityDataList> dataList) {
		// Keeps the caller's list reference rather than a copy. The field stays null until this
		// setter is called.
		this.dataList = dataList;
	}

}
