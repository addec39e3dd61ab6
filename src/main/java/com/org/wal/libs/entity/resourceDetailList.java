/*
 * A plain holder for one resource detail row. It has eight String fields, each with a getter and
 * setter, and no constructor, validation or conversion. Values that look numeric, such as amounts
 * and counts, stay as text, and any parsing is left to callers.
 */
package com.org.wal.libs.entity;

public class resourceDetailList {
	
	/**
	 * Every field starts as null and stays null until its setter runs, because nothing else
	 * assigns it.
	 */
	private String resourceDetailName;
	private String resourceDetailUnit;
	private String resourceDetailOriginal;
	private String resourceDetailUse;
	private String resourceDetailRemain;
	/**
	 * Kept as a String like the other fields, so callers must parse it before doing arithmetic,
	 * and an unparsable value only fails at that point.
	 */
	private String resourceDetailMoney;
	private String resourceDetailReceive;
	private String resourceDetailInvalid;
	
	public String getResourceDetailName() {
		return resourceDetailName;
	}
	public void setResourceDetailName(String resourceDetailName) {
		this.resourceDetailName = resourceDetailName;
	}
	public String getResourceDetailUnit() {
		return resourceDetailUnit;
	}
	public void setResourceDetailUnit(String resourceDetailUnit) {
		this.resourceDetailUnit = resourceDetailUnit;
	}
	public String getResourceDetailOriginal() {
		return resourceDetailOriginal;
	}
	public void setResourceDetailOriginal(String resourceDetailOriginal) {
		this.resourceDetailOriginal = resourceDetailOriginal;
	}
	public String getResourceDetailUse() {
		return resourceDetailUse;
	}
	public void setResourceDetailUse(String resourceDetailUse) {
		this.resourceDetailUse = resourceDetailUse;
	}
	public String getResourceDetailRemain() {
		return resourceDetailRemain;
	}
	public void setResourceDetailRemain(String resourceDetailRemain) {
		this.resourceDetailRemain = resourceDetailRemain;
	}
	public String getResourceDetailMoney() {
		return resourceDetailMoney;
	}
	public void setResourceDetailMoney(String resourceDetailMoney) {
		this.resourceDetailMoney = resourceDetailMoney;
	}
	public String getResourceDetailReceive() {
		return resourceDetailReceive;
	}
	public void setResourceDetailReceive(String resourceDetailReceive) {
		this.resourceDetailReceive = resourceDetailReceive;
	}
	public String getResourceDetailInvalid() {
		return resourceDetailInvalid;
	}
	public void setResourceDetailInvalid(String resourceDetailInvalid) {
		this.resourceDetailInvalid = resourceDetailInvalid;
	}
	
	
	
}
