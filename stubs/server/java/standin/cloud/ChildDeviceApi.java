/*
 * Speaker object ids and replacement positions are two sides of one formula. For device_id 7, its
 * second extensions entry gets id 7 × 100 + 1 + 1 = 702, and replace turns 702 back into position
 * 702 − 700 − 1 = 1, refusing positions outside the array. An extensions text not starting with [
 * gives no objects. replace edits parsed copies, gathered per row by identity so several entries
 * for one row land in the same array, and writes them back only after every entry checked out; one
 * bad entry leaves all rows as they were. addEquipment accepts only a gateway row of type_code 39
 * or 12 and copies its gateway_pwd and product_id into the child, with ep 0 when absent. Row
 * lookups and writes hold the Store class lock.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Child devices of the cloud stand-in, saved after pairing: add_equipment_info (a row in the user's {@link Store}
 * devices, under the gateway it was paired through, keeping the "extensions" text the app sends: [{aliDevice_name,
 * device_type, extension}]; the home's areas are {@link SettingsApi}'s), and the smart-speaker side (aliGenie):
 * the socket types of a speaker code, the objects a switch channel can stand for, a device's speaker objects (one
 * per entry of its extensions, id = device_id * 100 + position + 1) and their replacement.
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

    /** The user's row with this device_id, or null. */
    private static Map<String, Object> row(Store.User u, String deviceId) {
        for (Map<String, Object> d : u.devices) {
            if (String.valueOf(d.get("device_id")).equals(deviceId)) return d;
        }
        return null;
    }

    /** A row's speaker objects (AliObjDetailBean fields), one per entry of its extensions. */
    static List<Map<String, Object>> aliObjects(Map<String, Object> row) {
        List<Map<String, Object>> objects = new ArrayList<>();
        Object extensions = row.get("extensions");
        JSONArray list = extensions == null || !String.valueOf(extensions).startsWith("[") ? new JSONArray() : JSON.parseArray(String.valueOf(extensions));
        for (int i = 0; i < list.size(); i++) {
            JSONObject e = list.getJSONObject(i);
            JSONObject extension = new JSONObject(true);
            extension.put("extension", e.getString("extension"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", (Integer) row.get("device_id") * 100 + i + 1);
            o.put("device_id", String.valueOf(row.get("device_id")));
            o.put("device_uid", row.get("device_uid"));
            o.put("device_name", e.getString("aliDevice_name"));
            o.put("device_type", e.getString("device_type"));
            o.put("extensions", extension.toJSONString());
            o.put("creator_id", row.get("openid"));
            o.put("del_flag", 0);
            objects.add(o);
        }
        return objects;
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
            if (u == null) return CloudStandIn.fail(0, "no such account");
            synchronized (Store.class) {
                Map<String, Object> d = row(u, c.param("device_id"));
                return d == null ? CloudStandIn.fail(0, "no such device") : CloudStandIn.ok(aliObjects(d));
            }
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
            Map<String, Object> row = Store.device(uid, name, Integer.parseInt(c.param("type_code")), c.param("gateway_uid"),
                    (String) gateway.get("gateway_pwd"), (Integer) gateway.get("product_id"), Integer.parseInt(c.param("vender_type")));
            row.put("gateway_name", gateway.get("device_name"));
            row.put("zone", c.param("zone"));
            row.put("ep", c.param("ep") == null ? 0 : Integer.parseInt(c.param("ep")));
            row.put("extensions", c.param("extensions"));
            Store.addDevice(u, row);
        }
        return CloudStandIn.ok(null);
    }

    /**
     * replaceContent: [{id, device_id, device_uid, device_name, device_type, extension, ...}], each naming a speaker
     * object of one of the user's rows; the row's extensions entry takes the new name and type. All or nothing.
     */
    private static Object replace(CloudStandIn.Call c) {
        Store.User u = SettingsApi.user(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        JSONArray list = JSON.parseArray(c.param("replaceContent"));
        if (list == null || list.isEmpty()) return CloudStandIn.fail(0, "nothing to replace");
        synchronized (Store.class) {
            Map<Map<String, Object>, JSONArray> changed = new IdentityHashMap<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                Map<String, Object> d = row(u, e.getString("device_id"));
                if (d == null || !d.get("device_uid").equals(e.getString("device_uid"))) return CloudStandIn.fail(0, "no such device");
                JSONArray extensions = changed.get(d);
                if (extensions == null) extensions = JSON.parseArray(String.valueOf(d.get("extensions")));
                int position = Integer.parseInt(e.getString("id")) - (Integer) d.get("device_id") * 100 - 1;
                if (extensions == null || position < 0 || position >= extensions.size()) return CloudStandIn.fail(0, "no such speaker object");
                JSONObject entry = extensions.getJSONObject(position);
                entry.put("aliDevice_name", e.getString("device_name"));
                entry.put("device_type", e.getString("device_type"));
                changed.put(d, extensions);
            }
            for (Map.Entry<Map<String, Object>, JSONArray> each : changed.entrySet()) {
                each.getKey().put("extensions", each.getValue().toJSONString());
            }
        }
        return CloudStandIn.ok(null);
    }
}
