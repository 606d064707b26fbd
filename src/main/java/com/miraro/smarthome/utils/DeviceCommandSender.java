/*
 * Turns device actions into the byte frames a gateway accepts and posts each frame through
 * XLinkHelper to the gateway's uid. Every public method comes down to one post call with a
 * function code, the child device's uid (empty for gateway-wide commands such as pairing) and zero
 * or more data values. Many methods are just other names for the same frame. Nothing waits for the
 * gateway: the post result is only logged, and replies arrive separately. The class keeps no state
 * between sends.
 */
package com.miraro.smarthome.utils;

import com.welroLix.util.XLinkHelper;

import java.nio.charset.StandardCharsets;

import lib.tools.util.log.Logger;

/**
 * Builds the commands of vendor-2 (A-type) gateways as byte frames and posts them with
 * XLinkHelper.postXLinkByteMessage. Frame: 0x55, function, length of the device uid, the uid
 * (ASCII; empty for gateway-level commands), data bytes. The gateway answers through the 131
 * channel as "=<uid>,<sign>" (XLinkTranslateDataBus).
 */
public class DeviceCommandSender {

    private static final int REGISTER_START = 0x01;
    private static final int REGISTER_STOP = 0x02;
    private static final int DEVICE_ADDED = 0x03;
    private static final int REMOVE_DEVICE = 0x04;
    private static final int STATUS_QUERY = 0x05;
    /** data: endpoint, 1 on / 0 off */
    private static final int SWITCH = 0x06;
    /** data: step 0..3 (humidity whole, humidity fraction, temperature whole, temperature fraction) */
    private static final int SENSOR_READ = 0x07;
    /** data: d0 d1 cold warm red green blue */
    private static final int LIGHT = 0x08;
    private static final int LIGHT_OFF = 0x09;
    /** data: preset */
    private static final int LIGHT_MODE = 0x0A;
    /** data: 1 open, 2 close, 3 half, 5 stop, other values a position in % */
    private static final int CURTAIN = 0x0B;
    /** data: 1 first travel calibration, 0 again */
    private static final int CURTAIN_INIT = 0x0C;
    /** reverses the motor direction */
    private static final int CURTAIN_MODE = 0x0D;

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static DeviceCommandSender instance;

    private DeviceCommandSender() {

    }

    public static DeviceCommandSender getInstance() {
        synchronized (DeviceCommandSender.class) {
            if (instance == null) {
                instance = new DeviceCommandSender();
            }
        }
        return instance;
    }

    private void post(String gatewayUid, int function, String deviceUid, int... data) {
        // US_ASCII encoding turns characters outside ASCII into '?' bytes.
        byte[] uid = deviceUid.getBytes(StandardCharsets.US_ASCII);
        // Frame size is 3 header bytes plus the uid plus the data. For example, sendSwitchOn(gw,
        // "abc", 2) gives 55 06 03 61 62 63 02 01 (eight bytes), and startRegister gives only 55
        // 01 00.
        byte[] frame = new byte[3 + uid.length + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) function;
        // The length and each data value are cast to byte, which keeps only the low 8 bits. So 300
        // is sent as 44, and the same cut applies to the uid length.
        frame[2] = (byte) uid.length;
        System.arraycopy(uid, 0, frame, 3, uid.length);
        for (int i = 0; i < data.length; i++) {
            frame[3 + uid.length + i] = (byte) data[i];
        }
        // The result code is only logged and callers get no feedback, so success has to be
        // confirmed from the gateway's reply.
        int result = XLinkHelper.getIntance().postXLinkByteMessage(gatewayUid, frame);
        Logger.log("DeviceCommandSender", "send " + function + " to " + gatewayUid + "/" + deviceUid + " result = " + result);
    }

    /** Opens the gateway's pairing window. */
    public void startRegister(String gatewayUid) {
        post(gatewayUid, REGISTER_START, "");
    }

    public void sendRegisterCommand(String gatewayUid) {
        startRegister(gatewayUid);
    }

    /** Closes the gateway's pairing window. */
    public void stopRegister(String gatewayUid) {
        post(gatewayUid, REGISTER_STOP, "");
    }

    public void sendStopRegisterCommand(String gatewayUid) {
        stopRegister(gatewayUid);
    }

