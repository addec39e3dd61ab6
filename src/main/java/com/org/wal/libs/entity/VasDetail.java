/*
 * Describes one item in detail: id, status, name, introduction, alertpay text, icon, an Android
 * app URL, four example picture fields and a subscribe flag, plus a list of related VasRelaList
 * entries. All values except that list are Strings, and the accessors only assign and return them.
 * Because the pictures are four separate fields rather than a collection, a caller showing them
 * has to check examplePic1 through examplePic4 one by one, since any of them may be null.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class VasDetail {

	private String vasId;
	private String sts;
	private String vasName;
	private String introduction;
	private String alertpay;
	private String icon;
	private String androidAppUrl;
	private String examplePic1;
	private String examplePic2;
	private String examplePic3;
	private String examplePic4;
	/**
	 * A flag kept as text rather than boolean, so callers test it by String comparison and must
	 * handle null when it is unset.
	 */
	private String subscribeFlag;
	/**
	 * Related entries of type VasRelaList, whose own vasId is documented in that class as a
	 * package id. The list reference is stored as given and stays null until setDataList is
	 * called.
	 */
	private List<VasRelaList> dataList;
	
	public String getAndroidAppUrl() {
		return androidAppUrl;
	}

	public void setAndroidAppUrl(String androidAppUrl) {
		this.androidAppUrl = androidAppUrl;
	}

	public String getExamplePic1() {
		return examplePic1;
	}

	public void setExamplePic1(String examplePic1) {
		this.examplePic1 = examplePic1;
	}

	public String getExamplePic2() {
		return examplePic2;
	}

	public void setExamplePic2(String examplePic2) {
		this.examplePic2 = examplePic2;
	}

	public String getExamplePic3() {
		return examplePic3;
	}

	public void setExamplePic3(String examplePic3) {
		this.examplePic3 = examplePic3;
	}

	public String getExamplePic4() {
		return examplePic4;
	}

	public void setExamplePic4(String examplePic4) {
		this.examplePic4 = examplePic4;
	}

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
