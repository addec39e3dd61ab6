/*
 * Holds one customer's profile: name and pinyin name, phone number, gender, VIP flag and id,
 * birthdate, card level, number and validity, the customer manager's name, id and phone, and sts.
 * Every field is a String with a plain getter and setter. Values such as birthdate or card
 * validity are therefore kept as text in whatever format the caller gives.
 */
package com.org.wal.Class;

public class VipCustom {
	private String customName; //用户名
	private String pinyinName; //拼音名
	private String phonenumber; //手机号码
	private String gender;// 性别
	/**
	 * vipCustomFlag is a String, so callers test its text rather than a boolean. Nothing here
	 * keeps it consistent with whether vipCustomId is set.
	 */
	private String vipCustomFlag;//是否为VIP用户
	private String vipCustomId;//vip用户代码

	/**
	 * birthdate and customCardValidity are not parsed or checked, so an empty or malformed value
	 * is stored as is and returned unchanged.
	 */
	private String birthdate;//生日
	private String customLevel; // 老年恩平卡 青年恩平卡
	private String customCardNumber;//恩平卡号
	private String customCardValidity;//恩平卡有效期
	private String customManagerName;// 客户经理姓名
	private String customManagerId;//客户经理员工号
	private String customManagerPhonenumber;// 客户经理手机号
	
	/**
	 * sts is declared apart from the profile fields but is handled the same way: stored and
	 * returned with no checks. It reads back null when never set.
	 */
	private String sts;
	
	
	public String getVipCustomId() {
		return vipCustomId;
	}
	public void setVipCustomId(String vipCustomId) {
		this.vipCustomId = vipCustomId;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getCustomName() {
		return customName;
	}
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	public String getPinyinName() {
		return pinyinName;
	}
	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthdate() {
		return birthdate;
	}
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	public String getCustomLevel() {
		return customLevel;
	}
	public void setCustomLevel(String customLevel) {
		this.customLevel = customLevel;
	}
	public String getCustomCardNumber() {
		return customCardNumber;
	}
	public void setCustomCardNumber(String customCardNumber) {
		this.customCardNumber = customCardNumber;
	}
	public String getCustomCardValidity() {
		return customCardValidity;
	}
	public void setCustomCardValidity(String customCardValidity) {
		this.customCardValidity = customCardValidity;
	}
	public String getCustomManagerName() {
		return customManagerName;
	}
	public void setCustomManagerName(String customManagerName) {
		this.customManagerName = customManagerName;
	}
	public String getCustomManagerId() {
		return customManagerId;
	}
	public void setCustomManagerId(String customManagerId) {
		this.customManagerId = customManagerId;
	}
	public String getCustomManagerPhonenumber() {
		return customManagerPhonenumber;
	}
	public void setCustomManagerPhonenumber(String customManagerPhonenumber) {
		this.customManagerPhonenumber = customManagerPhonenumber;
	}
	public String getVipCustomFlag() {
		return vipCustomFlag;
	}
	public void setVipCustomFlag(String vipCustomFlag) {
		this.vipCustomFlag = vipCustomFlag;
	}

	

}