    /** Tells the gateway that the new child was saved. */
    public void notifyDeviceAdded(String gatewayUid, String deviceUid) {
        post(gatewayUid, DEVICE_ADDED, deviceUid);
    }

    public void sendRemoveDevice(String gatewayUid, String deviceUid) {
        post(gatewayUid, REMOVE_DEVICE, deviceUid);
    }

    public void sendStatusQuery(String gatewayUid, String deviceUid) {
        post(gatewayUid, STATUS_QUERY, deviceUid);
    }

    /**
     * queryDeviceState, queryStatus and queryDevice all send the same STATUS_QUERY frame as
     * sendStatusQuery.
     */
    public void queryDeviceState(String gatewayUid, String deviceUid) {
        sendStatusQuery(gatewayUid, deviceUid);
    }

    public void queryStatus(String gatewayUid, String deviceUid) {
        sendStatusQuery(gatewayUid, deviceUid);
    }

    public void queryDevice(String gatewayUid, String deviceUid) {
        sendStatusQuery(gatewayUid, deviceUid);
    }

    public void sendSwitchOn(String gatewayUid, String deviceUid, int channel) {
        post(gatewayUid, SWITCH, deviceUid, channel, 1);
    }

    public void sendSwitchOff(String gatewayUid, String deviceUid, int channel) {
        post(gatewayUid, SWITCH, deviceUid, channel, 0);
    }

    /**
     * openSwitch, closeSwitch, sendOpenCommand, sendCloseCommand and the bell methods below all
     * send the SWITCH frame with the endpoint and 1 or 0.
     */
    public void openSwitch(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOn(gatewayUid, deviceUid, ep);
    }

    public void closeSwitch(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOff(gatewayUid, deviceUid, ep);
    }

    public void sendOpenCommand(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOn(gatewayUid, deviceUid, ep);
    }

    public void sendCloseCommand(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOff(gatewayUid, deviceUid, ep);
    }

    public void sendBellOn(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOn(gatewayUid, deviceUid, ep);
    }

    public void sendBellSilent(String gatewayUid, String deviceUid, int ep) {
        sendSwitchOff(gatewayUid, deviceUid, ep);
    }

    /** Reads one part of a temperature/humidity sensor's value (step 0..3). */
    public void sendCommand(String gatewayUid, String deviceUid, int step) {
        post(gatewayUid, SENSOR_READ, deviceUid, step);
    }

    public void queryDeviceStatus(String gatewayUid, String deviceUid, int step) {
        sendCommand(gatewayUid, deviceUid, step);
    }

    /** Light levels as decimal tokens "d0 d1 cold warm red green blue". */
    public void send(String gatewayUid, String deviceUid, String levels) {
        // Trims, then splits on runs of spaces, so "0 0 255  0 0 0 0" gives seven values. A
        // non-numeric token throws NumberFormatException before anything is posted. A blank string
        // yields one empty token and throws as well.
        String[] tokens = levels.trim().split(" +");
        int[] data = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            data[i] = Integer.parseInt(tokens[i]);
        }
        post(gatewayUid, LIGHT, deviceUid, data);
    }

    public void sendCommand(String gatewayUid, String deviceUid, String levels) {
        send(gatewayUid, deviceUid, levels);
    }

    public void turnOff(String gatewayUid, String deviceUid) {
        post(gatewayUid, LIGHT_OFF, deviceUid);
    }

    /**
     * Sends LIGHT_OFF, the same frame as turnOff.
     */
    public void sendDeviceAction(String gatewayUid, String deviceUid) {
        turnOff(gatewayUid, deviceUid);
    }

    public void setLightMode(String gatewayUid, String deviceUid, int mode) {
        post(gatewayUid, LIGHT_MODE, deviceUid, mode);
    }

    public void controlCurtain(String gatewayUid, String deviceUid, int code) {
        // The code travels as a single data byte after the uid.
        post(gatewayUid, CURTAIN, deviceUid, code);
    }

    public void initCurtain(String gatewayUid, String deviceUid, boolean first) {
        post(gatewayUid, CURTAIN_INIT, deviceUid, first ? 1 : 0);
    }

    public void sendCurtainMode(String gatewayUid, String deviceUid) {
        // Carries no data bytes; the frame is the header and the uid only.
        post(gatewayUid, CURTAIN_MODE, deviceUid);
    }
}
