/*
 * Holds the answer to submitting a recommended user as six strings with plain getters and setters.
 * Its level flag, prompt and count share names with BackUserCheck, and its returnInfo fields match
 * BackUserPrize.
 */
package com.org.wal.libs.entity;

/**
 * 提交推荐用户
 */
public class BackUserRecommender {	
	/**
	 * backUserRecFlag is stored as given, with no allowed values checked here.
	 */
	private String backUserRecFlag;
	private String promptInfo;
	
	private String returnInfoTitle;
	/**
	 * backUserRecNumber is a string, so the count must be parsed before any arithmetic.
	 */
	private String backUserRecNumber;
	private String returnInfoContent;
	private String returnInfoMessage;
	
	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}

	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}

	public String getPromptInfo() {
		return promptInfo;
	}

	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
	}

	public String getBackUserRecFlag() {
		return backUserRecFlag;
	}

	public void setBackUserRecFlag(String backUserRecFlag) {
		this.backUserRecFlag = backUserRecFlag;
	}

	public String getBackUserRecNumber() {
		return backUserRecNumber;
	}

	public void setBackUserRecNumber(String backUserRecNumber) {
		this.backUserRecNumber = backUserRecNumber;
	}
	
	public String getReturnInfoContent() {
		return returnInfoContent;
	}

	public void setReturnInfoContent(String returnInfoContent) {
		this.returnInfoContent = returnInfoContent;
	}

	public String getReturnInfoMessage() {
		return returnInfoMessage;
	}

	public void setReturnInfoMessage(String returnInfoMessage) {
		this.returnInfoMessage = returnInfoMessage;
	}

	
}
