/*
 * Wraps a single BALANCEFEE string; the amount is stored as text and not parsed.
 */
package com.org.wal.libs.entity;

public class BALANCEINFOLIST {

	private String BALANCEFEE;

	public String getBALANCEFEE() {
		return BALANCEFEE;
	}

	public void setBALANCEFEE(String BALANCEFEE) {
		this.BALANCEFEE = BALANCEFEE;
	}

}
