/*
 * Mutable holder for one entry: an index, an msisdn, a malwarename with its category and level, a
 * platform and an ltime. All seven fields are Strings with plain accessors and no validation.
 */
package com.org.wal.libs.entity;

public class UserSecurityDataList {

	private String index;
	private String msisdn;
	private String malwarename;
	private String category;
	/**
	 * Stored as text, so comparing levels needs parsing by the caller; as Strings, "10" sorts
	 * before "9".
	 */
	private String level;
	private String platform;
	private String ltime;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getMalwarename() {
		return malwarename;
	}

	public void setMalwarename(String malwarename) {
		this.malwarename = malwarename;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getLtime() {
		return ltime;
	}

	public void setLtime(String ltime) {
		this.ltime = ltime;
	}

}
