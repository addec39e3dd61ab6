/*
 * Holds one element of the related list that VasDetail carries. It has text fields for index,
 * status, id, name, introduction and icon, plus an in-memory Android Bitmap, each with plain
 * accessors.
 */
package com.org.wal.libs.entity;

import android.graphics.Bitmap;

public class VasRelaList {

	/**
	 * Holds a reference to an android.graphics.Bitmap alongside the text fields. Nothing in this
	 * class copies or recycles it; the setter just stores what it is given.
	 */
	private Bitmap bm;
	private String index;
	private String sts;
	/**
	 * This holds a packageId, not a vasId as in the other entities.
	 */
	private String vasId;//此时是packageId
	private String vasName;
	private String introduction;
	/**
	 * Text, separate from bm, so the two are filled independently; setting one does not fill or
	 * clear the other.
	 */
	private String icon;
	
	public Bitmap getBm() {
		return bm;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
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

}
