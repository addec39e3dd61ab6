/*
 * Keeps a return title, return content and a new-user flag as Strings with plain accessors; the
 * flag is text, not a boolean, and reads as null until setNewUserFlag runs.
 */
package com.org.wal.libs.entity;

public class NewUserCheck {
	
	private String returnInfoTitle;
	
	private String returnInfoContent;
	
	private String newUserFlag;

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

	public String GetnewUserFlag() {
		return newUserFlag;
	}

	public void setNewUserFlag(String newUserFlag) {
		this.newUserFlag = newUserFlag;
	}

}
