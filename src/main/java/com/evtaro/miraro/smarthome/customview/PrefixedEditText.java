/*
 * Adds no behaviour of its own; it only passes the context and XML attributes to
 * AppCompatEditText, so it behaves exactly like that field.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field of the naming and Wi-Fi password forms.
 */
public class PrefixedEditText extends AppCompatEditText {

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
