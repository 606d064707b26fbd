package Studio.Core.XLinkService.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * XCloud stand-in: door locks paired to a simulated gateway, answering the frames of
 * HywaDoorCommander as a lock would. A command's data starts with four zero bytes; the reply
 * (131, hex text) carries the same function and the lock's did, and its data is what the app's
 * screens read from parseResponse: the last data byte is FE when the lock refused (also the byte
 * before it, for the settings replies).
 * <ul>
 * <li>0x22 battery: [percent].</li>
 * <li>0x30 remote unlock {@code 01 p1 p2 p3} (six digits, two a byte): [00] when they are one of
 * the lock's passwords (the door opens; {@link Lock#opened} and {@link Lock#openedAt} record it), else [FE].</li>
 * <li>0x28 list sync (01 fingerprints, 02 passwords, 03 cards): [00].</li>
 * <li>0x11 delete {@code kind hi lo} (01 password, 02 fingerprint, 06 card): [00] when the lock
 * held that entry, else [FE].</li>
 * <li>0x15 add password {@code 01 p1 p2 p3 kind FF validity(10)}: [00 index-hi index-lo] with the
 * new index, or [FE] for a password it holds already, a digit that is not 0-9, or a time-limited
 * validity (yy MM dd yy MM dd HH mm HH mm) that ends before it starts.</li>
 * <li>0x21 status: [00 language volume]; 0x24 firmware: [00, the version's characters].</li>
 * <li>0x13 setting {@code what value} (01 language 00/01, 03 volume 01/03/04): [what value], or
 * [FE FE] for another setting; 0x26 clock {@code yy MM dd HH mm ss}: [00 00].</li>
 * </ul>
 * A test pairs a lock with {@link #addLock} and sets what it holds; {@link Lock#refuseAll}
 * makes it refuse every command and change nothing.
 */
public final class DoorLockHandlers {

    /** What one lock keeps. */
    public static final class Lock {
        public final String did;
        public volatile int battery = 100;
        /** 00 Chinese, 01 English. */
        public volatile int language;
        /** 01 high, 03 low, 04 mute. */
        public volatile int volume = 1;
        public volatile String version = "V1.0";
        /** The clock last set, "yy MM dd HH mm ss". */
        public volatile String clock;
        public volatile boolean refuseAll;
        /** Passwords by index. */
        public final Map<Integer, Password> passwords = new TreeMap<>();
        /** Enrolled fingerprints and cards by index (their names live on the cloud). */
        public final List<Integer> fingerprints = new CopyOnWriteArrayList<>();
        public final List<Integer> cards = new CopyOnWriteArrayList<>();
        /** The passwords that opened the door remotely, oldest first. */
        public final List<String> opened = new CopyOnWriteArrayList<>();
        /** When each of those openings happened (ms), in the same order: the cloud's open records. */
        public final List<Long> openedAt = new CopyOnWriteArrayList<>();

        Lock(String did) {
            this.did = did;
        }

        /** Stores a password under the first free index from 1; returns the index. */
        public synchronized int addPassword(String code, int kind, String validity) {
            int index = 1;
            while (passwords.containsKey(index)) {
                index++;
            }
            passwords.put(index, new Password(code, kind, validity));
            return index;
        }

        public synchronized Password password(int index) {
            return passwords.get(index);
        }

        synchronized boolean holdsCode(String code) {
            for (Password p : passwords.values()) {
                if (p.code.equals(code)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A password the lock holds: six digits, kind (01 normal, 02 temporary, 04 duress, 05 time-limited), validity. */
    public static final class Password {
        public final String code;
        public final int kind;
        /** "yy MM dd yy MM dd HH mm HH mm" for a time-limited one, else null. */
        public final String validity;

        Password(String code, int kind, String validity) {
            this.code = code;
            this.kind = kind;
            this.validity = validity;
        }
    }

    private static final int FE = 0xfe;

    private DoorLockHandlers() {
    }

    static void register() {
        XCloudSim.onFrame(0x22, DoorLockHandlers::battery);
        XCloudSim.onFrame(0x30, DoorLockHandlers::unlock);
        XCloudSim.onFrame(0x28, DoorLockHandlers::sync);
        XCloudSim.onFrame(0x11, DoorLockHandlers::delete);
        XCloudSim.onFrame(0x15, DoorLockHandlers::addPassword);
        XCloudSim.onFrame(0x21, DoorLockHandlers::status);
        XCloudSim.onFrame(0x24, DoorLockHandlers::firmware);
        XCloudSim.onFrame(0x13, DoorLockHandlers::setting);
        XCloudSim.onFrame(0x26, DoorLockHandlers::clock);
    }

    /** Pairs a lock (device type 3) to the gateway; did is the lock's device uid, a decimal number. */
    public static Lock addLock(SimGateway gateway, String did) {
        SimChild child = gateway.addChild(did, 3);
        Lock lock = new Lock(did);
        child.extra.put("lock", lock);
        return lock;
    }

    /** The lock of that did paired to the gateway, or null. */
    public static Lock lock(SimGateway gateway, String did) {
        SimChild child = gateway.child(did);
        return child == null ? null : (Lock) child.extra.get("lock");
    }

    // ------------------------------------------------------------------ handlers

    private static void battery(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock != null) {
            answer(frame, lock, lock.battery);
        }
    }

    private static void unlock(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        String code = digits(frame, 5, 3);
        if (code != null && lock.holdsCode(code)) {
            lock.opened.add(code);
            lock.openedAt.add(System.currentTimeMillis());
            answer(frame, lock, 0);
        } else {
            answer(frame, lock, FE);
        }
    }

    private static void sync(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock != null) {
            answer(frame, lock, 0);
        }
    }

    private static void delete(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        Integer index = frame.data(5) << 8 | frame.data(6);
        boolean held;
        synchronized (lock) {
            if (frame.data(4) == 0x01) {
                held = lock.passwords.remove(index) != null;
            } else if (frame.data(4) == 0x02) {
                held = lock.fingerprints.remove(index);
            } else if (frame.data(4) == 0x06) {
                held = lock.cards.remove(index);
            } else {
                held = false;
            }
        }
        answer(frame, lock, held ? 0 : FE);
    }

    private static void addPassword(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        String code = digits(frame, 5, 3);
        int kind = frame.data(8);
        String validity = kind == 0x05 ? validity(frame) : null;
        synchronized (lock) {
            if (code == null || lock.holdsCode(code) || (kind == 0x05 && validity == null)) {
                answer(frame, lock, FE);
                return;
            }
            int index = lock.addPassword(code, kind, validity);
            answer(frame, lock, 0, index >> 8, index & 0xff);
        }
    }

    private static void status(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock != null) {
            answer(frame, lock, 0, lock.language, lock.volume);
        }
    }

    private static void firmware(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        int[] data = new int[1 + lock.version.length()];
        for (int i = 0; i < lock.version.length(); i++) {
            data[1 + i] = lock.version.charAt(i);
        }
        answer(frame, lock, data);
    }

    private static void setting(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        int what = frame.data(4);
        int value = frame.data(5);
        if (what == 0x01 && (value == 0x00 || value == 0x01)) {
            lock.language = value;
        } else if (what == 0x03 && (value == 0x01 || value == 0x03 || value == 0x04)) {
            lock.volume = value;
        } else {
            answer(frame, lock, FE, FE);
            return;
        }
        answer(frame, lock, what, value);
    }

    private static void clock(SimGateway gateway, SimFrame frame) {
        Lock lock = addressed(gateway, frame);
        if (lock == null) {
            return;
        }
        lock.clock = hex(frame, 4, 6);
        answer(frame, lock, 0, 0);
    }

    // ------------------------------------------------------------------ inside

    /**
     * The lock a door frame names on this gateway; null (no answer) for another frame or an unknown lock,
     * and null after answering FE FE when the lock refuses everything (so the command changes nothing).
     */
    private static Lock addressed(SimGateway gateway, SimFrame frame) {
        Lock lock = frame.layout == SimFrame.DOOR ? lock(gateway, frame.device) : null;
        if (lock != null && lock.refuseAll) {
            answer(frame, lock, FE, FE);
            return null;
        }
        return lock;
    }

    /** Answers the frame with this data (the lock's reply, hex text in a 131 report). */
    private static void answer(SimFrame frame, Lock lock, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        XCloudSim.report131(SimFrame.hex(SimFrame.door(frame.function, lock.did, bytes)));
    }

    /** count bytes of two digits each from data[from], or null when a half is not 0-9. */
    private static String digits(SimFrame frame, int from, int count) {
        if (frame.data.length < from + count) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            int b = frame.data(i);
            if ((b >> 4) > 9 || (b & 0xf) > 9) {
                return null;
            }
            sb.append(b >> 4).append(b & 0xf);
        }
        return sb.toString();
    }

    private static String hex(SimFrame frame, int from, int count) {
        List<String> parts = new ArrayList<>();
        for (int i = from; i < Math.min(from + count, frame.data.length); i++) {
            parts.add(String.format("%02X", frame.data(i)));
        }
        return String.join(" ", parts);
    }

    /**
     * The ten validity fields (start yy MM dd, end yy MM dd, daily from HH mm, to HH mm), or null
     * when the end date is before the start date or the daily end before the daily start.
     */
    private static String validity(SimFrame frame) {
        String v = hex(frame, 10, 10);
        String[] f = v.split(" ");
        if (f.length != 10) {
            return null;
        }
        String startDay = f[0] + f[1] + f[2];
        String endDay = f[3] + f[4] + f[5];
        String from = f[6] + f[7];
        String to = f[8] + f[9];
        if (endDay.compareTo(startDay) < 0 || to.compareTo(from) < 0) {
            return null;
        }
        return v;
    }
}
