/*
 * Models a gateway response that lists devices by id and ol only, and parses JSON text into it
 * with Gson. Both classes offer one factory for a single object and one for a top-level array.
 * Neither has keyed variants, so callers must pass the exact object or array text. Keys absent
 * from the JSON leave null or 0.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShunZhou107Bean implements Serializable {

    private static final long serialVersionUID = -2823177687749274231L;
    private String gateway_uid;
    private int method;
    private int protocol;
    private int timestamp;
    private int result;
    private String shuncom_id;
    /**
     * Null when the JSON has no devices key; each element maps to a DevicesBean by field name.
     */
    private List<DevicesBean> devices;

    /**
     * The TypeToken subclass keeps ArrayList<ShunZhou107Bean> at runtime so Gson builds beans, not
     * generic maps. Malformed input throws from Gson and is not caught; null or empty input gives
     * null.
     */
    public static List<ShunZhou107Bean> arrayShunZhou107BeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ShunZhou107Bean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static ShunZhou107Bean objectFromData(String str) {

        return new Gson().fromJson(str, ShunZhou107Bean.class);
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMethod() {
        return method;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getResult() {
        return result;
    }

    public String getShuncom_id() {
        return shuncom_id;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShuncom_id(String shuncom_id) {
        this.shuncom_id = shuncom_id;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A smaller device record than ShunZhou101Bean's; any other keys in each element, such as a
     * status object, are dropped during parsing.
     */
    public static class DevicesBean implements Serializable {
        private static final long serialVersionUID = 6059313683666302449L;
        private String id;
        private int ol;

        /**
         * Parses a bare array of device objects. For example, [{"id":"a","ol":1}] yields one
         * DevicesBean with id "a" and ol 1.
         */
        public static List<DevicesBean> arrayDevicesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DevicesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DevicesBean objectFromData(String str) {

            return new Gson().fromJson(str, DevicesBean.class);
        }

        public String getId() {
            return id;
        }

        public int getOl() {
            return ol;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOl(int ol) {
            this.ol = ol;
        }
    }
}
