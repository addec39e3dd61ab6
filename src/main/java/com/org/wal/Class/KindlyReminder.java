/*
 * Holds one reminder text together with its row number, its id and the module flag it belongs to,
 * all strings with plain accessors.
 */
package com.org.wal.Class;

public class KindlyReminder {
	private String index; //序号
	private String kindlyReminderId; //温馨提示ID(主键)
	/**
	 * The module flag is plain text and is not checked against any list of modules here.
	 */
	private String moduleFlag; //温馨提示模块标识
	private String reminderConnent; //温馨提示内容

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
