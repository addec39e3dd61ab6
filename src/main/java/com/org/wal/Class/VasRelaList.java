/*
 * Holds one related Vas entry, with text fields for id, name, introduction and icon and a Bitmap
 * kept in bm.
 */
package com.org.wal.Class;

import android.graphics.Bitmap;

public class VasRelaList {
	private String index;
	private String sts;
	private String vasId;
	private String vasName;
	private String introduction;
	private String icon;
	
	/**
	 * bm is stored by reference with no check, so the Bitmap object passed in is the same one
	 * returned. It is null until setBm is called, and nothing links it to the icon String.
	 */
	private Bitmap bm;
	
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
