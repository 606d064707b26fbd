/*
 * Builds fastjson messages for the XCloud link and hands them to XLinkHelper, either posted to one
 * gateway uid or broadcast under uid "0". Service calls go through post or postSocket into
 * envelope, which puts one device with its services into the devices list. Many public methods
 * only forward to another one with the same arguments. The singleton keeps no state, so its calls
 * need no particular order.
 */
package com.miraro.smarthome.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welroLix.util.XLinkHelper;

import lib.tools.util.log.Logger;

/**
 * Gateway and camera requests that go through the XCloud link itself: subscribing (with the
 * gateway password), the alarm push registration, LAN broadcasts, and service requests. A service
 * request is the envelope the gateways also answer with:
 * {"device_id":uid, "device_type":type (or type code), "devices":[{"device_id":id, "device_type":type,
 * "services":{name: value}}]}; the answer comes back as a method-less 119 message for
 * GatewayMachine / Camera.
 */
public class XLinkMessageSender {

    /**
     * Written as device_type: CAMERA_TYPE by the camera calls, and GATEWAY_TYPE and SOCKET_TYPE as
     * the outer and inner types in postSocket.
     */
    private static final int GATEWAY_TYPE = 39;
    private static final int CAMERA_TYPE = 12;
    private static final int SOCKET_TYPE = 14;

    private static XLinkMessageSender instance;

    private XLinkMessageSender() {

    }

    public static XLinkMessageSender getInstance() {
        // The class lock makes two first calls on different threads create only one instance.
        synchronized (XLinkMessageSender.class) {
            if (instance == null) {
                instance = new XLinkMessageSender();
            }
        }
        return instance;
    }

    // ---- subscribing ----

    /** Subscribes a gateway with its password as the user gave it (plain). */
    public void subscribeDevice(String gatewayUid, String password) {
        // The int result of subscribeXLink is only logged; callers get nothing back.
        int result = XLinkHelper.getIntance().subscribeXLink(gatewayUid, password);
        Logger.log("XLinkMessageSender", "subscribe " + gatewayUid + " result = " + result);
    }

    /** Subscribes a gateway with the password as the server keeps it (EncryptUtils form). */
    public void sendStatus(String gatewayUid, String encryptedPassword) {
        // EncryptUtils.decrypt turns the stored form back into the plain one that subscribeDevice
        // takes.
        subscribeDevice(gatewayUid, EncryptUtils.decrypt(encryptedPassword));
    }

    public void savePassword(String gatewayUid, String encryptedPassword) {
        // Same as sendStatus.
        sendStatus(gatewayUid, encryptedPassword);
    }

    public void setGatewayPassword(String gatewayUid, String encryptedPassword) {
        // Same as sendStatus.
        sendStatus(gatewayUid, encryptedPassword);
    }

    // ---- alarm push ----

    /** Registers (enable 1) or removes (0) this phone's push token for the gateway's alarms. */
    public int addAlarmPush(String gatewayUid, String token, int enable) {
        // The ordered object keeps insertion order, so token abc with enable 1 gives
        // {"token":"abc","enable":1}.
        JSONObject content = new JSONObject(true);
        content.put("token", token);
        content.put("enable", enable);
        // Returns addMessagePush's int unchanged.
        return XLinkHelper.getIntance().addMessagePush(gatewayUid, content.toJSONString());
    }

    public int sendMessage(String gatewayUid, String token, int enable) {
        // Same as addAlarmPush.
        return addAlarmPush(gatewayUid, token, enable);
    }

    public int setDevicePush(String gatewayUid, String token, int enable) {
        // Same as addAlarmPush.
        return addAlarmPush(gatewayUid, token, enable);
    }

    // ---- LAN ----

    /** Asks the gateways on the LAN for their device list (answer: XCloud message 110). */
    public void sendSearchBroadcast(Context context) {
        // Both uids are "0" and both types 0, giving
        // {"device_id":"0","device_type":0,"devices":[{"device_id":"0","device_type":0,"services":{"search":1}}]}.
        XLinkHelper.getIntance().broadcastXLink("0", envelope("0", 0, "0", 0, "search", 1));
    }

