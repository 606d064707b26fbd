/*
 * Builds binary command messages for a door lock, posts them through XLinkHelper to the device
 * named by lockID, and splits hex-text replies into fields. Each public command method turns its
 * arguments into a space-separated hex string that starts with four zero bytes. buildMessage wraps
 * the frame from buildFrame in an outer header, and computeChecksum closes that frame. The class
 * is a lazily created singleton reached through getInstance and holds no other state, so its calls
 * can come in any order.
 */
package com.miraro.smarthome.utils;

import android.util.Log;

import com.velrovel.commom.utils.LogUtil;
import com.welroLix.util.XLinkHelper;

public class HywaDoorCommander {

    private static HywaDoorCommander instance;

    private HywaDoorCommander() {

    }

    /**
     * Outer header: 0xFE, then the decimal did as four bytes lowest first, then the whole message
     * length, then the frame. For did "258" the hex is padded to "00000102" and read in pairs from
     * the right, giving 02 01 00 00. The length byte is 6 plus the frame length, so the battery
     * query's 13-byte frame gives 19.
     */
    private byte[] buildMessage(byte func, String did, String cmd) {
        byte[] content = buildFrame(func, did, cmd);

        byte bytes[] = new byte[6 + content.length];
        bytes[0] = (byte) 0xfe;
        String hex = Integer.toHexString(Integer.parseInt(did));
        int len = hex.length();
        for (int i = 0; i < 8 - len; i++) {
            hex = "0" + hex;
        }
        int index = 1;
        int mark = 6;
        for (int i = 1; i <= 4; i++) {
            String str = hex.substring(mark, mark + 2);
            bytes[index++] = (byte) Short.valueOf(str, 16).shortValue();
            mark -= 2;
        }
        bytes[5] = (byte) (bytes.length);
        System.arraycopy(content, 0, bytes, 6, content.length);
        return bytes;
    }

