package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.constants.DDSmartConstants;
import com.welroLix.util.XlinkCallBack;
import com.welroLix.util.XlinkMediaCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the XCloud server and the gateways behind it (see package-info): the one in-memory
 * simulator behind every CDK instance. It keeps the login state, the gateways by uid, a record of
 * every command the app sent, and three handler tables that answer gateway commands:
 * JSON commands by "method", vendor-2 frames by function code, and service envelopes
 * (XLinkMessageSender) by service name. Every answer goes to the XlinkCallBack on the
 * simulator's own thread, never on the caller's.
 */
public final class XCloudSim {

    /** Answers one JSON gateway command (PostXMessage type 0 with a "method"). */
    public interface MethodHandler {
        void handle(SimGateway gateway, JSONObject command);
    }

    /** Answers one vendor-2 frame (PostBMessage). */
    public interface FrameHandler {
        void handle(SimGateway gateway, SimFrame frame);
    }

    /**
     * Answers one service of an envelope {"device_id","devices":[{"device_id","services":{..}}]}.
     * gateway is null for a LAN broadcast; value is the service's value as JSON text.
     */
    public interface ServiceHandler {
        void handle(SimGateway gateway, String deviceId, String service, String value);
    }

    /** subscribe refusals (126 error_code) */
    public static final int ERROR_NOT_LOGGED_IN = 1;
    public static final int ERROR_UNKNOWN_DEVICE = 2;
    public static final int ERROR_PASSWORD = 3;

    private static final Map<Integer, MethodHandler> methods = new ConcurrentHashMap<>();
    private static final Map<Integer, FrameHandler> frames = new ConcurrentHashMap<>();
    private static final Map<String, ServiceHandler> services = new ConcurrentHashMap<>();

    private static final Map<String, SimGateway> gateways = Collections.synchronizedMap(new LinkedHashMap<String, SimGateway>());
    private static final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private static final List<SimCommand> commands = new CopyOnWriteArrayList<>();
    private static final List<String> hosts = new CopyOnWriteArrayList<>();
    private static volatile AtomicInteger pending = new AtomicInteger();

    private static volatile XlinkCallBack orderCallBack;
    private static volatile XlinkMediaCallBack mediaCallBack;
    private static volatile boolean loggedIn;
    private static volatile boolean broadcastOpen;
    private static volatile long replyDelayMs;
    private static volatile ScheduledExecutorService thread = newThread();

    static {
        SimAreas.registerAll();
    }

    private XCloudSim() {
    }

    // ------------------------------------------------------------------ set-up for tests

    /**
     * Back to a fresh XCloud: no gateways, no record, logged out, no callbacks (the service sets
     * its callback again in onCreate), pending answers dropped, the handler tables rebuilt.
     */
    public static synchronized void reset() {
        thread.shutdownNow();
        thread = newThread();
        pending = new AtomicInteger();
        gateways.clear();
        subscribed.clear();
        commands.clear();
        hosts.clear();
        orderCallBack = null;
        mediaCallBack = null;
        loggedIn = false;
        broadcastOpen = false;
        replyDelayMs = 0;
        methods.clear();
        frames.clear();
        services.clear();
        SimAreas.registerAll();
    }

    /**
     * A gateway the XCloud knows, with its password and product id; product type 39, or 12 for
     * the camera product ids (2001 and up).
     */
    public static SimGateway addGateway(String uid, String password, int productId, boolean online) {
        SimGateway gateway = new SimGateway(uid, password, productId, online);
        if (productId >= DDSmartConstants.CAMERARODUCT) {
            gateway.productType = 12;
        }
        gateways.put(uid, gateway);
        return gateway;
    }

    public static SimGateway gateway(String uid) {
        return uid == null ? null : gateways.get(uid);
    }

