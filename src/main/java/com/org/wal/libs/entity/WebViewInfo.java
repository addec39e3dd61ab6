/*
 * Serializable bundle of a title, a url, a moduleId, an int type and a share switch. The only
 * constructor takes all five values, and setters can change each one afterwards.
 */
package com.org.wal.libs.entity;

import java.io.Serializable;

public class WebViewInfo implements Serializable {

	private String title;
	private String url;
	private String moduleId;
	/**
	 * A plain int with no range check; what each value means is left to the code that reads it.
	 */
	private int type;
	private boolean share;

	public WebViewInfo(String title, String url, String moduleId, int type,
			boolean share) {
		this.title = title;
		this.url = url;
		this.moduleId = moduleId;
		this.type = type;
		this.share = share;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

}
