/*
 * Holds one row of roaming rates identified by TariffId, area, roamingArea and networkName, with
 * one String per call or SMS charge column. All values pass through unchanged, and unset ones read
 * as null.
 */
package com.org.wal.Class;

public class TariffInfos {
	
	private String index;
	private String sts;
	/**
	 * TariffId starts with a capital letter while its accessors are getTariffId and setTariffId.
	 * The setter assigns without this because its lower-case parameter does not shadow the field.
	 */
	private String TariffId;
	private String area;
	private String roamingArea;
	private String networkName;
	private String callRoaming;
	private String sendChineseSms;
	private String sendOtherSms;
	private String callChina;
	private String callHkmOther;
	/**
	 * The spelling roamingClalls carries into getRoamingClalls and setRoamingClalls, so renaming
	 * the field means renaming both accessors as well.
	 */
	private String roamingClalls;
	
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
	/**
	 * The SMS charges are text like the call charges and are stored exactly as given. Their
	 * accessors come after the call accessors, although the fields are declared between them.
	 */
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
