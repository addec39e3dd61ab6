/*
 * Mutable holder for a remind text with an optional link given by remindContentUrlType and
 * remindContentUrl, four share fields, and an index and phonenumber. All nine fields are Strings
 * that start as null and are stored exactly as set.
 */
package com.org.wal.libs.entity;

public class ScrollingTextDisplay {

	private String index;
	private String phonenumber;
	private String remindContent;
	/**
	 * Stored beside remindContentUrl, but this class does not check that the type and the url
	 * agree or that either is present.
	 */
	private String remindContentUrlType;
	private String remindContentUrl;
	/**
	 * The four share fields are independent, so setting one neither fills nor clears the others.
	 */
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareUrl;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	public String getRemindContentUrlType() {
		return remindContentUrlType;
	}

	public void setRemindContentUrlType(String remindContentUrlType) {
		this.remindContentUrlType = remindContentUrlType;
	}

	public String getRemindContentUrl() {
		return remindContentUrl;
	}

	public void setRemindContentUrl(String remindContentUrl) {
		this.remindContentUrl = remindContentUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
