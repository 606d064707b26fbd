/*
 * Keeps open sessions in a static map and feeds read sessions from one daemon scheduler thread,
 * which calls the media callback XCloudSim holds at fixed rates. A missing callback skips a tick
 * without counting it, and a recording playback cancels its own feed once the camera's frame count
 * is sent. Opening needs XCloudSim logged in and an online gateway of product type 12, and every
 * open, refusal and close is appended to the session log. register replaces the scheduler, clears
 * sessions and the log and restarts ids at 1, leaving decoders and their handle counter alone. The
 * service handlers exist in XCloudSim only after register; they change the SimCamera of a type-12
 * gateway and answer through report, and storage_format clears the recordings before reporting
 * storage again.
 */
package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welroLix.util.XlinkMediaCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * XCloud stand-in, the camera part: media sessions, the video decoder, G.711 and the noise calls of CDK, and the
 * camera's services.
 * <ul>
 * <li>OpenSession(uid, 20 or 21, 0) streams the camera's picture ({@link SimCamera}) to the media callback with the
 * same option, 15 frames a second (stamp 66 ms), 640x360 for 20 (HD) and 320x180 for 21 (smooth); frame type 1 every
 * 30th frame (the first one too), 2 otherwise. OpenSession(uid, 12, 0) streams G.711 A-law sound, 320 bytes every
 * 40 ms. OpenSession(uid, 12, 1) is a talk-back session: order message 122 (write start) follows, SendMediaData on it
 * counts the bytes, and closing it sends 123. Sessions open only when logged in and the camera is known and online
 * (else -1). OpenXCloudFile(uid, name, 59, 0) plays a recording on the camera's SD card with option 59, then stops;
 * type 58 opens without data; an unknown recording gives -1.</li>
 * <li>VideoDecode takes the stream format of SimCamera apart into I420 (width * height * 3 / 2 bytes) and returns that
 * length (0 for anything else or an unknown handle); Yuv2Rgb turns I420 into RGB 565 (two bytes a pixel, low byte
 * first), which Bitmap.copyPixelsFromBuffer reads.</li>
 * <li>Services of a method-less envelope (XLinkMessageSender), answered as a method-less 119 envelope of the device
 * ({"device_id", "device_type" = product type, "devices":[{"device_id", "device_type", "services":{..}}]}):
 * device_version (any gateway or camera: {g_version, h_version, edition} from its extra, defaults 1.0.0 / V1.0 / 1),
 * upgrade (any: extra "upgrades" counts them), storage, storage_format (then storage again), get_video_record
 * ({start_time, end_time, page} → the page of 20 names as [{"name"}]), image_flip, sync_time, ptz and preset_bit
 * (answered with the preset's number). The "wifi" service is GatewayAddHandlers' (a camera answers "ssid").</li>
 * </ul>
 */
public final class CameraHandlers {

    static final int HD = 20;
    static final int SMOOTH = 21;
    static final int AUDIO = 12;
    static final int FILE_VOD = 59;
    static final int PAGE_SIZE = 20;

    /** One open media session. */
    public static final class Session {
        public final int id;
        public final String uid;
        public final int type;
        public final boolean write;
        public final String file;
        volatile ScheduledFuture<?> feed;
        /** Frames or packets sent so far. */
        public volatile int sent;

        Session(int id, String uid, int type, boolean write, String file) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.write = write;
            this.file = file;
        }
    }

    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<Integer, int[]> decoders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final AtomicInteger nextDecoder = new AtomicInteger(1);
    private static volatile ScheduledExecutorService feeder = newFeeder();

    private CameraHandlers() {
    }

    /**
     * Called through SimAreas on every XCloudSim.reset: closes every session and registers the services. Video
     * decoders are the app's own (the library in its process) and stay.
     */
    static void register() {
        feeder.shutdownNow();
        feeder = newFeeder();
        sessions.clear();
        log.clear();
        nextId.set(1);

        XCloudSim.onService("device_version", CameraHandlers::deviceVersion);
        XCloudSim.onService("upgrade", CameraHandlers::upgrade);
        XCloudSim.onService("storage", CameraHandlers::storage);
        XCloudSim.onService("storage_format", CameraHandlers::format);
        XCloudSim.onService("get_video_record", CameraHandlers::records);
        XCloudSim.onService("image_flip", (gateway, id, service, value) -> camera(gateway, c -> c.flipped = !c.flipped));
        XCloudSim.onService("sync_time", (gateway, id, service, value) -> camera(gateway, c -> c.timeSyncs.add(Long.valueOf(value))));
        XCloudSim.onService("ptz", (gateway, id, service, value) -> camera(gateway, c -> c.move(value)));
        XCloudSim.onService("preset_bit", CameraHandlers::preset);
    }

    // ------------------------------------------------------------------ for tests

    /** The sessions open now, oldest first. */
    public static List<Session> openSessions() {
        List<Session> list = new ArrayList<>(sessions.values());
        list.sort((a, b) -> a.id - b.id);
        return list;
    }

    /** Every session opened and closed, e.g. "open 3 CAM1 type 21 read", "close 3 type 21". */
    public static List<String> sessionLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ------------------------------------------------------------------ sessions (CDK)

    public static int openSession(String uid, int type, int opt) {
        SimCamera camera = onlineCamera(uid);
        if (camera == null) {
            log.add("refused " + uid + " type " + type);
            return -1;
        }
        Session session = new Session(nextId.getAndIncrement(), uid, type, opt == 1, null);
        sessions.put(session.id, session);
        log.add("open " + session.id + " " + uid + " type " + type + (session.write ? " write" : " read"));
        if (session.write) {
            XCloudSim.raise(122, session.id, 0, uid);
        } else if (type == HD || type == SMOOTH) {
            int width = type == HD ? 640 : 320;
            int height = width * 9 / 16;
            session.feed = feeder.scheduleAtFixedRate(() -> sendFrame(session, camera, width, height, camera.color, -1),
                    66, 66, TimeUnit.MILLISECONDS);
        } else if (type == AUDIO) {
            session.feed = feeder.scheduleAtFixedRate(() -> sendSound(session), 40, 40, TimeUnit.MILLISECONDS);
        }
        return session.id;
    }

    public static int openFile(String uid, String file, int type, int opt) {
        SimCamera camera = onlineCamera(uid);
        if (camera == null || !camera.hasRecording(file)) {
            log.add("refused " + uid + " file " + file + " type " + type);
            return -1;
        }
        Session session = new Session(nextId.getAndIncrement(), uid, type, false, file);
        sessions.put(session.id, session);
        log.add("open " + session.id + " " + uid + " file " + file + " type " + type);
        if (type == FILE_VOD) {
            int frames = camera.recordingFrames;
            session.feed = feeder.scheduleAtFixedRate(() -> sendFrame(session, camera, 320, 180, camera.recordingColor, frames),
                    66, 66, TimeUnit.MILLISECONDS);
        }
        return session.id;
    }

    public static void close(int id, int type) {
        Session session = sessions.remove(id);
        if (session == null) {
            return;
        }
        log.add("close " + id + " type " + type);
        if (session.feed != null) {
            session.feed.cancel(false);
        }
        if (session.write) {
            XCloudSim.raise(123, id, 0, session.uid);
        }
    }

    public static int sendMediaData(int id, byte[] data, int len) {
        Session session = sessions.get(id);
        SimCamera camera = session == null || !session.write ? null : SimCamera.of(session.uid);
        if (camera == null || data == null) {
            return -1;
        }
        camera.talkPackets++;
        camera.talkBytes += Math.min(len, data.length);
        return len;
    }

    private static SimCamera onlineCamera(String uid) {
        SimGateway gateway = XCloudSim.gateway(uid);
        if (!XCloudSim.isLoggedIn() || gateway == null || !gateway.isOnline() || gateway.productType != 12) {
            return null;
        }
        return SimCamera.of(gateway);
    }

    /** A new array for every frame: the app queues the array it is given. */
    private static void sendFrame(Session session, SimCamera camera, int width, int height, int color, int limit) {
        if (limit >= 0 && session.sent >= limit) {
            session.feed.cancel(false);
            return;
        }
        XlinkMediaCallBack callBack = XCloudSim.mediaCallBack();
        if (callBack == null) {
            return;
        }
        byte[] frame = camera.frame(width, height, color);
        int frameType = session.sent % 30 == 0 ? 1 : 2;
        session.sent++;
        callBack.xcloudMediaCallBack(session.id, session.type, frameType, 66, frame, frame.length);
    }

    /** 320 A-law samples of a quiet 500 Hz tone. */
    private static void sendSound(Session session) {
        XlinkMediaCallBack callBack = XCloudSim.mediaCallBack();
        if (callBack == null) {
            return;
        }
        byte[] packet = new byte[320];
        for (int i = 0; i < packet.length; i++) {
            int n = session.sent * packet.length + i;
            packet[i] = linearToAlaw((int) (2000 * Math.sin(2 * Math.PI * 500 * n / 8000.0)));
        }
        session.sent++;
        callBack.xcloudMediaCallBack(session.id, AUDIO, 0, 40, packet, packet.length);
    }

    private static ScheduledExecutorService newFeeder() {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread t = new Thread(runnable, "CameraSim");
            t.setDaemon(true);
            return t;
        });
    }

    // ------------------------------------------------------------------ video decoding (CDK)

    public static int createDecoder(int width, int height) {
        int handle = nextDecoder.getAndIncrement();
        decoders.put(handle, new int[]{width, height});
        return handle;
    }

    public static void destroyDecoder(int handle) {
        decoders.remove(handle);
    }

    public static int decode(int handle, byte[] in, int len, byte[] out) {
        int[] size = decoders.get(handle);
        if (size == null || in == null || Math.min(len, in.length) < 8 || in[0] != 'I' || in[1] != '4' || in[2] != '2' || in[3] != '0') {
            return 0;
        }
        int width = ((in[4] & 0xff) << 8) | (in[5] & 0xff);
        int height = ((in[6] & 0xff) << 8) | (in[7] & 0xff);
        int length = width * height * 3 / 2;
        if (in.length < 8 + length || out == null || out.length < length) {
            return 0;
        }
        System.arraycopy(in, 8, out, 0, length);
        size[0] = width;
        size[1] = height;
        return length;
    }

    public static int width(int handle) {
        int[] size = decoders.get(handle);
        return size == null ? 0 : size[0];
    }

    public static int height(int handle) {
        int[] size = decoders.get(handle);
        return size == null ? 0 : size[1];
    }

    /** I420 to RGB 565, low byte first. */
    public static void yuvToRgb565(byte[] in, byte[] out, int width, int height) {
        if (in == null || out == null || width <= 0 || height <= 0 || in.length < width * height * 3 / 2
                || out.length < width * height * 2) {
            return;
        }
        int uStart = width * height;
        int vStart = uStart + uStart / 4;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = Math.max(0, (in[row * width + col] & 0xff) - 16);
                int chroma = (row / 2) * (width / 2) + col / 2;
                int u = (in[uStart + chroma] & 0xff) - 128;
                int v = (in[vStart + chroma] & 0xff) - 128;
                int r = clamp((1192 * y + 1634 * v) >> 10);
                int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * y + 2066 * u) >> 10);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                int at = (row * width + col) * 2;
                out[at] = (byte) pixel;
                out[at + 1] = (byte) (pixel >> 8);
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    // ------------------------------------------------------------------ G.711 A-law (CDK)

    /** A-law bytes to 16-bit PCM, low byte first; returns the PCM length (twice the samples that fit). */
    public static int g711Decode(byte[] in, int len, byte[] out) {
        int n = Math.min(Math.min(len, in.length), out.length / 2);
        for (int i = 0; i < n; i++) {
            int pcm = alawToLinear(in[i]);
            out[2 * i] = (byte) pcm;
            out[2 * i + 1] = (byte) (pcm >> 8);
        }
        return 2 * n;
    }

    /** 16-bit PCM (low byte first) to A-law; returns the number of A-law bytes. */
    public static int g711Encode(byte[] in, int len, byte[] out) {
        int n = Math.min(Math.min(len, in.length) / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = linearToAlaw((short) ((in[2 * i] & 0xff) | (in[2 * i + 1] << 8)));
        }
        return n;
    }

    static byte linearToAlaw(int pcm) {
        int sign = pcm >= 0 ? 0x80 : 0;
        int magnitude = Math.min(pcm >= 0 ? pcm : -pcm - 1, 32767) >> 3;
        int segment = 0;
        while (segment < 7 && magnitude >= (32 << segment)) {
            segment++;
        }
        int mantissa = segment == 0 ? (magnitude >> 1) & 0x0f : (magnitude >> segment) & 0x0f;
        return (byte) ((sign | (segment << 4) | mantissa) ^ 0x55);
    }

    static int alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xff;
        int segment = (a >> 4) & 0x07;
        int mantissa = a & 0x0f;
        int magnitude = segment == 0 ? (mantissa << 4) + 8 : ((mantissa << 4) + 0x108) << (segment - 1);
        return (a & 0x80) != 0 ? magnitude : -magnitude;
    }

    // ------------------------------------------------------------------ services

    private interface CameraChange {
        void apply(SimCamera camera);
    }

    private static void camera(SimGateway gateway, CameraChange change) {
        if (gateway != null && gateway.productType == 12) {
            change.apply(SimCamera.of(gateway));
        }
    }

    /** A method-less 119 envelope of the device with one service. */
    static void report(SimGateway gateway, String service, Object value) {
        XCloudSim.reportService(gateway, gateway.uid, gateway.productType, service, value);
    }

    private static void deviceVersion(SimGateway gateway, String id, String service, String value) {
        if (gateway == null) {
            return;
        }
        JSONObject version = new JSONObject(true);
        version.put("g_version", gateway.extra.getOrDefault("g_version", "1.0.0"));
        version.put("h_version", gateway.extra.getOrDefault("h_version", "V1.0"));
        version.put("edition", gateway.extra.getOrDefault("edition", 1));
        report(gateway, "device_version", version);
    }

    private static void upgrade(SimGateway gateway, String id, String service, String value) {
        if (gateway != null) {
            gateway.extra.merge("upgrades", 1, (a, b) -> (Integer) a + (Integer) b);
        }
    }

    private static void storage(SimGateway gateway, String id, String service, String value) {
        camera(gateway, c -> {
            JSONObject storage = new JSONObject(true);
            storage.put("total_storage", String.valueOf(c.totalStorage));
            storage.put("used_storage", String.valueOf(c.usedStorage));
            storage.put("storage_status", c.totalStorage > 0 ? 1 : 0);
            storage.put("storage_set", "");
            report(gateway, "storage", storage);
        });
    }

    private static void format(SimGateway gateway, String id, String service, String value) {
        camera(gateway, c -> {
            c.formats++;
            c.usedStorage = 0;
            synchronized (c.recordings) {
                c.recordings.clear();
            }
            storage(gateway, id, "storage", "");
        });
    }

    private static void records(SimGateway gateway, String id, String service, String value) {
        camera(gateway, c -> {
            JSONObject query = JSON.parseObject(value);
            int page = Math.max(1, query.getIntValue("page"));
            List<String> all = c.recordings(query.getString("start_time"), query.getString("end_time"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("name", all.get(i));
                list.add(record);
            }
            report(gateway, "get_video_record", list);
        });
    }

    private static void preset(SimGateway gateway, String id, String service, String value) {
        camera(gateway, c -> {
            c.presets.add(new int[]{c.panX, c.panY});
            report(gateway, "preset_bit", c.presets.size());
        });
    }
}