    public static List<SimGateway> gateways() {
        synchronized (gateways) {
            return new ArrayList<>(gateways.values());
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static boolean isSubscribed(String uid) {
        return subscribed.contains(uid);
    }

    public static boolean isBroadcastOpen() {
        return broadcastOpen;
    }

    public static List<String> hosts() {
        return new ArrayList<>(hosts);
    }

    /** Every command the app sent, oldest first. */
    public static List<SimCommand> commands() {
        return new ArrayList<>(commands);
    }

    /** The commands sent to one device uid ("0" for account-level and LAN ones). */
    public static List<SimCommand> commands(String target) {
        List<SimCommand> list = new ArrayList<>();
        for (SimCommand command : commands) {
            if (command.target != null && command.target.equals(target)) {
                list.add(command);
            }
        }
        return list;
    }

    /** Answers wait this long before they go out (0 by default). */
    public static void setReplyDelay(long ms) {
        replyDelayMs = ms;
    }

    /** Waits until every queued answer has been delivered; false on timeout. */
    public static boolean awaitIdle(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (pending.get() > 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean awaitIdle() {
        return awaitIdle(5000);
    }

    // ------------------------------------------------------------------ handler tables

    public static void onMethod(int method, MethodHandler handler) {
        methods.put(method, handler);
    }

    /** The handler a method has now, or null (an area that answers some commands of a method passes the rest on to it). */
    static MethodHandler method(int method) {
        return methods.get(method);
    }

    public static void onFrame(int function, FrameHandler handler) {
        frames.put(function, handler);
    }

    public static void onService(String service, ServiceHandler handler) {
        services.put(service, handler);
    }

    // ------------------------------------------------------------------ messages to the app

    /** Any order message, delivered on the simulator's thread. */
    public static void raise(final int nMsg, final int hParam, final int lParam, final String pString) {
        later(new Runnable() {
            @Override
            public void run() {
                XlinkCallBack callBack = orderCallBack;
                if (callBack != null) {
                    callBack.xCloudMsgCallBack(nMsg, hParam, lParam, pString, pString == null ? 0 : pString.length());
                }
            }
        });
    }

    /** A gateway's JSON message (119). */
    public static void report119(JSONObject message) {
        raise(119, 0, 0, message.toJSONString());
    }

    /**
     * A gateway's service envelope (119 without a method): one device of the gateway (the gateway itself, a
     * camera or a child) with one service value, as GatewayMachine / Camera / SocketDevice read it.
     */
    public static void reportService(SimGateway gateway, String deviceId, Object deviceType, String service, Object value) {
        JSONObject services = new JSONObject(true);
        services.put(service, value);
        JSONObject device = new JSONObject(true);
        device.put("device_id", deviceId);
        device.put("device_type", deviceType);
        device.put("services", services);
        JSONArray devices = new JSONArray();
        devices.add(device);
        JSONObject message = new JSONObject(true);
        message.put("device_id", gateway.uid);
        message.put("device_type", gateway.productType);
        message.put("devices", devices);
        report119(message);
    }

    /** A vendor-2 pass-through text (131) as it is, e.g. a door lock frame in hex. */
    public static void report131(String text) {
        raise(131, 0, 0, text);
    }

    /** A vendor-2 state report "=id,sign" (131): the app strips the first and the last character. */
    public static void reportSign(String deviceId, String sign) {
        report131("=" + deviceId + "," + sign + "\n");
    }

    /** The LAN device list (110). */
    public static void reportDeviceList(JSONObject list) {
        raise(110, 0, 0, list.toJSONString());
    }

    /** A reply header: method, gateway_uid, the command's protocol (or the gateway's), timestamp, result. */
    public static JSONObject reply(SimGateway gateway, JSONObject command, int result) {
        JSONObject reply = new JSONObject(true);
        reply.put("method", command.getInteger("method"));
        reply.put("gateway_uid", gateway.uid);
        Integer protocol = command.getInteger("protocol");
        reply.put("protocol", protocol != null ? protocol : gateway.protocol());
        reply.put("timestamp", System.currentTimeMillis() / 1000);
        reply.put("result", result);
        return reply;
    }

    // ------------------------------------------------------------------ called by CDK

    public static int linkInit() {
        return 1;
    }

    public static int linkUninit() {
        hosts.clear();
        return 0;
    }

    public static void linkAddHost(String host, int port, int flag) {
        hosts.add(host + ":" + port + "/" + flag);
    }

    public static void linkSetOrderCallBack(XlinkCallBack callBack) {
        orderCallBack = callBack;
    }

    public static void linkSetMediaCallBack(XlinkMediaCallBack callBack) {
        mediaCallBack = callBack;
    }

    public static XlinkMediaCallBack mediaCallBack() {
        return mediaCallBack;
    }

    /** Only the app's own XCloud account logs in: 112, else 111 with a password error (3). */
    public static int linkLogIn(final String account, final String password) {
        later(new Runnable() {
            @Override
            public void run() {
                if (DDSmartConstants.xloudAccount.equals(account) && DDSmartConstants.xloudPassword.equals(password)) {
                    loggedIn = true;
                    raise(112, 0, 0, account);
                } else {
                    loggedIn = false;
                    raise(111, 3, 0, account);
                }
            }
        });
        return 0;
    }

    public static int linkLogOut() {
        loggedIn = false;
        subscribed.clear();
        return 0;
    }

    /**
     * 127 with {product_uid, product_id, product_status (online), product_type,
     * product_capability, reset_times} for a known gateway and its password; otherwise 126 with
     * {error_code, product_status false, product_uid}.
     */
    public static int linkSubscribe(final String uid, final String password, int flag) {
        record(new SimCommand(uid, SimCommand.SUBSCRIBE, flag, password, null));
        later(new Runnable() {
            @Override
            public void run() {
                SimGateway gateway = gateway(uid);
                int error = 0;
                if (!loggedIn) {
                    error = ERROR_NOT_LOGGED_IN;
                } else if (gateway == null) {
                    error = ERROR_UNKNOWN_DEVICE;
                } else if (!gateway.password.equals(password)) {
                    error = ERROR_PASSWORD;
                }
                if (error != 0) {
                    JSONObject refused = new JSONObject(true);
                    refused.put("error_code", error);
                    refused.put("product_status", false);
                    refused.put("product_uid", uid);
                    raise(126, error, 0, refused.toJSONString());
                    return;
                }
                subscribed.add(uid);
                JSONObject product = new JSONObject(true);
                product.put("product_uid", gateway.uid);
                product.put("product_id", gateway.productId);
                product.put("product_status", gateway.isOnline());
                product.put("product_type", gateway.productType);
                product.put("product_capability", gateway.capability);
                product.put("reset_times", String.valueOf(gateway.resetTimes));
                raise(127, 0, 0, product.toJSONString());
            }
        });
        return 0;
    }

    public static void linkHello(String uid) {
        record(new SimCommand(uid, SimCommand.HELLO, 0, null, null));
    }

    /**
     * Type 0: a gateway command, JSON with a "method" (method table) or a service envelope
     * (service table); other types (132 alarm push) are only recorded. Answered when logged in
     * and the gateway is known and online; -1 otherwise.
     */
    public static int linkPostMessage(final String uid, int msgType, final String content) {
        final SimCommand command = new SimCommand(uid, msgType == 0 ? SimCommand.JSON : SimCommand.PUSH, msgType, content, null);
        record(command);
        final SimGateway gateway = gateway(uid);
        if (!loggedIn || gateway == null || !gateway.isOnline()) {
            return -1;
        }
        if (msgType != 0) {
            return 0;
        }
        later(new Runnable() {
            @Override
            public void run() {
                JSONObject json = command.json();
                if (json == null) {
                    return;
                }
                Integer method = json.getInteger("method");
                if (method != null) {
                    MethodHandler handler = methods.get(method);
                    if (handler != null) {
                        handler.handle(gateway, json);
                    }
                } else {
                    dispatchServices(gateway, json);
                }
            }
        });
        return 0;
    }

    public static int linkPostMessageEx(String uid, int msgType, String content) {
        record(new SimCommand(uid, SimCommand.EX, msgType, content, null));
        return 0;
    }

    /** A vendor-2 frame: answered by the frame table when logged in and the gateway is online. */
    public static int linkPostBytes(String uid, int msgType, byte[] buf, int len) {
        byte[] bytes = new byte[Math.min(len, buf.length)];
        System.arraycopy(buf, 0, bytes, 0, bytes.length);
        record(new SimCommand(uid, SimCommand.FRAME, msgType, SimFrame.hex(bytes), bytes));
        final SimGateway gateway = gateway(uid);
        if (!loggedIn || gateway == null || !gateway.isOnline()) {
            return -1;
        }
        final SimFrame frame = SimFrame.parse(bytes);
        if (frame == null) {
            return 0;
        }
        later(new Runnable() {
            @Override
            public void run() {
                FrameHandler handler = frames.get(frame.function);
                if (handler != null) {
                    handler.handle(gateway, frame);
                }
            }
        });
        return 0;
    }

    public static void linkBroadcastOpen(boolean open) {
        broadcastOpen = open;
    }

    /** A LAN broadcast (service envelope): answered by the service table with gateway null. */
    public static void linkBroadcast(String uid, String content) {
        final SimCommand command = new SimCommand(uid, SimCommand.BROADCAST, 0, content, null);
        record(command);
        later(new Runnable() {
            @Override
            public void run() {
                JSONObject json = command.json();
                if (json != null) {
                    dispatchServices(null, json);
                }
            }
        });
    }

    // ------------------------------------------------------------------ inside

    static void later(Runnable runnable) {
        final AtomicInteger counter = pending;
        counter.incrementAndGet();
        final Runnable task = runnable;
        thread.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    counter.decrementAndGet();
                }
            }
        }, replyDelayMs, TimeUnit.MILLISECONDS);
    }

    private static void record(SimCommand command) {
        commands.add(command);
    }

    private static void dispatchServices(SimGateway gateway, JSONObject envelope) {
        JSONArray devices = envelope.getJSONArray("devices");
        if (devices == null) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            JSONObject device = devices.getJSONObject(i);
            JSONObject serviceMap = device.getJSONObject("services");
            if (serviceMap == null) {
                continue;
            }
            String deviceId = device.getString("device_id");
            for (Map.Entry<String, Object> entry : serviceMap.entrySet()) {
                ServiceHandler handler = services.get(entry.getKey());
                if (handler != null) {
                    Object value = entry.getValue();
                    handler.handle(gateway, deviceId, entry.getKey(),
                            value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        }
    }

    private static ScheduledExecutorService newThread() {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread t = new Thread(runnable, "XCloudSim");
            t.setDaemon(true);
            return t;
        });
    }
}
