/*
 * Formats the current device time with fixed patterns for request parameters, file names, day
 * comparisons and display. Each call makes a new SimpleDateFormat.
 */
package com.org.wal.libs.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 当前时间(请求参数opTime)，如20140101120000
	 */
	public static String getCurrentTime() {
		return format("yyyyMMddHHmmss");
	}

	/**
	 * 当前日期，如2014-01-01(按天比较)
	 */
	public static String getDateTime() {
		return format("yyyy-MM-dd");
	}

	/**
	 * 0: 文件名用的时间 20140101120000; 1: 显示用的时间 2014-01-01 12:00:00
	 */
	public static String getDateTime(int type) {
		if (type == 0) {
			return format("yyyyMMddHHmmss");
		}
		// Any type other than 0 gives the display format.
		return format("yyyy-MM-dd HH:mm:ss");
	}

	private static String format(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(new Date());
	}
}
