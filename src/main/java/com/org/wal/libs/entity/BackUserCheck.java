/*
 * Holds the answer to a user level check, with campaign text and share details, all as strings
 * with plain getters and setters. The share fields together describe one web page to share: its
 * text, title, icon and target url.
 */
package com.org.wal.libs.entity;

/**
 * 后向营销获取用户级别
 */
public class BackUserCheck {	
	/**
	 * The level and the prize flag are strings whose allowed values are not checked here, so
	 * callers compare the text.
	 */
	private String backUserRecFlag;//用户等级
	private String backUserPrizeFlag;//是否有抽奖机会
	private String promptInfo;//提示信息
	/**
	 * The referral count is a string and must be parsed before it can be used as a number.
	 */
	private String backUserRecNumber;//已经有几个推荐用户
	private String hdContent;//活动内容
	private String hdRules;//活动规则
	/**
	 * The four share fields are independent, and nothing checks that they are all set together.
	 */
	private String shareContent;//分享文字内容
	private String shareTitle;//分享网页标题
	private String shareIcon;//分享图片
	private String shareUrl;//分享网页定向url
	private String picUrl;//弹出的图片
	
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getHdContent() {
		return hdContent;
	}

	public void setHdContent(String hdContent) {
		this.hdContent = hdContent;
	}

	public String getHdRules() {
		return hdRules;
	}

	public void setHdRules(String hdRules) {
		this.hdRules = hdRules;
	}

	public String getPromptInfo() {
		return promptInfo;
	}

	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
	}

	public String getBackUserPrizeFlag() {
		return backUserPrizeFlag;
	}

	public void setBackUserPrizeFlag(String backUserPrizeFlag) {
		this.backUserPrizeFlag = backUserPrizeFlag;
	}

	public String getBackUserRecFlag() {
		return backUserRecFlag;
	}

	public void setBackUserRecFlag(String backUserRecFlag) {
		this.backUserRecFlag = backUserRecFlag;
	}

	
	public String getBackUserRecNumber() {
		return backUserRecNumber;
	}

	public void setBackUserRecNumber(String backUserRecNumber) {
		this.backUserRecNumber = backUserRecNumber;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	
}
