/*
 * Symmetric string encryption with DES in ECB mode. encryptDES turns UTF-8 text into URL-safe
 * Base64, decryptDES reverses that, and both derive their key through getKey.
 */
package com.org.wal.libs.encrypt.DES;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding，密文为一行URL安全的Base64
 */
public class DES {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * 加密，明文为null或""时返回""
	 */
	public static String encryptDES(String plain, String key) {
		if (plain == null || plain.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
			byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
			// The URL encoder keeps "=" padding. For example, an 8-byte plaintext gains a full
			// padding block, giving 16 bytes that encode to 24 characters.
			return Base64.getUrlEncoder().encodeToString(data);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密，失败时返回""(不返回null)
	 */
	public static String decryptDES(String cipherText, String key) {
		if (cipherText == null) {
			return "";
		}
		// Whitespace is dropped and "+" and "/" are mapped to "-" and "_", so both standard and
		// URL-safe Base64 input will decode.
		String text = cipherText.replaceAll("\\s", "").replace('+', '-').replace('/', '_');
		if (text.length() == 0) {
			return "";
		}
		try {
			byte[] data = Base64.getUrlDecoder().decode(text);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(key));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKey getKey(String key) throws Exception {
		// Only the first 8 UTF-8 bytes of the key are used, and shorter keys are padded with zero
		// bytes; e.g. "abc" becomes a, b, c and five zeros. Keys that match in their first 8 bytes
		// give the same cipher.
		byte[] raw = new byte[8];
		if (key != null) {
			byte[] bytes = key.getBytes("UTF-8");
			System.arraycopy(bytes, 0, raw, 0, Math.min(bytes.length, 8));
		}
		DESKeySpec spec = new DESKeySpec(raw);
		return SecretKeyFactory.getInstance("DES").generateSecret(spec);
	}
}
