/*
 * Builds a log tag by joining a fixed prefix to the given class's simple name.
 */
package com.org.wal.MsgClient.polling;

public class LogUtil {

	public static String makeLogTag(Class cls) {
		return "Androidpn_" + cls.getSimpleName();
	}
	
}
