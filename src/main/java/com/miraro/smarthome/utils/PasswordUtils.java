/*
 * Hashes the account password with MD5 into the lower-case hex form the server expects.
 */
package com.miraro.smarthome.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The account password as the server stores it (register and password reset send this value):
 * encode(pass, user) = md5hex(pass + user), 32 lower-case hex digits of the UTF-8 bytes.
 * The login sends {@link app.smart.home.main.crypto.PasswordEncryptor#encrypt} of it instead.
 */
public class PasswordUtils {

    public static String encode(String pass, String user) {
        // The two strings are joined with no separator, so encode("abc", "user") hashes "abcuser".
        return md5Hex(pass + user);
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // ByteEncoder writes upper case, so the result is lowered to match the stored form.
            return ByteEncoder.toHex(digest).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
