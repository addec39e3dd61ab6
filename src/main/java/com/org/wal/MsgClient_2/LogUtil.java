package com.org.wal.MsgClient_2;

/**
 * Helper for class log tag.
 * 
 */
public class LogUtil {

    /**
     * For example, a class named Foo gives "Androidpn_Foo".
     */
    public static String makeLogTag(Class cls) {
        return "Androidpn_" + cls.getSimpleName();
    }

}
