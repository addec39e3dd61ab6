/*
 * Plain data holder with twenty-one String fields, and getters and setters that store and return
 * values unchanged; fields that were never set read as null. Its fields match
 * BusinessHallPromotionList one for one, but nothing here converts between the two classes.
 */
package com.org.wal.libs.entity;

public class BusinessHallPromotionDetail {

	/**
	 * index is text, so any ordering by it compares strings: "10" sorts before "9".
	 */
	private String index;
	/**
	 * hallPromotionId and businessHallId are separate text ids; nothing here links the promotion
	 * to the hall.
	 */
	private String hallPromotionId;
	private String title;
	private String content;
	private String linkUrl;
	/**
	 * promotionType and hallType are free text; no allowed values are enforced here.
	 */
	private String promotionType;
	/**
	 * Dates stay as raw strings, unparsed, and no order between them is checked.
	 */
	private String effectDate;
	private String expireDate;
	private String businessHallId;
	private String bureauName;
	private String hallType;
	private String icon;
	private String iconBanner;
	/**
	 * Four fixed picture slots, each of which may be null on its own.
	 */
	private String examplePicture1;
	private String examplePicture2;
	private String examplePicture3;
	private String examplePicture4;
	/**
	 * The share fields are independent and may be only partly filled.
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

	public String getHallPromotionId() {
		return hallPromotionId;
	}

	public void setHallPromotionId(String hallPromotionId) {
		this.hallPromotionId = hallPromotionId;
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

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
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

	public String getBusinessHallId() {
		return businessHallId;
	}

	public void setBusinessHallId(String businessHallId) {
		this.businessHallId = businessHallId;
	}

	public String getBureauName() {
		return bureauName;
	}

	public void setBureauName(String bureauName) {
		this.bureauName = bureauName;
	}

	public String getHallType() {
		return hallType;
	}

	public void setHallType(String hallType) {
		this.hallType = hallType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconBanner() {
		return iconBanner;
	}

	public void setIconBanner(String iconBanner) {
		this.iconBanner = iconBanner;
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
