/*
 * Holds one id and name pair, both Strings stored as given and null until set.
 */
package com.org.wal.libs.entity;

public class VasTypeList {

	private String busiTypeId;
	private String busiTypeName;

	public String getBusiTypeId() {
		return busiTypeId;
	}

	public void setBusiTypeId(String busiTypeId) {
		this.busiTypeId = busiTypeId;
	}

	public String getBusiTypeName() {
		return busiTypeName;
	}

	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}

}
