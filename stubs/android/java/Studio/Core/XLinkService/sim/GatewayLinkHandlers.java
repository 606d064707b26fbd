package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * XCloud stand-in, handlers of the gateway link itself: the device list (107), the permit-join window (102) and
 * joins, a child's detail (101), state (103, followed by a 105 state report) and removal (104);
 * for vendor-2 gateways the DeviceCommandSender frames for pairing, removal, status query,
 * switching and the temperature/humidity read; the LAN search.
 */
final class GatewayLinkHandlers {

    /** DeviceCommandSender function codes (same values as there). */
    static final int REGISTER_START = 0x01;
    static final int REGISTER_STOP = 0x02;
    static final int DEVICE_ADDED = 0x03;
    static final int REMOVE_DEVICE = 0x04;
    static final int STATUS_QUERY = 0x05;
    static final int SWITCH = 0x06;
    static final int SENSOR_READ = 0x07;

    private GatewayLinkHandlers() {
    }

    static void register() {
        XCloudSim.onMethod(107, GatewayLinkHandlers::deviceList);
        XCloudSim.onMethod(102, GatewayLinkHandlers::permitJoin);
        XCloudSim.onMethod(101, GatewayLinkHandlers::detail);
        XCloudSim.onMethod(103, GatewayLinkHandlers::setState);
        XCloudSim.onMethod(104, GatewayLinkHandlers::remove);

        XCloudSim.onFrame(REGISTER_START, (gateway, frame) -> gateway.setJoinOpen(true));
        XCloudSim.onFrame(REGISTER_STOP, (gateway, frame) -> gateway.setJoinOpen(false));
        XCloudSim.onFrame(DEVICE_ADDED, (gateway, frame) -> { });
        XCloudSim.onFrame(REMOVE_DEVICE, (gateway, frame) -> gateway.removeChild(frame.device));
        XCloudSim.onFrame(STATUS_QUERY, GatewayLinkHandlers::statusQuery);
        XCloudSim.onFrame(SWITCH, GatewayLinkHandlers::switchFrame);
        XCloudSim.onFrame(SENSOR_READ, GatewayLinkHandlers::sensorRead);

        XCloudSim.onService("search", GatewayLinkHandlers::search);
    }

    /** 107: {devices:[{id, ol}]} of every child. */
    private static void deviceList(SimGateway gateway, JSONObject command) {
        JSONObject reply = XCloudSim.reply(gateway, command, 0);
        JSONArray devices = new JSONArray();
        for (SimChild child : gateway.children()) {
            JSONObject device = new JSONObject(true);
            device.put("id", child.uid);
            device.put("ol", child.ol);
            devices.add(device);
        }
        reply.put("devices", devices);
        XCloudSim.report119(reply);
    }

    /** 102: para.control 0 opens the permit-join window, 1 closes it. */
    private static void permitJoin(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        if (para != null) {
            gateway.setJoinOpen(para.getIntValue("control") == 0);
        }
    }

    /** 101 for device_uid: one entry per endpoint {id, ep, did, ol, st}; result 1 and no entries for an unknown child. */
    private static void detail(SimGateway gateway, JSONObject command) {
        String id = command.getString("device_uid");
        SimChild child = gateway.child(id);
        JSONObject reply = XCloudSim.reply(gateway, command, child == null ? 1 : 0);
        reply.put("device_uid", id);
        JSONArray devices = new JSONArray();
        if (child != null) {
            for (int ep : child.endpoints()) {
                JSONObject device = new JSONObject(true);
                device.put("id", child.uid);
                device.put("ep", ep);
                device.put("did", child.type);
                device.put("ol", child.ol);
                device.put("st", child.st(ep));
                devices.add(device);
            }
        }
        reply.put("devices", devices);
        XCloudSim.report119(reply);
    }

