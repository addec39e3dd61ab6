/*
 * Holds the result of a code exchange: a prompt title and content, text about the exchange, a
 * special-exchange flag, and a separate error title and content. All six fields are strings with
 * plain accessors, and which pair gets filled depends entirely on whoever sets them.
 */
package com.org.wal.Class;

public class ColaResult {
	private String returnInfoTitle; //提示信息标题
	private String returnInfoContent; //提示信息内容 
	private String exchangeInfoContent; //兑换产生的信息内容是否兑换提示
	/**
	 * The values are "0" or "1" as text. Nothing here rejects other values, so
	 * compare as strings.
	 */
	private String whkExchangeFlag; //特殊兑换码标志 0-否 1-是
	/**
	 * The error pair is kept apart from the prompt pair, so a caller can check both; nothing here
	 * makes the two exclusive.
	 */
	private String errorTitle; //错误提示信息标题
	private String errorContent; //错误提示信息内容
	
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
