/*
 * Sends JSON commands through XLinkHelper.postShunZhouByteMessage to the gateway named by gwID,
 * and logs each request and the returned string. Each message is built by string concatenation
 * with protocol 3 and a timestamp in whole seconds. Method 102 carries a control value of 0 or 1
 * with a fixed id and pmtjn 100, and method 104 names a device to remove. The class is a lazily
 * created singleton with no state of its own.
 */
package com.miraro.smarthome.utils;

import com.welroLix.util.XLinkHelper;

import lib.tools.util.log.Logger;

public class JiaDeCommander {

    private static JiaDeCommander instance;

    private JiaDeCommander() {

    }

    /**
     * The instance is created on the first call inside a synchronized block, so all callers share
     * it.
     */
    public static JiaDeCommander getInstance() {
        synchronized (DeviceCommandSender.class) {
            if (instance == null) {
                instance = new JiaDeCommander();
            }
        }
        return instance;
    }

    /**
     * @param gwID 网关id
     */
    public void sendControlOff(String gwID, int did) {
        // Unlike sendControlOn, this message also carries the numeric did. The timestamp is
        // milliseconds divided by 1000, so 1234567 ms becomes 1234.
        String s = "{\n" +
                "    \"method\":102,\n" +
                "    \"gateway_uid\":\"" + gwID + "\",\n" +
                "    \"protocol\":3,\n" +
                "    \"did\":" + did + ",\n" +
                "    \"timestamp\":" + System.currentTimeMillis() / 1000 + ",\n" +
                "    \"para\":{\n" +
                "        \"id\":\"00010203040506070809\",\n" +
                "        \"control\":0,\n" +
                "        \"pmtjn\":100\n" +
                "    }\n" +
                "}";
        Logger.log("JiaDeUtil", "send" + s);
        String result = XLinkHelper.getIntance().postShunZhouByteMessage(gwID, s);
        Logger.log("JiaDeUtil", "result = " + result);
    }

    /**
     * @param gwID 网关id
     */
    public void sendControlOn(String gwID) {
        // This uses the same method 102 with control 1 and no did field; the tab layout changes
        // only whitespace, not the JSON content.
        String s = "{" +
                "\n\t\"method\":102," +
                "\n\t\"gateway_uid\":\"" + gwID + "\"," +
                "\n\t\"protocol\":3," +
                "\n\t\"timestamp\":" + System.currentTimeMillis() / 1000 + "," +
                "\n\t\"para\":" +
                "\n\t\t{" +
                "\n\t\t\"id\":\"00010203040506070809\"," +
                "\n\t\t\"control\":1,\t" +
                "\n\t\t\"pmtjn\":100\t" +
                "\n\t\t}" +
                "\n}";
        Logger.log("JiaDeUtil", "send" + s);
        String result = XLinkHelper.getIntance().postShunZhouByteMessage(gwID, s);
        Logger.log("JiaDeUtil", "result = " + result);
    }

    /**
     * @param gwID       网关id
     * @param deviceUid  设备ID
     */
    public void sendRemoveDevice(String gwID, String deviceUid) {
        // Method 104, removing the device whose id is deviceUid.
        String s = "{\n" +
                "    \"method\":104,\n" +
                "    \"gateway_uid\":\"" + gwID + "\",\n" +
                "    \"protocol\":3,\n" +
                "    \"timestamp\":" + System.currentTimeMillis() / 1000 + ",\n" +
                "    \"para\":{\n" +
                "        \"id\":\"" + deviceUid + "\"\n" +
                "    }\n" +
                "}";
        Logger.log("JiaDeUtil", "send" + s);
        String result = XLinkHelper.getIntance().postShunZhouByteMessage(gwID, s);
        Logger.log("JiaDeUtil", "result = " + result);
    }

}
