package Studio.Core.XLinkService.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * XCloud stand-in: what a simulated camera keeps (a camera is a {@link SimGateway} with a camera product id; this is
 * its gateway.extra "camera"), and the picture it films. The picture is a solid background colour with a light
 * square that moves with the pan/tilt position (and is mirrored when the image is flipped), sent as "encoded"
 * frames: the text "I420", width and height (two bytes each, high byte first), then the planar YUV 4:2:0 picture.
 * The CDK stand-in's video decoder takes that format back apart.
 */
public class SimCamera {

    /** Pan/tilt steps from the centre in each direction. */
    public static final int PAN_LIMIT = 5;

    public final SimGateway gateway;
    /** Background colour of the picture (RGB). */
    public volatile int color = 0x3366CC;
    /** Pan (left -, right +) and tilt (up -, down +) position in steps. */
    public volatile int panX, panY;
    public volatile boolean flipped;
    /** Clock times (seconds) received from time syncs. */
    public final List<Long> timeSyncs = new CopyOnWriteArrayList<>();
    /** SD card size and use, in MB; an empty slot has total 0. */
    public volatile int totalStorage = 1024, usedStorage = 256;
    public volatile int formats;
    /**
     * Recordings on the SD card. A name ends in its start time yyyyMMddHHmm before the first dot, e.g.
     * "rec_202401151230.mp4" (the app reads the time from there).
     */
    public final TreeSet<String> recordings = new TreeSet<>();
    /** Frames in each recording, and the background colour of recorded pictures (RGB). */
    public volatile int recordingFrames = 150, recordingColor = 0xCC6633;
    /** Pan/tilt positions kept as presets, {x, y} each. */
    public final List<int[]> presets = new CopyOnWriteArrayList<>();
    /** Every pan/tilt move received, in order ("up", "left", ...). */
    public final List<String> moves = new CopyOnWriteArrayList<>();
    /** Talk-back: packets and G.711 bytes received on write sessions. */
    public volatile int talkPackets, talkBytes;

    SimCamera(SimGateway gateway) {
        this.gateway = gateway;
    }

    /** The camera part of a simulated gateway (made on first use). */
    public static SimCamera of(SimGateway gateway) {
        synchronized (gateway.extra) {
            SimCamera camera = (SimCamera) gateway.extra.get("camera");
            if (camera == null) {
                camera = new SimCamera(gateway);
                gateway.extra.put("camera", camera);
            }
            return camera;
        }
    }

    /** The camera with that uid, or null when the XCloud knows no such device. */
    public static SimCamera of(String uid) {
        SimGateway gateway = XCloudSim.gateway(uid);
        return gateway == null ? null : of(gateway);
    }

    /** Puts recordings on the SD card. */
    public SimCamera addRecordings(String... names) {
        synchronized (recordings) {
            for (String name : names) {
                recordings.add(name);
            }
        }
        return this;
    }

    public boolean hasRecording(String name) {
        synchronized (recordings) {
            return recordings.contains(name);
        }
    }

    /** Recordings whose start time lies within start..end (yyyyMMddHHmmss), oldest first. */
    public List<String> recordings(String start, String end) {
        List<String> list = new ArrayList<>();
        synchronized (recordings) {
            for (String name : recordings) {
                int dot = name.indexOf('.');
                String time = (dot < 0 ? name : name.substring(Math.max(0, dot - 12), dot)) + "00";
                if (start != null && end != null && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /** One step of pan/tilt; the position stays within PAN_LIMIT. */
    void move(String direction) {
        moves.add(direction);
        if ("left".equals(direction)) {
            panX = Math.max(-PAN_LIMIT, panX - 1);
        } else if ("right".equals(direction)) {
            panX = Math.min(PAN_LIMIT, panX + 1);
        } else if ("up".equals(direction)) {
            panY = Math.max(-PAN_LIMIT, panY - 1);
        } else if ("down".equals(direction)) {
            panY = Math.min(PAN_LIMIT, panY + 1);
        }
    }

    /** The square's top-left corner in a picture of width x height: {x, y}. */
    public int[] markerAt(int width, int height) {
        int size = markerSize(height);
        int x = (width - size) / 2 - panX * (width - size) / (2 * PAN_LIMIT + 2);
        int y = (height - size) / 2 - panY * (height - size) / (2 * PAN_LIMIT + 2);
        if (flipped) {
            y = height - size - y;
        }
        return new int[]{x, y};
    }

    static int markerSize(int height) {
        return height / 4 / 2 * 2;
    }

    /** One frame of the picture with the given background colour, in the stand-in's stream format. */
    byte[] frame(int width, int height, int rgb) {
        byte[] out = new byte[8 + width * height * 3 / 2];
        out[0] = 'I';
        out[1] = '4';
        out[2] = '2';
        out[3] = '0';
        out[4] = (byte) (width >> 8);
        out[5] = (byte) width;
        out[6] = (byte) (height >> 8);
        out[7] = (byte) height;
        int[] back = yuv(rgb);
        int[] mark = yuv(0xF0F0F0);
        int size = markerSize(height);
        int[] at = markerAt(width, height);
        int ySize = width * height;
        int uStart = 8 + ySize;
        int vStart = uStart + ySize / 4;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                boolean inMark = col >= at[0] && col < at[0] + size && row >= at[1] && row < at[1] + size;
                int[] c = inMark ? mark : back;
                out[8 + row * width + col] = (byte) c[0];
                if (row % 2 == 0 && col % 2 == 0) {
                    int chroma = (row / 2) * (width / 2) + col / 2;
                    out[uStart + chroma] = (byte) c[1];
                    out[vStart + chroma] = (byte) c[2];
                }
            }
        }
        return out;
    }

    /** RGB to studio-range Y, U, V (BT.601). */
    static int[] yuv(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
        int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
        int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
        return new int[]{y, u, v};
    }
}
