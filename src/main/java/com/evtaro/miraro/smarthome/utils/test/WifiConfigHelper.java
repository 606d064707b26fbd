/*
 * Security maps both a scan entry and a saved configuration to the same four words, so that
 * getConfiguration can compare them. getConfiguration then finds, among the saved networks, the
 * first one that matches both the scanned SSID and that word.
 */
package com.evtaro.miraro.smarthome.utils.test;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Finds the phone's saved configuration of a scanned Wi-Fi network.
 */
public class WifiConfigHelper {

    /**
     * Security kinds of a network: "WEP", "PSK", "EAP" or "OPEN".
     */
    public static class Security {

        /**
         * The capability text is checked in a fixed order, WEP, then PSK, then EAP, and the first
         * hit wins. For example, "[WPA2-PSK-CCMP][ESS]" gives PSK, and null or empty capabilities
         * give OPEN.
         */
        public static String getSecurity(ScanResult scanResult) {
            String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
            if (capabilities.contains("WEP")) return "WEP";
            if (capabilities.contains("PSK")) return "PSK";
            if (capabilities.contains("EAP")) return "EAP";
            return "OPEN";
        }

        /**
         * Package-private counterpart for saved networks. It checks the key-management bits first,
         * then whether a first WEP key is set, and falls back to OPEN.
         */
        static String getSecurity(WifiConfiguration config) {
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) return "PSK";
            // Both WPA_EAP and IEEE8021X count as EAP, matching the single EAP word the scan side
            // uses.
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) return "EAP";
            if (config.wepKeys != null && config.wepKeys[0] != null) return "WEP";
            return "OPEN";
        }
    }

    /**
     * The saved configuration with the scan entry's SSID and the given security, or null.
     */
    public static WifiConfiguration getConfiguration(WifiManager wifiManager, ScanResult scanResult, String security) {
        // getConfiguredNetworks can return null, which is treated as no match.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) return null;
        // Saved configurations store the SSID in double quotes, so a scanned SSID of Home is
        // compared as "Home" with the quotes.
        String ssid = "\"" + scanResult.SSID + "\"";
        for (WifiConfiguration config : configs) {
            // security should be one of the four words Security returns; any other text never
            // matches. If several entries match, the first one in the list wins.
            if (ssid.equals(config.SSID) && Security.getSecurity(config).equals(security)) {
                return config;
            }
        }
        return null;
    }
}
