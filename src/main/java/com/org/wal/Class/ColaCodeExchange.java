/*
 * Describes one prize that a code can be exchanged for, with its type, rank, number, name, details
 * and whether it can be exchanged. Each field is a string with plain accessors that do no checks.
 */
package com.org.wal.Class;

public class ColaCodeExchange {
	private String index; //序号
	/**
	 * The prize id refers to a row elsewhere only by value; nothing here loads or verifies that
	 * row.
	 */
	private String lotteryPrizeId; //奖项ID 外键 -> ic_ticket_lottery_prize
	private String prizeType; //奖项类型 1-实物 2-话费 3-积分 4-流量
	private String prizeFlag; //奖项标识 1-一等奖 2-二等
	private String prizeCode; //奖项编号
	private String prizeName; //奖项名称
	private String prizeDetail; //奖项介绍
	/**
	 * The exchange flag is text, so test it by string comparison; its values are neither listed
	 * nor enforced here.
	 */
	private String isExchange; //是否可兑换
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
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
	public String getIsExchange() {
		return isExchange;
	}
	public void setIsExchange(String isExchange) {
		this.isExchange = isExchange;
	}

}
