/*
 * Mutable holder for one tip: an index, sts, a tipsId, a title and content, and an osId paired
 * with an osName. All seven fields are Strings that start as null and are stored as given.
 */
package com.org.wal.libs.entity;

public class TipsList {

	private String index;
	private String sts;
	private String tipsId;
	private String title;
	private String content;
	/**
	 * osId and osName are set separately, so nothing keeps them consistent with each other.
	 */
	private String osId;
	private String osName;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getTipsId() {
		return tipsId;
	}

	public void setTipsId(String tipsId) {
		this.tipsId = tipsId;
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

	public String getOsId() {
		return osId;
	}

	public void setOsId(String osId) {
		this.osId = osId;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

}
