package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remotes of the cloud stand-in: the remotes learned on a user's infrared repeater (getRemoteControl,
 * addRemoteControl, delRemoteControl, getPulseByFkey from the code library's data) and the indoor units of a central
 * (VRV) air conditioning controller (getVRVControl, addVRVControl on api.smarthome.example and cloud.example alike,
 * delVRVControl). Both are kept per device of the user's home as rows {id, type, rid, gateway_uid, brandId,
 * device_uid, name, last_time} and listed as {RemoteControlList: [...]}. An add is an upsert by
 * (gateway_uid, device_uid, rid); it is refused when another remote of that device has the name already, or the
 * device is not in the user's home.
 */
public class RemoteApi implements CloudStandIn.Module {

    private static final String BASE = "/v2/authorized_api/smarthome/";

    /** Learned remotes (infrared repeater), oldest first; each row also keeps its owner's openid. */
    public static final List<Map<String, Object>> remotes = new ArrayList<>();
    /** Indoor units of VRV controllers, oldest first. */
    public static final List<Map<String, Object>> vrvUnits = new ArrayList<>();
    private static int nextId = 1;

    @Override
    public void reset() {
        synchronized (RemoteApi.class) {
            remotes.clear();
            vrvUnits.clear();
            nextId = 1;
        }
    }

    @Override
    public void register(CloudStandIn s) {
        s.route(BASE + "getRemoteControl", c -> list(c, remotes));
        s.route(BASE + "addRemoteControl", c -> add(c, remotes, true));
        s.route(BASE + "delRemoteControl", c -> delete(c, remotes));
        s.route(BASE + "getVRVControl", c -> list(c, vrvUnits));
        s.route(BASE + "addVRVControl", c -> add(c, vrvUnits, false));
        s.route(BASE + "delVRVControl", c -> delete(c, vrvUnits));
        s.route(BASE + "getPulseByFkey", c -> {
            if (Store.of(c) == null) return CloudStandIn.fail(0, "no such account");
            int rid = InfraredLibraryApi.number(c.param("rid"));
            JSONObject code = InfraredLibraryApi.code(rid);
            List<Map<String, Object>> pulses = new ArrayList<>();
            String pulse = code == null ? null : code.getJSONObject("keys").getString(c.param("fkey"));
            if (pulse != null) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("type", code.getIntValue("infraredType"));
                p.put("id", 1);
                p.put("rid", rid);
                p.put("fname", c.param("fkey"));
                p.put("fkey", c.param("fkey"));
                p.put("pulse", pulse);
                p.put("brandId", code.getIntValue("brandId"));
                pulses.add(p);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PulseList", pulses);
            return CloudStandIn.ok(data);
        });
    }

    /** A remote the user learned before (the app lists it on the repeater); returns its row. */
    public static Map<String, Object> addRemote(Store.User u, String gatewayUid, String deviceUid, String name, int type, int brandId, int rid) {
        Map<String, Object> row = row(u.openid, gatewayUid, deviceUid, name, rid);
        row.put("type", type);
        row.put("brandId", brandId);
        synchronized (RemoteApi.class) {
            remotes.add(row);
        }
        return row;
    }

    /** An indoor unit the user added before to a VRV controller; returns its row. */
    public static Map<String, Object> addVrvUnit(Store.User u, String gatewayUid, String deviceUid, String name, int rid) {
        Map<String, Object> row = row(u.openid, gatewayUid, deviceUid, name, rid);
        synchronized (RemoteApi.class) {
            vrvUnits.add(row);
        }
        return row;
    }

    /** The row of (device, rid), or null. */
    public static synchronized Map<String, Object> find(List<Map<String, Object>> rows, String deviceUid, int rid) {
        for (Map<String, Object> r : rows) {
            if (r.get("device_uid").equals(deviceUid) && (Integer) r.get("rid") == rid) return r;
        }
        return null;
    }

    private static synchronized Map<String, Object> row(String openid, String gatewayUid, String deviceUid, String name, int rid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextId++);
        row.put("type", 0);
        row.put("rid", rid);
        row.put("gateway_uid", gatewayUid);
        row.put("brandId", 0);
        row.put("device_uid", deviceUid);
        row.put("name", name);
        row.put("last_time", System.currentTimeMillis());
        row.put("openid", openid);
        return row;
    }

    private static Object list(CloudStandIn.Call c, List<Map<String, Object>> rows) {
        Store.User u = Store.of(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        if (Store.findDevice(u, c.param("device_uid")) == null) return CloudStandIn.fail(0, "no such device");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (RemoteApi.class) {
            for (Map<String, Object> r : rows) {
                if (mine(r, u, c)) {
                    Map<String, Object> shown = new LinkedHashMap<>(r);
                    shown.remove("openid");
                    list.add(shown);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("RemoteControlList", list);
        return CloudStandIn.ok(data);
    }

    private static Object add(CloudStandIn.Call c, List<Map<String, Object>> rows, boolean learned) {
        Store.User u = Store.of(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        if (Store.findDevice(u, c.param("device_uid")) == null) return CloudStandIn.fail(0, "no such device");
        int rid = InfraredLibraryApi.number(c.param("rid"));
        if (rid <= 0) return CloudStandIn.fail(0, "rid must be a number");
        String name = c.param("name");
        synchronized (RemoteApi.class) {
            Map<String, Object> same = null;
            for (Map<String, Object> r : rows) {
                if (!mine(r, u, c)) continue;
                if ((Integer) r.get("rid") == rid) {
                    same = r;
                } else if (r.get("name").equals(name)) {
                    return CloudStandIn.fail(0, "name already used");
                }
            }
            if (same == null) {
                same = row(u.openid, c.param("gateway_uid"), c.param("device_uid"), name, rid);
                rows.add(same);
            }
            same.put("name", name);
            same.put("last_time", System.currentTimeMillis());
            if (learned) {
                same.put("type", InfraredLibraryApi.number(c.param("type")));
                same.put("brandId", InfraredLibraryApi.number(c.param("brandId")));
            }
        }
        return CloudStandIn.ok(null);
    }

    private static Object delete(CloudStandIn.Call c, List<Map<String, Object>> rows) {
        Store.User u = Store.of(c);
        if (u == null) return CloudStandIn.fail(0, "no such account");
        int rid = InfraredLibraryApi.number(c.param("rid"));
        synchronized (RemoteApi.class) {
            for (Map<String, Object> r : rows) {
                if (mine(r, u, c) && (Integer) r.get("rid") == rid) {
                    rows.remove(r);
                    return CloudStandIn.ok(null);
                }
            }
        }
        return CloudStandIn.fail(0, "no such remote");
    }

    private static boolean mine(Map<String, Object> r, Store.User u, CloudStandIn.Call c) {
        return u.openid.equals(r.get("openid")) && r.get("gateway_uid").equals(c.param("gateway_uid"))
                && r.get("device_uid").equals(c.param("device_uid"));
    }
}
