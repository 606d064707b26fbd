/*
 * Copies the caller's fields, adds a timestamp in seconds, then adds sign: the lower-case hex MD5
 * of all fields sorted by key and joined as k=v with &. A timestamp already in params is
 * overwritten, and the caller's map is left as it was.
 */
package com.velrovel.commom.constants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request's form fields: the body gets a timestamp and the MD5 of its sorted k=v pairs.
 */
public class DDImpConstants {

    public static Map<String, String> getSign(Map<String, String> params) {
        Map<String, String> body = new HashMap<>(params);
        body.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder raw = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} with timestamp 100 signs
        // "a=1&b=2&timestamp=100"; a null key throws here.
        for (Map.Entry<String, String> e : new TreeMap<>(body).entrySet()) {
            if (raw.length() > 0) raw.append('&');
            raw.append(e.getKey()).append('=').append(e.getValue());
        }
        body.put("sign", md5(raw.toString()));
        return body;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x restores the leading zeros BigInteger drops, so the sign is always 32
            // characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
