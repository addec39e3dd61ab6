/*
 * Holds the shared character table and padding character that the base64 streams use.
 */
package com.evberia.mobileguard.net;

final class Base64Constants {
    /** base64字符表 */
    static String alphabet = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";

    /** 填充符 */
    static char padChar = '=';
}
