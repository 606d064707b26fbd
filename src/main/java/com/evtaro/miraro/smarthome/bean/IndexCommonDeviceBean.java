/*
 * Holds a versioned list of device entries for Java serialization. The outer object is only the
 * list plus an int version. Each DevicesListBean entry is a flat record that keeps device fields
 * and gateway_-prefixed fields side by side. Nothing here parses, validates or derives values:
 * every getter returns the stored field, ints start at 0 and Strings at null.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

public class IndexCommonDeviceBean implements Serializable {
    private static final long serialVersionUID = -1463347403166743675L;
    /**
     * Null until set, and the getter returns this same list reference, so changes made through it
     * alter this object. Serializing the outer object also serializes every element, so the
     * elements must stay Serializable.
     */
    private List<DevicesListBean> devicesList;
    /**
     * A plain int with no range or ordering enforced here; it reads 0 if never set.
     */
    private int version;

    public List<DevicesListBean> getDevicesList() {
        return devicesList;
    }

    public int getVersion() {
        return version;
    }

    public void setDevicesList(List<DevicesListBean> devicesList) {
        this.devicesList = devicesList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be serialized on its own without carrying a hidden reference to an
     * outer instance.
     */
    public static class DevicesListBean implements Serializable {
        /**
         * This class has its own fixed id, separate from the outer class's. If a field is renamed
         * while the id stays the same, older streams lose that field's data and the renamed field
         * takes the Java default.
         */
        private static final long serialVersionUID = -4537920812917609146L;
        private String command_value;
        private String device_name;
        private String device_uid;
        /**
         * dstatus here and gstatus below are Strings stored exactly as given; no set of allowed
         * values is checked.
         */
        private String dstatus;
        private int dtype_code;
        /**
         * Like every int field in this record, it cannot be null, so "never set" and 0 look the
         * same to callers.
         */
        private int ep;
        private int gateway_id;
        private String gateway_name;
        /**
         * The gateway fields are copied into each device entry, so entries under one gateway each
         * hold their own copy and can drift apart if only one is updated.
         */
        private String gateway_pwd;
        private String gateway_uid;
        private String gstatus;
        private int gtype_code;
        /**
         * humidity and temp are kept as text rather than numbers, so callers must parse them and
         * handle null themselves.
         */
        private String humidity;
        /**
         * Stored as an int rather than a boolean, so any value, not only 0 and 1, can be held.
         */
        private int is_push;
        private String openid;
        private int product_capability;
        private int product_id;
        private String temp;
        private int type_code;
        private int vender_type;
        private String zone;
        /**
         * Declared last although its accessors sit near the top; field declaration order has no
         * effect on Java serialization compatibility, which matches fields by name.
         */
        private int device_id;

        public String getCommand_value() {
            return command_value;
        }

        public int getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public String getDstatus() {
            return dstatus;
        }

        public int getDtype_code() {
            return dtype_code;
        }

        public int getEp() {
            return ep;
        }

        public int getGateway_id() {
            return gateway_id;
        }

        public String getGateway_name() {
            return gateway_name;
        }

        public String getGateway_pwd() {
            return gateway_pwd;
        }

        public String getGateway_uid() {
            return gateway_uid;
        }

        public String getGstatus() {
            return gstatus;
        }

        public int getGtype_code() {
            return gtype_code;
        }

        public String getHumidity() {
            return humidity;
        }

        public int getIs_push() {
            return is_push;
        }

        public String getOpenid() {
            return openid;
        }

        public int getProduct_capability() {
            return product_capability;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getTemp() {
            return temp;
        }

        public int getType_code() {
            return type_code;
        }

        public int getVender_type() {
            return vender_type;
        }

        public String getZone() {
            return zone;
        }

        public void setCommand_value(String command_value) {
            this.command_value = command_value;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }

        public void setDtype_code(int dtype_code) {
            this.dtype_code = dtype_code;
        }

        public void setEp(int ep) {
            this.ep = ep;
        }

        public void setGateway_id(int gateway_id) {
            this.gateway_id = gateway_id;
        }

        public void setGateway_name(String gateway_name) {
            this.gateway_name = gateway_name;
        }

        public void setGateway_pwd(String gateway_pwd) {
            this.gateway_pwd = gateway_pwd;
        }

        public void setGateway_uid(String gateway_uid) {
            this.gateway_uid = gateway_uid;
        }

        public void setGstatus(String gstatus) {
            this.gstatus = gstatus;
        }

        public void setGtype_code(int gtype_code) {
            this.gtype_code = gtype_code;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setProduct_capability(int product_capability) {
            this.product_capability = product_capability;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setType_code(int type_code) {
            this.type_code = type_code;
        }

        public void setVender_type(int vender_type) {
            this.vender_type = vender_type;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