    public void searchDevices(Context context) {
        // Same as sendSearchBroadcast.
        sendSearchBroadcast(context);
    }

    /** Gives a gateway in hotspot mode the home Wi-Fi. */
    public void sendWifiInfo(Context context, String ssid, String password) {
        // Broadcasts the same "0" envelope as the search, with services
        // {"wifi":{"ssid":…,"pwd":…}}.
        XLinkHelper.getIntance().broadcastXLink("0", envelope("0", 0, "0", 0, "wifi", wifi(ssid, password)));
    }

    // ---- gateway and camera services ----

    public void sendWifiConfig(String gatewayUid, String ssid, String password) {
        // CAMERA_TYPE is an int, so device_type goes out as the number 12, while the typeCode
        // methods send a string.
        post(gatewayUid, CAMERA_TYPE, "wifi", wifi(ssid, password));
    }

    /** Version (and, for cameras, storage) of the device: answered as device_version / storage. */
    public void requestDeviceInfo(String gatewayUid, String typeCode) {
        // Built here rather than through post because both services go in one envelope, each with
        // an empty string as its value.
        JSONObject services = new JSONObject(true);
        services.put("device_version", "");
        services.put("storage", "");
        XLinkHelper.getIntance().postXLinkMessage(gatewayUid, envelope(gatewayUid, typeCode, gatewayUid, typeCode, services));
    }

    public void registerDevice(String gatewayUid, String typeCode) {
        // Same as requestDeviceInfo.
        requestDeviceInfo(gatewayUid, typeCode);
    }

    public void upgradeDevice(String gatewayUid, String typeCode) {
        post(gatewayUid, typeCode, "upgrade", 1);
    }

    public void requestUpgrade(String gatewayUid, String typeCode) {
        // Same as upgradeDevice.
        upgradeDevice(gatewayUid, typeCode);
    }

    public void flipImage(String gatewayUid, String typeCode) {
        post(gatewayUid, typeCode, "image_flip", 1);
    }

    public void syncTime(String gatewayUid) {
        // Seconds since the epoch by integer division: 12,345 ms gives 12.
        post(gatewayUid, CAMERA_TYPE, "sync_time", System.currentTimeMillis() / 1000);
    }

    public void deleteStorage(String deviceUid, String typeCode) {
        // Addressed to deviceUid, which post uses both as the message target and as the inner
        // device_id.
        post(deviceUid, typeCode, "storage_format", 1);
    }

    /** Recordings on the SD card between start and end (yyyyMMddHHmmss), one page: answered as get_video_record. */
    public void loadVideoRecords(String gatewayUid, String startTime, String endTime, int page) {
        JSONObject value = new JSONObject(true);
        value.put("start_time", startTime);
        value.put("end_time", endTime);
        value.put("page", page);
        post(gatewayUid, CAMERA_TYPE, "get_video_record", value);
    }

    /** Pan/tilt one step ("up", "down", "left", "right", ...). */
    public void sendDirection(String gatewayUid, String direction) {
        post(gatewayUid, CAMERA_TYPE, "ptz", direction);
    }

    public void sendDirectionControl(String gatewayUid, String direction) {
        // Same as sendDirection.
        sendDirection(gatewayUid, direction);
    }

    /** Keeps the current pan/tilt position: answered as preset_bit. */
    public void savePreset(String gatewayUid) {
        post(gatewayUid, CAMERA_TYPE, "preset_bit", 1);
    }

    // ---- socket timers (service timing) and countdowns (service delay_task) ----

    public void sendTimingTask(String gatewayUid, String deviceUid, int snr, int enable, int status, String day, int hour, int minute) {
        // This overload takes day as a String and posts service timing; the int overload below
        // posts delay_task instead, so the static type of day decides which service a call
        // reaches.
        postSocket(gatewayUid, deviceUid, "timing", task(snr, enable, status, day, hour, minute));
    }

