package com.miraro.smarthome.utils;

import android.content.Context;

import com.velrovel.commom.utils.NetworkUtils;

/**
 * Network check used by the Wi-Fi set-up screens; the same as the common module's NetworkUtils.
 */
public class NetworkUtils2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
