package com.org.wal.libs.entity;

/**
 * Holds one record of a title and a time as text plus four int values, viruses, danger, cautious
 * and result, each with plain accessors and no logic.
 */
public class VirusRecord {

	private String title;
	/**
	 * Text rather than a number or date type, so ordering records by it depends on the string's
	 * format.
	 */
	private String time;
	/**
	 * These int fields are primitives, so a record that was never filled reads 0 for each rather
	 * than null.
	 */
	private int viruses;
	private int danger;
	private int cautious;
	private int result;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getViruses() {
		return viruses;
	}

	public void setViruses(int viruses) {
		this.viruses = viruses;
	}

	public int getDanger() {
		return danger;
	}

	public void setDanger(int danger) {
		this.danger = danger;
	}

	public int getCautious() {
		return cautious;
	}

	public void setCautious(int cautious) {
		this.cautious = cautious;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
