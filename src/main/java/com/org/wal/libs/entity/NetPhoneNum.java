/*
 * Carries a user number alongside a return title and return code as three String properties with
 * plain accessors; nothing here interprets the code or checks the number's format.
 */
package com.org.wal.libs.entity;

public class NetPhoneNum {
	
	private String returnInfoTitle;
	
	private String userNumber;
	
	private String returnInfoCode;

	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}

	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getReturnInfoCode() {
		return returnInfoCode;
	}

	public void setReturnInfoCode(String returnInfoCode) {
		this.returnInfoCode = returnInfoCode;
	}

}
