/*
 * Describes one entry in a list of Vas items: its id, name, introduction, icon, type id and name,
 * subscribeFlag, and a numeric type. Every field except type is a String passed through unchanged.
 */
package com.org.wal.Class;

public class VasList {
	
	private String index;
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String icon;
	/**
	 * vasTypeid holds the type id as text and vasTypeName holds the type's name. The two are set
	 * separately and never checked against each other.
	 */
	private String vasTypeid;
	
	private String subscribeFlag;//订购状态
	
	private String vasTypeName; //增值业务类型名称
	
	/**
	 * type is the only primitive field, so it reads 0 rather than null when never set. Callers
	 * therefore cannot tell an unset type from an explicit 0.
	 */
	private long type; //是否属于彩铃、品牌接入
	
	public long getType() {
		return type;
	}
	public void setType(long type) {
		this.type = type;
	}
	public String getSubscribeFlag() {
		return subscribeFlag;
	}
	public void setSubscribeFlag(String subscribeFlag) {
		this.subscribeFlag = subscribeFlag;
	}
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
	public String getVasId() {
		return vasId;
	}
	public void setVasId(String vasId) {
		this.vasId = vasId;
	}
	public String getVasName() {
		return vasName;
	}
	public void setVasName(String vasName) {
		this.vasName = vasName;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getVasTypeid() {
		return vasTypeid;
	}
	public void setVasTypeid(String vasTypeid) {
		this.vasTypeid = vasTypeid;
	}
	public String getVasTypeName() {
		return vasTypeName;
	}
	public void setVasTypeName(String vasTypeName) {
		this.vasTypeName = vasTypeName;
	}
	
}
