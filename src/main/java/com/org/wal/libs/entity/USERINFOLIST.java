/*
 * Mutable holder of ten String fields with upper-case names such as USERID, CUSTID and OPENDATE.
 * Each has a plain getter and setter, with no conversion or validation.
 */
package com.org.wal.libs.entity;

public class USERINFOLIST {

	/**
	 * By the JavaBeans naming rule, accessors such as getUSERID expose a property named USERID,
	 * because names that begin with two capitals are not decapitalised.
	 */
	private String USERID;
	private String CUSTID;
	private String CUSTNAME;
	private String BRANDCODE;
	private String BRANDNAME;
	private String NETTYPECODE;
	/**
	 * A String, so any flag meaning is decided by the code that compares it; when unset it is
	 * null.
	 */
	private String REMOVETAG;
	/**
	 * Kept as text; no date format is parsed or checked here.
	 */
	private String OPENDATE;
	private String OPENDEPARTID;
	private String OPENDEPARTNAME;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public String getCUSTID() {
		return CUSTID;
	}

	public void setCUSTID(String CUSTID) {
		this.CUSTID = CUSTID;
	}

	public String getCUSTNAME() {
		return CUSTNAME;
	}

	public void setCUSTNAME(String CUSTNAME) {
		this.CUSTNAME = CUSTNAME;
	}

	public String getBRANDCODE() {
		return BRANDCODE;
	}

	public void setBRANDCODE(String BRANDCODE) {
		this.BRANDCODE = BRANDCODE;
	}

	public String getBRANDNAME() {
		return BRANDNAME;
	}

	public void setBRANDNAME(String BRANDNAME) {
		this.BRANDNAME = BRANDNAME;
	}

	public String getNETTYPECODE() {
		return NETTYPECODE;
	}

	public void setNETTYPECODE(String NETTYPECODE) {
		this.NETTYPECODE = NETTYPECODE;
	}

	public String getREMOVETAG() {
		return REMOVETAG;
	}

	public void setREMOVETAG(String REMOVETAG) {
		this.REMOVETAG = REMOVETAG;
	}

	public String getOPENDATE() {
		return OPENDATE;
	}

	public void setOPENDATE(String OPENDATE) {
		this.OPENDATE = OPENDATE;
	}

	public String getOPENDEPARTID() {
		return OPENDEPARTID;
	}

	public void setOPENDEPARTID(String OPENDEPARTID) {
		this.OPENDEPARTID = OPENDEPARTID;
	}

	public String getOPENDEPARTNAME() {
		return OPENDEPARTNAME;
	}

	public void setOPENDEPARTNAME(String OPENDEPARTNAME) {
		this.OPENDEPARTNAME = OPENDEPARTNAME;
	}

}
