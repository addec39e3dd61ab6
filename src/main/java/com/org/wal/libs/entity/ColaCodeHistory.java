/*
 * Holds nine string values for one history row as a mutable bean. Each field starts null, and its
 * getter returns the stored value unchanged. Timestamps, flags and the index are all kept as text,
 * so any parsing, formatting or ordering is done by the caller.
 */
package com.org.wal.libs.entity;

public class ColaCodeHistory {
	/**
	 * The index is text, so "10" sorts before "2" unless it is parsed first.
	 */
	private String index;
	private String phonenumber;
	private String codeContent;
	private String codePrizeFlag;
	private String codePrizeName;
	/**
	 * exchangeTime is an unparsed string; chronological sorting works only if the text format
	 * happens to order correctly.
	 */
	private String exchangeTime;
	private String prizeName;
	/**
	 * operationFlag and operationInfo are set independently, so nothing keeps them consistent with
	 * each other.
	 */
	private String operationFlag;
	private String operationInfo;
	
	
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
