/*
 * Holds twelve string values for one user entry as a mutable bean. Flags, times and the index are
 * all text, so every comparison, parsing or date check is done by the caller. Fields start null,
 * and each setter replaces one value.
 */
package com.org.wal.libs.entity;

public class LotteryUserList {
	/**
	 * The index is a string, so sorting by it lexically puts "10" before "2".
	 */
	private String index;
	private String lotteryPolicyUserId;
	private String phonenumber;
	/**
	 * The enabled, lottery, chosen and policy flags are free text, and no accessor limits them to
	 * set values.
	 */
	private String enabledFlag;
	private String lotteryFlag;
	private String chosenFlag;
	private String lotteryPolicyProfile;
	private String lotteryPolicyFlag;
	/**
	 * The start and end times are unparsed strings, and nothing checks that the start comes before
	 * the end.
	 */
	private String startTime;
	private String endTime;
	/**
	 * lotteryCode and lotteryIcon are plain strings passed through unchanged.
	 */
	private String lotteryCode;
	private String lotteryIcon;


	/**
	 * Each accessor pair reads or writes exactly one field.
	 */
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getLotteryPolicyUserId() {
		return lotteryPolicyUserId;
	}
	public void setLotteryPolicyUserId(String lotteryPolicyUserId) {
		this.lotteryPolicyUserId = lotteryPolicyUserId;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getEnabledFlag() {
		return enabledFlag;
	}
	public void setEnabledFlag(String enabledFlag) {
		this.enabledFlag = enabledFlag;
	}
	public String getLotteryFlag() {
		return lotteryFlag;
	}
	public void setLotteryFlag(String lotteryFlag) {
		this.lotteryFlag = lotteryFlag;
	}
	public String getChosenFlag() {
		return chosenFlag;
	}
	public void setChosenFlag(String chosenFlag) {
		this.chosenFlag = chosenFlag;
	}
	public String getLotteryPolicyProfile() {
		return lotteryPolicyProfile;
	}
	public void setLotteryPolicyProfile(String lotteryPolicyProfile) {
		this.lotteryPolicyProfile = lotteryPolicyProfile;
	}
	public String getLotteryPolicyFlag() {
		return lotteryPolicyFlag;
	}
	public void setLotteryPolicyFlag(String lotteryPolicyFlag) {
		this.lotteryPolicyFlag = lotteryPolicyFlag;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLotteryCode() {
		return lotteryCode;
	}
	public void setLotteryCode(String lotteryCode) {
		this.lotteryCode = lotteryCode;
	}
	public String getLotteryIcon() {
		return lotteryIcon;
	}
	public void setLotteryIcon(String lotteryIcon) {
		this.lotteryIcon = lotteryIcon;
	}


}
