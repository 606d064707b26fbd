/*
 * Formats bytes as upper-case hex, two digits per byte.
 */
package com.miraro.smarthome.utils;

/**
 * Upper-case hex of bytes, two digits each: the UTF-8 bytes of "中" give "E4B8AD".
 */
public class ByteEncoder {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension: (byte) 0xE4 is -28, -28 >> 4 is
            // -2, and -2 & 0xF is 14, which gives 'E'.
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
