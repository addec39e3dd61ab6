/*
 * Holds one country entry with an index, sort letters, status, id and name as Strings with plain
 * accessors and no logic.
 */
package com.org.wal.libs.entity;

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
	 * CountryId and CountryName start with a capital letter, so the lower-case parameter does not
	 * shadow them and the bare assignment writes the field.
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
