/*
 * Sets up the push identity of this install. init loads or creates a persistent device token and
 * publishes it in Constant.deviceToken. The alias methods register or clear the user's alias with
 * JPush. init must run first, because it stores the Context that setOpenId and reset pass to
 * JPush. JPush reports results asynchronously, and the callback only logs them.
 */
package com.miraro.smarthome.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welroLix.util.Constant;

import java.util.Set;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push registration of this install. init gives it a device token (Constant.deviceToken, a random
 * id kept in the prefs file "push" under "device_token"), which the gateways are told to push
 * alarms to. setOpenId sets the push alias to the user's openid without hyphens (the alias that
 * login binds, see AccountPresenter.bindPush); reset clears the alias.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    private final TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i(TAG, "gotResult: " + code + "," + alias);
        }
    };

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Application application) {
        this.context = context;
        SharedPreferences prefs = application.getSharedPreferences("push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", "");
        if (token.isEmpty()) {
            // A UUID without hyphens is 32 hex characters. It is written once and reused on later
            // launches, so the token stays fixed until the app's data is cleared.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        Constant.deviceToken = token;
    }

    public void setOpenId(String openId) {
        JPushInterface.setAliasAndTags(context, openId.replace("-", ""), null, callback);
    }

    public void reset() {
        JPushInterface.setAliasAndTags(context, "", null, callback);
    }
}
