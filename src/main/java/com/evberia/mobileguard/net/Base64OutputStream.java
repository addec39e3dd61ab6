/*
 * Encodes bytes into base64 text using Base64Constants and writes it to a wrapped stream. Each
 * write adds one byte to a 24-bit buffer. At three bytes, commit turns the buffer into four
 * characters. close flushes a partial group with padding and then closes the wrapped stream.
 */
package com.evberia.mobileguard.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 包装成base64的输出流
 */
public final class Base64OutputStream extends OutputStream {
    private OutputStream out = null;
    /**
     * Bytes are packed from the top: the first byte goes to bits 23 to 16, the second to 15 to 8,
     * the third to 7 to 0.
     */
    private int buffer = 0;
    private int bufferLength = 0;
    /**
     * Counts characters written on the current line. A CRLF is written before a group only when
     * lineLength is positive and the count has reached it. lineLength is 0 as set here, so no line
     * breaks are written.
     */
    private int lineCount = 0;
    private int lineLength = 0;

    /**
     * 将二进制字节转换为base64字符流
     * 
     * @param out 输出流
     */
    public Base64OutputStream(OutputStream out) {
        this.out = out;
        lineLength = 0;
    }

    public final void close() throws IOException {
        commit();
        out.close();
    }

    protected final void commit() throws IOException {
        if (this.bufferLength > 0) {
            if ((this.lineLength > 0) && (this.lineCount == this.lineLength)) {
                this.out.write("\r\n".getBytes());
                this.lineCount = 0;
            }
            // Shifting left by 8 drops the unused top byte of the int; the unsigned shift right by
            // 26 then keeps 6 bits. Bits 23 to 18 become the first character, and the later shifts
            // take each next 6 bits.
            char char1 = Base64Constants.alphabet.charAt(this.buffer << 8 >>> 26);
            char char2 = Base64Constants.alphabet.charAt(this.buffer << 14 >>> 26);
            // With one buffered byte the last two characters are pads; with two bytes only the
            // last one is.
            char char3 = this.bufferLength < 2 ? Base64Constants.padChar
                    : Base64Constants.alphabet.charAt(this.buffer << 20 >>> 26);

            char char4 = this.bufferLength < 3 ? Base64Constants.padChar
                    : Base64Constants.alphabet.charAt(this.buffer << 26 >>> 26);
            this.out.write(char1);
            this.out.write(char2);
            this.out.write(char3);
            this.out.write(char4);
            this.lineCount += 4;
            this.bufferLength = 0;
            this.buffer = 0;
        }
    }

    public final void write(int b) throws IOException {
        // The first write shifts by 16, the second by 8 and the third by 0, which fills the 24-bit
        // buffer from the top.
        this.buffer |= (b & 0xFF) << 16 - this.bufferLength * 8;

        this.bufferLength += 1;
        if (this.bufferLength == 3)
            commit();
    }
}
