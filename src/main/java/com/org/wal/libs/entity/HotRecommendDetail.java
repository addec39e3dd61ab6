/*
 * Holds the full record for one promotion as 25 string fields: identity and status, type and
 * popularity markers, a validity window, text and icon, four numbered link slots each with URL and
 * text, a phone number, an SMS number and body, and four example pictures. The numbered fields are
 * separate properties rather than arrays, so a caller walking slots 1 to 4 must call each getter
 * by name, and any slot can be null independently. Nothing here ties a URL to its text or checks
 * the dates.
 */
package com.org.wal.libs.entity;

public class HotRecommendDetail {

	private String promotionInfoId;
	private String sts;
	/**
	 * Kept as raw text; which of the link, phone or SMS fields gets used is decided by the caller,
	 * since this class has no logic keyed on it.
	 */
	private String linkType;
	private String recommendType;
	private String popularFlag;
	private String effectDate;
	private String expireDate;
	private String title;
	private String content;
	private String icon;
	/**
	 * linkUrlN pairs with linkTextN by number only; for example a caller showing slot 2 reads
	 * getLinkUrl2 and getLinkText2, and either may be null while the other is set.
	 */
	private String linkUrl1;
	private String linkUrl2;
	private String linkUrl3;
	private String linkUrl4;
	private String linkText1;
	private String linkText2;
	private String linkText3;
	private String linkText4;
	/**
	 * A single string; no format or digit check is made before it is stored.
	 */
	private String linkTel;
	/**
	 * linkSmsNum and linkSmsContent form one message target, but they are set independently and
	 * may be filled inconsistently.
	 */
	private String linkSmsNum;
	private String linkSmsContent;
	/**
	 * Four picture slots filled independently; a gap, say slot 2 null while slot 3 is set, is
	 * allowed.
	 */
	private String examplePicture1;
	private String examplePicture2;
	private String examplePicture3;
	private String examplePicture4;

	public String getPromotionInfoId() {
		return promotionInfoId;
	}

	public void setPromotionInfoId(String promotionInfoId) {
		this.promotionInfoId = promotionInfoId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public String getPopularFlag() {
		return popularFlag;
	}

	public void setPopularFlag(String popularFlag) {
		this.popularFlag = popularFlag;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLinkUrl1() {
		return linkUrl1;
	}

	public void setLinkUrl1(String linkUrl1) {
		this.linkUrl1 = linkUrl1;
	}

	public String getLinkUrl2() {
		return linkUrl2;
	}

	public void setLinkUrl2(String linkUrl2) {
		this.linkUrl2 = linkUrl2;
	}

	public String getLinkUrl3() {
		return linkUrl3;
	}

	public void setLinkUrl3(String linkUrl3) {
		this.linkUrl3 = linkUrl3;
	}

	public String getLinkUrl4() {
		return linkUrl4;
	}

	public void setLinkUrl4(String linkUrl4) {
		this.linkUrl4 = linkUrl4;
	}

	public String getLinkText1() {
		return linkText1;
	}

	public void setLinkText1(String linkText1) {
		this.linkText1 = linkText1;
	}

	public String getLinkText2() {
		return linkText2;
	}

	public void setLinkText2(String linkText2) {
		this.linkText2 = linkText2;
	}

	public String getLinkText3() {
		return linkText3;
	}

	public void setLinkText3(String linkText3) {
		this.linkText3 = linkText3;
	}

	public String getLinkText4() {
		return linkText4;
	}

	public void setLinkText4(String linkText4) {
		this.linkText4 = linkText4;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public String getLinkSmsNum() {
		return linkSmsNum;
	}

	public void setLinkSmsNum(String linkSmsNum) {
		this.linkSmsNum = linkSmsNum;
	}

	public String getLinkSmsContent() {
		return linkSmsContent;
	}

	public void setLinkSmsContent(String linkSmsContent) {
		this.linkSmsContent = linkSmsContent;
	}

	public String getExamplePicture1() {
		return examplePicture1;
	}

	public void setExamplePicture1(String examplePicture1) {
		this.examplePicture1 = examplePicture1;
	}

	public String getExamplePicture2() {
		return examplePicture2;
	}

	public void setExamplePicture2(String examplePicture2) {
		this.examplePicture2 = examplePicture2;
	}

	public String getExamplePicture3() {
		return examplePicture3;
	}

	public void setExamplePicture3(String examplePicture3) {
		this.examplePicture3 = examplePicture3;
	}

	public String getExamplePicture4() {
		return examplePicture4;
	}

	public void setExamplePicture4(String examplePicture4) {
		this.examplePicture4 = examplePicture4;
	}

}
