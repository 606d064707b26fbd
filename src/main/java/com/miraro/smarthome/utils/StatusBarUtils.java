/*
 * Makes an Activity's status bar transparent over its content by handing the Activity to
 * BaseActivity.setStatusBarTransparent unchanged.
 */
package com.miraro.smarthome.utils;

import android.app.Activity;

import com.evtaro.miraro.smarthome.common.BaseActivity;

/**
 * Status bar set-up for the screens without a toolbar (BaseStatusActivity): a transparent status
 * bar over the content, the same as BaseActivity.setStatusBarTransparent.
 */
public class StatusBarUtils {

    public static void applyStatusBar(Activity activity) {
        BaseActivity.setStatusBarTransparent(activity);
    }
}
