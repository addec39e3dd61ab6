/*
 * Holds one notice delivered to a user as thirteen strings: an index, the per-user notice id,
 * phone number, notice time and read status, title and content, a redirect type and URL, and share
 * content, title, icon and URL. Values are stored unchanged and default to null, so a screen
 * showing the notice must handle any missing field, and changing readSts here changes only this
 * object.
 */
package com.org.wal.libs.entity;

public class NoticeInfoDetail {

	private String index;
	private String noticeInfoUserId;
	private String phonenumber;
	private String noticeTime;
	/**
	 * readSts is free text; this class defines no read or unread constants.
	 */
	private String readSts;
	private String title;
	private String content;
	/**
	 * The same redirect and share fields appear in NoticeInfoPopup and FullScreenInfo, declared
	 * separately in each class with no common base type.
	 */
	private String redirectUrlType;
	private String redirectUrl;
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

	public String getNoticeInfoUserId() {
		return noticeInfoUserId;
	}

	public void setNoticeInfoUserId(String noticeInfoUserId) {
		this.noticeInfoUserId = noticeInfoUserId;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public String getReadSts() {
		return readSts;
	}

	public void setReadSts(String readSts) {
		this.readSts = readSts;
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
