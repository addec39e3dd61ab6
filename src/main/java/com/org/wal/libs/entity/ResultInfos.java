/*
 * Carries the outcome of a call as eleven String properties with plain accessors: a returnInfo
 * group of title, content, message, code and content prompt, a parallel error group of title,
 * content, message and code, and two flags. Nothing here decides which group applies or keeps the
 * groups exclusive, so both, either or neither may be set, and callers must check for null.
 */
package com.org.wal.libs.entity;

public class ResultInfos {
	
	private String returnInfoTitle;
	
	private String returnInfoContent;
	
	private String returnInfoMessage;
	
	private String returnInfoCode;
	
	private String returnInfoContentPrompt;
	
	private String errorTitle;
	
	private String errorContent;
	
	private String errorMessage;
	
	private String errorCode;
	
	/**
	 * Both flags are Strings, so an unset flag reads as null and any true or false meaning comes
	 * from comparing text in the caller.
	 */
	private String validFlag;
	
	private String vasLotteryFlag;

	/**
	 * Accessors are not in field order: this pair comes first and the pair for
	 * returnInfoContentPrompt comes last.
	 */
	public String getVasLotteryFlag() {
		return vasLotteryFlag;
	}

	public void setVasLotteryFlag(String vasLotteryFlag) {
		this.vasLotteryFlag = vasLotteryFlag;
	}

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

	public String getReturnInfoMessage() {
		return returnInfoMessage;
	}

	public void setReturnInfoMessage(String returnInfoMessage) {
		this.returnInfoMessage = returnInfoMessage;
	}

	public String getReturnInfoCode() {
		return returnInfoCode;
	}

	public void setReturnInfoCode(String returnInfoCode) {
		this.returnInfoCode = returnInfoCode;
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

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

	public String getReturnInfoContentPrompt() {
		return returnInfoContentPrompt;
	}

	public void setReturnInfoContentPrompt(String returnInfoContentPrompt) {
		this.returnInfoContentPrompt = returnInfoContentPrompt;
	}
	
	

}
