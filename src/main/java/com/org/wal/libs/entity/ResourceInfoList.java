/*
 * Pairs a total name, unit and remaining amount, all Strings, with a list of detail entries.
 */
package com.org.wal.libs.entity;

import java.util.List;

public class ResourceInfoList {
	
	private String resourceTotalName;
	
	private String resourceTotalUnit;
	
	private String resourceTotalRemain;
	
	/**
	 * The element type and the field share the name resourceDetailList. Java keeps types and
	 * variables in separate namespaces, so the name refers to the class in a type position and to
	 * the field in an expression such as this.resourceDetailList.
	 */
	private List<resourceDetailList> resourceDetailList;

	public String getResourceTotalName() {
		return resourceTotalName;
	}

	public void setResourceTotalName(String resourceTotalName) {
		this.resourceTotalName = resourceTotalName;
	}

	public String getResourceTotalUnit() {
		return resourceTotalUnit;
	}

	public void setResourceTotalUnit(String resourceTotalUnit) {
		this.resourceTotalUnit = resourceTotalUnit;
	}

	public String getResourceTotalRemain() {
		return resourceTotalRemain;
	}

	public void setResourceTotalRemain(String resourceTotalRemain) {
		this.resourceTotalRemain = resourceTotalRemain;
	}

	public List<resourceDetailList> getResourceDetailList() {
		return resourceDetailList;
	}

	public void setResourceDetailList(List<resourceDetailList> resourceDetailList) {
		this.resourceDetailList = resourceDetailList;
	}

}
