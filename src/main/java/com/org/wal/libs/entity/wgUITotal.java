/*
 * Aggregates one phone number's summary values as Strings, together with a list of wgDataList
 * entries. There is no logic, so it is up to the caller to keep the fields consistent.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class wgUITotal {

	private String phoneNum;
	private String flowRemain;
	private String updateTime;
	private String flowRule;
	/**
	 * A separate String that is never derived from dataList, so nothing here keeps it equal to the
	 * list's size.
	 */
	private String dataListNum;
	private List<wgDataList> dataList;
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getFlowRemain() {
		return flowRemain;
	}
	public void setFlowRemain(String flowRemain) {
		this.flowRemain = flowRemain;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getFlowRule() {
		return flowRule;
	}
	public void setFlowRule(String flowRule) {
		this.flowRule = flowRule;
	}
	public String getDataListNum() {
		return dataListNum;
	}
	public void setDataListNum(String dataListNum) {
		this.dataListNum = dataListNum;
	}
	public List<wgDataList> getDataList() {
		return dataList;
	}
	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public void setDataList(List<wgDataList> dataList) {
		this.dataList = dataList;
	}
	
	/**
	 * Prints the list by calling its toString, which in turn calls each wgDataList's toString. A
	 * null list prints as null.
	 */
	@Override
	public String toString() {
		return "wgUITotal{" +
				"phoneNum='" + phoneNum + '\'' +
				", flowRemain='" + flowRemain + '\'' +
				", updateTime='" + updateTime + '\'' +
				", flowRule=" + flowRule +
				'\'' +", dataListNum='" + dataListNum + '\'' +
				", dataList='" + dataList +
				'}';
	}
}
