/*
 * A plain String holder for one data list entry, with six fields, getters and setters, and a
 * toString that prints every field for logging. wgUITotal keeps a list of these entries.
 */
package com.org.wal.libs.entity;

public class wgDataList {
	/**
	 * All six fields are null until their setters run. The toString below prints a null field as
	 * the text null.
	 */
	private String index;
	private String discntname;
	private String unitDesc;
	private String discnttotal;
	private String usevalue;
	private String canusevalue;
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getDiscntname() {
		return discntname;
	}
	public void setDiscntname(String discntname) {
		this.discntname = discntname;
	}
	public String getUnitDesc() {
		return unitDesc;
	}
	public void setUnitDesc(String unitDesc) {
		this.unitDesc = unitDesc;
	}
	public String getDiscnttotal() {
		return discnttotal;
	}
	public void setDiscnttotal(String discnttotal) {
		this.discnttotal = discnttotal;
	}
	public String getUsevalue() {
		return usevalue;
	}
	public void setUsevalue(String usevalue) {
		this.usevalue = usevalue;
	}
	public String getCanusevalue() {
		return canusevalue;
	}
	public void setCanusevalue(String canusevalue) {
		this.canusevalue = canusevalue;
	}
	/**
	 * Builds the text by string concatenation, so a null field cannot throw here.
	 */
	@Override
	public String toString() {
		return "wgDataList{" +
				"index='" + index + '\'' +
				", discntname='" + discntname + '\'' +
				", unitDesc='" + unitDesc + '\'' +
				", discnttotal=" + discnttotal + '\'' +
				", usevalue='" + usevalue + '\'' +
				", canusevalue='" + canusevalue +
				'}';
	}
}
