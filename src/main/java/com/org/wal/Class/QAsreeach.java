/*
 * Carries one question entry as four String fields with paired getters and setters. Unset fields
 * read back as null, and no value is checked or trimmed.
 */
package com.org.wal.Class;

public class QAsreeach {
	
	private String index;
	private String sts;
	private String manualQaId;
	private String question;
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

}
