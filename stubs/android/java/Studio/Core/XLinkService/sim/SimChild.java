package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * XCloud stand-in: one child device paired to a simulated gateway: its uid, device type (did / type_code), online
 * flag, the state of each endpoint as a JSON object ("st": on, pt, mode, temp, ... whatever the
 * commands set), and lists an area's handlers may keep for it (timers, arming periods).
 */
public class SimChild {

    public final String uid;
    public int type;
    public int ol = 1;
    /** Timers / countdowns as the gateway keeps them (JSON objects, e.g. {snr, enable, status, day, hour, minute}). */
    public final List<JSONObject> timers = new CopyOnWriteArrayList<>();
    /** Arming periods / alarm settings as the gateway keeps them. */
    public final List<JSONObject> periods = new CopyOnWriteArrayList<>();
    /** Anything else an area keeps for the child. */
    public final Map<String, Object> extra = new ConcurrentHashMap<>();

    private final Map<Integer, JSONObject> endpoints = new TreeMap<>();

    SimChild(String uid, int type, int endpointCount) {
        this.uid = uid;
        this.type = type;
        for (int ep = 1; ep <= Math.max(1, endpointCount); ep++) {
            st(ep).put("on", 0);
        }
    }

    /** The state of an endpoint (created empty on first use). */
    public synchronized JSONObject st(int ep) {
        JSONObject st = endpoints.get(ep);
        if (st == null) {
            st = new JSONObject(true);
            endpoints.put(ep, st);
        }
        return st;
    }

    public synchronized List<Integer> endpoints() {
        return new ArrayList<>(endpoints.keySet());
    }

    public boolean isOn(int ep) {
        Integer on = st(ep).getInteger("on");
        return on != null && on == 1;
    }

    public SimChild setOn(int ep, boolean on) {
        st(ep).put("on", on ? 1 : 0);
        return this;
    }

    /** Sets one state value of endpoint 1 (e.g. set("temp", "23.5")). */
    public SimChild set(String key, Object value) {
        st(1).put(key, value);
        return this;
    }
}
