/*
 * Public static strings act as one process-wide record, read and written without any instance.
 */
package com.org.wal.Share;

public class ShareRecord {

     /**
      * Every field stays null until some code assigns it.
      */
     public static String result;
     public static String shareChannel;
     public static String shareContent;
     public static String shareObjectType;
     public static String shareObject;
     public static String shareUrl;
     public static String phoneNumPara;
}
