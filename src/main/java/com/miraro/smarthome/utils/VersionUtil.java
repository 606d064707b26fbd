/*
 * Returns the version name exactly as AppUtil.getVerName gives it for the context.
 */
package com.miraro.smarthome.utils;

import android.content.Context;

import com.velrovel.commom.utils.AppUtil;

/**
 * The app's version name (the manifest's versionName), as sent in update checks.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtil.getVerName(context);
    }
}
