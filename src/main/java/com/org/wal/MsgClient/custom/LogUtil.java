package com.org.wal.MsgClient.custom;

public class LogUtil {
	
	/**
	 * Generates the string tag used for logging, given a class.
	 */
	public static String makeLogTag(Class c) {
		// For a class named Foo this gives "Androidpn_Foo".
		return "Androidpn_" + c.getSimpleName();
	}

}
