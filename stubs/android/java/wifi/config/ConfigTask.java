/*
 * Ignores bssid, the hidden flag and context; the waiting device hears the name, a space, then the
 * password.
 */
package wifi.config;

import android.content.Context;

import Studio.Core.XLinkService.sim.GatewayAddHandlers;

/**
 * Stand-in for the Wi-Fi provisioning SDK's {@code ConfigTask}, which sends a Wi-Fi name, BSSID and
 * password to an unconfigured device over the air. There is no radio here: {@link #start()} sends
 * nothing and reports success unless {@link #cancel()} came first; a device waiting for its Wi-Fi hears
 * the settings (the XCloud stand-in's GatewayAddHandlers), whether it joined comes from the gateway and cloud
 * stand-ins.
 */
public class ConfigTask {

    private volatile boolean cancelled;
    private final String ssid;
    private final String password;

    public ConfigTask(String ssid, String bssid, String password, boolean isHidden, Context context) {
        this.ssid = ssid;
        this.password = password;
    }

    /** Runs the provisioning; call off the main thread. */
    public ConfigResult start() {
        if (!cancelled) GatewayAddHandlers.wifiSettingsSent(ssid + " " + password);
        return new ConfigResult(!cancelled);
    }

    public void cancel() {
        cancelled = true;
    }
}
