/*
 * Carries one module-check reply as strings: a returned info title and content, a valid flag, and
 * the module's identity, type, description and effect and expiry dates. Nothing is parsed or
 * compared here, so a caller needing the flag or dates as booleans or times must convert them
 * itself, and any field may be null if it was never set.
 */
package com.org.wal.libs.entity;

public class ClientModuleCheck {

	private String returnInfoTitle;
	private String returnInfoContent;
	/**
	 * Kept as raw text; this class attaches no meaning to any particular value.
	 */
	private String validFlag;
	private String moduleId;
	private String sts;
	private String moduleName;
	private String moduleType;
	private String moduleDesc;
	/**
	 * Both dates are opaque strings here; their format comes from whatever fills them, and nothing
	 * checks that the expiry follows the effect date.
	 */
	private String effectDate;
	private String expireDate;

	public String getReturnInfoTitle() {
		return returnInfoTitle;
	}

	public void setReturnInfoTitle(String returnInfoTitle) {
		this.returnInfoTitle = returnInfoTitle;
	}

	public String getReturnInfoContent() {
		return returnInfoContent;
	}

	public void setReturnInfoContent(String returnInfoContent) {
		this.returnInfoContent = returnInfoContent;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getModuleDesc() {
		return moduleDesc;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

}
