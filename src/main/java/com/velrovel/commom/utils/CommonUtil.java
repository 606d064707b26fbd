/*
 * Reads the language code of the current configuration locale, such as "en", from the context's
 * resources.
 */
package com.velrovel.commom.utils;

import android.content.Context;

import java.util.Locale;

public class CommonUtil {

    /** The language the app runs in, sent to the server with each request. */
    public static String getCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }
}
