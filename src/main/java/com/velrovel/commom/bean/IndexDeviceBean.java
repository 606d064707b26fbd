/*
 * Holds a device listing as a serializable object tree. The top level has a version number and a
 * list of result entries. Each entry describes one device and its gateway through ids, names, type
 * codes, status strings, readings and int flags. Every method only reads or writes a single field,
 * with no validation or copying.
 */
package com.velrovel.commom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does ResultListBean, so a whole instance can be written with
 * Java serialization as long as the List assigned to resultList is itself serializable.
 */
public class IndexDeviceBean  implements Serializable{

    private int version;
    /**
     * This list is null until it is set, so getResultList() then returns null rather than an empty
     * list.
     */
    private List<ResultListBean> resultList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Stores the given list by reference; later changes to it are visible here.
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * The class is static and Serializable on its own, so entries can be created and serialized
     * without an outer IndexDeviceBean.
     */
    public static class ResultListBean  implements Serializable{

        private String access_pwd;
        private String command_value;
        private String creator_id;
        /**
         * The device_id and gateway_id fields are ints here, while device_uid and gateway_uid are
         * strings. DeviceListBean.DevicesBean uses a String device_id, so lookups between the two
         * beans need a conversion.
         */
        private int device_id;
        private String device_name;
        private String device_uid;
        /**
         * The dstatus and gstatus fields are free-text strings; no set of allowed values is
         * enforced here.
         */
        private String dstatus;
        /**
         * The dtype_code and gtype_code fields are ints that read 0 when unset, so 0 cannot be
         * told apart from a missing code.
         */
        private int dtype_code;
        private int gateway_id;
        private String gateway_name;
        private String gateway_uid;
        private String gstatus;
        private int gtype_code;
        private int guard_show;
        /**
         * The humidity and temp fields are strings, so callers must parse them before comparing
         * and handle null or non-numeric values.
         */
        private String humidity;
        /**
         * The is_push, master and guard_show fields are int flags rather than booleans, and each
         * reads 0 when unset.
         */
        private int is_push;
        private int master;
        private String openid;
        private int product_capability;
        private int product_id;
        private String temp;
        /**
         * The vender_type field is an int that keeps any value given, with 0 as the default.
         */
        private int vender_type;
        private String zone;

        public String getAccess_pwd() {
            return access_pwd;
        }

        public void setAccess_pwd(String access_pwd) {
            this.access_pwd = access_pwd;
        }

        public String getCommand_value() {
            return command_value;
        }

        public void setCommand_value(String command_value) {
            this.command_value = command_value;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getDstatus() {
            return dstatus;
        }

        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }

        public int getDtype_code() {
            return dtype_code;
        }

        public void setDtype_code(int dtype_code) {
            this.dtype_code = dtype_code;
        }

        public int getGateway_id() {
            return gateway_id;
        }

        public void setGateway_id(int gateway_id) {
            this.gateway_id = gateway_id;
        }

        public String getGateway_name() {
            return gateway_name;
        }

        public void setGateway_name(String gateway_name) {
            this.gateway_name = gateway_name;
        }

        public String getGateway_uid() {
            return gateway_uid;
        }

        public void setGateway_uid(String gateway_uid) {
            this.gateway_uid = gateway_uid;
        }

        public String getGstatus() {
            return gstatus;
        }

        public void setGstatus(String gstatus) {
            this.gstatus = gstatus;
        }

        public int getGtype_code() {
            return gtype_code;
        }

        public void setGtype_code(int gtype_code) {
            this.gtype_code = gtype_code;
        }

        public int getGuard_show() {
            return guard_show;
        }

        public void setGuard_show(int guard_show) {
            this.guard_show = guard_show;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public int getProduct_capability() {
            return product_capability;
        }

        public void setProduct_capability(int product_capability) {
            this.product_capability = product_capability;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public int getVender_type() {
            return vender_type;
        }

        public void setVender_type(int vender_type) {
            this.vender_type = vender_type;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
