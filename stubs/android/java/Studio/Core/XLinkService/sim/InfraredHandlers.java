package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * XCloud stand-in, handlers of the infrared repeater (did 63) and the central (VRV) air conditioning
 * controller (did 70), both answered as method 103 / 101 replies:
 * <ul>
 * <li>103 did 63 with st.pulse: the repeater sends that test pulse (result 0);</li>
 * <li>103 did 63 with st.save_std_rid: the repeater keeps that code set ({@link #savedRids});</li>
 * <li>103 did 63 with st.fkey: the repeater sends that key of the code set st.rid; result 1 when it does not keep that
 * code set;</li>
 * <li>103 did 70: st {on, mode, wind, temp} goes to the indoor unit st.rid ({@link #unit}); result 1 for a unit the
 * controller does not have;</li>
 * <li>101 with a top-level rid: the state of that indoor unit as devices[0].st; result 1 and no entries for an
 * unknown unit.</li>
 * </ul>
 * Every other 101 / 103 goes on to the handler registered before (the gateway link's).
 */
public final class InfraredHandlers {

    static final int REPEATER = 63;
    static final int VRV = 70;

    private InfraredHandlers() {
    }

    static void register() {
        final XCloudSim.MethodHandler detail = XCloudSim.method(101);
        final XCloudSim.MethodHandler setState = XCloudSim.method(103);
        XCloudSim.onMethod(101, (gateway, command) -> {
            if (command.containsKey("rid")) {
                unitState(gateway, command);
            } else if (detail != null) {
                detail.handle(gateway, command);
            }
        });
        XCloudSim.onMethod(103, (gateway, command) -> {
            JSONObject para = command.getJSONObject("para");
            int did = para == null ? 0 : para.getIntValue("did");
            if (did == REPEATER || did == VRV) {
                infrared(gateway, command, para, did);
            } else if (setState != null) {
                setState.handle(gateway, command);
            }
        });
    }

    /** The code sets (rids) a repeater keeps, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Integer> savedRids(SimChild repeater) {
        return (List<Integer>) repeater.extra.computeIfAbsent("std_rids", k -> new CopyOnWriteArrayList<Integer>());
    }

    /** The state {on, mode, wind, temp} of an indoor unit of a VRV controller, or null when it has no such unit. */
    public static JSONObject unit(SimChild controller, int rid) {
        return (JSONObject) controller.extra.get("unit:" + rid);
    }

    /** An indoor unit at this address: off, mode 0, wind 1, 23 degrees. */
    public static JSONObject addUnit(SimChild controller, int rid) {
        JSONObject st = new JSONObject(true);
        st.put("on", 0);
        st.put("mode", 0);
        st.put("wind", 1);
        st.put("temp", 23);
        controller.extra.put("unit:" + rid, st);
        return st;
    }

    private static void infrared(SimGateway gateway, JSONObject command, JSONObject para, int did) {
        SimChild child = gateway.child(para.getString("id"));
        JSONObject st = para.getJSONObject("st");
        if (st == null) {
            st = new JSONObject();
        }
        int result = 1;
        JSONObject replySt = st;
        if (child != null && did == REPEATER) {
            if (st.containsKey("save_std_rid")) {
                int rid = st.getIntValue("save_std_rid");
                savedRids(child).remove(Integer.valueOf(rid));
                savedRids(child).add(rid);
                result = 0;
            } else if (st.containsKey("pulse")) {
                result = 0;
            } else if (st.containsKey("fkey")) {
                result = savedRids(child).contains(st.getIntValue("rid")) ? 0 : 1;
            }
        } else if (child != null) {
            JSONObject unit = unit(child, st.getIntValue("rid"));
            if (unit != null) {
                for (Map.Entry<String, Object> entry : st.entrySet()) {
                    if (!"rid".equals(entry.getKey())) {
                        unit.put(entry.getKey(), entry.getValue());
                    }
                }
                replySt = unit;
                result = 0;
            }
        }
        JSONObject reply = XCloudSim.reply(gateway, command, result);
        JSONObject replyPara = new JSONObject(true);
        replyPara.put("id", para.getString("id"));
        replyPara.put("ep", para.getIntValue("ep"));
        replyPara.put("did", did);
        replyPara.put("st", replySt);
        reply.put("para", replyPara);
        XCloudSim.report119(reply);
    }

    private static void unitState(SimGateway gateway, JSONObject command) {
        String id = command.getString("device_uid");
        SimChild child = gateway.child(id);
        JSONObject unit = child == null ? null : unit(child, command.getIntValue("rid"));
        JSONObject reply = XCloudSim.reply(gateway, command, unit == null ? 1 : 0);
        reply.put("device_uid", id);
        JSONArray devices = new JSONArray();
        if (unit != null) {
            JSONObject device = new JSONObject(true);
            device.put("id", child.uid);
            device.put("ep", 1);
            device.put("did", child.type);
            device.put("ol", child.ol);
            device.put("st", unit);
            devices.add(device);
        }
        reply.put("devices", devices);
        XCloudSim.report119(reply);
    }
}