    /**
     * 103: para {id, ep, did, st} merges st into the endpoint's state; the reply carries the
     * endpoint's whole state, and a 105 report (control 2) follows. Result 1 for an unknown child.
     * A curtain told to stop (cts 2) stays where it is: its pt is not taken.
     */
    private static void setState(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        String id = para == null ? null : para.getString("id");
        SimChild child = gateway.child(id);
        JSONObject reply = XCloudSim.reply(gateway, command, child == null ? 1 : 0);
        JSONObject replyPara = new JSONObject(true);
        replyPara.put("id", id);
        int ep = para == null || para.getInteger("ep") == null ? 1 : para.getIntValue("ep");
        replyPara.put("ep", ep);
        replyPara.put("did", para == null ? 0 : para.getIntValue("did"));
        if (child != null) {
            JSONObject st = para.getJSONObject("st");
            if (st != null) {
                if (st.getIntValue("cts") == 2) {
                    st.remove("pt");
                }
                for (Map.Entry<String, Object> entry : st.entrySet()) {
                    child.st(ep).put(entry.getKey(), entry.getValue());
                }
            }
            replyPara.put("st", child.st(ep));
        } else {
            replyPara.put("st", new JSONObject());
        }
        reply.put("para", replyPara);
        XCloudSim.report119(reply);
        if (child != null) {
            gateway.reportState(child, ep);
        }
    }

    /** 104: the child para.id leaves the gateway. */
    private static void remove(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        if (para != null) {
            gateway.removeChild(para.getString("id"));
        }
    }

    /** Status query: "g<pt>" for a curtain (19), else "s<bits>" with bit ep-1 set for each endpoint that is on. */
    private static void statusQuery(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null) {
            return;
        }
        if (child.type == 19) {
            Integer pt = child.st(1).getInteger("pt");
            XCloudSim.reportSign(child.uid, "g" + (pt == null ? 0 : pt));
            return;
        }
        int bits = 0;
        for (int ep : child.endpoints()) {
            if (child.isOn(ep)) {
                bits |= 1 << (ep - 1);
            }
        }
        XCloudSim.reportSign(child.uid, "s" + bits);
    }

    /** Switch data [ep, on]: sets the endpoint, answers "n<ep>" (on) or "f<ep>" (off). */
    private static void switchFrame(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || frame.data.length < 2) {
            return;
        }
        int ep = frame.data(0);
        boolean on = frame.data(1) == 1;
        child.setOn(ep, on);
        XCloudSim.reportSign(child.uid, (on ? "n" : "f") + ep);
    }

    /**
     * Temperature/humidity read, step data[0]: 0 "e" humidity whole part, 1 "f" humidity
     * fraction, 2 "g" temperature whole part, 3 "h" temperature fraction, from the child's
     * "humidity" and "temp" (e.g. "45.6", "23.5"); nothing when the value is not set.
     */
    private static void sensorRead(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || frame.data.length < 1) {
            return;
        }
        int step = frame.data(0);
        String value = child.st(1).getString(step < 2 ? "humidity" : "temp");
        if (value == null || step > 3) {
            return;
        }
        String[] parts = value.split("\\.");
        String part = step % 2 == 0 ? parts[0] : (parts.length > 1 ? parts[1] : "0");
        XCloudSim.reportSign(child.uid, "efgh".charAt(step) + part);
    }

    /** LAN search: each gateway marked lanVisible answers with its device list (110). */
    private static void search(SimGateway ignored, String deviceId, String service, String value) {
        for (SimGateway gateway : XCloudSim.gateways()) {
            if (!gateway.lanVisible) {
                continue;
            }
            JSONObject list = new JSONObject(true);
            list.put("device_id", gateway.uid);
            list.put("device_type", gateway.productType);
            list.put("msg_id", System.currentTimeMillis());
            list.put("msg_type", "search");
            JSONArray devices = new JSONArray();
            JSONObject device = new JSONObject(true);
            device.put("device_id", gateway.uid);
            device.put("device_type", gateway.productType);
            device.put("product_id", gateway.productId);
            devices.add(device);
            list.put("devices", devices);
            XCloudSim.reportDeviceList(list);
        }
    }
}
