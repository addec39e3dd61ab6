/*
 * Holds one profile record as fourteen String properties, each with a plain getter and setter and
 * no other logic. Every field starts as null and keeps whatever reference its setter last
 * received. Nothing validates, trims or converts values, so callers that need numbers or booleans
 * from fields such as vipLevel or the flag fields must parse them and handle null themselves.
 */
package com.org.wal.libs.entity;

public class MyProfileInfo {
	
	private String brandName;
	
	private String productName;
	
	private String vipCustomFlag;
	
	private String vipCustomStarInfoId;
	
	private String sts;
	
	/**
	 * Stored as text with no range or format check; an empty string and null are both accepted and
	 * kept as given.
	 */
	private String validMonth;
	
	private String operTime;
	
	private String phonenumber;
	
	private String customStatus;
	
	private String vipLevel;
	
	/**
	 * The two flag fields are Strings rather than booleans, so a caller cannot rely on a default
	 * of false: an unset flag reads as null.
	 */
	private String isGuestFlag;
	
	private String isLoyalFlag;
	
	private String preference;
	
	private String jifen;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVipCustomFlag() {
		return vipCustomFlag;
	}

	public void setVipCustomFlag(String vipCustomFlag) {
		this.vipCustomFlag = vipCustomFlag;
	}

	public String getVipCustomStarInfoId() {
		return vipCustomStarInfoId;
	}

	public void setVipCustomStarInfoId(String vipCustomStarInfoId) {
		this.vipCustomStarInfoId = vipCustomStarInfoId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getValidMonth() {
		return validMonth;
	}

	public void setValidMonth(String validMonth) {
		this.validMonth = validMonth;
	}

	public String getOperTime() {
		return operTime;
	}

	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getCustomStatus() {
		return customStatus;
	}

	public void setCustomStatus(String customStatus) {
		this.customStatus = customStatus;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getIsGuestFlag() {
		return isGuestFlag;
	}

	public void setIsGuestFlag(String isGuestFlag) {
		this.isGuestFlag = isGuestFlag;
	}

	public String getIsLoyalFlag() {
		return isLoyalFlag;
	}

	public void setIsLoyalFlag(String isLoyalFlag) {
		this.isLoyalFlag = isLoyalFlag;
	}

	public String getPreference() {
		return preference;
	}

	public void setPreference(String preference) {
		this.preference = preference;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

}
