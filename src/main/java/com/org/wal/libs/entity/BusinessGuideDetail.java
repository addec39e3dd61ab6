/*
 * Holds one business guide entry as plain strings: an id, a status, a title, body content and up
 * to four picture slots. Each field is read and written through its own getter and setter, with no
 * checks between fields.
 */
package com.org.wal.libs.entity;

/**
 * 业务指南详情
 */
public class BusinessGuideDetail {	
	
	/**
	 * All fields are strings stored as given, and getters return null until set.
	 */
	private String businessGuideId;
	/**
	 * The status is free text, and nothing here limits which values it may hold.
	 */
	private String sts;
	private String title;
	private String content;
	/**
	 * Four fixed picture slots. Any slot that is never set stays null.
	 */
	private String examplePic1;
	private String examplePic2;
	private String examplePic3;
	private String examplePic4;
	
	public String getBusinessGuideId() {
		return businessGuideId;
	}

	public void setBusinessGuideId(String businessGuideId) {
		this.businessGuideId = businessGuideId;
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

	/**
	 * Content is stored exactly as passed, with no trimming or length limit.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getExamplePic1() {
		return examplePic1;
	}

	/**
	 * Setting one slot leaves the others untouched, so slots may be filled out of order or with
	 * gaps.
	 */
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
