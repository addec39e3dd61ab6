package com.org.wal.libs.network;

public class HTTP_URL {

	/** DES加密 */
	public static final boolean DES_ENCRYPT = true;

	public static String Server_Address = "http://203.0.113.10:8080/warmSec/";
	public static String Server_Address2 = "http://203.0.113.11:8080/warmSecYun/";

	public static String Server_SP = "http://203.0.113.12/";
	public static String Server_SP_2 = "http://203.0.113.12/warmSec/";

	

}
