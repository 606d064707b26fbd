/*
 * Keeps socket timer tasks and lamp colours in static collections guarded by the ControlApi class
 * lock, and serves the receptacle task and aliGenie colour calls from them. Every route first
 * checks that the device_id, or the task's device, is one of the rows of the access_token account
 * in Store, so another account's tasks read as missing. Task ids count up from 1 after reset;
 * getTask filters by device, gateway_uid and operation_type, while delTask takes the id from the
 * parameter named "param". Numeric parameters go through Integer.parseInt, so a missing or
 * non-numeric one throws and the request answers 500.
 */
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device control of the cloud stand-in: a socket's timed tasks and countdowns (receptacle getTask, addTask,
 * updateTask, operationTask, delTask) and a colour lamp's saved colour (aliGenie saveLightRgb / getLightRgb). The
 * caller is the account of the request's access_token; a device is one of its {@link Store} rows by device_id.
 */
public class ControlApi implements CloudStandIn.Module {

    /** Tasks of both kinds, in the order they were added. */
    public static final List<Map<String, Object>> tasks = new ArrayList<>();
    /** Saved lamp colours by device_id. */
    public static final Map<Integer, Map<String, Object>> colours = new LinkedHashMap<>();
    private static int nextTaskId = 1;

    @Override
    public void reset() {
        synchronized (ControlApi.class) {
            tasks.clear();
            colours.clear();
            nextTaskId = 1;
        }
    }

    /** The caller's row with this device_id, or null. */
    static Map<String, Object> device(CloudStandIn.Call c, String deviceId) {
        Store.User u = Store.byToken(c.headers.get("access_token"));
        if (u == null || deviceId == null) return null;
        synchronized (Store.class) {
            for (Map<String, Object> d : u.devices) {
                if (deviceId.equals(String.valueOf(d.get("device_id")))) return d;
            }
        }
        return null;
    }

    /** The task with this id whose device is one of the caller's, or null. */
    static Map<String, Object> task(CloudStandIn.Call c, String id) {
        synchronized (ControlApi.class) {
            for (Map<String, Object> t : tasks) {
                if (String.valueOf(t.get("id")).equals(id) && device(c, String.valueOf(t.get("device_id"))) != null) return t;
            }
        }
        return null;
    }

    private static int num(String text) {
        return Integer.parseInt(text);
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/receptacle/getTask", c -> {
            if (device(c, c.param("device_id")) == null) return CloudStandIn.fail(0, "no such device");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (ControlApi.class) {
                for (Map<String, Object> t : tasks) {
                    if (c.param("device_id").equals(String.valueOf(t.get("device_id")))
                            && c.param("gateway_uid").equals(String.valueOf(t.get("gateway_id")))
                            && c.param("operation_type").equals(t.get("operation_type"))) {
                        list.add(t);
                    }
                }
            }
            return CloudStandIn.ok(list);
        });
        s.route("/v2/authorized_api/receptacle/addTask", c -> {
            if (device(c, c.param("device_id")) == null) return CloudStandIn.fail(0, "no such device");
            Map<String, Object> t = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            synchronized (ControlApi.class) {
                t.put("id", nextTaskId++);
                t.put("snr", num(c.param("snr")));
                t.put("device_id", num(c.param("device_id")));
                t.put("gateway_id", num(c.param("gateway_uid")));
                t.put("operation_type", c.param("operation_type"));
                t.put("status", num(c.param("status")));
                t.put("enable", 1);
                t.put("day", c.param("day") == null ? "" : c.param("day"));
                t.put("cycle_times", c.param("cycle_times") == null ? 0 : num(c.param("cycle_times")));
                t.put("hour", num(c.param("hour")));
                t.put("minute", num(c.param("minute")));
                t.put("creator_id", c.param("creator_id"));
                t.put("del_flag", 0);
                t.put("created_time", now);
                t.put("up_time", now);
                tasks.add(t);
            }
            return CloudStandIn.ok(t);
        });
        s.route("/v2/authorized_api/receptacle/updateTask", c -> {
            Map<String, Object> t = task(c, c.param("id"));
            if (t == null || !t.get("operation_type").equals(c.param("operation_type"))) return CloudStandIn.fail(0, "no such task");
            synchronized (ControlApi.class) {
                t.put("status", num(c.param("status")));
                t.put("day", c.param("day"));
                t.put("hour", num(c.param("hour")));
                t.put("minute", num(c.param("minute")));
                t.put("up_time", System.currentTimeMillis());
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/receptacle/operationTask", c -> {
            Map<String, Object> t = task(c, c.param("id"));
            if (t == null) return CloudStandIn.fail(0, "no such task");
            synchronized (ControlApi.class) {
                t.put("enable", num(c.param("status")));
                t.put("up_time", System.currentTimeMillis());
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/receptacle/delTask", c -> {
            Map<String, Object> t = task(c, c.param("param"));
            if (t == null) return CloudStandIn.fail(0, "no such task");
            synchronized (ControlApi.class) {
                tasks.remove(t);
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/aliGenie/saveLightRgb", c -> {
            if (device(c, c.param("device_id")) == null) return CloudStandIn.fail(0, "no such device");
            Map<String, Object> colour = new LinkedHashMap<>();
            colour.put("device_id", num(c.param("device_id")));
            colour.put("d0", num(c.param("d0")));
            colour.put("d1", c.param("d1"));
            for (String k : new String[]{"d2_c", "d3_w", "d4_r", "d5_g", "d6_b"}) colour.put(k, num(c.param(k)));
            colour.put("up_time", System.currentTimeMillis());
            synchronized (ControlApi.class) {
                colours.put(num(c.param("device_id")), colour);
            }
            return CloudStandIn.ok(null);
        });
        s.route("/v2/authorized_api/aliGenie/getLightRgb", c -> {
            if (device(c, c.param("device_id")) == null) return CloudStandIn.fail(0, "no such device");
            Map<String, Object> colour;
            synchronized (ControlApi.class) {
                colour = colours.get(num(c.param("device_id")));
            }
            return colour == null ? CloudStandIn.fail(0, "no colour saved") : CloudStandIn.ok(colour);
        });
    }
}
