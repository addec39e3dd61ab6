/*
 * Mutable holder for one record with eight text fields: an index, sts, an onlineServiceId, a phone
 * number, content, a reply and two time values. Nothing is validated or converted. Every field
 * starts as null, and each setter just replaces its value, so a reply and its replyTime can be set
 * independently.
 */
package com.org.wal.libs.entity;

public class OnlineServiceCheck {

	/**
	 * Held as a String, so any ordering or numeric meaning is left to the caller.
	 */
	private String index;
	private String sts;
	private String onlineServiceId;
	private String operateTime;
	private String phonenumber;
	private String content;
	private String reply;
	private String replyTime;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getOnlineServiceId() {
		return onlineServiceId;
	}

	public void setOnlineServiceId(String onlineServiceId) {
		this.onlineServiceId = onlineServiceId;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

}
