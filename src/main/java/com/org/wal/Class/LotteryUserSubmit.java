/*
 * Carries the outcome of submitting a lottery code: whether the code is valid and whether it won,
 * the prize's id, type, rank, number, name and details, and the code's id and text. Every field is
 * a string, set and read unchanged through plain accessors.
 */
package com.org.wal.Class;

public class LotteryUserSubmit {
	/**
	 * Validity and win are separate flags with no link enforced here, so read both before using
	 * the prize fields.
	 */
	private String enabledFlag; //兑换码有效标识 0-无效 1-有效
	private String chosenFlag; //兑换码中奖标识  0-未中奖 1-中奖
	/**
	 * The prize id points to a prize row only by value and is not looked up here.
	 */
	private String lotteryPrizeId; //奖项ID 外键  -> ic_ticket_lottery_prize
	private String prizeType; //奖项类型  1-实物 2-话费 3-积分 4-流量
	private String prizeFlag; //奖项标识  1-一等奖  2-二等奖
	private String prizeCode; //奖项编号
	private String prizeName; //奖项名称
	private String prizeDetail; //奖项介绍
	private String lotteryTicketId; //抽奖兑换码ID
	/**
	 * The ticket id and the code text are stored separately and are not checked against each
	 * other.
	 */
	private String ticketCode;   //兑换码
	
	public String getEnabledFlag() {
		return enabledFlag;
	}
	public void setEnabledFlag(String enabledFlag) {
		this.enabledFlag = enabledFlag;
	}
	public String getChosenFlag() {
		return chosenFlag;
	}
	public void setChosenFlag(String chosenFlag) {
		this.chosenFlag = chosenFlag;
	}
	public String getLotteryPrizeId() {
		return lotteryPrizeId;
	}
	public void setLotteryPrizeId(String lotteryPrizeId) {
		this.lotteryPrizeId = lotteryPrizeId;
	}
	public String getPrizeType() {
		return prizeType;
	}
	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}
	public String getPrizeFlag() {
		return prizeFlag;
	}
	public void setPrizeFlag(String prizeFlag) {
		this.prizeFlag = prizeFlag;
	}
	public String getPrizeCode() {
		return prizeCode;
	}
	public void setPrizeCode(String prizeCode) {
		this.prizeCode = prizeCode;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getPrizeDetail() {
		return prizeDetail;
	}
	public void setPrizeDetail(String prizeDetail) {
		this.prizeDetail = prizeDetail;
	}
	public String getLotteryTicketId() {
		return lotteryTicketId;
	}
	public void setLotteryTicketId(String lotteryTicketId) {
		this.lotteryTicketId = lotteryTicketId;
	}
	public String getTicketCode() {
		return ticketCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	
	

}