    public void sendTimingTask(String gatewayUid, String deviceUid, int snr, int enable, int status, int day, int hour, int minute) {
        // Countdown variant: day is an int and becomes a JSON number inside delay_task.
        postSocket(gatewayUid, deviceUid, "delay_task", task(snr, enable, status, day, hour, minute));
    }

    public void sendTaskOperate(String gatewayUid, String deviceUid, int snr, int enable, int status, String day, int hour, int minute) {
        // Forwards to the String-day sendTimingTask, so it sends service timing.
        sendTimingTask(gatewayUid, deviceUid, snr, enable, status, day, hour, minute);
    }

    public void sendTaskOperate(String gatewayUid, String deviceUid, int snr, int enable, int status, int day, int hour, int minute) {
        // Forwards to the int-day sendTimingTask, so it sends service delay_task.
        sendTimingTask(gatewayUid, deviceUid, snr, enable, status, day, hour, minute);
    }

    public void sendTimingDelete(String gatewayUid, String deviceUid, int snr) {
        // Only snr identifies the entry to delete, sent as {"snr":n}; sendDelayDelete sends the
        // same shape under del_delay.
        postSocket(gatewayUid, deviceUid, "del_timing", snr(snr));
    }

    public void sendDelayDelete(String gatewayUid, String deviceUid, int snr) {
        postSocket(gatewayUid, deviceUid, "del_delay", snr(snr));
    }

    // ---- building ----

    private void post(String gatewayUid, Object type, String service, Object value) {
        // The gateway is both the outer and the inner device with the same type: post("g1", 12,
        // "ptz", "up") sends
        // {"device_id":"g1","device_type":12,"devices":[{"device_id":"g1","device_type":12,"services":{"ptz":"up"}}]}.
        XLinkHelper.getIntance().postXLinkMessage(gatewayUid, envelope(gatewayUid, type, gatewayUid, type, service, value));
    }

    private void postSocket(String gatewayUid, String deviceUid, String service, Object value) {
        // The message still goes to gatewayUid, but the inner device is the socket deviceUid with
        // SOCKET_TYPE, under the gateway with GATEWAY_TYPE.
        XLinkHelper.getIntance().postXLinkMessage(gatewayUid,
                envelope(gatewayUid, GATEWAY_TYPE, deviceUid, SOCKET_TYPE, service, value));
    }

    private String envelope(String uid, Object type, String deviceId, Object deviceType, String service, Object value) {
        JSONObject services = new JSONObject(true);
        services.put(service, value);
        return envelope(uid, type, deviceId, deviceType, services);
    }

    /**
     * Every object is built ordered, so keys go out as device_id, device_type, devices at the top
     * and device_id, device_type, services inside.
     */
    private String envelope(String uid, Object type, String deviceId, Object deviceType, JSONObject services) {
        JSONObject device = new JSONObject(true);
        device.put("device_id", deviceId);
        device.put("device_type", deviceType);
        device.put("services", services);
        JSONArray devices = new JSONArray();
        devices.add(device);
        JSONObject message = new JSONObject(true);
        message.put("device_id", uid);
        message.put("device_type", type);
        message.put("devices", devices);
        String text = message.toJSONString();
        // Only the uid and the service names are logged, never the values.
        Logger.log("XLinkMessageSender", "send " + uid + " services " + services.keySet());
        return text;
    }

    private JSONObject wifi(String ssid, String password) {
        JSONObject value = new JSONObject(true);
        value.put("ssid", ssid);
        value.put("pwd", password);
        return value;
    }

    /**
     * day is an Object so a String stays a JSON string and an int becomes a number, matching the
     * two sendTimingTask overloads.
     */
    private JSONObject task(int snr, int enable, int status, Object day, int hour, int minute) {
        JSONObject value = new JSONObject(true);
        value.put("snr", snr);
        value.put("enable", enable);
        value.put("status", status);
        value.put("day", day);
        value.put("hour", hour);
        value.put("minute", minute);
        return value;
    }

    private JSONObject snr(int snr) {
        JSONObject value = new JSONObject(true);
        value.put("snr", snr);
        return value;
    }
}
