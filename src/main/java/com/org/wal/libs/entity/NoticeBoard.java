/*
 * Stores one notice as nine String properties with final accessors and does no processing of its
 * own. Because every getter and setter is final, a subclass can add members but cannot change how
 * any of these properties is read or written.
 */
package com.org.wal.libs.entity;

/**
 * @class: NoticeBoard.java
 * @description: 消息对象存储类
 */
public class NoticeBoard {

	private String noticeBoardId;   // 公告id
	
	private String sts;             // 公告状态

	private String recommendType;   // 推荐类型

	/**
	 * Both dates are plain strings that the class never parses or compares, so an effect date
	 * later than the expiry date is stored as given and any validity window must be checked by
	 * callers.
	 */
	private String effectDate;      // 生效日期

	private String expireDate;      // 失效日期

	private String title;           // 标题

	private String content;         // 公告内容

	private String publisher;       // 发布人

	private String releaseTime;     // 发布时间

	public final String getNoticeBoardId() {
		return noticeBoardId;
	}

	public final void setNoticeBoardId(String noticeBoardId) {
		this.noticeBoardId = noticeBoardId;
	}

	public final String getSts() {
		return sts;
	}

	public final void setSts(String sts) {
		this.sts = sts;
	}

	public final String getRecommendType() {
		return recommendType;
	}

	public final void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public final String getEffectDate() {
		return effectDate;
	}

	public final void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public final String getExpireDate() {
		return expireDate;
	}

	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getPublisher() {
		return publisher;
	}

	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public final String getReleaseTime() {
		return releaseTime;
	}

	public final void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
}
