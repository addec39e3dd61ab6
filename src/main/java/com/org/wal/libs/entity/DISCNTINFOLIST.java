/*
 * Holds six string values as a mutable bean, using upper-case field names and matching getter and
 * setter names. All fields start null, and accessors pass values through unchanged.
 */
package com.org.wal.libs.entity;

public class DISCNTINFOLIST {

	private String DISCNTTYPE;
	private String DISCNTNAME;
	private String UNIT_DESC;
	/**
	 * Total, used and usable amounts are text, so any subtraction or check between them needs
	 * parsing by the caller.
	 */
	private String DISCNTTOTAL;
	private String USEVALUE;
	private String CANUSEVALUE;
	public String getDISCNTTYPE() {
		return DISCNTTYPE;
	}
	/**
	 * The assignment works without this. only because the parameter name differs in case from the
	 * field. Renaming the parameter to match the field would make it assign to itself.
	 */
	public void setDISCNTTYPE(String dISCNTTYPE) {
		DISCNTTYPE = dISCNTTYPE;
	}
	public String getDISCNTNAME() {
		return DISCNTNAME;
	}
	public void setDISCNTNAME(String dISCNTNAME) {
		DISCNTNAME = dISCNTNAME;
	}
	public String getUNIT_DESC() {
		return UNIT_DESC;
	}
	public void setUNIT_DESC(String uNIT_DESC) {
		UNIT_DESC = uNIT_DESC;
	}
	public String getDISCNTTOTAL() {
		return DISCNTTOTAL;
	}
	public void setDISCNTTOTAL(String dISCNTTOTAL) {
		DISCNTTOTAL = dISCNTTOTAL;
	}
	public String getUSEVALUE() {
		return USEVALUE;
	}
	public void setUSEVALUE(String uSEVALUE) {
		USEVALUE = uSEVALUE;
	}
	public String getCANUSEVALUE() {
		return CANUSEVALUE;
	}
	public void setCANUSEVALUE(String cANUSEVALUE) {
		CANUSEVALUE = cANUSEVALUE;
	}
	
	
}
