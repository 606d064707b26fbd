package wifi.config;

/**
 * Stand-in for the Wi-Fi provisioning SDK's {@code ConfigResult}: whether sending the settings worked.
 */
public class ConfigResult {
    private final boolean success;

    public ConfigResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
