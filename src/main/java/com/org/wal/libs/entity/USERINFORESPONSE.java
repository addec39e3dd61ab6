/*
 * Carries six upper-case String fields of a user-info response: session id, city code, eparchy
 * code, serial number, result code and result message. The accessors only assign and return, so
 * nothing here interprets the result code or ties it to the message.
 */
package com.org.wal.libs.entity;

public class USERINFORESPONSE {

	private String SESSIONID;
	private String CITYCODE;
	private String EPARCHYCODE;
	private String SERIALNUMBER;
	private String RESULTCODE;
	private String RESULTMSG;
	
	public String getSESSIONID() {
		return SESSIONID;
	}
	public void setSESSIONID(String sESSIONID) {
		// The lower-case first letter of the parameter keeps it distinct from the field, so this
		// plain assignment writes the field itself.
		SESSIONID = sESSIONID;
	}
	public String getCITYCODE() {
		return CITYCODE;
	}
	public void setCITYCODE(String cITYCODE) {
		CITYCODE = cITYCODE;
	}
	public String getEPARCHYCODE() {
		return EPARCHYCODE;
	}
	public void setEPARCHYCODE(String ePARCHYCODE) {
		EPARCHYCODE = ePARCHYCODE;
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
