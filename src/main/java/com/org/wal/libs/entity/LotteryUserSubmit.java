/*
 * Holds thirteen string values for one submission result as a mutable bean: flags, a prompt, prize
 * details, a ticket and usage text. No accessor validates, converts or links values, so a null in
 * any field means only that its setter was not called.
 */
package com.org.wal.libs.entity;

public class LotteryUserSubmit {
	/**
	 * The enabled and chosen flags are strings; any test on them must compare text and handle
	 * null.
	 */
	private String enabledFlag;
	private String chosenFlag;
	/**
	 * promptInfo is independent of the flags, so it may be set whatever they hold.
	 */
	private String promptInfo;
	/**
	 * The prize id, type, flag, code, name and detail are separate strings. Keeping them
	 * consistent is up to whoever fills the bean.
	 */
	private String lotteryPrizeId;
	private String prizeType;
	private String prizeFlag;
	private String prizeCode;
	private String prizeName;
	private String prizeDetail;
	/**
	 * The ticket id and code are set independently of the prize fields, so either group may be
	 * present without the other.
	 */
	private String lotteryTicketId;
	private String ticketCode;
	/**
	 * The usage content and URL have the same names as in the history bean. Copying between the
	 * two classes still has to be done field by field.
	 */
	private String prizeUsageContent;
	private String prizeUsageUrl;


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
	public String getPromptInfo() {
		return promptInfo;
	}
	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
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
