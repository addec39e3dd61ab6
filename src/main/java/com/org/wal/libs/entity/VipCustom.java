/*
 * Record of fourteen String fields about one customer and that customer's manager. The customer
 * fields are status, a flag, ids, name in two forms, phone number, gender, birth date, level, and
 * card number and validity; the manager fields are name, id and phone number. Each field has a
 * matching getter and setter, and none is computed from another, so setting one never changes
 * another. Because dates and flags are held as text, any date comparison or flag test is left to
 * the caller.
 */
package com.org.wal.libs.entity;

public class VipCustom {

	private String sts;
	/**
	 * A flag kept as text, so testing it is a String comparison that must handle null when it was
	 * never set.
	 */
	private String vipCustomFlag;
	private String vipCustomId;
	private String customName;
	private String pinyinName;
	private String phonenumber;
	private String gender;
	/**
	 * Text, not a date type. Comparing two values as Strings gives chronological order only when
	 * both use the same zero-padded, year-first layout.
	 */
	private String birthdate;
	private String customLevel;
	private String customCardNumber;
	/**
	 * Also plain text; this class never checks the value against the current time.
	 */
	private String customCardValidity;
	private String customManagerName;
	private String customManagerId;
	/**
	 * Separate from the customer's own phonenumber field, so filling one leaves the other as it
	 * was.
	 */
	private String customManagerPhonenumber;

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
