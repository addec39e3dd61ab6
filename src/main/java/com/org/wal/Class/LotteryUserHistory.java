/*
 * Records one lottery entry for a phone number: the activity name, when the user took part,
 * whether they won, the prize name, code and type, and an operation flag with its description for
 * a comment. Each field is a string, set and read through plain accessors with no checks.
 */
package com.org.wal.Class;

public class LotteryUserHistory {
	private String index; //序号
	private String lotteryPolicyName; //活动名称
	private String phonenumber; //用户手机号码
	private String lotteryTime; //参与时间
	/**
	 * The win flag and the prize type are coded strings, so compare them as text; a losing entry
	 * still keeps any prize fields that were set, because nothing here clears them.
	 */
	private String chosenFlag; //中奖标识  0-未中奖 1-中奖
	private String prizeName; //奖项名称
	private String prizeCode; //奖项代码
	private String prizeType; //奖项类型  1-实物  2-话费  3-积分  4--流量
	/**
	 * The operation flag and its description are separate fields and are not kept in step here.
	 */
	private String operationFlag;//评论的操作标识
	private String operationInfo; //评论的操作描述
	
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

}
