/*
 * Holds sixteen text values as one mutable bean. Every field is a String that stays null until its
 * setter runs, and each getter returns whatever reference was stored. No method checks, trims or
 * converts a value, so callers get back exactly what was set.
 */
package com.org.wal.libs.entity;

/**
 * 
 * 营业厅详细信息封装JavaBean
 */
public class BusinessHallDetail {

	/**
	 * The class does not override equals or hashCode, so two beans with the same id are still
	 * different objects to collections.
	 */
	private String businessHallId;
	private String hallName;
	private String bureauName;
	private String hallAddress;
	private String hallTel;
	private String hallLinkman;
	private String hallType;
	private String hallInfo;
	/**
	 * Coordinates are stored as text, so anyone plotting them must parse both strings and handle
	 * null or non-numeric values.
	 */
	private String longitudeValue;
	private String hallCode;
	private String latitudeValue;
	private String serviceContent;
	private String salePhonetype;
	private String saleContent;
	/**
	 * Both wait values are strings, so comparisons are textual: "12" sorts before "9" unless the
	 * caller parses them first.
	 */
	private String hallWaitNo;
	private String hallWaitTime;
	/**
	 * Each accessor pair reads or writes one field with no side effects, so setters can be called
	 * in any order.
	 */
	public String getBusinessHallId() {
		return businessHallId;
	}
	public void setBusinessHallId(String businessHallId) {
		this.businessHallId = businessHallId;
	}
	public String getHallName() {
		return hallName;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	public String getBureauName() {
		return bureauName;
	}
	public void setBureauName(String bureauName) {
		this.bureauName = bureauName;
	}
	public String getHallAddress() {
		return hallAddress;
	}
	public void setHallAddress(String hallAddress) {
		this.hallAddress = hallAddress;
	}
	public String getHallTel() {
		return hallTel;
	}
	public void setHallTel(String hallTel) {
		this.hallTel = hallTel;
	}
	public String getHallLinkman() {
		return hallLinkman;
	}
	public void setHallLinkman(String hallLinkman) {
		this.hallLinkman = hallLinkman;
	}
	public String getHallType() {
		return hallType;
	}
	public void setHallType(String hallType) {
		this.hallType = hallType;
	}
	public String getHallInfo() {
		return hallInfo;
	}
	public void setHallInfo(String hallInfo) {
		this.hallInfo = hallInfo;
	}
	public String getLongitudeValue() {
		return longitudeValue;
	}
	public void setLongitudeValue(String longitudeValue) {
		this.longitudeValue = longitudeValue;
	}
	public String getHallCode() {
		return hallCode;
	}
	public void setHallCode(String hallCode) {
		this.hallCode = hallCode;
	}
	public String getLatitudeValue() {
		return latitudeValue;
	}
	public void setLatitudeValue(String latitudeValue) {
		this.latitudeValue = latitudeValue;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	public String getSalePhonetype() {
		return salePhonetype;
	}
	public void setSalePhonetype(String salePhonetype) {
		this.salePhonetype = salePhonetype;
	}
	public String getSaleContent() {
		return saleContent;
	}
	public void setSaleContent(String saleContent) {
		this.saleContent = saleContent;
	}
	public String getHallWaitNo() {
		return hallWaitNo;
	}
	public void setHallWaitNo(String hallWaitNo) {
		this.hallWaitNo = hallWaitNo;
	}
	public String getHallWaitTime() {
		return hallWaitTime;
	}
	public void setHallWaitTime(String hallWaitTime) {
		this.hallWaitTime = hallWaitTime;
	}

	
	
	
	
}
