/*
 * Holds a notice reply carrying an error title and content alongside the notice's id, status,
 * title and content, all strings. The two groups are independent fields, so the caller decides
 * which is meaningful, for example by checking whether errorTitle is null.
 */
package com.org.wal.libs.entity;

public class NoticeInfoOne {

	private String errorTitle;
	private String errorContent;
	private String noticeInfoId;
	private String sts;
	private String title;
	private String content;

	public String getErrorTitle() {
		return errorTitle;
	}

	public void setErrorTitle(String errorTitle) {
		this.errorTitle = errorTitle;
	}

	public String getErrorContent() {
		return errorContent;
	}

	public void setErrorContent(String errorContent) {
		this.errorContent = errorContent;
	}

	public String getNoticeInfoId() {
		return noticeInfoId;
	}

	public void setNoticeInfoId(String noticeInfoId) {
		this.noticeInfoId = noticeInfoId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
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

}
