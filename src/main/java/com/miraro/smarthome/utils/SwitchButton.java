/*
 * Subclasses the support library's SwitchCompat without changes; only the constructor taking an
 * AttributeSet is declared, which is the one layout inflation calls.
 */
package com.miraro.smarthome.utils;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * Sliding on/off switch (the arming switch of a sensor's period screen); checked state and
 * listener are those of the support library's switch.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
