package Studio.Core.XLinkService.sim;

/**
 * XCloud stand-in: a vendor-2 frame as a simulated gateway reads it. Two layouts reach it through PostBMessage:
 * <ul>
 * <li>a command of DeviceCommandSender: {@code 55 function n uid(n ASCII bytes) data..};</li>
 * <li>a door lock frame of HywaDoorCommander:
 * {@code FE did(4, low byte first) total | 55 len 0A function did(4) data.. checksum},
 * where the device is the did in decimal.</li>
 * </ul>
 * {@link #door} builds a door frame (for replies, sent as {@link #hex} text).
 */
public class SimFrame {

    public static final int DCS = 0x55;
    public static final int DOOR = 0xFE;

    /** DCS or DOOR */
    public final int layout;
    public final int function;
    /** The device uid (DCS) or did in decimal (door); "" for a gateway-level command. */
    public final String device;
    public final byte[] data;
    public final byte[] bytes;

    private SimFrame(int layout, int function, String device, byte[] data, byte[] bytes) {
        this.layout = layout;
        this.function = function;
        this.device = device;
        this.data = data;
        this.bytes = bytes;
    }

    /** data[i] as 0..255. */
    public int data(int i) {
        return data[i] & 0xff;
    }

    /** Null for a frame of neither layout or too short for its own lengths. */
    public static SimFrame parse(byte[] b) {
        if (b == null || b.length < 3) {
            return null;
        }
        int first = b[0] & 0xff;
        if (first == DCS) {
            int n = b[2] & 0xff;
            if (b.length < 3 + n) {
                return null;
            }
            String device = new String(b, 3, n, java.nio.charset.StandardCharsets.US_ASCII);
            byte[] data = new byte[b.length - 3 - n];
            System.arraycopy(b, 3 + n, data, 0, data.length);
            return new SimFrame(DCS, b[1] & 0xff, device, data, b);
        }
        if (first == DOOR) {
            if (b.length < 15) {
                return null;
            }
            int n = (b[7] & 0xff) - 6;
            if (n < 0 || b.length < 15 + n) {
                return null;
            }
            long did = (b[1] & 0xffL) | (b[2] & 0xffL) << 8 | (b[3] & 0xffL) << 16 | (b[4] & 0xffL) << 24;
            byte[] data = new byte[n];
            System.arraycopy(b, 14, data, 0, n);
            return new SimFrame(DOOR, b[9] & 0xff, String.valueOf(did), data, b);
        }
        return null;
    }

    /** A door lock frame in the layout HywaDoorCommander sends and parseResponse reads. */
    public static byte[] door(int function, String did, byte[] data) {
        long id = Long.parseLong(did);
        byte[] inner = new byte[9 + data.length];
        inner[0] = 0x55;
        inner[1] = (byte) (6 + data.length);
        inner[2] = 10;
        inner[3] = (byte) function;
        for (int i = 0; i < 4; i++) {
            inner[4 + i] = (byte) (id >> (8 * i));
        }
        System.arraycopy(data, 0, inner, 8, data.length);
        int sum = 0;
        for (int i = 1; i < inner.length - 1; i++) {
            sum += inner[i];
        }
        inner[inner.length - 1] = (byte) ~sum;
        byte[] frame = new byte[6 + inner.length];
        frame[0] = (byte) 0xfe;
        for (int i = 0; i < 4; i++) {
            frame[1 + i] = (byte) (id >> (8 * i));
        }
        frame[5] = (byte) frame.length;
        System.arraycopy(inner, 0, frame, 6, inner.length);
        return frame;
    }

    /** "FE 02 01 .." (upper case, space-separated). */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public String hex() {
        return hex(bytes);
    }
}
