/*
 * Keeps a return title and content plus two count values, newMsgNumTotal and displayNum, all as
 * Strings with plain accessors. The counts are neither parsed nor related to each other here, so a
 * caller comparing or summing them must convert them and handle null first.
 */
package com.org.wal.libs.entity;

public class NoticeNewNum {
	
	private String returnInfoTitle;
	
	private String returnInfoContent;
	
	private String newMsgNumTotal;
	
	private String displayNum;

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
