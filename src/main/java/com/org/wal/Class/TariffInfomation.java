/*
 * Carries one tariff entry as six Strings: index, sts, an id, a country or region, charges and a
 * type. Every accessor passes its value straight through, so charges stay text and are never
 * parsed here.
 */
package com.org.wal.Class;

public class TariffInfomation {
	
	private String index;
	private String sts;
	private String tariffInfomationId;
	private String countryOrRegin;
	private String tariffCharges;
	private String tariffType;
	
	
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
	public String getTariffInfomationId() {
		return tariffInfomationId;
	}
	public void setTariffInfomationId(String tariffInfomationId) {
		this.tariffInfomationId = tariffInfomationId;
	}
	/**
	 * The spelling countryOrRegin is part of both accessor names, so renaming the field does not
	 * rename getCountryOrRegin or setCountryOrRegin.
	 */
	public String getCountryOrRegin() {
		return countryOrRegin;
	}
	public void setCountryOrRegin(String countryOrRegin) {
		this.countryOrRegin = countryOrRegin;
	}
	public String getTariffCharges() {
		return tariffCharges;
	}
	public void setTariffCharges(String tariffCharges) {
		this.tariffCharges = tariffCharges;
	}
	public String getTariffType() {
		return tariffType;
	}
	public void setTariffType(String tariffType) {
		this.tariffType = tariffType;
	}

	
}
