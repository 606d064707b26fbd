/*
 * Static slot shared by the whole process: it starts as null and holds whatever entry was last
 * assigned.
 */
package com.evtaro.miraro.smarthome.utils.test;

import android.net.wifi.ScanResult;

/**
 * Holds the scan entry of the network a device is being put on, for WifiConfigHelper.
 */
public class ScanResultHolder {

    public static ScanResult scanResult;
}
