/*
 * Flat record of eleven String fields describing one recommended item. It covers an index, status,
 * id, name, introduction, icon, alertpay, profile, two banner fields and dataListNum, each behind
 * a getter and setter with no logic. Nothing here ties dataListNum to an actual list held by this
 * object.
 */
package com.org.wal.libs.entity;

public class VasRecommendInfo {

	private String index;
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String icon;
	private String alertpay;
	private String profile;
	private String banner;
	private String bannerBig;
	/**
	 * A count held as text. Integer.parseInt turns "3" into 3, but null or a non-numeric value
	 * makes it throw NumberFormatException, so callers should guard that conversion.
	 */
	private String dataListNum;
	
	public String getDataListNum() {
		return dataListNum;
	}

	public void setDataListNum(String dataListNum) {
		this.dataListNum = dataListNum;
	}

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
