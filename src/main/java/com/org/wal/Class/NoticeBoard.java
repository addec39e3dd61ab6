/*
 * Holds one notice with its id, status, recommendation type, effect and expiry dates, title, body,
 * publisher and release time, all as strings. The accessors are final, so a subclass cannot change
 * how any field is stored or read.
 */
package com.org.wal.Class;

public class NoticeBoard {

	private String noticeBoardId;//公告ID
	private String sts;//状态 0-无效 1-有效
	private String recommendType; //推荐类型 1-普通 2-推荐
	/**
	 * The effect and expiry dates are text; nothing here checks that expiry comes after effect or
	 * decides whether a notice is current, so a caller must parse and compare them.
	 */
	private String effectDate;//生效日期
	private String expireDate;//失效日期
	private String title;//标题
	private String content;//内容
	private String publisher;//发布人
	private String releaseTime;//发布时间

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
