/*
 * Holds one Vas item's id, name, introduction, icon, alertpay text and subscribeFlag, plus a list
 * of related VasRelaList entries. All scalar fields are Strings with plain accessors.
 */
package com.org.wal.Class;

import java.util.List;

public class VasDetail {
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String alertpay;
	private String icon;
	/**
	 * subscribeFlag is text, not a boolean, so callers compare it as a String. Unlike VasList and
	 * VasRelaList, this class has no index field.
	 */
	private String subscribeFlag;
	
	/**
	 * dataList is null until setDataList runs. The getter hands back that same list rather than a
	 * copy, so callers that add to it change this object.
	 */
	private List<VasRelaList> dataList;
	
	public String getVasId() {
		return vasId;
	}
	public void setVasId(String vasId) {
		this.vasId = vasId;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getVasName() {
		return vasName;
	}
	public void setVasName(String vasName) {
		this.vasName = vasName;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getAlertpay() {
		return alertpay;
	}
	public void setAlertpay(String alertpay) {
		this.alertpay = alertpay;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getSubscribeFlag() {
		return subscribeFlag;
	}
	public void setSubscribeFlag(String subscribeFlag) {
		this.subscribeFlag = subscribeFlag;
	}
	public List<VasRelaList> getDataList() {
		return dataList;
	}
	public void setDataList(List<VasRelaList> dataList) {
		this.dataList = dataList;
	}
	
}
