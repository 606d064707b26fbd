/*
 * encrypt builds a new AES cipher with the class key on every call and returns the encrypted
 * bytes. Any provider or padding error is passed to the caller as an Exception.
 */
package com.evtaro.miraro.smarthome.utils.test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a fixed key, for the discover packet of the Realtek Wi-Fi setup.
 */
public class AesUtil {

    private static final byte[] KEY = "5728996157289961".getBytes();

    /**
     * The result is the input length rounded up to the next multiple of 16 bytes.
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        // ECB encrypts each 16-byte block on its own, and PKCS5 always adds at least one padding
        // byte: 10 bytes in give 16 out, and 16 bytes in give 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }
}
