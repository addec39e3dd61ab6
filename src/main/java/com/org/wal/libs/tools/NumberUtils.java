/*
 * String checks for digit-only input, 11-character phone numbers and 6-character passwords. The
 * two length checks are built on isNumeric.
 */
package com.org.wal.libs.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

	/***
	 * 验证字符是否是数字
	 * 
	 * @param str
	 */
	public static boolean isNumeric(String str) {
		boolean isNumeric = false;
		if (!StringUtils.isEmpty(str)) {
			// matches() needs the whole string to be digits, so "123" passes and "12a" fails.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			isNumeric = isNum.matches();
			if (!isNumeric) {
				// The single strings "/" and " " also count as numeric, the same two symbols
				// getImage treats specially.
				isNumeric = str.equals("/")||str.equals(" ");
			}
		}
		return isNumeric;
	}

	/**
	 * 验证是11位的有效手机号
	 * 
	 * @param number
	 */
	public static boolean isPhoneNumber(String number) {
		boolean isPhoneNumber = false;
		if (!StringUtils.isEmpty(number)) {
			// The length of 11 rules out "/" and " ", so only 11 digits pass, for example
			// "12345678901".
			isPhoneNumber = number.length() == 11 && isNumeric(number);

		}
		return isPhoneNumber;
	}

	/***
	 * 验证密码是6位数的有效密码
	 * 
	 * @param password
	 */
	public static boolean isPassword(String password) {
		boolean isPassword = false;
		if (!StringUtils.isEmpty(password)) {
			// The same rule with length 6: "123456" passes and "12345a" fails.
			isPassword = password.length() == 6 && isNumeric(password);

		}
		return isPassword;
	}

}
