/*
 * Groups a resource total with a list of detail entries of type resourceDetailList. The total's
 * name, unit and remaining amount are all held as Strings.
 */
package com.org.wal.Class;

import java.util.List;

public class ResourceInfoList {
	private String resourceTotalName; //资源名称标题
	private String resourceTotalUnit; //资源单位
	private String resourceTotalRemain; // 资源剩余类型
	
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

	/**
	 * Returns the same list reference that was set, not a copy, so changes made through it show up
	 * in this object. It is null until setResourceDetailList is called.
	 */
	public List<resourceDetailList> getResourceDetailList() {
		return resourceDetailList;
	}

	/**
	 * Stores the caller's list as is. Null or an empty list is accepted.
	 */
	public void setResourceDetailList(
			List<resourceDetailList> resourceDetailList) {
		this.resourceDetailList = resourceDetailList;
	}

	
}
