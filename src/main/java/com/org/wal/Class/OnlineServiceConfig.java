/*
 * Holds one selectable option with its row number, display text, value, status and a prompt text,
 * all strings with plain accessors that do no checks.
 */
package com.org.wal.Class;

public class OnlineServiceConfig {
	private String index; //序号
	private String optionText; //选项中文名
	/**
	 * The option value is stored apart from its display text, so the two can differ, and neither
	 * is checked against the other.
	 */
	private String optionValue; //选项枚举
	private String sts; //状态 0-无效 1-有效
	private String promptContent; //提示内容
	
	public String getPromptContent() {
		return promptContent;
	}
	public void setPromptContent(String promptContent) {
		this.promptContent = promptContent;
	}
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
	public String getOptionValue() {
		return optionValue;
	}
	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
	public String getOptionText() {
		return optionText;
	}
	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}

}
