/*
 * Holds one tariff row as seven String properties with plain accessors and no logic; the class
 * neither parses the charge value nor checks the numbers it holds.
 */
package com.org.wal.libs.entity;

public class PreparidTariff {
	
	private String index;
	
	private String sts;
	
	private String preparidHkmTariffId;
	
	private String roamingArea;
	
	private String type;
	
	private String otherNumber;
	
	/**
	 * The charge is text, so any arithmetic or comparison on it needs parsing by the caller, and
	 * any non-numeric characters in the string make a numeric parse fail.
	 */
	private String chargeStandard;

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

	public String getPreparidHkmTariffId() {
		return preparidHkmTariffId;
	}

	public void setPreparidHkmTariffId(String preparidHkmTariffId) {
		this.preparidHkmTariffId = preparidHkmTariffId;
	}

	public String getRoamingArea() {
		return roamingArea;
	}

	public void setRoamingArea(String roamingArea) {
		this.roamingArea = roamingArea;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOtherNumber() {
		return otherNumber;
	}

	public void setOtherNumber(String otherNumber) {
		this.otherNumber = otherNumber;
	}

	public String getChargeStandard() {
		return chargeStandard;
	}

	public void setChargeStandard(String chargeStandard) {
		this.chargeStandard = chargeStandard;
	}

}
