/*
 * Three String fields with plain accessors; none is checked, and each stays null until its setter
 * is called.
 */
package com.org.wal.libs.entity;

/**
 * 常见问题(出行指南的一条)：列表的一行为问题，点开按questionInfoId看答案(QuestionInfoDetail)
 */
public class QuestionInfo {
	private String index;
	/**
	 * Stored as given, so empty or null values are not rejected.
	 */
	private String questionInfoId;
	private String ask;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getQuestionInfoId() {
		return questionInfoId;
	}

	public void setQuestionInfoId(String questionInfoId) {
		this.questionInfoId = questionInfoId;
	}

	public String getAsk() {
		return ask;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}
}
