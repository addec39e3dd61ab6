/*
 * Mutable holder of nine String fields describing one contact-like result, with plain getters and
 * setters. Nothing is parsed or validated, and each value starts as null.
 */
package com.org.wal.libs.entity;

public class ScanResult {

	/**
	 * The name is plural, but this is one String, so the code that sets it has to combine several
	 * values into it; this class neither splits nor joins them.
	 */
	private String names;
	private String phoneNumbers;
	private String emails;
	private String org;
	private String title;
	private String addresses;
	private String note;
	private String url;
	private String birthday;

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(String phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddresses() {
		return addresses;
	}

	public void setAddresses(String addresses) {
		this.addresses = addresses;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

}
