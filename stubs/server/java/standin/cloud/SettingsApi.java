package standin.cloud;

import com.miraro.smarthome.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

/**
 * Device settings shared by the gateway, camera and child-device settings screens: rename, the home's areas and a
 * device's area, the gateway (or camera) password (the server passes it on to the device the XCloud stand-in
 * keeps), unbinding a gateway or camera with all its rows, deleting a child device's row, sharing a gateway with
 * other accounts (who shares it, share with a registered phone, cancel a share), the feedback the user sends, and
 * the firmware check of the upgrade service. The user is the one the request names by openId, else the one whose
 * access token it carries. Each home starts with the five areas the app names itself (客厅, 餐厅, 卧室, 厨房, 书房);
 * the upgrade service offers the firmware a test publishes per product id.
 */
public class SettingsApi implements CloudStandIn.Module {

    private static final String[] DEFAULT_AREAS = {"客厅", "餐厅", "卧室", "厨房", "书房"};

    /** Areas per openid, each {area, id, created_time, del_flag}. */
    private static final Map<String, List<Map<String, Object>>> areas = new HashMap<>();
    /** Newest firmware per product id: {version, desc}. */
    private static final Map<String, String[]> firmware = new HashMap<>();
    /** The accounts (openids) each gateway uid is shared with, oldest first; its owner is the account whose home has it. */
    private static final Map<String, List<String>> shares = new HashMap<>();
    /** Feedback texts per openid, oldest first. */
    private static final Map<String, List<String>> feedback = new HashMap<>();

    @Override
    public void reset() {
        synchronized (SettingsApi.class) {
            areas.clear();
            firmware.clear();
            shares.clear();
            feedback.clear();
        }
    }

    /** The openids the gateway is shared with, oldest first. */
    public static synchronized List<String> sharedWith(String gatewayUid) {
        return new ArrayList<>(shares.getOrDefault(gatewayUid, new ArrayList<>()));
    }

    /** The feedback the user sent, oldest first. */
    public static synchronized List<String> feedback(Store.User u) {
        return new ArrayList<>(feedback.getOrDefault(u.openid, new ArrayList<>()));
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
            if (removed) {
                synchronized (SettingsApi.class) {
                    shares.remove(gatewayUid);
                }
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
            SimGateway device = XCloudSim.gateway(gatewayUid);
            if (device != null) device.password = EncryptUtils.decrypt(c.param("newGatewayPwd"));
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/smarthome/delete_equipment_info", c -> {
            Store.User who = user(c);
            String gatewayUid = c.param("gateway_uid");
            String deviceUid = c.param("device_uid");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            boolean removed;
            synchronized (Store.class) {
                removed = deviceUid != null && !deviceUid.equals(gatewayUid) && who.devices.removeIf(row ->
                        deviceUid.equals(row.get("device_uid")) && String.valueOf(gatewayUid).equals(row.get("gateway_uid")));
                if (removed) who.listVersion++;
            }
            return removed ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "no such device");
        });
        s.route("/v2/authorized_api/smarthome/getSmarthomeUser", c -> {
            Store.User who = user(c);
            String gatewayUid = c.param("gateway_uid");
            Store.User owner = GatewayApi.owner(gatewayUid);
            if (who == null) return CloudStandIn.fail(0, "no such account");
            List<String> sharees = sharedWith(gatewayUid);
            if (owner == null || (owner != who && !sharees.contains(who.openid))) return CloudStandIn.fail(0, "no such gateway");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(shareRow(owner, 1));
            for (String openid : sharees) {
                Store.User u = Store.byOpenId(openid);
                if (u != null) list.add(shareRow(u, 0));
            }
            return CloudStandIn.ok(list);
        });
        s.route("/v2/authorized_api/smarthome/shareSmarthome", c -> {
            Store.User who = user(c);
            String gatewayUid = c.param("gateway_uid");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            if (GatewayApi.owner(gatewayUid) != who) return CloudStandIn.fail(0, "not your gateway");
            Store.User to = Store.users.get(c.param("phone"));
            if (to == null) return CloudStandIn.fail(0, "this phone has no account");
            if (to == who) return CloudStandIn.fail(0, "the gateway is yours");
            synchronized (SettingsApi.class) {
                List<String> list = shares.computeIfAbsent(gatewayUid, k -> new ArrayList<>());
                if (list.contains(to.openid)) return CloudStandIn.fail(0, "already shared with this account");
                list.add(to.openid);
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/smarthome/unbundSmarthome", c -> {
            String openid = c.param("openId");
            Store.User caller = Store.byToken(c.headers.get("access_token"));
            if (caller == null) return CloudStandIn.fail(0, "no such account");
            if (caller != GatewayApi.owner(c.param("gateway_uid")) && !caller.openid.equals(openid)) {
                return CloudStandIn.fail(0, "not your gateway");
            }
            boolean removed;
            synchronized (SettingsApi.class) {
                List<String> list = shares.get(c.param("gateway_uid"));
                removed = list != null && list.remove(openid);
            }
            return removed ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "not shared with this account");
        });
        s.route("/v2/authorized_api/smarthome/feedBack", c -> {
            Store.User who = user(c);
            String content = c.param("content");
            if (who == null) return CloudStandIn.fail(0, "no such account");
            if (content == null || content.trim().isEmpty()) return CloudStandIn.fail(0, "empty feedback");
            synchronized (SettingsApi.class) {
                feedback.computeIfAbsent(who.openid, k -> new ArrayList<>()).add(content);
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

    /** One account of a gateway's share list as the share screen reads it (master 1 = the owner). */
    private static Map<String, Object> shareRow(Store.User u, int master) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("acct_nm", u.username);
        row.put("acct_head", "");
        row.put("master", master);
        row.put("phone_number", u.phone);
        row.put("openid", u.openid);
        return row;
    }

    private static boolean isArea(Store.User u, String zone) {
        for (Map<String, Object> area : areas(u)) {
            if (area.get("area").equals(zone)) return true;
        }
        return false;
    }
}
