/*
 * Wraps a list of DataBean records, each tying a scene id to a device and gateway, with a command
 * value, creator, timestamps and several int flags. Both classes are serializable holders with
 * direct getters and setters and no logic, so every check on the values falls to callers.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without declared serialVersionUIDs, both this class and DataBean get one computed from their
 * shape, so field changes break loading of earlier serialized data. Serializing also needs the
 * runtime list in data to be serializable.
 */
public class SceneIndexBean implements Serializable {


    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable{

        private int id;
        /**
         * command_value is kept as an opaque String; nothing here parses or validates it.
         */
        private String command_value;
        /**
         * created_time and up_time are longs; nothing here checks that up_time is not earlier than
         * created_time.
         */
        private long created_time;
        private String creator_id;
        private int gateway_id;
        private String gateway_uid;
        private int device_id;
        private String device_uid;
        private String device_name;

        /**
         * del_flag is only stored; no accessor here filters records by it, so lists from getData
         * can include entries with any del_flag value.
         */
        private int del_flag;
        private int scene_id;
        private long up_time;
        /**
         * master, type_code and is_push are plain ints used as codes or flags; with no setter call
         * each reads 0.
         */
        private int master;
        private int type_code;
        private int is_push;

        public String getCommand_value() {
            return command_value;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public long getCreated_time() {
            return created_time;
        }

        public int getDel_flag() {
            return del_flag;
        }

        public int getDevice_id() {
            return device_id;
        }

        public int getGateway_id() {
            return gateway_id;
        }

        public int getId() {
            return id;
        }

        public int getMaster() {
            return master;
        }

        public int getScene_id() {
            return scene_id;
        }

        public int getType_code() {
            return type_code;
        }

        public int getIs_push() {
            return is_push;
        }

        public long getUp_time() {
            return up_time;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public String getGateway_uid() {
            return gateway_uid;
        }

        public void setCommand_value(String command_value) {
            this.command_value = command_value;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public void setGateway_id(int gateway_id) {
            this.gateway_id = gateway_id;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setDel_flag(int del_flag) {
            this.del_flag = del_flag;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public void setType_code(int type_code) {
            this.type_code = type_code;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public void setGateway_uid(String gateway_uid) {
            this.gateway_uid = gateway_uid;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }

        public void setUp_time(long up_time) {
            this.up_time = up_time;
        }

    }
}
