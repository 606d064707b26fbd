/*
 * Builds its own children in the constructor: an hour wheel, a ":" label and a minute wheel, in
 * that order. The wheels' two-argument callbacks record the picked index in hour or minute and
 * then report the combined, formatted time to the one outside listener. Their one-argument
 * callbacks are forwarded to it unchanged. digitType affects both the wheel labels and the
 * reported string, which is why changing it refills the wheels.
 */
package com.evtaro.miraro.smarthome.customview.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Time picker of two wheels, hours 0-23 and minutes 0-59. Each pick reports the whole time as
 * "H:M" to the listener; digit type 1 writes both numbers with two digits ("08:05").
 */
public class WheelCustomTimePicker extends LinearLayout {

    private final AbstractWheelPicker hourWheel;
    private final AbstractWheelPicker minuteWheel;
    private final TextView separator;
    /**
     * 1 means two-digit numbers; any other value, including the initial 0, means plain numbers.
     */
    private int digitType;
    /**
     * Both start at 0, so moving only the minute wheel to 30 before setCurrentTime reports "0:30".
     */
    private int hour;
    private int minute;
    private AbstractWheelPicker.b_2 listener;

    public WheelCustomTimePicker(Context context) {
        this(context, null);
    }

    public WheelCustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = new AbstractWheelPicker(context) {
        };
        minuteWheel = new AbstractWheelPicker(context) {
        };
        separator = new TextView(context);
        separator.setText(":");
        addView(hourWheel);
        addView(separator);
        addView(minuteWheel);
        // The wheel lists hold 0 to 23 and 0 to 59 in order, so the picked index is the value
        // itself: index 8 means hour 8.
        hourWheel.setOnWheelChangeListener(new AbstractWheelPicker.b_2() {
            @Override
            public void a(int index, String data) {
                hour = index;
                onPicked(index);
            }

            @Override
            public void a(int state) {
                if (listener != null) listener.a(state);
            }
        });
        minuteWheel.setOnWheelChangeListener(new AbstractWheelPicker.b_2() {
            @Override
            public void a(int index, String data) {
                minute = index;
                onPicked(index);
            }

            @Override
            public void a(int state) {
                if (listener != null) listener.a(state);
            }
        });
        // Runs while digitType is still 0, so the first labels are plain numbers until
        // setDigitType is called.
        fillWheels();
    }

    /**
     * The first argument is the index of whichever wheel moved, so it does not tell hours from
     * minutes; the string always carries both values.
     */
    private void onPicked(int index) {
        if (listener != null) listener.a(index, format(hour) + ":" + format(minute));
    }

    private String format(int value) {
        // Locale.US keeps ASCII digits whatever the device locale is. For example, 8 and 5 give
        // "08:05" with type 1 and "8:5" otherwise.
        return digitType == 1 ? String.format(Locale.US, "%02d", value) : String.valueOf(value);
    }

    private void fillWheels() {
        hourWheel.setData(numbers(24));
        minuteWheel.setData(numbers(60));
    }

    /**
     * Builds count labels for the values 0 to count minus 1, each formatted with the current
     * digitType.
     */
    private List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(format(i));
        }
        return list;
    }

    public void setTextColor(int color) {
        hourWheel.setTextColor(color);
        minuteWheel.setTextColor(color);
        separator.setTextColor(color);
    }

    /**
     * Applies only to the wheels; the separator keeps the colour given to setTextColor.
     */
    public void setCurrentTextColor(int color) {
        hourWheel.setCurrentTextColor(color);
        minuteWheel.setCurrentTextColor(color);
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        hourWheel.setTextSize(size);
        minuteWheel.setTextSize(size);
        // Set explicitly in pixels because the separator is a TextView, whose plain setTextSize
        // would read the value as sp; this keeps it matching the wheels.
        separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setDigitType(int type) {
        digitType = type;
        // Refills both wheels so that the labels and the reported string use the same format.
        fillWheels();
    }

    public void setItemSpace(int space) {
        hourWheel.setItemSpace(space);
        minuteWheel.setItemSpace(space);
    }

    /**
     * Sets the fields as well as the wheel positions, so the next pick on either wheel reports the
     * other wheel's value instead of 0. The values are not range-checked, and anything outside 0
     * to 23 or 0 to 59 has no matching item.
     */
    public void setCurrentTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        hourWheel.setItemIndex(hour);
        minuteWheel.setItemIndex(minute);
    }

    /**
     * Only one listener is kept; a new call replaces it, and null silences both kinds of callback.
     */
    public void setOnWheelChangeListener(AbstractWheelPicker.b_2 listener) {
        this.listener = listener;
    }
}
