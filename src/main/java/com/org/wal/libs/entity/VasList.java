/*
 * Models one entry of a product list that can nest: each VasList may hold a list of further
 * VasList objects, forming a tree. Apart from the long type field and that child list, every field
 * is a String with plain accessors. toString reports only vasId and vasName, so its output shows
 * neither the other fields nor the children.
 */
package com.org.wal.libs.entity;

import java.util.List;

/**
 * 产品列表
 */
public class VasList {

	private String index;
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String icon;
	/**
	 * A primitive long, so it reads 0 rather than null when never set. A caller therefore cannot
	 * tell an unset type from a type of 0.
	 */
	private long type;
	private String subscribeFlag;
	/**
	 * 套餐介绍
	 */
	private String profile;
	/**
	 * 套餐使用说明
	 */
	private String usage;
	private String remark;
	/**
	 * 类型
	 */
	private String vasTypeId;
	/**
	 * 产品名
	 */
	private String vasTypeName;
	/**
	 * 基本资费
	 */
	private String alertpay;

	/**
	 * 下一级VasList
	 */
	private List<VasList> VasList;

	/**
	 * The field shares the class name. In the type argument List<VasList> the name means the
	 * class, while in the getter and setter bodies the bare name VasList means this field.
	 */
	public List<VasList> getVasList() {
		return VasList;
	}

	/**
	 * Stores the given list itself, not a copy. A null argument leaves the entry with no child
	 * list, which recursive readers must allow for.
	 */
	public void setVasList(List<VasList> vasList) {
		VasList = vasList;
	}

	@Override
	public String toString() {
		// Builds two labelled lines. For example, vasId "101" and vasName "Basic" give
		// "vasId:101\nvasName:Basic", and a null field is appended as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append("vasId:").append(vasId).append("\n");
		sb.append("vasName:").append(vasName).append("");
		return sb.toString();
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getVasTypeId() {
		return vasTypeId;
	}

	public void setVasTypeId(String vasTypeId) {
		this.vasTypeId = vasTypeId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAlertpay() {
		return alertpay;
	}

	public void setAlertpay(String alertpay) {
		this.alertpay = alertpay;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getSubscribeFlag() {
		return subscribeFlag;
	}

	public void setSubscribeFlag(String subscribeFlag) {
		this.subscribeFlag = subscribeFlag;
	}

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

	public String getVasId() {
		return vasId;
	}

	public void setVasId(String vasId) {
		this.vasId = vasId;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getVasTypeName() {
		return vasTypeName;
	}

	public void setVasTypeName(String vasTypeName) {
		this.vasTypeName = vasTypeName;
	}
}
