/*
 * Three String fields with plain accessors, with ask and answer stored separately. None is
 * validated, so any of them can be null.
 */
package com.org.wal.libs.entity;

/**
 * 常见问题的详情：问题与答案
 */
public class QuestionInfoDetail {
	private String questionInfoId;
	private String ask;
	private String answer;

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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
