/*
 * Holds one descriptive row with nine string fields (an index, status, data ids, type and flag
 * markers, content, and link and picture URLs), each stored unchanged and null until set.
 */
package com.org.wal.libs.entity;

public class LotteryDescription {

	private String index;
	private String sts;
	private String tempDataId;
	private String dataBatch;
	/**
	 * type and flag are free text; this class defines no allowed values, so any string, including
	 * an empty one, is accepted.
	 */
	private String type;
	private String flag;
	/**
	 * content is kept as given and is not escaped or trimmed.
	 */
	private String content;
	private String linkurl;
	private String picurl;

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

	public String getTempDataId() {
		return tempDataId;
	}

	public void setTempDataId(String tempDataId) {
		this.tempDataId = tempDataId;
	}

	public String getDataBatch() {
		return dataBatch;
	}

	public void setDataBatch(String dataBatch) {
		this.dataBatch = dataBatch;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
