package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONObject;

/**
 * XCloud stand-in, adding a gateway or camera: a device that is offline is waiting for its Wi-Fi
 * settings. When it hears them (the provisioning SDK stand-ins: sound wave, smart config; or the
 * "wifi" service broadcast to a device in hotspot mode) it joins the Wi-Fi: it keeps the settings
 * in extra "wifi", answers LAN searches and comes online (114 when subscribed). The "wifi" service
 * sent to one device through the cloud only changes the settings it keeps; a camera answers with the
 * network it is on now (service "ssid").
 */
public final class GatewayAddHandlers {

    private GatewayAddHandlers() {
    }

    static void register() {
        XCloudSim.onService("wifi", GatewayAddHandlers::wifi);
    }

    /**
     * The Wi-Fi settings went out over the air (settings: what the sender sent); every device
     * waiting for them joins, on the simulator's thread.
     */
    public static void wifiSettingsSent(final Object settings) {
        XCloudSim.later(new Runnable() {
            @Override
            public void run() {
                for (SimGateway gateway : XCloudSim.gateways()) {
                    if (!gateway.isOnline()) {
                        gateway.extra.put("wifi", settings);
                        gateway.lanVisible = true;
                        gateway.setOnline(true);
                    }
                }
            }
        });
    }

    /** "wifi" {ssid, pwd}: broadcast (gateway null) to devices in hotspot mode, or sent to one device. */
    private static void wifi(SimGateway gateway, String deviceId, String service, String value) {
        JSONObject settings = JSONObject.parseObject(value);
        if (gateway == null) {
            wifiSettingsSent(settings);
        } else {
            gateway.extra.put("wifi", settings);
            if (gateway.productType == 12) {
                CameraHandlers.report(gateway, "ssid", settings.getString("ssid"));
            }
        }
    }
}
