/*
 * Mutable holder for one version record: the version's identity and description, a download url
 * and update date, osId and channelCode, a mandatory flag with its own version info, share texts
 * and links, and a pushServerUrl. All eighteen fields are Strings with plain getters and setters,
 * so flags, dates and version numbers are not parsed here. Any comparison or decision built on
 * them belongs to the code that reads this object.
 */
package com.org.wal.libs.entity;

public class SystemVersion {

	private String versionId;
	private String sts;
	private String versionInfo;
	private String versionDescription;
	private String versionUrl;
	/**
	 * A text date with no enforced format, so whether sorting these Strings gives date order
	 * depends on the format the source sends.
	 */
	private String versionUpdateDate;
	private String osId;
	private String channelCode;
	/**
	 * A String rather than a boolean, so callers must compare it against the text values the
	 * source sends; an unset flag is null, not false.
	 */
	private String mandatoryFlag;
	/**
	 * Set independently of mandatoryFlag; nothing here requires one whenever the other is present.
	 */
	private String mandatoryVersionInfo;
	private String shareContent;
	private String shareTitle;
	private String shareIcon;
	private String shareUrl;
	/**
	 * Stored beside shareUrl. Both may be set, and this class does not choose between them.
	 */
	private String shareAppUrl;
	private String shareType;
	private String shareErCode;
	private String pushServerUrl;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public String getVersionDescription() {
		return versionDescription;
	}

	public void setVersionDescription(String versionDescription) {
		this.versionDescription = versionDescription;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getVersionUpdateDate() {
		return versionUpdateDate;
	}

	public void setVersionUpdateDate(String versionUpdateDate) {
		this.versionUpdateDate = versionUpdateDate;
	}

	public String getOsId() {
		return osId;
	}

	public void setOsId(String osId) {
		this.osId = osId;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getMandatoryFlag() {
		return mandatoryFlag;
	}

	public void setMandatoryFlag(String mandatoryFlag) {
		this.mandatoryFlag = mandatoryFlag;
	}

	public String getMandatoryVersionInfo() {
		return mandatoryVersionInfo;
	}

	public void setMandatoryVersionInfo(String mandatoryVersionInfo) {
		this.mandatoryVersionInfo = mandatoryVersionInfo;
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

	public String getShareAppUrl() {
		return shareAppUrl;
	}

	public void setShareAppUrl(String shareAppUrl) {
		this.shareAppUrl = shareAppUrl;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareErCode() {
		return shareErCode;
	}

	public void setShareErCode(String shareErCode) {
		this.shareErCode = shareErCode;
	}

	public String getPushServerUrl() {
		return pushServerUrl;
	}

	public void setPushServerUrl(String pushServerUrl) {
		this.pushServerUrl = pushServerUrl;
	}

}
