/*
 * Holds sixteen string values for one history row as a mutable bean. Its getters and setters are
 * declared in a different order from the fields. Each accessor touches only its own field, so
 * related values such as the two times, or the old and new prize names and codes, are never
 * derived from one another.
 */
package com.org.wal.libs.entity;

public class LotteryUserHistory {
	private String index;
	private String phonenumber;
	private String lotteryPolicyName;
	/**
	 * lotteryTime and lotteryTimeShort are stored separately. Setting one leaves the other
	 * unchanged, so whoever fills the bean must set both.
	 */
	private String lotteryTime;
	private String lotteryTimeShort;
	private String chosenFlag;
	
	/**
	 * prizeName and prizeCode are independent of prizeNameNew and prizeCodeNew. The bean does not
	 * choose between them, so display code must decide which pair to show.
	 */
	private String prizeName;
	private String prizeCode;
	private String prizeType;
	/**
	 * The operation flag and its info text are separate strings, and no check keeps them in step.
	 */
	private String operationFlag;
	private String operationInfo;
	private String lotteryIcon;
	private String prizeNameNew;
	private String prizeCodeNew;
	/**
	 * The usage content and URL are plain strings, not parsed or checked here, so a malformed URL
	 * is passed on unchanged.
	 */
	private String prizeUsageContent;
	private String prizeUsageUrl;


	/**
	 * Accessors are direct field reads and writes with no side effects.
	 */
	public String getIndex() {
		return index;
	}


	public void setIndex(String index) {
		this.index = index;
	}


	public String getLotteryPolicyName() {
		return lotteryPolicyName;
	}


	public void setLotteryPolicyName(String lotteryPolicyName) {
		this.lotteryPolicyName = lotteryPolicyName;
	}


	public String getPhonenumber() {
		return phonenumber;
	}


	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}


	public String getLotteryTime() {
		return lotteryTime;
	}


	public void setLotteryTime(String lotteryTime) {
		this.lotteryTime = lotteryTime;
	}


	public String getChosenFlag() {
		return chosenFlag;
	}


	public void setChosenFlag(String chosenFlag) {
		this.chosenFlag = chosenFlag;
	}


	public String getPrizeName() {
		return prizeName;
	}


	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}


	public String getPrizeCode() {
		return prizeCode;
	}


	public void setPrizeCode(String prizeCode) {
		this.prizeCode = prizeCode;
	}


	public String getPrizeType() {
		return prizeType;
	}


	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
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


	public String getLotteryIcon() {
		return lotteryIcon;
	}


	public void setLotteryIcon(String lotteryIcon) {
		this.lotteryIcon = lotteryIcon;
	}


	public String getLotteryTimeShort() {
		return lotteryTimeShort;
	}


	public void setLotteryTimeShort(String lotteryTimeShort) {
		this.lotteryTimeShort = lotteryTimeShort;
	}


	public String getPrizeNameNew() {
		return prizeNameNew;
	}


	public void setPrizeNameNew(String prizeNameNew) {
		this.prizeNameNew = prizeNameNew;
	}


	public String getPrizeCodeNew() {
		return prizeCodeNew;
	}


	public void setPrizeCodeNew(String prizeCodeNew) {
		this.prizeCodeNew = prizeCodeNew;
	}


	public String getPrizeUsageContent() {
		return prizeUsageContent;
	}


	public void setPrizeUsageContent(String prizeUsageContent) {
		this.prizeUsageContent = prizeUsageContent;
	}


	public String getPrizeUsageUrl() {
		return prizeUsageUrl;
	}


	public void setPrizeUsageUrl(String prizeUsageUrl) {
		this.prizeUsageUrl = prizeUsageUrl;
	}
	
	
}
