/*
 * Describes one roaming country entry with an id, a name and sortLetters, plus index and sts, all
 * as Strings.
 */
package com.org.wal.Class;

public class RoamingCountry {
	private String index;
	private String sortLetters;
	private String sts;
	private String CountryId;
	private String CountryName;
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getCountryId() {
		return CountryId;
	}
	/**
	 * The fields CountryId and CountryName start with a capital letter, so these setters assign
	 * without this. If a parameter were renamed to match its field, it would shadow the field and
	 * leave the field unchanged.
	 */
	public void setCountryId(String countryId) {
		CountryId = countryId;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	
}
