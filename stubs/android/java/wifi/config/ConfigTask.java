package wifi.config;

import android.content.Context;

/**
 * Stand-in for the Wi-Fi provisioning SDK's {@code ConfigTask}, which sends a Wi-Fi name, BSSID and
 * password to an unconfigured device over the air. There is no radio here: {@link #start()} sends
 * nothing and reports success unless {@link #cancel()} came first; whether the device joined comes
 * from the gateway and cloud stand-ins.
 */
public class ConfigTask {

    private volatile boolean cancelled;

    public ConfigTask(String ssid, String bssid, String password, boolean isHidden, Context context) {
    }

    /** Runs the provisioning; call off the main thread. */
    public ConfigResult start() {
        return new ConfigResult(!cancelled);
    }

    public void cancel() {
        cancelled = true;
    }
}
