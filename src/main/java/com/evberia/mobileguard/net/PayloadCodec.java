/*
 * Converts request text to base64 and reply base64 back to UTF-8 text; both directions pass null
 * through as null.
 */
package com.evberia.mobileguard.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 云端请求和应答的编码：文本按给定字符集转成字节，再经 Base64OutputStream 写成 base64 字符；解码反之（应答为 UTF-8）。
 */
class PayloadCodec {

	/**
	 * ISO-8859-1 maps each byte value 0 to 255 to one char and back, so base64 bytes and their
	 * string form convert without loss.
	 */
	private static final String BYTE_CHARSET = "ISO-8859-1";

	static String encode(String text, String charset) {
		if (text == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Base64OutputStream out = new Base64OutputStream(bos);
			out.write(text.getBytes(charset));
			// bos is read only after close, so anything the stream writes when it is closed is
			// part of the result.
			out.close();
			return bos.toString(BYTE_CHARSET);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name surfaces as IllegalArgumentException, and a write error as
			// IllegalStateException.
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String decode(String text) throws IOException {
		if (text == null) {
			return null;
		}
		// Surrounding whitespace is trimmed before decoding, and decoded bytes are copied one at a
		// time until end of stream.
		Base64InputStream in = new Base64InputStream(new ByteArrayInputStream(text.trim().getBytes(BYTE_CHARSET)));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			bos.write(b);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
