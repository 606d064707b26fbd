package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Child devices saved after pairing: add_equipment_info (a row in the user's {@link Store} devices, under the
 * gateway it was paired through; the home's areas are {@link SettingsApi}'s), and the smart-speaker side
 * (aliGenie): the socket types of a speaker code, the objects a switch channel can stand for, a device's speaker
 * objects (made from the extensions it was saved with) and their replacement.
 */
public class ChildDeviceApi implements CloudStandIn.Module {

    /** Speaker code → socket types {ali_genie_code, type_name} offered for it. */
    private static final Map<String, String[][]> SOCKET_TYPES = new LinkedHashMap<>();
    /** Speaker device type → the objects a channel can stand for. */
    private static final Map<String, String[]> OBJECTS = new LinkedHashMap<>();

    static {
        SOCKET_TYPES.put("outlet", new String[][]{{"outlet", "Socket"}, {"fan", "Fan"}, {"television", "TV"},
                {"aircondition", "Air conditioner"}, {"waterheater", "Water heater"}});
        OBJECTS.put("light", new String[]{"Ceiling light", "Desk lamp", "Wall lamp", "Spotlight"});
    }

    /** Every device's speaker objects (AliObjDetailBean fields). */
    private static final List<Map<String, Object>> aliObjects = new ArrayList<>();

    @Override
    public void reset() {
        synchronized (ChildDeviceApi.class) {
            aliObjects.clear();
        }
    }

    /** The speaker objects of one of the user's device rows (by its device_id). */
    static synchronized List<Map<String, Object>> aliObjects(Store.User u, String deviceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : aliObjects) {
            if (u.openid.equals(o.get("creator_id")) && String.valueOf(deviceId).equals(o.get("device_id"))) out.add(o);
        }
        return out;
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/add_equipment_info", ChildDeviceApi::addEquipment);
        s.route("/v2/authorized_api/aliGenie/getDeviceTypeByAliCode", c -> {
            String[][] types = SOCKET_TYPES.get(c.param("aliCode"));
            if (types == null) return CloudStandIn.fail(0, "no such speaker code");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : types) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", list.size() + 1);
                m.put("ali_genie_code", t[0]);
                m.put("type_name", t[1]);
                m.put("type_desc", t[1]);
                m.put("type_code", 14);
                m.put("icon", "");
                m.put("del_flag", 0);
                list.add(m);
            }
            return CloudStandIn.ok(list);
        });
        s.route("/v2/authorized_api/aliGenie/getAliObjByDeviceType", c -> {
            String[] names = OBJECTS.get(c.param("device_type"));
            if (names == null) return CloudStandIn.fail(0, "no such device type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : names) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", list.size() + 1);
                m.put("device_type", c.param("device_type"));
                m.put("device_name", name);
                m.put("del_flag", 0);
                m.put("created_time", 0);
                list.add(m);
            }
            return CloudStandIn.ok(list);
        });
        s.route("/v2/authorized_api/aliGenie/getAliObjByDeviceId", c -> {
            Store.User u = SettingsApi.user(c);
            return u == null ? CloudStandIn.fail(0, "no such account") : CloudStandIn.ok(aliObjects(u, c.param("device_id")));
        });
        s.route("/v2/authorized_api/aliGenie/replaceConnectionDevice", ChildDeviceApi::replace);
    }

    /** Saves a paired child under the user's gateway; refuses an empty name, an unknown gateway, a second save. */
    private static Object addEquipment(CloudStandIn.Call c) {
        Store.User u = SettingsApi.user(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        String uid = c.param("device_uid");
        String name = c.param("device_name");
        if (uid == null || uid.isEmpty()) return CloudStandIn.fail(0, "device uid is empty");
        if (name == null || name.trim().isEmpty()) return CloudStandIn.fail(0, "device name is empty");
        synchronized (Store.class) {
            Map<String, Object> gateway = Store.findDevice(u, c.param("gateway_uid"));
            if (gateway == null || !(Integer.valueOf(39).equals(gateway.get("type_code")) || Integer.valueOf(12).equals(gateway.get("type_code")))) {
                return CloudStandIn.fail(0, "no such gateway");
            }
            if (Store.findDevice(u, uid) != null) return CloudStandIn.fail(0, "device already added");
            int typeCode = Integer.parseInt(c.param("type_code"));
            Map<String, Object> row = Store.device(uid, name, typeCode, c.param("gateway_uid"), (String) gateway.get("gateway_pwd"),
                    (Integer) gateway.get("product_id"), Integer.parseInt(c.param("vender_type")));
            row.put("gateway_name", gateway.get("device_name"));
            row.put("zone", c.param("zone"));
            row.put("ep", c.param("ep") == null ? 0 : Integer.parseInt(c.param("ep")));
            Store.addDevice(u, row);
            String extensions = c.param("extensions");
            if (extensions != null && extensions.startsWith("[")) {
                JSONArray list = JSON.parseArray(extensions);
                for (int i = 0; i < list.size(); i++) {
                    JSONObject e = list.getJSONObject(i);
                    addAliObject(u, row, e.getString("aliDevice_name"), e.getString("device_type"), e.getString("extension"));
                }
            }
        }
        return CloudStandIn.ok(null);
    }

    /** A speaker object of a device row (as saving it with extensions makes one): name, speaker type, channel. */
    public static synchronized Map<String, Object> addAliObject(Store.User u, Map<String, Object> row, String name, String type, String extension) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", aliObjects.size() + 1);
        o.put("device_id", String.valueOf(row.get("device_id")));
        o.put("device_uid", row.get("device_uid"));
        o.put("device_name", name);
        o.put("device_type", type);
        o.put("extensions", extension);
        o.put("creator_id", u.openid);
        o.put("del_flag", 0);
        o.put("created_time", System.currentTimeMillis());
        aliObjects.add(o);
        return o;
    }

    /** replaceContent: [{id, device_name, device_type, device_uid, creator_id, extension, ...}] for objects of the user's devices. */
    private static Object replace(CloudStandIn.Call c) {
        Store.User u = SettingsApi.user(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        JSONArray list = JSON.parseArray(c.param("replaceContent"));
        if (list == null || list.isEmpty()) return CloudStandIn.fail(0, "nothing to replace");
        synchronized (ChildDeviceApi.class) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                Map<String, Object> hit = null;
                for (Map<String, Object> o : aliObjects) {
                    if (String.valueOf(o.get("id")).equals(e.getString("id")) && u.openid.equals(o.get("creator_id"))
                            && o.get("device_uid").equals(e.getString("device_uid"))) {
                        hit = o;
                    }
                }
                if (hit == null) return CloudStandIn.fail(0, "no such speaker object: " + e.getString("id"));
                found.add(hit);
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                Map<String, Object> o = found.get(i);
                o.put("device_name", e.getString("device_name"));
                o.put("device_type", e.getString("device_type"));
                o.put("extensions", e.getString("extension"));
            }
        }
        return CloudStandIn.ok(null);
    }
}
