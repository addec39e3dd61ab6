/*
 * Mutable holder of four share strings. The empty constructor leaves all four null for the setters
 * to fill, while the four-argument constructor sets title, content, link and imgUrl at once, in
 * that order.
 */
package com.org.wal.libs.entity;

public class shareContent {

	private String title;
	private String content;
	private String link;
	private String imgUrl;

	public shareContent() {
	}

	public shareContent(String title, String content, String link, String imgUrl) {
		this.title = title;
		this.content = content;
		this.link = link;
		this.imgUrl = imgUrl;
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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
