/*
 * Holds one page of messages: a prompt title and content, the unread-message count, the page's
 * list size and the list of message entries. The count and the size are strings, and nothing
 * checks that the size matches the list's length.
 */
package com.org.wal.Class;

import java.util.List;

/**
 * 	消息列表信息
 *
 */
public class NoticeInfoList {
	
	private String returnInfoTitle;//返回的提示信息标题
	private String returnInfoContent;//返回的提示信息内容
	/**
	 * This count arrives with every page but is meant for the first page's status
	 * display.
	 */
	private String newMsgNumTotal; //最新未读信息条数(自分页每次都返回,针对第一页数据返回到状态栏)
	private String dataListNum; //每页list数量
	/**
	 * The list is stored and returned as the same reference, so a caller's changes to it show up
	 * in this object; it stays null until it is set.
	 */
	private List<NoticeInfoDetail> dataList; //消息数据实体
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
	public List<NoticeInfoDetail> getDataList() {
		return dataList;
	}
	public void setDataList(List<NoticeInfoDetail> dataList) {
		this.dataList = dataList;
	}

	

}
