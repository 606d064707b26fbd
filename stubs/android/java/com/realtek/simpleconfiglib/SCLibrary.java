package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

/**
 * Stand-in for Realtek's SimpleConfig library ({@code SCLibrary}), which sends the Wi-Fi name and
 * password to an unconfigured device over the air. There is no radio here: the settings are taken and
 * nothing is sent; whether the device joined comes from the gateway and cloud stand-ins. The phone's
 * IP address is read from the Wi-Fi service.
 */
public class SCLibrary {

    public static int TotalConfigTimeMs;
    public static int OldModeConfigTimeMs;
    public static byte ProfileSendRounds;
    public static int ProfileSendTimeIntervalMs;
    public static int PacketSendTimeIntervalMs;
    public static byte EachPacketSendCounts;

    /** Where the library posts its progress messages. */
    public Handler TreadMsgHandler;

    private WifiManager wifiManager;

    public void rtk_sc_init() {
    }

    public void WifiInit(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone's IPv4 address on Wi-Fi as an int, 0 when not connected. */
    public int WifiGetIpInt() {
        return wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
    }

    public void rtk_sc_set_packet_type(boolean isSyncPacket) {
    }

    public void rtk_sc_reset() {
    }

    public void rtk_sc_set_default_pin(String pin) {
    }

    public void rtk_sc_set_ssid(String ssid) {
    }

    public void rtk_sc_set_pin(String pin) {
    }

    public void rtk_sc_send_discover_packet(byte[] packet, String ip) {
    }

    public void rtk_sc_set_bssid(String bssid) {
    }

    public void rtk_sc_set_password(String password) {
    }

    public void rtk_sc_start(String name, String pin) {
    }

    public void rtk_sc_stop() {
    }
}
