/*
 * Holds an id, a status-like string, a title, content and four fixed picture slots, all as
 * nullable strings. Values pass through the setters and getters unchanged.
 */
package com.org.wal.libs.entity;

/**
 * 
 * 退网提醒详细信息封装JavaBean
 */
public class ExitReadyDetail {

	private String exitReadyId;
	/**
	 * sts is free text with no allowed values enforced here.
	 */
	private String sts;
	private String title;
	private String content;
	/**
	 * The pictures use four fixed fields rather than a collection. A fifth would need a new field
	 * and accessor pair, and callers must skip null slots themselves.
	 */
	private String examplePic1;
	private String examplePic2;
	private String examplePic3;
	private String examplePic4;
	public String getExitReadyId() {
		return exitReadyId;
	}
	public void setExitReadyId(String exitReadyId) {
		this.exitReadyId = exitReadyId;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getExamplePic1() {
		return examplePic1;
	}
	public void setExamplePic1(String examplePic1) {
		this.examplePic1 = examplePic1;
	}
	public String getExamplePic2() {
		return examplePic2;
	}
	public void setExamplePic2(String examplePic2) {
		this.examplePic2 = examplePic2;
	}
	public String getExamplePic3() {
		return examplePic3;
	}
	public void setExamplePic3(String examplePic3) {
		this.examplePic3 = examplePic3;
	}
	public String getExamplePic4() {
		return examplePic4;
	}
	public void setExamplePic4(String examplePic4) {
		this.examplePic4 = examplePic4;
	}
	
	
	
	
}
