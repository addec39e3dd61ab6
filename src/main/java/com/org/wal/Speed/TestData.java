/*
 * Holds the result of one test as four Strings, set and read through plain getters and setters
 * with no checks or conversion.
 */
package com.org.wal.Speed;

/** 一次测速的结果：网络类型、下载和上传的平均速率、测速时间 */
public class TestData {

	private String netType;
	private String download;
	private String upload;
	private String time;

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getUpload() {
		return upload;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
