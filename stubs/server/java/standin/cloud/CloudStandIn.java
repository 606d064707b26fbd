package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's cloud API: every host the app names (https on 127.0.0.1:443, and the infrared code
 * library, https on 5678) is answered here, through the JVM hosts file and trust store that the build
 * gives (stubs/server/hosts, stubs/server/stub.p12). A server that commands other machines is not rebuilt:
 * this one keeps users, gateways, devices and the rest in memory and answers each URL the app calls with the
 * {code, msg, data} JSON that the calling code reads, computed from the request.
 * Each area of the API is a {@link Module} that registers its routes; {@link #MODULES} lists them.
 */
public final class CloudStandIn {

    /** One area of the API. */
    public interface Module {
        void register(CloudStandIn server);

        /** Forget this module's state (each test starts from an empty cloud). */
        default void reset() {
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A request as the handlers see it. */
    public static final class Call {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Call(String host, String path, Map<String, String> params, Map<String, String> headers) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return host + path + " " + params;
        }
    }

    /** The usual reply envelope. {@code data} is serialised as JSON (a String stays a JSON string). */
    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(1, "success", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    static final Module[] MODULES = {
            new Store(),
            new AccountApi(),
            new HomeApi(),
            new GatewayApi(),
            new AlarmApi(),
            new LockApi(),
            new SettingsApi(),
            new InfraredLibraryApi(),
            new RemoteApi(),
            new ChildDeviceApi(),
            new VoiceApi(),
            new SensorApi(),
            new ControlApi(),
    };

    private static CloudStandIn instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private CloudStandIn() {
    }

    /** Starts the servers once per JVM; later calls return the running one. */
    public static synchronized CloudStandIn start() {
        if (instance == null) {
            CloudStandIn s = new CloudStandIn();
            for (Module m : MODULES) m.register(s);
            try {
                s.listen();
            } catch (Exception e) {
                throw new IllegalStateException("cloud stand-in could not listen on 127.0.0.1:443/5678", e);
            }
            instance = s;
        }
        return instance;
    }

    /** Empties every module's state and the call record. */
    public static synchronized void reset() {
        for (Module m : MODULES) m.reset();
        if (instance != null) instance.calls.clear();
    }

    /** Registers a handler for a path (any host), or for "host/path" when two hosts differ. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Every request received since the last reset, oldest first. */
    public static List<Call> calls() {
        synchronized (instance.calls) {
            return new ArrayList<>(instance.calls);
        }
    }

    /** The last request whose path ends with the given text, or null. */
    public static Call lastCall(String pathEnd) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) return all.get(i);
        }
        return null;
    }

    /**
     * Listens on the first free loopback address from 127.0.0.1 on (so that two test runs can share a machine),
     * then writes the JVM's hosts file (stubs/server/hosts with that address) before the app looks a host up.
     */
    private void listen() throws Exception {
        for (int n = 1; n < 64; n++) {
            String ip = "127.0.0." + n;
            try {
                listen(ip);
            } catch (BindException e) {
                continue;
            }
            String hosts = new String(Files.readAllBytes(Paths.get("stubs/server/hosts")), StandardCharsets.UTF_8);
            Path file = Paths.get(System.getProperty("jdk.net.hosts.file"));
            Files.createDirectories(file.getParent());
            Files.write(file, hosts.replaceAll("(?m)^127\\.0\\.0\\.1 (?!localhost)", ip + " ").getBytes(StandardCharsets.UTF_8));
            return;
        }
        throw new BindException("no free loopback address");
    }

    private void listen(String ip) throws Exception {
        char[] pw = "stubpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/stub.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        HttpsServer infrared;
        try {
            infrared = HttpsServer.create(new InetSocketAddress(ip, 5678), 0);
        } catch (BindException e) {
            https.stop(0);
            throw e;
        }
        infrared.setHttpsConfigurator(new HttpsConfigurator(ssl));
        infrared.createContext("/", this::serve);
        https.start();
        infrared.start();
    }

    private void serve(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            parseForm(body.toString(StandardCharsets.UTF_8.name()), params);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Call call = new Call(host, path, params, headers);
            calls.add(call);
            Handler h = routes.get(host + path);
            if (h == null) h = routes.get(path);
            Object result = AccountApi.guard(call);
            if (result == null) result = h == null ? fail(404, "no such api: " + path) : h.handle(call);
            byte[] out = (result instanceof byte[]) ? (byte[]) result
                    : (result instanceof String ? (String) result : JSON.toJSONString(result)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
