package com.evtaro.miraro.smarthome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmartDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
