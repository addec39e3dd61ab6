/*
 * Describes a user's place in one lottery activity: the participant id, phone number, flags for
 * being enabled, having drawn and having won, the activity's profile and flag, and its start and
 * end times. All ten fields are strings with plain accessors, and no rule ties the flags or the
 * times together.
 */
package com.org.wal.Class;

public class LotteryUserList {
	private String index; //序号
	private String lotteryPolicyUserId; //抽奖活动参与用户ID
	private String phonenumber; //用户手机号
	/**
	 * The enabled, drawn and won flags are independent strings; nothing here stops the won flag
	 * from being set while the drawn flag is not.
	 */
	private String enabledFlag; //有效标识
	private String lotteryFlag; //已抽奖标识
	private String chosenFlag; //中奖标识
	private String lotteryPolicyProfile; //抽奖活动介绍
	private String lotteryPolicyFlag;; //抽奖活动标识
	/**
	 * Start and end times are text; parse both before checking whether a moment falls in the
	 * window, since nothing here orders them.
	 */
	private String startTime; //抽奖开始时间
	private String endTime; //抽奖结束时间  
	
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

}
