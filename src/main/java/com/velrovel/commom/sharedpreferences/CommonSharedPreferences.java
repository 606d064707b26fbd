/*
 * Static helpers that read and write typed values in one of two private preference files, chosen
 * by the type argument, COMMON or DEVICE. Every getter and setter goes through
 * getSharedPreferences(context, type), and any unrecognised type falls back to the common file.
 * Writes use apply, so they are visible in memory at once and written to disk asynchronously.
 */
package com.velrovel.commom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSharedPreferences {

    /**
     * Selector for the common file; it is also the fallback for unknown types.
     */
    public final static int COMMON = 0x00;

    /**
     * Selector for the device file.
     */
    public final static int DEVICE = 0x01;

    /**
     * 获取SharedPreferences里的boolean
     */
    public static boolean getBoolean(Context application, int type, String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. A value stored under the same key with
        // another type makes SharedPreferences throw ClassCastException.
        return getSharedPreferences(application, type).getBoolean(key, defaultValue);
    }

    /**
     * 获取SharedPreferences里的int
     */
    public static int getInt(Context application, int type, String key, int defaultValue) {
        return getSharedPreferences(application, type).getInt(key, defaultValue);
    }

    /**
     * Maps a type to its file; for example, type 5 matches no case and returns the common file.
     */
    private static SharedPreferences getSharedPreferences(Context context, int type) {
        switch (type) {
            case COMMON:
                return getSharedPreferencesCommon(context);
            case DEVICE:
                return getSharedPreferencesDevice(context);
            default:
                return getSharedPreferencesCommon(context);
        }
    }

    private static SharedPreferences getSharedPreferencesCommon(Context context) {
        // MODE_PRIVATE limits access to this app.
        return context.getSharedPreferences("com.velrovel.smarthome.common", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreferencesDevice(Context context) {
        return context.getSharedPreferences("com.velrovel.smarthome.device", Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreferences里的String
     */
    public static String getString(Context application, int type, String key, String defaultValue) {
        return getSharedPreferences(application, type).getString(key, defaultValue);
    }

    /**
     * 存放SharePreferences里的Boolean值
     */
    public static void putBoolean(Context application, int type, String key, boolean
            value) {
        // Each setter opens its own editor and applies a single value, so consecutive puts are
        // separate writes rather than one batch.
        SharedPreferences.Editor editor = getSharedPreferences(application, type).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 存放SharePreferences里的Int值
     */
    public static void putInt(Context application, int type, String key, int
            value) {
        SharedPreferences.Editor editor = getSharedPreferences(application, type).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存放SharePreferences里的Long值
     */
    public static void putLong(Context application, int type, String key, long
            value) {
        SharedPreferences.Editor editor = getSharedPreferences(application, type).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 存放SharePreferences里的String值
     */
    public static void putString(Context application, int type, String key, String
            value) {
        SharedPreferences.Editor editor = getSharedPreferences(application, type).edit();
        editor.putString(key, value);
        editor.apply();
    }

}
