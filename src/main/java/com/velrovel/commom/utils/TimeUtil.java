/*
 * Returns the device's default time zone id, such as "Europe/Berlin".
 */
package com.velrovel.commom.utils;

import java.util.TimeZone;

public class TimeUtil {

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
