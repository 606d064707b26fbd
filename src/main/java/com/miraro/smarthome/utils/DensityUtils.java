/*
 * Reads the screen width in pixels and converts pixels to dp.
 */
package com.miraro.smarthome.utils;

import android.content.Context;

/**
 * Screen width and px/dp conversion for the home header.
 */
public class DensityUtils {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the cast rounds to nearest: 301 px at density 2 is 150.5, which
        // becomes 151.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
