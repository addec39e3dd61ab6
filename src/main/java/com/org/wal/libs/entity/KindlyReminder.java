/*
 * Holds four string values for one reminder entry as a mutable bean, with plain getters and
 * setters and no validation.
 */
package com.org.wal.libs.entity;

public class KindlyReminder {
	/**
	 * The index is text, so lexical ordering puts "10" before "2".
	 */
	private String index;
	private String kindlyReminderId;
	private String moduleFlag;
	/**
	 * The accessors are named after this field, so bean-style property mapping sees the property
	 * as reminderConnent.
	 */
	private String reminderConnent;
	
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getKindlyReminderId() {
		return kindlyReminderId;
	}
	public void setKindlyReminderId(String kindlyReminderId) {
		this.kindlyReminderId = kindlyReminderId;
	}
	public String getModuleFlag() {
		return moduleFlag;
	}
	public void setModuleFlag(String moduleFlag) {
		this.moduleFlag = moduleFlag;
	}
	public String getReminderConnent() {
		return reminderConnent;
	}
	public void setReminderConnent(String reminderConnent) {
		this.reminderConnent = reminderConnent;
	}
	
	
}
