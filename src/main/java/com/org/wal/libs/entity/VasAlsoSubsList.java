/*
 * Flat record for one item entry with twelve String fields, among them an id and name,
 * introduction text, two icon fields, two banner fields, and profile and usage text. The accessors
 * only store and return references, and no field is derived from another. A caller that needs icon
 * rather than iconRec, or banner rather than bannerBig, must choose between them itself.
 */
package com.org.wal.libs.entity;

public class VasAlsoSubsList {

	/**
	 * Text like every other field here, so ordering entries by it numerically needs a conversion;
	 * otherwise "10" sorts before "2".
	 */
	private String index;
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String icon;
	private String iconRec;
	/**
	 * Also plain text, so an amount placed here is neither parsed nor range-checked by this class.
	 */
	private String alertpay;
	private String profile;
	private String usage;
	private String banner;
	private String bannerBig;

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

	public String getVasId() {
		return vasId;
	}

	public void setVasId(String vasId) {
		this.vasId = vasId;
	}

	public String getVasName() {
		return vasName;
	}

	public void setVasName(String vasName) {
		this.vasName = vasName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconRec() {
		return iconRec;
	}

	public void setIconRec(String iconRec) {
		this.iconRec = iconRec;
	}

	public String getAlertpay() {
		return alertpay;
	}

	public void setAlertpay(String alertpay) {
		this.alertpay = alertpay;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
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

}
