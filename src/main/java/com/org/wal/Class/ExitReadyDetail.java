/*
 * Holds one guide entry with an id, a status, a title, body text and up to four picture paths, all
 * strings with plain accessors.
 */
package com.org.wal.Class;

public class ExitReadyDetail {
	private String exitReadyId; //离网准备指南ID
	/**
	 * Compare the status as a string; only 1 and 0 are described, and other values pass through
	 * unchecked.
	 */
	private String sts; //状态 1-启用 0-停用
	private String title; //标题
	private String content; //内容
	/**
	 * The four picture paths are separate fields rather than a list, so a missing picture is just
	 * a null or empty field, and a fifth picture would need a new field and accessor pair.
	 */
	private String examplePic1; //图片1网络路径
    private String examplePic2; //图片2网络路径
    private String examplePic3; //图片3网络路径
    private String examplePic4; //图片4网络路径
    
	public String getExitReadyId() {
		return exitReadyId;
	}
	public void setExitReadyId(String exitReadyId) {
		this.exitReadyId = exitReadyId;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
