/*
 * Computes MD5 digests of a file or a byte array and returns them as 32 uppercase hex characters.
 * Both public methods share the private hex encoder, and each returns an empty string instead of
 * throwing when anything fails.
 */
package com.evberia.mobileguard.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/** * MD5值的运算工具 *
 *  */
public final class Md5Hasher {
	
	private final static char[] HEX_DIGITS_UPPER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xf0 before the shift drops sign extension, so the index stays within
			// 0..15. For example, byte 0xAB yields 'A' and then 'B'.
			sb.append(HEX_DIGITS_UPPER[(data[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS_UPPER[data[i] &0x0f]);
		}
		return sb.toString();
	}

	/** * 计算文件的MD5值 * * @param pathFile 待校验的文件路径 *
	 @return 成功则返回32位的md5字符串, 否则返回空字符串 *
	 @func 静态方法 */
	public static String md5OfFile(String pathFile) {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(pathFile);
			MessageDigest messageDigest = MessageDigest.getInstance("md5");
			// The file goes through the digest in 16 KB chunks, so its size does not bound memory
			// use.
			byte[] buffer = new byte[16384];
			int length = -1;
			while ((length = fileInputStream.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, length);
			}
			fileInputStream.close();
			return toHex(messageDigest.digest());
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			// Also closes the stream on the failure path, where the close inside the try never
			// ran.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return "";
	}

	/** * 计算getBytes的MD5值 * * @param bytes * @return 成功则返回32位的md5字符串, 否则返回空字符串 *
	 @func 静态方法 */
	public static String md5OfBytes(byte[] bytes) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("md5");
			messagedigest.update(bytes);
			return toHex(messagedigest.digest());
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
