/*
 * Groups five String fields, each with its own getter and setter and no logic between them: a
 * flag, a number, a rule, prompt text and a return-info title.
 */
package com.org.wal.libs.entity;

public class UserRecommender {

	/**
	 * Kept as a String, so a caller testing this flag compares text and must allow for null when
	 * it was never set.
	 */
	private String userRecFlag;
	private String userRecNumber;
	private String userRecRule;
	private String promptInfo;
	private String returnInfoTitle;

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

	public String getUserRecFlag() {
		return userRecFlag;
	}

	public void setUserRecFlag(String userRecFlag) {
		this.userRecFlag = userRecFlag;
	}

	public String getUserRecNumber() {
		return userRecNumber;
	}

	public void setUserRecNumber(String userRecNumber) {
		this.userRecNumber = userRecNumber;
	}

	public String getUserRecRule() {
		return userRecRule;
	}

	public void setUserRecRule(String userRecRule) {
		this.userRecRule = userRecRule;
	}

}
