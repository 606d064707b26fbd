package standin.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device settings shared by the gateway, camera and child-device settings screens: rename, the home's areas and a
 * device's area, the gateway (or camera) password, unbinding a gateway or camera with all its rows, and the
 * firmware check of the upgrade service. The user is the one the request names by openId, else the one whose access
 * token it carries. Each home starts with the five areas the app names itself (客厅, 餐厅, 卧室, 厨房, 书房); the
 * upgrade service offers the firmware a test publishes per product id.
 */
public class SettingsApi implements CloudStandIn.Module {

    private static final String[] DEFAULT_AREAS = {"客厅", "餐厅", "卧室", "厨房", "书房"};

    /** Areas per openid, each {area, id, created_time, del_flag}. */
    private static final Map<String, List<Map<String, Object>>> areas = new HashMap<>();
    /** Newest firmware per product id: {version, desc}. */
    private static final Map<String, String[]> firmware = new HashMap<>();

    @Override
    public void reset() {
        synchronized (SettingsApi.class) {
            areas.clear();
            firmware.clear();
        }
    }

    /** The upgrade service offers this firmware for the product from now on. */
    public static synchronized void publishFirmware(int productId, String version, String desc) {
        firmware.put(String.valueOf(productId), new String[]{version, desc});
    }

    /** The user's areas (the defaults on first use). */
    public static synchronized List<Map<String, Object>> areas(Store.User u) {
        List<Map<String, Object>> list = areas.get(u.openid);
        if (list == null) {
            list = new ArrayList<>();
            for (String name : DEFAULT_AREAS) {
                Map<String, Object> area = new LinkedHashMap<>();
                area.put("area", name);
                area.put("id", list.size() + 1);
                area.put("created_time", System.currentTimeMillis() / 1000);
                area.put("del_flag", 0);
                list.add(area);
            }
            areas.put(u.openid, list);
        }
        return list;
    }

    /** The user a request names by openId/openid, else the owner of its access token; null if none. */
    static Store.User user(CloudStandIn.Call call) {
        Store.User u = Store.of(call);
        return u != null ? u : Store.byToken(call.headers.get("access_token"));
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/updateDeviceName", c -> {
            Store.User who = user(c);
            String uid = c.param("UID");
            String name = c.param("name");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            if (name == null || name.isEmpty()) return CloudStandIn.fail(0, "name is empty");
            boolean gateway = "1".equals(c.param("upType"));
            boolean found = false;
            synchronized (Store.class) {
                for (Map<String, Object> row : who.devices) {
                    boolean own = uid != null && uid.equals(row.get("device_uid"));
                    boolean ofGateway = uid != null && uid.equals(row.get("gateway_uid"));
                    if (own) row.put("device_name", name);
                    if (ofGateway && (gateway || own)) row.put("gateway_name", name);
                    found |= own || (gateway && ofGateway);
                }
                if (found) who.listVersion++;
            }
            return found ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "no such device");
        });
        s.route("/v2/authorized_api/smarthome/getHomeDeviceAreaInfo", c -> {
            Store.User who = user(c);
            if (who == null) return CloudStandIn.fail(0, "no such account");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("area", areas(who));
            return CloudStandIn.ok(data);
        });
        s.route("/v2/authorized_api/smarthome/updateHomeDeviceZone", c -> {
            Store.User who = user(c);
            String zone = c.param("zone");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            if (!isArea(who, zone)) return CloudStandIn.fail(0, "no such area");
            String deviceId = c.param("device_id");
            String gatewayUid = c.param("gatewayUid");
            boolean found = false;
            synchronized (Store.class) {
                for (Map<String, Object> row : who.devices) {
                    boolean match = deviceId != null ? deviceId.equals(String.valueOf(row.get("device_id")))
                            : gatewayUid != null && gatewayUid.equals(row.get("device_uid"));
                    if (match) {
                        row.put("zone", zone);
                        found = true;
                    }
                }
                if (found) who.listVersion++;
            }
            return found ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "no such device");
        });
        s.route("/v2/authorized_api/smarthome/unbundGateway", c -> {
            Store.User who = user(c);
            String gatewayUid = c.param("gatewayUid");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            boolean removed;
            synchronized (Store.class) {
                removed = who.devices.removeIf(row -> gatewayUid != null && gatewayUid.equals(row.get("gateway_uid")));
                if (removed) who.listVersion++;
            }
            return removed ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "no such gateway");
        });
        s.route("/v2/authorized_api/smarthome/UpSmartHomePwd", c -> {
            Store.User who = user(c);
            String gatewayUid = c.param("gateway_uid");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            synchronized (Store.class) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : who.devices) {
                    if (gatewayUid != null && gatewayUid.equals(row.get("gateway_uid"))) rows.add(row);
                }
                if (rows.isEmpty()) return CloudStandIn.fail(0, "no such gateway");
                if (!String.valueOf(rows.get(0).get("gateway_pwd")).equals(c.param("oldGatewayPwd"))) {
                    return CloudStandIn.fail(0, "wrong old password");
                }
                for (Map<String, Object> row : rows) row.put("gateway_pwd", c.param("newGatewayPwd"));
                who.listVersion++;
            }
            return CloudStandIn.ok(null);
        });
        s.route("/upgrade/get_gateway_version_v2", c -> {
            String current = c.param("cur_gversion");
            String[] offered;
            synchronized (SettingsApi.class) {
                offered = firmware.get(c.param("product_id"));
            }
            Map<String, Object> version = new LinkedHashMap<>();
            boolean newer = offered != null && HomeApi.newer(offered[0], current);
            version.put("flag", newer ? 1 : 0);
            version.put("curVer", current);
            version.put("newVer", newer ? offered[0] : current);
            version.put("desc", newer ? offered[1] : "");
            Map<String, Object> r = CloudStandIn.ok(version);
            r.put("resultCode", 1);
            return r;
        });
    }

    private static boolean isArea(Store.User u, String zone) {
        for (Map<String, Object> area : areas(u)) {
            if (area.get("area").equals(zone)) return true;
        }
        return false;
    }
}
