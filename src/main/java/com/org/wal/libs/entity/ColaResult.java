/*
 * Holds a result's title, content, exchange text and flag, plus a separate error title and
 * content, all as strings. Nothing ties the two groups together, so a bean can carry both normal
 * and error values at once.
 */
package com.org.wal.libs.entity;

public class ColaResult {
	private String returnInfoTitle;
	private String returnInfoContent;
	private String exchangeInfoContent;
	private String whkExchangeFlag;
	
	
	/**
	 * The error fields are independent of the return fields. A reader deciding success or failure
	 * must choose which ones to check, since both may be null or both may be set.
	 */
	private String errorTitle;
	private String errorContent;
	
	
	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}
	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}
	public String getReturnInfoContent() {
		return returnInfoContent;
	}
	public void setReturnInfoContent(String returnInfoContent) {
		this.returnInfoContent = returnInfoContent;
	}
	public String getExchangeInfoContent() {
		return exchangeInfoContent;
	}
	public void setExchangeInfoContent(String exchangeInfoContent) {
		this.exchangeInfoContent = exchangeInfoContent;
	}
	public String getWhkExchangeFlag() {
		return whkExchangeFlag;
	}
	public void setWhkExchangeFlag(String whkExchangeFlag) {
		this.whkExchangeFlag = whkExchangeFlag;
	}
	public String getErrorTitle() {
		return errorTitle;
	}
	public void setErrorTitle(String errorTitle) {
		this.errorTitle = errorTitle;
	}
	public String getErrorContent() {
		return errorContent;
	}
	public void setErrorContent(String errorContent) {
		this.errorContent = errorContent;
	}
	
	
	
	
}
