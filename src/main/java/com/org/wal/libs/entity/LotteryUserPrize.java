/*
 * Holds one user prize entry as strings: a list index, the prize id, type and flag markers, and
 * the prize's code, name and detail, each starting null.
 */
package com.org.wal.libs.entity;

public class LotteryUserPrize {

	private String index;
	private String lotteryPrizeId;
	private String prizeType;
	private String prizeFlag;
	/**
	 * prizeCode is a field separate from lotteryPrizeId; both are plain strings and nothing here
	 * checks that either is present.
	 */
	private String prizeCode;
	private String prizeName;
	private String prizeDetail;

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

}
