/*
 * Bundles one reminder entry for a phone number as eight String fields. Each setter stores its
 * argument unchanged and each getter returns it, so nothing here enforces any rule across fields.
 */
package com.org.wal.Class;

public class RemindListModule {
	private String index;
	private String phonenumber;
	private String remindPolicyCode;
	private String remindObjectType;
	/**
	 * remindObject and remindObjectType, like remindContent and remindContentType, are set
	 * separately. The class ties no value to its matching type field, so either may be null while
	 * the other is set.
	 */
	private String remindObject;
	private String remindDisplayType;
	private String remindContentType;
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
