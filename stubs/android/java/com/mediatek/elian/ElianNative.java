package com.mediatek.elian;

/**
 * Stand-in for MediaTek's Elian smart-connection library ({@code ElianNative}), which sends the Wi-Fi
 * name and password to an unconfigured device over the air. There is no radio or native library here:
 * the calls succeed and send nothing; whether the device joined comes from the gateway and cloud
 * stand-ins.
 */
public class ElianNative {

    public static boolean LoadLib() {
        return true;
    }

    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom) {
        return 0;
    }
}
