/*
 * Carries the result of a check: a title and content to show, checkSts and checkMsg, and a list of
 * UserSecurityDataList entries. Each value is stored and returned unchanged.
 */
package com.org.wal.Class;

import java.util.List;

public class UserSecurityCheck {
	private String returnInfoTitle; //返回信息标题
	private String returnInfoContent; //返回信息内容
	private String checkSts; // 是否能返回数据
	private String checkMsg; // 验证返回信息
	private List<UserSecurityDataList> dataList; // 返回列表信息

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

	/**
	 * Returns the stored list reference itself, so edits made through it change this object. It is
	 * null until setDataList is called, and nothing here ties it to checkSts.
	 */
	public List<UserSecurityDataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<UserSecurityDataList> dataList) {
		this.dataList = dataList;
	}


}
