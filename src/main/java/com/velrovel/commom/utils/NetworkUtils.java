/*
 * Answers connectivity questions from ConnectivityManager's active network: whether any connection
 * exists, whether it is Wi-Fi, or the opposite of that.
 */
package com.velrovel.commom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the phone is on mobile data (or has no network): the video screens warn before they stream. */
    public static boolean getNetworkType(Context context) {
        // Ethernet, mobile data and no connection at all give true.
        return !isWifiActive(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as having no network, so both checks then give
        // false and getNetworkType gives true.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
