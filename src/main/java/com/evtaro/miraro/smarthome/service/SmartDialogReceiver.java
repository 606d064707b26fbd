/*
 * Opens MainOfflineActivity for any broadcast it receives and ignores the Intent's contents.
 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity.
 */
package com.evtaro.miraro.smarthome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtaro.miraro.smarthome.main.MainOfflineActivity;

public class SmartDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, MainOfflineActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
