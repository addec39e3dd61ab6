/*
 * Describes one full-screen notice as twelve strings: when it pops up, its notice id, the period
 * it is valid, the picture and how long it shows, where a tap leads, and what to share. Every
 * value, including the duration and dates, stays text; whoever reads them must parse them and must
 * handle null for any field that was never set.
 */
package com.org.wal.libs.entity;

public class FullScreenInfo {

	private String popupTimeOfDay;
	private String noticeInfoId;
	private String effectDate;
	private String expireDate;
	private String fullScreenPic;
	/**
	 * Stored as text, so no unit or numeric form is enforced; parsing a null or non-numeric value
	 * is left to the caller.
	 */
	private String fullScreenDuration;
	/**
	 * Paired with redirectUrl; this class does not check that the two agree.
	 */
	private String redirectUrlType;
	private String redirectUrl;
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareUrl;

	public String getPopupTimeOfDay() {
		return popupTimeOfDay;
	}

	public void setPopupTimeOfDay(String popupTimeOfDay) {
		this.popupTimeOfDay = popupTimeOfDay;
	}

	public String getNoticeInfoId() {
		return noticeInfoId;
	}

	public void setNoticeInfoId(String noticeInfoId) {
		this.noticeInfoId = noticeInfoId;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getFullScreenPic() {
		return fullScreenPic;
	}

	public void setFullScreenPic(String fullScreenPic) {
		this.fullScreenPic = fullScreenPic;
	}

	public String getFullScreenDuration() {
		return fullScreenDuration;
	}

	public void setFullScreenDuration(String fullScreenDuration) {
		this.fullScreenDuration = fullScreenDuration;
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
