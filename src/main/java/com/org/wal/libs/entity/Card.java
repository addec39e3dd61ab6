/*
 * Holds a set of contact-card text fields as a plain mutable bean; every getter returns exactly
 * what its setter last stored, or null if it was never set, and no field is checked, trimmed or
 * reformatted.
 */
package com.org.wal.libs.entity;

public class Card {

	private String name;
	/**
	 * Kept as a String rather than a number, so leading zeros, plus signs and separators survive
	 * unchanged.
	 */
	private String tel;
	private String mail;
	private String url;
	private String company;
	private String job;
	private String address;
	private String remarks;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
