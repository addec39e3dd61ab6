/*
 * Holds a three-part reply as plain strings (a result number, a description and a data payload);
 * each starts null and its setter stores the value exactly as given.
 */
package com.org.wal.libs.entity;

public class BusinessHallYuYueOrder {

	private String resultNo;
	private String resultDes;
	private String resultData;

	public String getResultNo() {
		return resultNo;
	}

	public void setResultNo(String resultNo) {
		this.resultNo = resultNo;
	}

	public String getResultDes() {
		return resultDes;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

}
