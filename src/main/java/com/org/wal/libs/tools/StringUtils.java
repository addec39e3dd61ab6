/*
 * Lenient string helpers: blank checks, stream reading and number parsing that return "" or zero
 * instead of throwing.
 */
package com.org.wal.libs.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class StringUtils {

	/**
	 * 是否为空(null或只含空白)
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否可用(不为null且不为"null")
	 */
	public static boolean isVailable(String str) {
		// Only null and the literal text null, in any case and ignoring surrounding spaces, count
		// as unavailable; an empty string counts as available.
		return str != null && !"null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 读取输入流为字符串(UTF-8)，流为null时返回""
	 */
	public static String InputStreamtoString(InputStream is) {
		if (is == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes whole.
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				// The stream is closed here in every case, so callers cannot reuse it.
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 转换整数，无法转换时返回0
	 */
	public static int parseInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			try {
				// Falls back to a decimal parse truncated toward zero: "3.9" gives 3 and "-2.5"
				// gives -2.
				return (int) Double.parseDouble(str.trim());
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}

	public static float parseFloat(String str) {
		if (isEmpty(str)) {
			return 0f;
		}
		try {
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public static double parseDouble(String str) {
		if (isEmpty(str)) {
			return 0d;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/**
	 * 生成指定位数的随机数字串
	 */
	public static String genRandomNum(int digits) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
