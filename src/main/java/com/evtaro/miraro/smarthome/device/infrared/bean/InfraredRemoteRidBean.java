/*
 * Holds a list of RemoteControlListBean entries parsed from JSON with Gson. The outer bean and
 * each entry have static helpers for one JSON object or a JSON array of them, plus getters and
 * setters whose names keep the underscores of the JSON keys. Both types are Serializable with
 * fixed serialVersionUID values.
 */
package com.evtaro.miraro.smarthome.device.infrared.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfraredRemoteRidBean implements Serializable {

    private static final long serialVersionUID = -4234701795670572124L;

    /**
     * Read from the JSON key RemoteControlList, spelled exactly like the field under Gson's
     * default naming.
     */
    private List<RemoteControlListBean> RemoteControlList;

    public static List<InfraredRemoteRidBean> arrayInfraredRemoteRidBeanFromData(String str) {

        // TypeToken carries the element type into Gson so each array element becomes an
        // InfraredRemoteRidBean. Use objectFromData below for a single JSON object instead.
        Type listType = new TypeToken<ArrayList<InfraredRemoteRidBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static InfraredRemoteRidBean objectFromData(String str) {

        return new Gson().fromJson(str, InfraredRemoteRidBean.class);
    }

    public List<RemoteControlListBean> getRemoteControlList() {
        return RemoteControlList;
    }

    public void setRemoteControlList(List<RemoteControlListBean> RemoteControlList) {
        this.RemoteControlList = RemoteControlList;
    }

    public static class RemoteControlListBean implements Serializable {

        private static final long serialVersionUID = -9181565363516764466L;

        private int type;
        private int id;
        private int rid;
        private String gateway_uid;
        private int brandId;
        private String device_uid;
        /**
         * Held as a long, so JSON numbers beyond the int range still fit here, unlike in the int
         * fields.
         */
        private long last_time;
        private String name;

        public static List<RemoteControlListBean> arrayRemoteControlListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<RemoteControlListBean>>() {
            }.getType();

            // Expects a JSON array. Malformed input, or an object where an array should be, makes
            // fromJson throw JsonSyntaxException.
            return new Gson().fromJson(str, listType);
        }

        public static RemoteControlListBean objectFromData(String str) {

            return new Gson().fromJson(str, RemoteControlListBean.class);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getGateway_uid() {
            return gateway_uid;
        }

        public void setGateway_uid(String gateway_uid) {
            this.gateway_uid = gateway_uid;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public long getLast_time() {
            return last_time;
        }

        public void setLast_time(long last_time) {
            this.last_time = last_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
