/*
 * Keeps P2PCallbackService running and reports network changes. Time-tick and unlock broadcasts
 * start the service only when the running-services list lacks it, while the custom destroy
 * broadcast starts it unconditionally. Connectivity broadcasts compare the current network with
 * lastNetworkType. When the network type changes or is lost, they reset
 * P2PCallbackService.loggedIn and post a NetWorks event on EventBus.
 */
package com.evtaro.miraro.smarthome.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.tools.util.log.Logger;

import com.velrovel.commom.eventbus.NetWorks;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartAlarmreceiver extends BroadcastReceiver {
    /**
     * -1 means no known network, and the value carries over only between broadcasts delivered to
     * this same receiver instance.
     */
    private int lastNetworkType = -1;
    public void startServiceIfNotRunning(Context context)
    {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and count stays 0 unless some entry's
        // class name matches P2PCallbackService.
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(Integer.MAX_VALUE);
        int count = 0;
        for (int i = 0; i < serviceInfos.size(); i++)
        {
            if ("com.evtaro.miraro.smarthome.service.P2PCallbackService".equals(serviceInfos.get(i).service.getClassName()))
            {
                count++;
            }
        }
        if (count == 0)
        {
            Intent service = new Intent(context, P2PCallbackService.class);
            service.setPackage(context.getPackageName());
            context.startService(service);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("SmartAlarmreceiver", "intent.getAction():" +intent.getAction());
       // Starts the service without checking whether it is already running, unlike the tick and
       // unlock branches.
       if(intent.getAction().equals("com.evtaro.miraro.smarthome.destroy")){
           Intent service = new Intent();
           service.setClass(context, P2PCallbackService.class);
           context.startService(service);
       }
        if(Intent.ACTION_TIME_TICK.equals(intent.getAction()))
        {
            startServiceIfNotRunning(context);
        }
        if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            Logger.log("SmartAlarmreceiver", "解锁操作");
            startServiceIfNotRunning(context);
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger.log("SmartAlarmreceiver", "网络广播");
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager != null) {
                NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Wi-Fi is checked first, so when both networks are connected the type is recorded
                // as Wi-Fi.
                if (wifi != null && wifi.isConnected()) {
                    // Only a change of type posts an event, e.g. two Wi-Fi broadcasts in a row on
                    // the same instance post once.
                    if(lastNetworkType != ConnectivityManager.TYPE_WIFI)
                    {
                        P2PCallbackService.loggedIn = false;
                        Logger.log("SmartAlarmreceiver", "wifi");
                        EventBus.getDefault().post(new NetWorks("wifi"));
                    }
                    lastNetworkType = ConnectivityManager.TYPE_WIFI;
                } else if (gprs != null && gprs.isConnected()) {
                    if(lastNetworkType != ConnectivityManager.TYPE_MOBILE)
                    {
                        P2PCallbackService.loggedIn = false;
                        Logger.log("SmartAlarmreceiver", "4g");
                        EventBus.getDefault().post(new NetWorks("4g"));
                    }
                    lastNetworkType = ConnectivityManager.TYPE_MOBILE;
                } else {
                    // Unlike the two branches above, losing the network resets and posts every
                    // time, even when lastNetworkType is already -1.
                    P2PCallbackService.loggedIn = false;
                    lastNetworkType = -1;
                    Logger.log("SmartAlarmreceiver", "当前无网络");
                    EventBus.getDefault().post(new NetWorks(null));
                }
            }
            else{
                // A missing ConnectivityManager is treated exactly like having no network.
                P2PCallbackService.loggedIn = false;
                lastNetworkType = -1;
                Logger.log("SmartAlarmreceiver", "当前无网络");
                EventBus.getDefault().post(new NetWorks(null));
            }
        }
    }
}
