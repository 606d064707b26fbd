/*
 * Encrypts and decrypts short strings with AES under a built-in key, carrying the cipher bytes as
 * hex text. encrypt and decrypt are inverses, and each call builds a fresh Cipher. Failures are
 * rethrown unchecked: IllegalStateException from encrypt, IllegalArgumentException from decrypt.
 */
package com.miraro.smarthome.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of gateway passwords (sent to the server, put in QR codes).
 * AES/ECB/PKCS5Padding with the fixed 16-byte key {@link #KEY}; the text form is upper-case hex of
 * the cipher bytes, so it never contains '=' or ';' (a QR text "[uid=...;pwd=...]" is split on them).
 * Example: encrypt("123456") gives 32 hex digits; decrypt gives "123456" back.
 */
public class EncryptUtils {

    private static final String KEY = "SmartHomeAesKey1";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding rounds up to whole 16-byte blocks: 6 bytes become 16 (32 hex digits),
            // and exactly 16 bytes become 32 (64 digits). ECB with a fixed key means equal inputs
            // always give equal text.
            return ByteEncoder.toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not a value made by encrypt. */
    public static String decrypt(String hex) {
        try {
            // An odd-length text drops its last digit; parseInt also accepts lower-case hex.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not an encrypted value: " + hex, e);
        }
    }
}
