/*
 * Reads display metrics and configuration for sizing layouts, converts dp to pixels, and sets
 * window flags on an activity. The public static form fields are shared mutable state that any
 * code can read or overwrite. Every size method reads the current resources on each call, so the
 * results follow rotation.
 */
package com.miraro.smarthome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and the device form. The form codes (0/2 portrait phone, 1/3 landscape or pad) are 0: the app
 * runs as a portrait phone.
 */
public class ScreenUtils {
    public static int orientation = 0;
    public static int screenMode = 0;
    public static int screenType = 0;
    public static int appType = 0;
    public static int type = 0;
    public static int rotation = 0;

    public static int dp2px(Context context, float dp) {
        // Rounds to nearest: 16 dp at density 2.75 is 44.0 and gives 44, and 10 dp at density 1.5
        // gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the platform dimension up by name; if the system has none, 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // The large and extra-large screen size classes count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Keeps the screen on and fits the window to the display. */
    public static void adjust(Activity activity) {
        keepScreenOn(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        activity.getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** The colour darkened by the ratio (0..1 keeps that share of each channel). */
    public static int shadeColor(int color, float ratio) {
        // Keeps alpha, then scales and truncates each channel: 0xFF808080 with 0.5 gives
        // 0xFF404040.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * ratio), (int) (Color.green(color) * ratio),
                (int) (Color.blue(color) * ratio));
    }
}
