/*
 * Holds an index plus the same sixteen text values as the detail bean, in a slightly different
 * field order, as a mutable bean. The two classes share no supertype, so moving data between them
 * means copying field by field. All fields start null, and no accessor validates or converts
 * anything.
 */
package com.org.wal.libs.entity;

/**
 * 
 * 营业厅列表封装JavaBean
 */
public class BusinessHallList {
	/**
	 * The index is text, so ordering beans by it is lexical: "10" sorts before "2" unless it is
	 * parsed as a number first.
	 */
	private String index;
	private String businessHallId;
	private String hallName;
	private String bureauName;
	private String hallAddress;
	private String hallTel;
	private String hallLinkman;
	private String hallType;
	private String hallInfo;
	/**
	 * Longitude and latitude are kept as strings here too, so any parsing, null handling and range
	 * checking falls to the caller.
	 */
	private String longitudeValue;
	private String latitudeValue;
	private String serviceContent;
	private String salePhonetype;
	private String saleContent;
	/**
	 * hallCode follows saleContent here but sits between the coordinates in the detail bean, so a
	 * positional mapping between the two would pair the wrong fields.
	 */
	private String hallCode;
	/**
	 * The wait values are text, so the caller must parse them before any sum or numeric
	 * comparison.
	 */
	private String hallWaitNo;
	private String hallWaitTime;
	
	
	/**
	 * Accessors are plain field reads and writes, with no defensive handling of null.
	 */
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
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
	public String getHallCode() {
		return hallCode;
	}
	public void setHallCode(String hallCode) {
		this.hallCode = hallCode;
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
