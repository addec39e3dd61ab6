/*
 * Plain data holder for one activity entry: twenty-one String fields, each with a getter and a
 * setter that store and return the value unchanged. Nothing here parses, validates or converts any
 * value, and fields that were never set read as null.
 */
package com.org.wal.libs.entity;

public class Activities {

	/**
	 * index is a String like every other field, so any ordering by it compares text: "10" sorts
	 * before "9".
	 */
	private String index;
	private String sts;
	private String linkType;
	private String recommendType;
	private String popularFlag;
	private String whkFlag;
	/**
	 * Dates stay as raw strings. No format is fixed or checked here, and nothing compares
	 * effectDate with expireDate.
	 */
	private String effectDate;
	private String expireDate;
	private String promotionInfoId;
	private String title;
	private String content;
	private String icon;
	private String banner;
	private String bannerBig;
	/**
	 * remainDuration is held as text, with no unit attached and no number parsing.
	 */
	private String remainDuration;
	/**
	 * redirectUrlType and redirectUrl are separate values; nothing here checks that they agree.
	 */
	private String redirectUrlType;
	private String redirectUrl;
	/**
	 * The four share fields are independent, so any one may be null while the others are set.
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

	public String getWhkFlag() {
		return whkFlag;
	}

	public void setWhkFlag(String whkFlag) {
		this.whkFlag = whkFlag;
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

	public String getPromotionInfoId() {
		return promotionInfoId;
	}

	public void setPromotionInfoId(String promotionInfoId) {
		this.promotionInfoId = promotionInfoId;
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

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getBannerBig() {
		return bannerBig;
	}

	public void setBannerBig(String bannerBig) {
		this.bannerBig = bannerBig;
	}

	public String getRemainDuration() {
		return remainDuration;
	}

	public void setRemainDuration(String remainDuration) {
		this.remainDuration = remainDuration;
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
