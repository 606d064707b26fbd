/*
 * Serves the home device list, room counts, per-zone rows and gateway password changes from the
 * caller's Store rows under the Store class lock, plus app releases kept per app_type. getDevices
 * may first sleep for the set list delay, then copies the rows together with the account's
 * listVersion. upGatewayPwd bumps that version when it changes a row, and it also turns a dstatus
 * of "3" into "0". get_version offers a release only when newer() ranks it above now_version,
 * comparing dot-separated numbers with non-digits dropped and missing parts counted as zero, so
 * "1.10" beats "1.9". The download route returns the release bytes only for the matching version.
 */
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home of the cloud stand-in: the device list of the home tab (getDevices, with the list version), the rooms
 * (device count per zone, a zone's devices), a gateway's new password, and the app releases (get_version on both
 * hosts, and the release file itself). Rows are the user's {@link Store} rows; a row's zone is its room.
 */
public class HomeApi implements CloudStandIn.Module {

    /** One release of the app offered for an app_type. */
    public static final class Release {
        public final String version;
        public final String notes;
        public final int forceFlag;
        public final byte[] file;

        Release(String version, String notes, int forceFlag, byte[] file) {
            this.version = version;
            this.notes = notes;
            this.forceFlag = forceFlag;
            this.file = file;
        }
    }

    private static final Map<String, Release> releases = new LinkedHashMap<>();
    private static volatile long listDelayMs;

    @Override
    public void reset() {
        synchronized (HomeApi.class) {
            releases.clear();
        }
        listDelayMs = 0;
    }

    /** The app type ("30" phone, "31" landscape) gets a release with this version, notes and size in bytes. */
    public static synchronized Release offerRelease(String appType, String version, String notes, int forceFlag, int size) {
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) file[i] = (byte) i;
        Release r = new Release(version, notes, forceFlag, file);
        releases.put(appType, r);
        return r;
    }

    /** The device list answers this much later (a slow network), so the app shows its cached list meanwhile. */
    public static void setListDelay(long ms) {
        listDelayMs = ms;
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/getDevices", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            if (listDelayMs > 0) Thread.sleep(listDelayMs);
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (Store.class) {
                data.put("version", u.listVersion);
                data.put("devicesList", new ArrayList<>(u.devices));
            }
            return CloudStandIn.ok(data);
        });
        s.route("/v2/authorized_api/smarthome/upGatewayPwd", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            boolean found = false;
            synchronized (Store.class) {
                for (Map<String, Object> d : u.devices) {
                    if (!c.param("gatewayUid").equals(d.get("gateway_uid"))) continue;
                    found = true;
                    d.put("gateway_pwd", c.param("gatewayPwd"));
                    if ("3".equals(d.get("dstatus"))) d.put("dstatus", "0");
                }
                if (found) u.listVersion++;
            }
            return found ? CloudStandIn.ok(null) : CloudStandIn.fail(0, "no such gateway");
        });
        s.route("/v2/authorized_api/smarthome/GetRoomDevNum", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            Map<String, Integer> counts = new LinkedHashMap<>();
            synchronized (Store.class) {
                for (Map<String, Object> d : u.devices) {
                    String zone = (String) d.get("zone");
                    if (zone != null && !zone.isEmpty()) counts.merge(zone, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("zone", e.getKey());
                room.put("num", e.getValue());
                rooms.add(room);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomInfo", rooms);
            return CloudStandIn.ok(data);
        });
        s.route("/v2/authorized_api/smarthome/getDevicesByZone", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (Store.class) {
                for (Map<String, Object> d : u.devices) {
                    if (c.param("zone") != null && c.param("zone").equals(d.get("zone"))) rows.add(d);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("devicesList", rows);
            return CloudStandIn.ok(data);
        });
        s.route("/alarm/get_version", c -> {
            Release r;
            synchronized (HomeApi.class) {
                r = releases.get(c.param("app_type"));
            }
            if (r == null || !newer(r.version, c.param("now_version"))) return CloudStandIn.ok(null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", r.version);
            data.put("file_size", String.valueOf(r.file.length));
            data.put("upgradeContent", r.notes);
            data.put("force_flag", r.forceFlag);
            data.put("url", "https://update.example/download/app.apk?app_type=" + c.param("app_type") + "&version=" + r.version);
            return CloudStandIn.ok(data);
        });
        s.route("/download/app.apk", c -> {
            Release r;
            synchronized (HomeApi.class) {
                r = releases.get(c.param("app_type"));
            }
            return r != null && r.version.equals(c.param("version")) ? r.file : CloudStandIn.fail(404, "no such file");
        });
    }

    /** True when version a is above b, compared number by number ("1.10" is above "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
