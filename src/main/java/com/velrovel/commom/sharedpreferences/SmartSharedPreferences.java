/*
 * Opens three private preference files: a general one, which DownLoadService uses for its download
 * flags, an author file, and a user file holding the "login" flag. removeSharedPreferences clears
 * the user and author files and leaves the general file untouched.
 */
package com.velrovel.commom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SmartSharedPreferences {

    public static SharedPreferences getSharedPreferences(Context application) {
        return application.getSharedPreferences("com.jiuxiu.comingcommunity", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferencesAuthor(Context application) {
        return application.getSharedPreferences("com.jiuxiu.comingcommunity.author", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferencesUser(Context application) {
        return application.getSharedPreferences("com.jiuxiu.comingcommunity.user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context mActivity) {
        // Returns false when no login flag has been stored.
        return getSharedPreferencesUser(mActivity).getBoolean("login", false);
    }

    public static void removeSharedPreferences(Context context) {
        // commit writes synchronously and blocks until the clear reaches disk, unlike apply.
        getSharedPreferencesUser(context).edit().clear().commit();
        getSharedPreferencesAuthor(context).edit().clear().commit();
    }

}
