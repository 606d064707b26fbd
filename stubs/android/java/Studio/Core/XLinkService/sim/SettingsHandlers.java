package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * XCloud stand-in, the settings screens' services of a gateway (XLinkMessageSender envelopes): device_version
 * answers {g_version, h_version, edition} from the gateway's extra (defaults 1.0.0 / V1.0 / 1) as a method-less
 * 119 envelope of the gateway; upgrade counts the requests in extra "upgrades".
 */
final class SettingsHandlers {

    private SettingsHandlers() {
    }

    static void register() {
        XCloudSim.onService("device_version", SettingsHandlers::deviceVersion);
        XCloudSim.onService("upgrade", SettingsHandlers::upgrade);
    }

    private static void deviceVersion(SimGateway gateway, String id, String service, String value) {
        if (gateway == null) {
            return;
        }
        JSONObject version = new JSONObject(true);
        version.put("g_version", gateway.extra.getOrDefault("g_version", "1.0.0"));
        version.put("h_version", gateway.extra.getOrDefault("h_version", "V1.0"));
        version.put("edition", gateway.extra.getOrDefault("edition", 1));
        JSONObject services = new JSONObject(true);
        services.put(service, version);
        JSONObject device = new JSONObject(true);
        device.put("device_id", gateway.uid);
        device.put("device_type", gateway.productType);
        device.put("services", services);
        JSONArray devices = new JSONArray();
        devices.add(device);
        JSONObject message = new JSONObject(true);
        message.put("device_id", gateway.uid);
        message.put("device_type", gateway.productType);
        message.put("devices", devices);
        XCloudSim.report119(message);
    }

    private static void upgrade(SimGateway gateway, String id, String service, String value) {
        if (gateway != null) {
            gateway.extra.merge("upgrades", 1, (a, b) -> (Integer) a + (Integer) b);
        }
    }
}
