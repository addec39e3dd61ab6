/*
 * Menu entry set once through the constructor but exposed as public, mutable fields: an int id, a
 * title, an int image value and a hide flag.
 */
package com.org.wal.libs.entity;

public class MenuInfo {

	public int menuId;
	public String title;
	public int imgsrc;
	public boolean ishide;

	public MenuInfo(int menuId, String title, int imgsrc, boolean ishide) {
		this.menuId = menuId;
		this.title = title;
		this.imgsrc = imgsrc;
		this.ishide = ishide;
	}

}
