/*
 * Holds one entry of an app download list as strings with plain getters and setters.
 * AppDownloadDetail keeps most of the same fields for a single app, adding an introduction and
 * example pictures.
 */
package com.org.wal.libs.entity;

/**
 * app应用下载信息
 */
public class AppDownload {	
	
	/**
	 * index is a string, so any ordering by it must parse it first.
	 */
	private String index;
	/**
	 * sts and unicomFlag are stored as given, and their values are not checked here.
	 */
	private String sts;
	private String productId;
	private String productName;
	/**
	 * tariff, tariffType and tariffInfo are three separate strings, and nothing here keeps them
	 * consistent.
	 */
	private String tariff;
	private String tariffType;
	private String tariffInfo;
	private String unicomFlag;
	private String icon;
	/**
	 * fileSize is text, with no unit or number format enforced.
	 */
	private String fileSize;	
	private String productTypeName;
	private String osName;
	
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

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getTariffType() {
		return tariffType;
	}

	public void setTariffType(String tariffType) {
		this.tariffType = tariffType;
	}

	public String getTariffInfo() {
		return tariffInfo;
	}

	public void setTariffInfo(String tariffInfo) {
		this.tariffInfo = tariffInfo;
	}

	public String getUnicomFlag() {
		return unicomFlag;
	}

	public void setUnicomFlag(String unicomFlag) {
		this.unicomFlag = unicomFlag;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}	
}
