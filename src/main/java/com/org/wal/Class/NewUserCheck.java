/*
 * Holds a reply's prompt title and content together with a flag that tells new users from existing
 * ones, each a string with plain accessors; the flag is read through GetnewUserFlag.
 */
package com.org.wal.Class;

public class NewUserCheck {
	private String returnInfoTitle;
	private String returnInfoContent;
	private String newUserFlag;//新用户标识 1-老用户 0-新用户
	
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
