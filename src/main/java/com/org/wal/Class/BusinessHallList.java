/*
 * Holds one service hall's record as plain text fields, each with a getter and a setter that store
 * and return the value unchanged. Nothing checks or converts input, so coordinates, waiting
 * figures and the type code all stay strings, and a field is null until its setter runs. Instances
 * share no state, and the setters may be called in any order.
 */
package com.org.wal.Class;

public class BusinessHallList {
	private String index; //序号
	private String businessHallId; //营业厅ID
	private String hallName; //营业厅名称
	private String bureauName; //分局名称
	private String hallAddress; //地址
	private String hallTel; //联系电话
	private String hallLinkman; //联系人
	/**
	 * The type code is kept as text, so compare it as a string; only the value 1 is described, and
	 * no other value is rejected here.
	 */
	private String hallType; //营业厅标像 1-实体营业厅
	private String hallInfo; //简要介绍
	/**
	 * Longitude and latitude are separate strings, so a caller must parse both and handle null or
	 * non-numeric text before using them as a position; nothing here checks that they form a valid
	 * pair.
	 */
	private String longitudeValue; //经度
	private String latitudeValue; //纬度
	private String serviceContent; //服务内容
	private String salePhonetype; //营销机型相关信息
	private String saleContent; //营销优惠活动
	private String hallCode; //营业厅代码
	/**
	 * Wait count and wait time are strings too, so parse them before doing arithmetic; an empty or
	 * absent value is kept exactly as it was set.
	 */
	private String hallWaitNo; //营业厅预计等待人数
	private String hallWaitTime; //营业厅预计等待时间
	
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
