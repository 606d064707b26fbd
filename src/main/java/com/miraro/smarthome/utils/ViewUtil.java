/*
 * Configures a BottomNavigationView with two support library calls: labelled mode shows every
 * item's label, and disabled horizontal translation keeps items from moving when one is selected.
 */
package com.miraro.smarthome.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Bottom navigation without shift mode: every item keeps its label and no item moves sideways
 * (support library 28 API).
 */
public class ViewUtil {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
