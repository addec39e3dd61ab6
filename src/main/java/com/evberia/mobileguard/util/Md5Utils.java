/*
 * Hashes a string after preprocessing it. Each char becomes hex text, that text is read back in
 * pairs and reduced, and the resulting decimal text is MD5-hashed into 32 uppercase hex
 * characters. One digest instance is shared by all calls.
 */
package com.evberia.mobileguard.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	private static MessageDigest md5Digest = null;
	private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',

	          '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/** Reads the input as two-digit hex pairs and joins the decimal values of each pair shifted right by 2. */
	private static String parseHexPairs(String inHex) {

		if (inHex == null || "".equals(inHex)) {
			return null;
		}
		
		// Integer division means an odd-length input drops its last hex digit.
		int len     = inHex.length() / 2;
		String rs = "";
		int intVal;

		for (int i = 0; i < len; i++) {

			intVal = Integer.parseInt(inHex.substring(i * 2, (i + 1) * 2), 16);
			// For example, pair "41" is 65, and 65 shifted right by 2 is 16, which is appended as
			// the text "16".
			intVal = intVal >>> 2;

			rs += intVal;
		}

		return rs;
	}
	
	private static String bytesToHex(byte[] bytes)
	  {

		final int len     = bytes.length;

	    final StringBuffer hexDump = new StringBuffer(2 * len);

	    for (int i = 0; i < len; i++)
	    {
	      final byte b = bytes[i];
	      final char high = HEX_DIGITS[(b & 0xf0) >> 4];
	      final char low = HEX_DIGITS[b & 0x0f];

	      hexDump.append(high);
	      hexDump.append(low);
	    }

	    return hexDump.toString();
	  }
	
	public static String md5Hex(String strInput) {
		String strB = "";

		for (int i = 0; i < strInput.length(); i++) {

			int code = strInput.charAt(i);

			// toHexString adds no zero padding, so '\n' contributes the single digit "a" and
			// shifts every later pair.
			String strHex = Integer.toHexString(code);
			strB += strHex;
		}

		String strPart = Md5Utils.parseHexPairs(strB);
		String rs = null;
		if (strPart != null) {
			byte[] bytes = strPart.getBytes();
			// digest() also resets the shared instance, so the next call starts from an empty
			// state.
			md5Digest.update(bytes);
			byte[] digest = md5Digest.digest();

			rs = Md5Utils.bytesToHex(digest).toUpperCase();
		}
		return rs;
	}

}
