/*
 * Holds one summary row for a promotion list: an index, status, the promotionInfoId, and display
 * title, content and icon, all strings that start null.
 */
package com.org.wal.libs.entity;

public class HotRecommend {

	private String index;
	private String sts;
	/**
	 * Same id field that HotRecommendDetail carries for the full record of one promotion; this
	 * class itself performs no lookup with it.
	 */
	private String promotionInfoId;
	private String title;
	private String content;
	private String icon;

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

	public String getPromotionInfoId() {
		return promotionInfoId;
	}

	public void setPromotionInfoId(String promotionInfoId) {
		this.promotionInfoId = promotionInfoId;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
