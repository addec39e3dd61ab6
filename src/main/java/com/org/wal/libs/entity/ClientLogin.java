/*
 * Carries three strings and exposes them through getters, setters and a bracketed toString meant
 * for readable output.
 */
package com.org.wal.libs.entity;

public class ClientLogin {

	private String returnInfoTitle;
	private String returnInfoContent;
	private String accessLogId;
	
	
	
	/**
	 * String concatenation prints unset fields as null, so title "OK" alone gives
	 * [returnInfoTitle: OK, returnInfoContent: null, accessLogId: null].
	 */
	public String toString(){
		return "[returnInfoTitle: " + returnInfoTitle +", returnInfoContent: " + returnInfoContent +", accessLogId: " + accessLogId +"]";
	}
	
	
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
	public String getAccessLogId() {
		return accessLogId;
	}
	public void setAccessLogId(String accessLogId) {
		this.accessLogId = accessLogId;
	}
	
	
	
	
}
