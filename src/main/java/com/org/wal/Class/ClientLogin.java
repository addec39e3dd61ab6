/*
 * Carries a reply made of a prompt title, prompt content and the id of the log record the reply
 * produced, all strings stored and returned unchanged by plain accessors.
 */
package com.org.wal.Class;

public class ClientLogin {
	private String returnInfoTitle; //提示信息标题
	private String returnInfoContent; //提示信息内容 
	private String accessLogId; //产生的log 记录ID
	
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