    /**
     * Frame: 0x55, a length byte of 6 plus the data size, the constant 10, the function code, the
     * did in the same lowest-first order as buildMessage, the data bytes and a checksum. cmd is
     * split on single spaces and each token is read as hex, so "00 00 00 00" yields four zero data
     * bytes, a length byte of 10 and a 13-byte frame.
     */
    private byte[] buildFrame(byte func, String did, String cmd) {
        boolean empty = false;
        // A blank cmd leaves out the data section, so the frame keeps only its 9 fixed bytes.
        if ((cmd == null) || (cmd.replaceAll(" ", "").equals(""))) {
            empty = true;
        }
        String[] s = cmd.split(" ");
        byte data[] = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            try {
                data[i] = (byte) Short.valueOf(s[i], 16).shortValue();
            } catch (NumberFormatException e) {
                //非16进制字符串
            }
        }
        byte bytes[] = new byte[9 + (empty ? 0 : data.length)];
        bytes[0] = 0x55;
        bytes[1] = (byte) (6 + (empty ? 0 : data.length));
        bytes[2] = 10;
        bytes[3] = func;
        String hex = Integer.toHexString(Integer.parseInt(did));
        int len = hex.length();
        for (int i = 0; i < 8 - len; i++) {
            hex = "0" + hex;
        }
        int index = 4;
        int mark = 6;
        for (int i = 4; i <= 7; i++) {
            String str = hex.substring(mark, mark + 2);
            bytes[index++] = (byte) Short.valueOf(str, 16).shortValue();
            mark -= 2;
        }
        System.arraycopy(data, 0, bytes, 8, data.length);
        // The checksum is written last, after the data copy, because it sums the bytes already in
        // place.
        bytes[8 + (empty ? 0 : data.length)] = computeChecksum(bytes);
        return bytes;
    }

    /**
     * Reads a reply of space-separated hex tokens into four strings. r[0] is tokens 1 to 4 read
     * lowest first as a decimal id, so "FE 02 01 00 00 ..." gives "258", and r[1] is token 9.
     * Token 7 gives a count len: r[3] joins the len tokens starting at token 8, and r[2] is the
     * last of them. These are the positions where buildMessage puts the did, the frame length byte
     * and the function code. A parse error is logged and leaves the entries not yet filled as
     * null; a null s returns four nulls.
     */
    public String[] parseResponse(String s) {
        Log.i("HywaDoorUtil", "getValue: " + s);
        String[] r = new String[4];
        if (s != null) {
            try {
                String[] s2 = s.split(" ");
                int v1 = Integer.parseInt(s2[4] + s2[3] + s2[2] + s2[1], 16);
                r[0] = "" + v1;
                r[1] = s2[9];
                int len = Integer.parseInt(s2[7], 16);
                r[2] = s2[7 + len];
                r[3] = "";
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        r[3] += s2[i + 8];
                    } else {
                        r[3] += " " + s2[i + 8];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("HywaDoorUtil",e.getMessage());
            }
        }
        return r;
    }

    /**
     * The instance is created on the first call inside a synchronized block, so concurrent first
     * callers share one instance.
     */
    public static HywaDoorCommander getInstance() {
        synchronized (DeviceCommandSender.class) {
            if (instance == null) {
                instance = new HywaDoorCommander();
            }
        }
        return instance;
    }

    /**
     * Adds every byte between the leading 0x55 and the last slot as signed values and returns the
     * bitwise complement, cut to one byte. The last slot is left out of the sum because it
     * receives the result.
     */
    private byte computeChecksum(byte data[]) {
        int sum = 0;
        for (int i = 1; i < data.length - 1; i++) {
            sum += data[i];
        }
        return (byte) ~sum;
    }

    /**
     * 0x11, deletes a user from the lock. kind is 01 for a password, 02 for a fingerprint and 06
     * for a card.
     */
    public void deleteUser(String lockID, String did, String userCode, String kind) {
        // userCode keeps only its low byte and is sent as two bytes, the high one always 00: "300"
        // gives 0x2C, sent as 00 2C.
        int time = Integer.parseInt(userCode) & 0xff;
        String hex = Integer.toHexString(time);
        int len = hex.length();
        for (int i = 0; i < 4 - len; i++) {
            hex = "0" + hex;
        }
        byte data[] = buildMessage((byte) 0x11, did, "00 00 00 00 " + kind + " " + hex.substring(0, 2) + " " + hex.substring(2, 4));
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x24, queries the lock's firmware version.
     */
    public void queryFirmwareVersion(String lockID, String did, String content) {
        // content is appended as hex tokens after the four zero bytes, so callers pass it already
        // space-separated.
        byte data[] = buildMessage((byte) 36, did, "00 00 00 00 " + content);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x28, asks the lock to sync its user list (fingerprints, cards or passwords).
     */
    public void syncUserList(String lockID, String did, String content) {
        byte data[] = buildMessage((byte) 40, did, "00 00 00 00 " + content);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x26, sets the lock's clock.
     */
    public void syncClock(String lockID, String did, String content) {
        byte data[] = buildMessage((byte) 38, did, "00 00 00 00 " + content);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x21, queries the lock's status.
     */
    public void queryLockStatus(String lockID, String did, String content) {
        byte data[] = buildMessage((byte) 33, did, "00 00 00 00 " + content);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x22, queries the lock's battery level.
     */
    public void queryBattery(String lockID, String did) {
        // Nothing follows the four zero bytes, so this frame carries exactly four data bytes.
        byte data[] = buildMessage((byte) 34, did, "00 00 00 00");
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x13, changes one lock setting: setting 01 is the tone language, 03 the volume.
     */
    public void changeSetting(String lockID, String did, String setting, String value) {
        // setting and value each go in as hex tokens, so "03" and "05" become the bytes 03 05
        // after the zeros.
        byte data[] = buildMessage((byte) 19, did, "00 00 00 00 " + setting + " " + value);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x30, unlocks the door remotely with the given password.
     */
    public void remoteUnlock(String lockID, String did, String code) {
        // code needs at least six characters, and its first six are cut into three hex bytes:
        // "123456" is sent as 01 12 34 56 after the zeros, with the leading 01 fixed.
        byte data[] = buildMessage((byte) 48, did, "00 00 00 00 " + "01" + " " + code.substring(0, 2) + " " + code.substring(2, 4) + " " + code.substring(4, 6));
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

    /**
     * 0x15
     */
    public void addPassword(String lockID, String did, String code, String mode, String content) {
        // mode picks the type byte: "2" gives 01, "4" gives 05, "5" gives 04, and anything else
        // gives 02.
        String m1;
        // Ten FF bytes fill the trailing field unless mode "4" replaces them with content.
        String c1 = "FF FF FF FF FF FF FF FF FF FF";
        if (mode.equals("2")) {
            m1 = "01";
        } else if (mode.equals("4")) {
            m1 = "05";
            c1 = content;
        } else if (mode.equals("5")) {
            m1 = "04";
        } else {
            m1 = "02";
        }
        // After the zeros come 01, the three code bytes cut as in remoteUnlock, the type byte, FF,
        // and then the trailing field.
        String msg = "00 00 00 00 " + "01" + " " + code.substring(0, 2) + " " + code.substring(2, 4) + " " + code.substring(4, 6)
                + " " + m1 + " FF " + c1;
        Log.i("HywaDoorUtil","addPassWord: "+msg);
        byte data[] = buildMessage((byte) 21, did, msg);
        XLinkHelper.getIntance().postXLinkByteMessage(lockID, data);
    }

}
