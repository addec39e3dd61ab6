/*
 * Mutable record that pairs a question with its answer, plus an index, sts and a manualQaId. All
 * are Strings that start as null and are stored exactly as given.
 */
package com.org.wal.libs.entity;

public class QADetail {

	private String index;
	private String sts;
	/**
	 * Identifier kept as text; nothing here checks that it is unique.
	 */
	private String manualQaId;
	private String question;
	private String answer;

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

	public String getManualQaId() {
		return manualQaId;
	}

	public void setManualQaId(String manualQaId) {
		this.manualQaId = manualQaId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

}
