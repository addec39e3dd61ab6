/*
 * Holds one notice-board entry as nine strings: its id and status, a recommend type, a validity
 * window, title and content, publisher and release time. The class only stores these values; it
 * neither checks that the notice falls within its dates nor formats the time.
 */
package com.org.wal.libs.entity;

public class NoticeBoardDetail {

	private String noticeBoardId;
	private String sts;
	private String recommendType;
	private String effectDate;
	private String expireDate;
	private String title;
	private String content;
	private String publisher;
	/**
	 * releaseTime is text in whatever format it arrived in; comparing two entries by it is correct
	 * only if that format sorts lexically.
	 */
	private String releaseTime;

	public String getNoticeBoardId() {
		return noticeBoardId;
	}

	public void setNoticeBoardId(String noticeBoardId) {
		this.noticeBoardId = noticeBoardId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

}
