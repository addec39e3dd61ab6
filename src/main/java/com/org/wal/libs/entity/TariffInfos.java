/*
 * Plain holder for one tariff row. Every one of its twelve fields is a String that callers fill
 * through setters and read back through getters. There is no parsing, validation or default beyond
 * Java's null. Nothing links one field to another, so the setters can be called in any order and
 * an unset field simply reads as null.
 */
package com.org.wal.libs.entity;

public class TariffInfos {
	
	/**
	 * Held as text like every other field here. Comparing two values as Strings puts "10" before
	 * "9", so a numeric order needs a conversion first.
	 */
	private String index;
	private String area;// 通用区域
	private String networkName;
	private String callChina;//跨区局内国内主叫
	private String callHkmOther;//跨区局内港澳台其他运营商漫游国内主叫
	/**
	 * This is the only field here that starts with a capital letter. The setter's parameter is the
	 * lower-case tariffId, so the bare assignment in setTariffId reaches this field without
	 * needing this.
	 */
	private String TariffId;
	private String roamingArea;
	private String callRoaming;
	private String roamingClalls;
	private String sendChineseSms;
	private String sendOtherSms;
	private String sts;
	
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getTariffId() {
		return TariffId;
	}

	public void setTariffId(String tariffId) {
		TariffId = tariffId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRoamingArea() {
		return roamingArea;
	}

	public void setRoamingArea(String roamingArea) {
		this.roamingArea = roamingArea;
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getCallRoaming() {
		return callRoaming;
	}

	public void setCallRoaming(String callRoaming) {
		this.callRoaming = callRoaming;
	}

	public String getCallChina() {
		return callChina;
	}

	public void setCallChina(String callChina) {
		this.callChina = callChina;
	}

	public String getCallHkmOther() {
		return callHkmOther;
	}

	public void setCallHkmOther(String callHkmOther) {
		this.callHkmOther = callHkmOther;
	}

	public String getRoamingClalls() {
		return roamingClalls;
	}

	public void setRoamingClalls(String roamingClalls) {
		this.roamingClalls = roamingClalls;
	}

	public String getSendChineseSms() {
		return sendChineseSms;
	}

	public void setSendChineseSms(String sendChineseSms) {
		this.sendChineseSms = sendChineseSms;
	}

	public String getSendOtherSms() {
		return sendOtherSms;
	}

	public void setSendOtherSms(String sendOtherSms) {
		this.sendOtherSms = sendOtherSms;
	}
	

}
