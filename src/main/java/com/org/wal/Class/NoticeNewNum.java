/*
 * Holds a reply's prompt title and content, the total unread-message count, and a display form of
 * that count, all as strings.
 */
package com.org.wal.Class;

public class NoticeNewNum {
	private String returnInfoTitle;//返回的提示信息标题
	private String returnInfoContent;//返回的提示信息内容
	private String newMsgNumTotal;//最新未读信息条数
	/**
	 * The display value is stored as given, apart from the total; nothing here derives it from the
	 * total or caps it.
	 */
	private String displayNum;;//显示信息未读条数，若过多则显示 XX+
	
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
	public String getDisplayNum() {
		return displayNum;
	}
	public void setDisplayNum(String displayNum) {
		this.displayNum = displayNum;
	}
	
	
}
