/*
 * Carries a single string, hallWaitNo, that starts null and is stored unchanged.
 */
package com.org.wal.libs.entity;

public class BusinessHallYuYueSearch {

	private String hallWaitNo;

	public String getHallWaitNo() {
		return hallWaitNo;
	}

	public void setHallWaitNo(String hallWaitNo) {
		this.hallWaitNo = hallWaitNo;
	}

}
