/*
 * Mutable serializable record of one scanned app: package, label, icon, signature digest, file
 * digest and the dex-derived url text that goes with cloud queries.
 */
package com.evberia.mobileguard.module.virus;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 包名 */
	public String packageName;
	/** 应用名 */
	public String appname;
	/** icon */
	public Drawable softDrawable;
	/** 签名 */
	public String sign;
	/** md5 */
	public String md5;
	/** 绝对路径 */
	public String path;
	/** dex存url信息 */
	public String urlInfo = "";
	/** id */
	public int id;
}
