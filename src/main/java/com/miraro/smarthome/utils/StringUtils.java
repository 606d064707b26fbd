/*
 * Holds a null-safe emptiness check; whitespace-only text such as " " counts as not empty.
 */
package com.miraro.smarthome.utils;

/**
 * String checks used by the account screens.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
