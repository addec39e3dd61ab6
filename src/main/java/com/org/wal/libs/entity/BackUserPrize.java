/*
 * Holds the answer to a prize draw as five strings with plain getters and setters. The prize flag
 * and prompt sit alongside the return info title, content and message.
 */
package com.org.wal.libs.entity;

/**
 * 摇奖返回值
 */
public class BackUserPrize {	
	private String backUserPrizeFlag;//是否中奖
	private String promptInfo;//提示信息
	
	/**
	 * The returnInfo title, content and message use the same names as in BackUserRecommender. Here
	 * they are stored as given, with no checks.
	 */
	private String returnInfoTitle;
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

	public String getBackUserPrizeFlag() {
		return backUserPrizeFlag;
	}

	public void setBackUserPrizeFlag(String backUserPrizeFlag) {
		this.backUserPrizeFlag = backUserPrizeFlag;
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
