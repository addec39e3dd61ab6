/*
 * Static string tests: whether any char is 0xFFFD or 0xFFFF, whether a fixed three-char sequence
 * occurs, and whether every byte of the default-charset encoding is non-negative.
 */
package com.google.zxing.client.android;

public class IsChineseOrNot {
	/**
	 * 根据Unicode编码判断中文汉字和符号
	 */
	public static final boolean isChineseCharacter(String chineseStr) {
		char[] charArray = chineseStr.toCharArray();
		// 根据字节码判断
		boolean isChinese = true;
		for (int i = 0; i < charArray.length; i++) {

			// Every char except 0xFFFD and 0xFFFF passes, so the loop stops at the first of those
			// two; an empty string returns true.
			if ((charArray[i] >= 0x0000 && charArray[i] < 0xFFFD)
					|| (charArray[i] > 0xFFFD && charArray[i] < 0xFFFF)) {

			} else {
				isChinese = false;
				break;
			}
		}
		return isChinese;
	}

	/**
	 * 特殊字符过滤
	 */
	public static final boolean isSpecialCharacter(String str) {
		return str.contains("\u00ef\u00bf\u00bd");

	}

	/**
	 * 根据Ascii编码判断中文汉字和符号
	 */
	public static final boolean isChineseCharacter2(String str) {
		byte[] bytes = str.getBytes();
		boolean isChinese = true;
		for (int i = 0; i < bytes.length; i++) {
			// A negative byte is one of 0x80 or more, so only strings whose encoding is all 7-bit
			// bytes return true; an empty string also returns true.
			if (bytes[i] < 0) {
				isChinese = false;
				break;
			}
		}
		return isChinese;
	}
}
