/*
 * Describes one module entry as 29 string fields: identity and status, name, type and description,
 * a validity window, display settings, its position among other modules, an enable flag, share
 * text, a mark, and two type-plus-code pairs with script content. Parent and layer information is
 * kept as strings (parentModuleId, parentStr, layer, subMenuNum) rather than object references, so
 * any hierarchy must be rebuilt by matching ids across entries. Every value, including order,
 * layer and counts, must be parsed before numeric use.
 */
package com.org.wal.libs.entity;

public class ModuleList {

	private String index;
	private String sts;
	private String moduleId;
	private String moduleName;
	private String moduleType;
	private String moduleDesc;
	private String effectDate;
	private String expireDate;
	private String displayFlag;
	/**
	 * displayOrder is text, so ordering by it directly is lexical: "10" sorts before "2"; parse it
	 * to an int before sorting numerically.
	 */
	private String displayOrder;
	private String displayText;
	private String displayIcon;
	private String moduleStr;
	private String parentStr;
	/**
	 * layer and subMenuNum hold numbers as text; Integer.parseInt throws NumberFormatException on
	 * null or empty input, so guard before converting.
	 */
	private String layer;
	/**
	 * Refers to another entry's moduleId by value; nothing here checks that the referenced entry
	 * exists.
	 */
	private String parentModuleId;
	private String subMenuNum;
	/**
	 * enableFlag is separate from displayFlag and sts; the class keeps all three independently and
	 * does not combine them.
	 */
	private String enableFlag;
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareUrl;
	/**
	 * markFlag and markText are set separately, so text may be present whatever the flag says.
	 */
	private String markFlag;
	private String markText;
	/**
	 * respireType/respireCode and scriptType/scriptCode are two type-plus-code pairs; each half is
	 * stored on its own, and scriptContent is opaque text with no parsing here.
	 */
	private String respireType;
	private String respireCode;
	private String scriptType;
	private String scriptCode;
	private String scriptContent;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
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

	public String getDisplayFlag() {
		return displayFlag;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getDisplayIcon() {
		return displayIcon;
	}

	public void setDisplayIcon(String displayIcon) {
		this.displayIcon = displayIcon;
	}

	public String getModuleStr() {
		return moduleStr;
	}

	public void setModuleStr(String moduleStr) {
		this.moduleStr = moduleStr;
	}

	public String getParentStr() {
		return parentStr;
	}

	public void setParentStr(String parentStr) {
		this.parentStr = parentStr;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getParentModuleId() {
		return parentModuleId;
	}

	public void setParentModuleId(String parentModuleId) {
		this.parentModuleId = parentModuleId;
	}

	public String getSubMenuNum() {
		return subMenuNum;
	}

	public void setSubMenuNum(String subMenuNum) {
		this.subMenuNum = subMenuNum;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getMarkFlag() {
		return markFlag;
	}

	public void setMarkFlag(String markFlag) {
		this.markFlag = markFlag;
	}

	public String getMarkText() {
		return markText;
	}

	public void setMarkText(String markText) {
		this.markText = markText;
	}

	public String getRespireType() {
		return respireType;
	}

	public void setRespireType(String respireType) {
		this.respireType = respireType;
	}

	public String getRespireCode() {
		return respireCode;
	}

	public void setRespireCode(String respireCode) {
		this.respireCode = respireCode;
	}

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getScriptCode() {
		return scriptCode;
	}

	public void setScriptCode(String scriptCode) {
		this.scriptCode = scriptCode;
	}

	public String getScriptContent() {
		return scriptContent;
	}

	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}

}
