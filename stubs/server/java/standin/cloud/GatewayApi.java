/*
 * Answers the gateway binding calls, reading gateways from XCloudSim and ownership from Store
 * rows: an account owns a gateway when one of its rows carries that gateway_uid.
 * checkOnlineAndBindGateway tests account, gateway, owner, password and online state in that order
 * and binds only when all pass, whereas bindGateway binds even an offline gateway. A password
 * matches either as sent or after EncryptUtils.decrypt.
 */
package standin.cloud;

import com.miraro.smarthome.utils.EncryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

/**
 * Adding a gateway or camera to a home, in the cloud stand-in: whether it is bound, whether it is online, and
 * binding it. The gateways themselves (uid, password, product, online) are the ones the XCloud knows (the XCloud
 * stand-in); a binding is the gateway's row in its owner's device list ({@link Store}). The password may come as
 * the user typed it or in the app's EncryptUtils form; the row keeps the EncryptUtils form.
 */
public class GatewayApi implements CloudStandIn.Module {
    /** checkOnlineAndBindGateway: bound now / already yours / offline, needs Wi-Fi / see data.status (1 wrong password). */
    static final int CHECK_BOUND = 2;
    static final int CHECK_YOURS = 0;
    static final int CHECK_NEEDS_WIFI = 1;
    static final int CHECK_STATUS = 3;
    /** bindGateway: the device password is wrong. */
    static final int BIND_WRONG_PASSWORD = 3;

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/isBindGateway", c -> {
            Store.User owner = owner(c.param("gatewayUid"));
            return owner != null && owner != Store.of(c)
                    ? CloudStandIn.reply(1, "bound by another account", null) : CloudStandIn.reply(0, "not bound", null);
        });
        s.route("/v2/authorized_api/smarthome/gateway_is_online", c -> {
            SimGateway gateway = XCloudSim.gateway(c.param("gatewayUid"));
            return gateway != null && gateway.isOnline() ? CloudStandIn.reply(1, "online", null) : CloudStandIn.reply(0, "offline", null);
        });
        s.route("/v2/authorized_api/smarthome/checkOnlineAndBindGateway", c -> {
            Store.User u = Store.of(c);
            SimGateway gateway = XCloudSim.gateway(c.param("gatewayUid"));
            if (u == null) return CloudStandIn.fail(-1, "no such account");
            if (gateway == null) return CloudStandIn.fail(-1, "no such device");
            Store.User owner = owner(gateway.uid);
            if (owner == u) return CloudStandIn.reply(CHECK_YOURS, "already yours", product(gateway, 0));
            if (owner != null) return CloudStandIn.fail(-1, "bound by another account");
            if (!passwordMatches(gateway, c.param("gatewayPwd"))) {
                return CloudStandIn.reply(CHECK_STATUS, "wrong password", product(gateway, 1));
            }
            if (!gateway.isOnline()) return CloudStandIn.reply(CHECK_NEEDS_WIFI, "offline", product(gateway, 0));
            bind(u, gateway, c.param("gatewayName"));
            return CloudStandIn.reply(CHECK_BOUND, "bound", product(gateway, 0));
        });
        s.route("/v2/authorized_api/smarthome/bindGateway", c -> {
            Store.User u = Store.of(c);
            SimGateway gateway = XCloudSim.gateway(c.param("gatewayUid"));
            if (u == null) return CloudStandIn.fail(0, "no such account");
            if (gateway == null) return CloudStandIn.fail(0, "no such device");
            Store.User owner = owner(gateway.uid);
            if (owner != null && owner != u) return CloudStandIn.fail(0, "bound by another account");
            if (!passwordMatches(gateway, c.param("gatewayPwd"))) return CloudStandIn.fail(BIND_WRONG_PASSWORD, "wrong password");
            if (owner == null) bind(u, gateway, c.param("gatewayName"));
            return CloudStandIn.ok(null);
        });
    }

    /** The account whose home has the gateway's row, or null. */
    public static synchronized Store.User owner(String gatewayUid) {
        for (Store.User u : Store.users.values()) {
            Map<String, Object> row = gatewayUid == null ? null : Store.findDevice(u, gatewayUid);
            if (row != null && gatewayUid.equals(row.get("gateway_uid"))) return u;
        }
        return null;
    }

    private static boolean passwordMatches(SimGateway gateway, String sent) {
        if (sent == null) return false;
        if (sent.equals(gateway.password)) return true;
        try {
            return EncryptUtils.decrypt(sent).equals(gateway.password);
        } catch (IllegalArgumentException notEncrypted) {
            return false;
        }
    }

    /** The gateway's row in the user's home: named as sent (its uid when no name came), type 39 or 12. */
    private static void bind(Store.User u, SimGateway gateway, String name) {
        String shown = name == null || name.isEmpty() ? gateway.uid : name;
        Store.addDevice(u, Store.device(gateway.uid, shown, gateway.productType, gateway.uid,
                EncryptUtils.encrypt(gateway.password), gateway.productId, gateway.protocol()));
    }

    /** The product as the app's BangGateWayBean reads it; status 1 marks a wrong password. */
    private static Map<String, Object> product(SimGateway gateway, int status) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", status);
        p.put("gateway_uid", gateway.uid);
        p.put("product_id", gateway.productId);
        p.put("product_type", gateway.productType);
        p.put("product_capability", gateway.capability);
        return p;
    }
}
