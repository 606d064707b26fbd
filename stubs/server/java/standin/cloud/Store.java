package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The cloud stand-in's shared records: the accounts and, per account, the devices of its home (one row per
 * gateway, camera or child device, with the fields of the app's device list bean). Area modules read and
 * change these; each keeps its own other records.
 */
public class Store implements CloudStandIn.Module {

    public static final class User {
        public final String phone;
        public String passwordHash;
        public final String openid = UUID.randomUUID().toString();
        public String username;
        public String accessToken = UUID.randomUUID().toString();
        public String refreshToken = UUID.randomUUID().toString();
        /** Grows on every change of the device list; the app sends the one it has. */
        public int listVersion = 1;
        public final List<Map<String, Object>> devices = new ArrayList<>();

        User(String phone, String passwordHash) {
            this.phone = phone;
            this.passwordHash = passwordHash;
            this.username = phone;
        }
    }

    public static final Map<String, User> users = new LinkedHashMap<>();

    @Override
    public void register(CloudStandIn server) {
    }

    @Override
    public void reset() {
        users.clear();
    }

    public static synchronized User addUser(String phone, String passwordHash) {
        User u = new User(phone, passwordHash);
        users.put(phone, u);
        return u;
    }

    public static synchronized User byOpenId(String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid)) return u;
        }
        return null;
    }

    /** The user whose access token this is, or null. */
    public static synchronized User byToken(String token) {
        for (User u : users.values()) {
            if (u.accessToken.equals(token)) return u;
        }
        return null;
    }

    /** The user a request names by its openId/openid field, or null. */
    public static User of(CloudStandIn.Call call) {
        String id = call.param("openId");
        return byOpenId(id != null ? id : call.param("openid"));
    }

    /** A device row as the app's list bean reads it. */
    public static Map<String, Object> device(String uid, String name, int typeCode, String gatewayUid, String gatewayPwd,
                                             int productId, int venderType) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("device_uid", uid);
        d.put("device_name", name);
        d.put("type_code", typeCode);
        d.put("dtype_code", typeCode);
        d.put("gateway_uid", gatewayUid);
        d.put("gateway_name", name);
        d.put("gateway_pwd", gatewayPwd);
        d.put("product_id", productId);
        d.put("vender_type", venderType);
        d.put("dstatus", "0");
        d.put("gstatus", "0");
        d.put("zone", "");
        d.put("temp", "");
        d.put("humidity", "");
        d.put("device_id", 0);
        return d;
    }

    /** Adds a row to the user's home (a child's row gets its gateway's device_id as gateway_id) and moves the list version on. */
    public static synchronized Map<String, Object> addDevice(User u, Map<String, Object> row) {
        row.put("openid", u.openid);
        Map<String, Object> gateway = findDevice(u, (String) row.get("gateway_uid"));
        if (gateway != null) {
            row.put("gateway_id", gateway.get("device_id"));
        }
        row.put("device_id", u.devices.size() + 1);
        u.devices.add(row);
        u.listVersion++;
        return row;
    }

    public static synchronized Map<String, Object> findDevice(User u, String deviceUid) {
        for (Map<String, Object> d : u.devices) {
            if (deviceUid.equals(d.get("device_uid"))) return d;
        }
        return null;
    }
}
