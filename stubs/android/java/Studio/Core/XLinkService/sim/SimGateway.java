package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.constants.DDSmartConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One simulated gateway (or camera) of the XCloud stand-in: its uid, password, product id and
 * type, online flag, what it keeps (paired children, scenes, linkages, anything else in
 * {@link #extra}), its permit-join window and the children waiting for it, and the commands it
 * received.
 */
public class SimGateway {

    public final String uid;
    public String password;
    public int productId;
    /** 39 gateway, 12 camera (XLinkSubscribeSuccessBus.product_type). */
    public int productType = 39;
    public String capability = "0";
    public int resetTimes;
    /** Answers a LAN search (110). */
    public boolean lanVisible;

    /** Scenes as the gateway keeps them (JSON objects, e.g. {scene_id, scene_name, scene_icon, ...}). */
    public final List<JSONObject> scenes = new CopyOnWriteArrayList<>();
    /** Linkages as the gateway keeps them (JSON objects). */
    public final List<JSONObject> linkages = new CopyOnWriteArrayList<>();
    /** Anything else an area's handlers keep on the gateway. */
    public final Map<String, Object> extra = new ConcurrentHashMap<>();
    /** The alarms this gateway raised (reportAlarm), oldest first: {id, did, alarm_type, time (ms)}. */
    public final List<JSONObject> alarms = new CopyOnWriteArrayList<>();

    private volatile boolean online;
    private volatile boolean joinOpen;
    private final Map<String, SimChild> children = Collections.synchronizedMap(new LinkedHashMap<String, SimChild>());
    private final List<SimChild> waitingToJoin = new CopyOnWriteArrayList<>();

    SimGateway(String uid, String password, int productId, boolean online) {
        this.uid = uid;
        this.password = password;
        this.productId = productId;
        this.online = online;
    }

    /** The protocol number the app uses for this product (1, 2, 3 or 5; 1 for others). */
    public int protocol() {
        if (productId == DDSmartConstants.SMART_HUABAIAN) {
            return 2;
        } else if (productId == DDSmartConstants.SMART_JIADE || productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
            return 3;
        } else if (productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {
            return 5;
        }
        return 1;
    }

    public boolean isOnline() {
        return online;
    }

    /** Changes the online flag; a subscribed gateway reports it (114 online, 113 offline). */
    public void setOnline(boolean online) {
        this.online = online;
        if (XCloudSim.isLoggedIn() && XCloudSim.isSubscribed(uid)) {
            XCloudSim.raise(online ? 114 : 113, 0, 0, uid);
        }
    }

    // ------------------------------------------------------------------ children

    /** A paired child with endpoint 1 only. type is the device type (did / type_code). */
    public SimChild addChild(String childUid, int type) {
        return addChild(childUid, type, 1);
    }

    /** A paired child with endpoints 1..endpoints, each off. */
    public SimChild addChild(String childUid, int type, int endpoints) {
        SimChild child = new SimChild(childUid, type, endpoints);
        children.put(childUid, child);
        return child;
    }

    public SimChild child(String childUid) {
        return childUid == null ? null : children.get(childUid);
    }

    public List<SimChild> children() {
        synchronized (children) {
            return new ArrayList<>(children.values());
        }
    }

    public SimChild removeChild(String childUid) {
        return children.remove(childUid);
    }

    // ------------------------------------------------------------------ pairing

    public boolean isJoinOpen() {
        return joinOpen;
    }

    /** Opens or closes the permit-join window; opening lets every waiting child join. */
    public void setJoinOpen(boolean open) {
        joinOpen = open;
        if (open) {
            for (SimChild child : waitingToJoin) {
                waitingToJoin.remove(child);
                join(child);
            }
        }
    }

    /**
     * The user presses the pairing button of a new device: it joins now if the permit-join window
     * is open, else as soon as it opens.
     */
    public SimChild pressPairButton(String childUid, int type, int endpoints) {
        SimChild child = new SimChild(childUid, type, endpoints);
        if (joinOpen) {
            join(child);
        } else {
            waitingToJoin.add(child);
        }
        return child;
    }

    /**
     * A child joins and is reported: vendor-2 gateways send "=uid,v1", the others a 105 report
     * with control 3 (id, ep, did); ep is the child's number of endpoints (the channel count that
     * a wall switch's naming screen reads).
     */
    void join(SimChild child) {
        children.put(child.uid, child);
        if (protocol() == 2) {
            XCloudSim.reportSign(child.uid, "v1");
            return;
        }
        JSONObject para = new JSONObject(true);
        para.put("id", child.uid);
        para.put("ep", child.endpoints().size());
        para.put("did", child.type);
        para.put("control", 3);
        para.put("ol", child.ol);
        report(105, para);
    }

    // ------------------------------------------------------------------ reports

    /** An unsolicited 119 message {method, gateway_uid, protocol, timestamp, para}. */
    public void report(int method, JSONObject para) {
        JSONObject message = new JSONObject(true);
        message.put("method", method);
        message.put("gateway_uid", uid);
        message.put("protocol", protocol());
        message.put("timestamp", System.currentTimeMillis() / 1000);
        if (para != null) {
            message.put("para", para);
        }
        XCloudSim.report119(message);
    }

    /** An alarm of a child (201): para {id, did, alarm_type}; kept in {@link #alarms}. */
    public void reportAlarm(String childUid, int alarmType) {
        SimChild child = child(childUid);
        JSONObject para = new JSONObject(true);
        para.put("id", childUid);
        para.put("did", child == null ? 0 : child.type);
        para.put("alarm_type", alarmType);
        JSONObject record = new JSONObject(true);
        record.putAll(para);
        record.put("time", System.currentTimeMillis());
        alarms.add(record);
        report(201, para);
    }

    /** A child's state change as a 105 report with control 2 (id, ep, did, ol, st of that endpoint). */
    public void reportState(SimChild child, int ep) {
        JSONObject para = new JSONObject(true);
        para.put("id", child.uid);
        para.put("ep", ep);
        para.put("did", child.type);
        para.put("control", 2);
        para.put("ol", child.ol);
        para.put("st", child.st(ep));
        report(105, para);
    }

    // ------------------------------------------------------------------ received commands

    public List<SimCommand> received() {
        return XCloudSim.commands(uid);
    }

    /** The last JSON command with this method, or null. */
    public JSONObject lastCommand(int method) {
        List<SimCommand> list = received();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject json = SimCommand.JSON.equals(list.get(i).kind) ? list.get(i).json() : null;
            if (json != null && Integer.valueOf(method).equals(json.getInteger("method"))) {
                return json;
            }
        }
        return null;
    }

    /** The last frame with this function code, or null. */
    public SimFrame lastFrame(int function) {
        List<SimCommand> list = received();
        for (int i = list.size() - 1; i >= 0; i--) {
            SimFrame frame = SimCommand.FRAME.equals(list.get(i).kind) ? list.get(i).frame() : null;
            if (frame != null && frame.function == function) {
                return frame;
            }
        }
        return null;
    }
}
