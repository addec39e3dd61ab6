/*
 * Holds four cell values as strings; each starts null and is stored exactly as given, so numeric
 * ranges, signs and formats are never checked here.
 */
package com.org.wal.libs.entity;

public class GsmCell {

	private String lac;
	private String cid;
	private String rscp;
	private String ecio;

	public String getLac() {
		return lac;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRscp() {
		return rscp;
	}

	public void setRscp(String rscp) {
		this.rscp = rscp;
	}

	public String getEcio() {
		return ecio;
	}

	public void setEcio(String ecio) {
		this.ecio = ecio;
	}

}
