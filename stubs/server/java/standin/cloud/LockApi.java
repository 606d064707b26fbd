package standin.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.DoorLockHandlers;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

/**
 * Door locks of the cloud stand-in: the entries of a lock (hywaLock/getLockAttrs, addLockAttr, updateLockAttr,
 * delLockAttr; type 1 passwords, 2 fingerprints, 6 cards, each {attr_id, attr_name, ucode (the lock's index),
 * type, number_type, device_id, creator_id, effective_day/time, invalid_day/time, created_time}) and a device's
 * operation log (smarthome/getDeviceOperationLog, newest first, each {id, device_id, msg_content, msg_type,
 * created_time, ymdTime, hiTime}): the times the gateway stand-in's lock opened from the phone ({@link
 * DoorLockHandlers.Lock#openedAt}). A request's device is a row of the user whose access token it carries. A
 * password added with validity dates is time-limited (number_type 4), any other added entry normal (2); pages
 * count from 1.
 */
public class LockApi implements CloudStandIn.Module {

    /** One stored entry with the user it belongs to. */
    private static final class Attr {
        final String owner;
        final Map<String, Object> row;

        Attr(String owner, Map<String, Object> row) {
            this.owner = owner;
            this.row = row;
        }
    }

    private static final List<Attr> attrs = new ArrayList<>();
    private static int nextId;

    @Override
    public void reset() {
        synchronized (LockApi.class) {
            attrs.clear();
            nextId = 0;
        }
    }

    /** An entry of the user's lock (its device row), as the lock's owner enrolled it; returns the row. */
    public static synchronized Map<String, Object> addAttr(Store.User u, Map<String, Object> device, int type, int numberType,
                                                           String name, String ucode) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("attr_id", ++nextId);
        row.put("id", nextId);
        row.put("attr_name", name);
        row.put("ucode", ucode);
        row.put("type", type);
        row.put("number_type", numberType);
        row.put("device_id", device.get("device_id"));
        row.put("creator_id", u.openid);
        row.put("del_flag", 0);
        row.put("created_time", System.currentTimeMillis() / 1000);
        attrs.add(new Attr(u.openid, row));
        return row;
    }

    /** The entries of this type of the user's lock, oldest first. */
    public static synchronized List<Map<String, Object>> attrs(Store.User u, Map<String, Object> device, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Attr a : attrs) {
            if (a.owner.equals(u.openid) && a.row.get("device_id").equals(device.get("device_id"))
                    && a.row.get("type").equals(type)) {
                out.add(a.row);
            }
        }
        return out;
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/hywaLock/getLockAttrs", c -> {
            Store.User u = user(c);
            if (u == null || device(u, c.param("device_id")) == null) return CloudStandIn.fail(0, "no such device");
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (LockApi.class) {
                for (Attr a : attrs) {
                    if (a.owner.equals(u.openid) && String.valueOf(a.row.get("device_id")).equals(c.param("device_id"))
                            && String.valueOf(a.row.get("type")).equals(c.param("type"))) {
                        all.add(a.row);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", all.size());
            data.put("resultList", page(all, c));
            return CloudStandIn.ok(data);
        });
        s.route("/v2/authorized_api/hywaLock/addLockAttr", c -> {
            Store.User u = user(c);
            Map<String, Object> device = u == null ? null : device(u, c.param("device_id"));
            if (device == null) return CloudStandIn.fail(0, "no such device");
            String name = c.param("attr_name");
            String ucode = c.param("ucode");
            int type = Integer.parseInt(c.param("type"));
            if (name == null || name.trim().isEmpty() || ucode == null || ucode.isEmpty()) {
                return CloudStandIn.fail(0, "name and index are needed");
            }
            synchronized (LockApi.class) {
                for (Map<String, Object> row : attrs(u, device, type)) {
                    if (ucode.equals(row.get("ucode"))) return CloudStandIn.fail(0, "the lock index is taken");
                }
                boolean limited = c.param("effective_day") != null;
                Map<String, Object> row = addAttr(u, device, type, limited ? 4 : 2, name, ucode);
                for (String key : new String[]{"effective_day", "invalid_day", "effective_time", "invalid_time"}) {
                    if (c.param(key) != null) row.put(key, c.param(key));
                }
                return CloudStandIn.ok(row);
            }
        });
        s.route("/v2/authorized_api/hywaLock/updateLockAttr", c -> {
            String name = c.param("attr_name");
            if (name == null || name.trim().isEmpty()) return CloudStandIn.fail(0, "name is empty");
            synchronized (LockApi.class) {
                Attr a = find(attrs, user(c), c.param("id"));
                if (a == null) return CloudStandIn.fail(0, "no such entry");
                a.row.put("attr_name", name);
                return CloudStandIn.ok(null);
            }
        });
        s.route("/v2/authorized_api/hywaLock/delLockAttr", c -> {
            synchronized (LockApi.class) {
                Attr a = find(attrs, user(c), c.param("id"));
                if (a == null) return CloudStandIn.fail(0, "no such entry");
                attrs.remove(a);
                return CloudStandIn.ok(null);
            }
        });
        s.route("/v2/authorized_api/smarthome/getDeviceOperationLog", c -> {
            Store.User u = user(c);
            Map<String, Object> device = u == null ? null : device(u, c.param("device_id"));
            if (device == null) return CloudStandIn.fail(0, "no such device");
            SimGateway g = XCloudSim.gateway((String) device.get("gateway_uid"));
            DoorLockHandlers.Lock lock = g == null ? null : DoorLockHandlers.lock(g, (String) device.get("device_uid"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = 0; lock != null && i < lock.openedAt.size(); i++) {
                long time = lock.openedAt.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("device_id", device.get("device_id"));
                row.put("msg_content", "Opened from the phone");
                row.put("msg_type", "1");
                row.put("created_time", time / 1000);
                row.put("ymdTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
                row.put("hiTime", new SimpleDateFormat("HH:mm").format(new Date(time)));
                all.add(0, row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", all.size());
            data.put("db", page(all, c));
            return CloudStandIn.ok(data);
        });
    }

    /** The owner of the request's access token, or null. */
    private static Store.User user(CloudStandIn.Call c) {
        return Store.byToken(c.headers.get("access_token"));
    }

    /** The user's device row with this device_id, or null. */
    private static Map<String, Object> device(Store.User u, String deviceId) {
        synchronized (Store.class) {
            for (Map<String, Object> d : u.devices) {
                if (String.valueOf(d.get("device_id")).equals(deviceId)) return d;
            }
        }
        return null;
    }

    private static Attr find(List<Attr> list, Store.User u, String id) {
        for (Attr a : list) {
            if (u != null && a.owner.equals(u.openid) && String.valueOf(a.row.get("attr_id")).equals(id)) return a;
        }
        return null;
    }

    /** The page pageNum (from 1) of pageSize rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, CloudStandIn.Call c) {
        int num = Integer.parseInt(c.param("pageNum"));
        int size = Integer.parseInt(c.param("pageSize"));
        int from = Math.max(0, (num - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
