/*
 * Holds server base URLs; each passes once through server() when the class initializes, so
 * wal.server must be set before first use.
 */
package com.org.wal.libs.network;

public class HTTP_URL {

	/** DES加密 */
	public static final boolean DES_ENCRYPT = true;

	public static String Server_Address = server("http://203.0.113.10:8080/warmSec/");
	public static String Server_Address2 = server("http://203.0.113.11:8080/warmSecYun/");

	public static String Server_SP = server("http://203.0.113.12/");
	public static String Server_SP_2 = server("http://203.0.113.12/warmSec/");

	/** 系统属性wal.server(如http://127.0.0.1:8080)设置时，以其替换地址的协议、主机和端口 */
	public static String server(String url) {
		String base = System.getProperty("wal.server");
		if (url == null || base == null || base.length() == 0) {
			return url;
		}
		return base.replaceAll("/+$", "") + url.replaceFirst("^[A-Za-z]+://[^/]*", "");
	}

	

}
