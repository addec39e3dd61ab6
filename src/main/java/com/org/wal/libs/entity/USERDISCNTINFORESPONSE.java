/*
 * Carries six upper-case String fields of one response, including a session id, an eparchy code, a
 * cycle id, a serial number, a result code and a result message. Each field has its own accessor
 * pair with no checks, so a field that was never set reads as null.
 */
package com.org.wal.libs.entity;

public class USERDISCNTINFORESPONSE {
	
	private String SESSIONID;
	private String EPARCHYCODE;
	private String CYCLEID;
	private String SERIALNUMBER;
	private String RESULTCODE;
	private String RESULTMSG;

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		// The parameter differs from the field only in the case of its first letter, which is why
		// the bare assignment targets the field without this.
		SESSIONID = sESSIONID;
	}

	public String getEPARCHYCODE() {
		return EPARCHYCODE;
	}

	public void setEPARCHYCODE(String ePARCHYCODE) {
		EPARCHYCODE = ePARCHYCODE;
	}

	public String getCYCLEID() {
		return CYCLEID;
	}

	public void setCYCLEID(String cYCLEID) {
		CYCLEID = cYCLEID;
	}

	public String getSERIALNUMBER() {
		return SERIALNUMBER;
	}

	public void setSERIALNUMBER(String sERIALNUMBER) {
		SERIALNUMBER = sERIALNUMBER;
	}

	public String getRESULTCODE() {
		return RESULTCODE;
	}

	public void setRESULTCODE(String rESULTCODE) {
		RESULTCODE = rESULTCODE;
	}

	public String getRESULTMSG() {
		return RESULTMSG;
	}

	public void setRESULTMSG(String rESULTMSG) {
		RESULTMSG = rESULTMSG;
	}

}
