/*
 * Holds one product row as six upper-case String properties with plain accessors and no logic.
 */
package com.org.wal.libs.entity;

public class PRODUCTINFOLIST {

	private String PRODUCTID;

	private String PRODUCTNAME;

	private String PRODUCTMODE;

	private String PRODUCTDESC;

	private String EFFDATE;

	private String EXPDATE;

	public String getPRODUCTID() {
		return PRODUCTID;
	}

	/**
	 * The parameter differs from the field only in letter case, and Java names are case-sensitive,
	 * so the bare assignment writes the field. Every setter in this class relies on that rule; a
	 * parameter with the field's exact name would need this. to reach the field.
	 */
	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}

	public String getPRODUCTNAME() {
		return PRODUCTNAME;
	}

	public void setPRODUCTNAME(String pRODUCTNAME) {
		PRODUCTNAME = pRODUCTNAME;
	}

	public String getPRODUCTMODE() {
		return PRODUCTMODE;
	}

	public void setPRODUCTMODE(String pRODUCTMODE) {
		PRODUCTMODE = pRODUCTMODE;
	}

	public String getPRODUCTDESC() {
		return PRODUCTDESC;
	}

	public void setPRODUCTDESC(String pRODUCTDESC) {
		PRODUCTDESC = pRODUCTDESC;
	}

	public String getEFFDATE() {
		return EFFDATE;
	}

	public void setEFFDATE(String eFFDATE) {
		EFFDATE = eFFDATE;
	}

	public String getEXPDATE() {
		return EXPDATE;
	}

	public void setEXPDATE(String eXPDATE) {
		EXPDATE = eXPDATE;
	}

}
