/*
 * Records one past code exchange for a phone number: the code text, the prize rank and prize
 * content it matched, when it was exchanged, the prize taken, and an operation flag with its
 * description for a comment. Every field is a string with a plain getter and setter, and none is
 * validated.
 */
package com.org.wal.Class;

public class ColaCodeHistory {
	private String index; //序号
	private String phonenumber; //用户手机号
	private String codeContent; //可乐码内容
	private String codePrizeFlag; //可乐码奖项标识
	private String codePrizeName; //可乐码中标内容
	/**
	 * The exchange time is text in whatever format it was set in; parse it before comparing or
	 * sorting, since string order need not match time order.
	 */
	private String exchangeTime; //可乐码兑换时间
	private String prizeName; //兑换奖项名称
	private String operationFlag; //评论的操作标识
	private String operationInfo; //评论的操作描述

	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getCodeContent() {
		return codeContent;
	}
	public void setCodeContent(String codeContent) {
		this.codeContent = codeContent;
	}
	public String getCodePrizeFlag() {
		return codePrizeFlag;
	}
	public void setCodePrizeFlag(String codePrizeFlag) {
		this.codePrizeFlag = codePrizeFlag;
	}
	public String getCodePrizeName() {
		return codePrizeName;
	}
	public void setCodePrizeName(String codePrizeName) {
		this.codePrizeName = codePrizeName;
	}
	public String getExchangeTime() {
		return exchangeTime;
	}
	public void setExchangeTime(String exchangeTime) {
		this.exchangeTime = exchangeTime;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getOperationFlag() {
		return operationFlag;
	}
	public void setOperationFlag(String operationFlag) {
		this.operationFlag = operationFlag;
	}
	public String getOperationInfo() {
		return operationInfo;
	}
	public void setOperationInfo(String operationInfo) {
		this.operationInfo = operationInfo;
	}

}
