/*
 * Formats the current date and time for display, and turns snapshot file names into the day keys
 * the album groups by.
 */
package com.miraro.smarthome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them: "yyyy-MM-dd" and 24-hour "HH:mm".
 */
public class DateUtils {

    public static String getCurrentDate() {
        // Builds a new formatter on each call, since SimpleDateFormat keeps internal state and is
        // not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * The album group of a snapshot file name: ImageUtils.saveBitmap names files
     * "yyyyMMddHHmmss", so "20240131183005" gives "2024-01-31". A name in another form is its own key.
     */
    public static String toKey(String name) {
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Non-lenient parsing rejects impossible fields. "20241301000000" (month 13) therefore
        // throws, and the name stays its own key instead of rolling over into the next year.
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(name));
        } catch (ParseException e) {
            return name;
        }
    }
}
