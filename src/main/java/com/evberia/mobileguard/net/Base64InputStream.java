/*
 * Decodes base64 text read from a wrapped stream back into bytes, using the alphabet and pad
 * character from Base64Constants. Each call to read hands out one byte from a small buffer; when
 * that buffer is used up, it reads the next four-character group, skipping CR and LF, and decodes
 * it into one to three bytes. A group ending in padding must be the last thing in the source. Once
 * padding or a clean end of input is seen, further reads return -1.
 */
package com.evberia.mobileguard.net;

import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends InputStream {
    private InputStream source;
    /**
     * Holds the bytes from the current group, each from 0 to 255. It is null before the first read
     * and after the end of input.
     */
    private int[] decoded; // The Base64 data decoded to bytes
    private int decodedPos = 0; // The position in the current decoding buffer
    private boolean eof = false; // Has the end of the base64 data been reached?

    /**
     * 将base64字符流转换为二进制字节
     * 
     * @param source 输入的base64字符流字节
     */
    public Base64InputStream(InputStream source) {
        this.source = source;
    }

    /**
     * 关闭流
     * 
     * @throws IOException 关闭输入流失败时抛出
     */
    public final void close() throws IOException {
        this.source.close();
    }

    public final int read() throws IOException {
        if ((this.decoded == null) || (this.decodedPos == this.decoded.length)) {
            if (this.eof) return -1;
            // Collects one four-character group, counting only alphabet and pad characters.
            char[] tmp = new char[4];
            int bytesRead = 0;
            while (true) {
                int val = this.source.read();
                // Ending at a group boundary is a normal end of data. Ending partway through a
                // group, for example after two characters, is an error.
                if (val == -1) {
                    if (bytesRead == 0) {
                        this.decoded = new int[0];
                        this.eof = true;
                        break;
                    }
                    throw new IOException("Bad base64 stream");
                }
                char ch = (char) val;
                // A character's index in the alphabet is its 6-bit value. CR and LF are skipped so
                // that line-wrapped input decodes; any other character is an error.
                if ((Base64Constants.alphabet.indexOf(ch) != -1)
                        || (ch == Base64Constants.padChar)) {
                    tmp[(bytesRead++)] = ch;
                } else if ((ch != '\r') && (ch != '\n')) {
                    throw new IOException("Bad base64 stream");
                }
                if (bytesRead >= 4) {
                    // Rejects groups where a data character follows padding, such as "ab=c".
                    boolean padMode = false;
                    for (int i = 0; i < 4; i++) {
                        if (tmp[i] == Base64Constants.padChar) {
                            if (!padMode)
                                padMode = true;
                        } else if (padMode)
                            throw new IOException("Bad base64 stream");
                    }
                    int byteCount;
                    if (tmp[3] == Base64Constants.padChar) {
                        // Reads one more character to make sure padded data is final. Anything
                        // after "xy==" or "xyz=" is an error.
                        if (this.source.read() != -1) {
                            throw new IOException("Bad base64 stream");
                        }
                        this.eof = true;
                        // "xy==" carries 12 bits and so one byte; "xyz=" carries 18 bits and so
                        // two bytes.
                        byteCount = tmp[2] == Base64Constants.padChar ? 1 : 2;
                    } else {
                        byteCount = 3;
                    }
                    int result = 0;
                    for (int i = 0; i < 4; i++) {
                        if (tmp[i] != Base64Constants.padChar) {
                            // Packs four 6-bit values into one 24-bit number: the first goes to
                            // bits 23 to 18, the next to 17 to 12, and so on. Pads add no bits.
                            int bit6 = Base64Constants.alphabet.indexOf(tmp[i]) << (3 - i) * 6;
                            result |= bit6;
                        }
                    }
                    this.decoded = new int[byteCount];
                    for (int i = 0; i < byteCount; i++) {
                        // Takes bytes from the top down: i = 0 gives bits 23 to 16, and i = 2
                        // gives bits 7 to 0.
                        int element = result >>> (2 - i) * 8 & 0xFF;
                        this.decoded[i] = element;
                    }
                    break;
                }
            }
            if (this.decoded.length == 0) {
                this.decoded = null;
                return -1;
            }
            this.decodedPos = 0;
        }
        return this.decoded[this.decodedPos++];
    }

    /**
     * Uses InputStream's default bulk read, which calls the single-byte read above for each byte.
     */
    public final int read(byte[] buf) throws IOException {
        return super.read(buf);
    }
}
