/*
 * Mutable holder of seven String fields: a returned title and content, a validFlag, start and end
 * dates, a theme and rules text. Each is stored as given, with no parsing.
 */
package com.org.wal.libs.entity;

public class WorldCupValidCheck {

	private String returnInfoTitle;
	private String returnInfoContent;
	/**
	 * Text, not a boolean, so callers compare it against the values the source sends; when unset
	 * it is null.
	 */
	private String validFlag;
	/**
	 * startdate and enddate are independent Strings; nothing here checks that the start comes
	 * before the end.
	 */
	private String startdate;
	private String enddate;
	private String theme;
	private String rules;

	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}

	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}

	public String getReturnInfoContent() {
		return returnInfoContent;
	}

	public void setReturnInfoContent(String returnInfoContent) {
		this.returnInfoContent = returnInfoContent;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

}
