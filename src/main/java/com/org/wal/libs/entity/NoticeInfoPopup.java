/*
 * Holds the data for one pop-up notice as twelve strings: two icon values, the per-user notice id
 * and time, title and content, a redirect type and URL, and share content, title, icon and URL.
 * Each value starts null and is stored as given.
 */
package com.org.wal.libs.entity;

public class NoticeInfoPopup {

	private String popupIcon;
	/**
	 * popupIconNew is a field separate from popupIcon; the class does not choose between them, so
	 * the caller decides which to show and what to do when one is null.
	 */
	private String popupIconNew;
	private String noticeInfoUserId;
	/**
	 * noticeTime is text, not a parsed time, so any date arithmetic needs conversion first.
	 */
	private String noticeTime;
	private String title;
	private String content;
	private String redirectUrlType;
	private String redirectUrl;
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareUrl;

	public String getPopupIcon() {
		return popupIcon;
	}

	public void setPopupIcon(String popupIcon) {
		this.popupIcon = popupIcon;
	}

	public String getPopupIconNew() {
		return popupIconNew;
	}

	public void setPopupIconNew(String popupIconNew) {
		this.popupIconNew = popupIconNew;
	}

	public String getNoticeInfoUserId() {
		return noticeInfoUserId;
	}

	public void setNoticeInfoUserId(String noticeInfoUserId) {
		this.noticeInfoUserId = noticeInfoUserId;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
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

	public String getRedirectUrlType() {
		return redirectUrlType;
	}

	public void setRedirectUrlType(String redirectUrlType) {
		this.redirectUrlType = redirectUrlType;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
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
