/*
 * Describes one option with an index, status, value, display text and prompt content, all Strings
 * with plain accessors. Because index is text, sorting several of these by it orders them
 * lexically, putting "10" before "9", unless the caller parses it first.
 */
package com.org.wal.libs.entity;

public class OnlineServiceConfig {
	
	private String index;
	
	private String sts;
	
	private String optionValue;
	
	private String optionText;
	
	private String promptContent;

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
