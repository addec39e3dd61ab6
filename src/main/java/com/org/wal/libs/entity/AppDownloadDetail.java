/*
 * Holds the full details of one downloadable app as strings with plain getters and setters. It
 * repeats the AppDownload fields except index, and adds an introduction and four example picture
 * fields.
 */
package com.org.wal.libs.entity;

/**
 * app应用下载信息详情
 */
public class AppDownloadDetail {	
	
	/**
	 * Both this class and AppDownload have productId, and nothing here links an object of one
	 * class to the other.
	 */
	private String productId;
	/**
	 * sts is kept as given, with no check of its value.
	 */
	private String sts;
	private String productName;
	/**
	 * introduction exists only here, not in AppDownload.
	 */
	private String introduction;
	private String tariff;
	private String tariffType;
	private String tariffInfo;
	private String unicomFlag;
	private String icon;
	/**
	 * As in AppDownload, fileSize and the tariff fields are text with no format enforced.
	 */
	private String fileSize;	
	private String productTypeName;
	private String osName;	
	/**
	 * Example pictures sit in four fixed fields rather than a list, so there is room for at most
	 * four. An unset slot stays null.
	 */
	private String examplePic1;
	private String examplePic2;
	private String examplePic3;
	private String examplePic4;	
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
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

	public String getExamplePic1() {
		return examplePic1;
	}

	public void setExamplePic1(String examplePic1) {
		this.examplePic1 = examplePic1;
	}

	public String getExamplePic2() {
		return examplePic2;
	}

	public void setExamplePic2(String examplePic2) {
		this.examplePic2 = examplePic2;
	}

	public String getExamplePic3() {
		return examplePic3;
	}

	public void setExamplePic3(String examplePic3) {
		this.examplePic3 = examplePic3;
	}

	public String getExamplePic4() {
		return examplePic4;
	}

	public void setExamplePic4(String examplePic4) {
		this.examplePic4 = examplePic4;
	}	
}
