/*
 * Holds one reminder entry for a phone number as eight String properties with plain accessors and
 * no logic.
 */
package com.org.wal.libs.entity;

public class RemindListModule {
	
	private String index;
	
	private String phonenumber;
	
	private String remindPolicyCode;
	
	/**
	 * The type and code fields, remindObjectType, remindDisplayType, remindContentType and
	 * remindPolicyCode, are free text; no enum or set of allowed values is enforced, so any string
	 * or null is accepted.
	 */
	private String remindObjectType;
	
	private String remindObject;
	
	private String remindDisplayType;
	
	private String remindContentType;
	
	/**
	 * Stored exactly as given; the class never combines it with the type fields, so choosing how
	 * to show it based on remindContentType is left to callers.
	 */
	private String remindContent;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getRemindPolicyCode() {
		return remindPolicyCode;
	}

	public void setRemindPolicyCode(String remindPolicyCode) {
		this.remindPolicyCode = remindPolicyCode;
	}

	public String getRemindObjectType() {
		return remindObjectType;
	}

	public void setRemindObjectType(String remindObjectType) {
		this.remindObjectType = remindObjectType;
	}

	public String getRemindObject() {
		return remindObject;
	}

	public void setRemindObject(String remindObject) {
		this.remindObject = remindObject;
	}

	public String getRemindDisplayType() {
		return remindDisplayType;
	}

	public void setRemindDisplayType(String remindDisplayType) {
		this.remindDisplayType = remindDisplayType;
	}

	public String getRemindContentType() {
		return remindContentType;
	}

	public void setRemindContentType(String remindContentType) {
		this.remindContentType = remindContentType;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

}
