/*
 * Holds one scene for the home screen, with its metadata, an icon and command string, a device
 * count and a list of per-device entries. Both classes only store values through getters and
 * setters, with no parsing or validation. Because the class is Serializable and holds the device
 * list, every list element must be Serializable for a scene to go through writeObject, and
 * SceneDevicesBean is.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页中获取所有的情景模式列表实体类
 */

public class MainIndexSceneBean implements Serializable{

    private int id;
    private String scene_name;
    private String creator_id;
    /**
     * Created and update times are longs, wide enough for millisecond epoch values, unlike the int
     * timestamps of the linkage beans.
     */
    private long created_time;
    private int del_flag;
    private String openid;
    private long up_time;
    private int sort_id;
    private int system_scene;
    private String scene_icon;
    /**
     * Kept as one raw string; nothing here parses or checks its format.
     */
    private String command_values;
    /**
     * Stored separately from sceneDevices and not derived from it, so nothing keeps it equal to
     * that list's size after either is set.
     */
    private int devicesCount;
    private List<SceneDevicesBean> sceneDevices;

    /**
     * An int flag set through its own accessors; no method in these classes reads or changes it.
     */
    private int is_select;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getUp_time() {
        return up_time;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSystem_scene() {
        return system_scene;
    }

    public void setSystem_scene(int systemScene) {
        this.system_scene = systemScene;
    }

    public String getScene_icon() {
        return scene_icon;
    }

    public void setScene_icon(String scene_icon) {
        this.scene_icon = scene_icon;
    }

    public String getCommand_values() {
        return command_values;
    }

    public void setCommand_values(String command_values) {
        this.command_values = command_values;
    }

    public int getDevicesCount() {
        return devicesCount;
    }

    public void setDevicesCount(int devicesCount) {
        this.devicesCount = devicesCount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this scene; it is null
     * until set.
     */
    public List<SceneDevicesBean> getSceneDevices() {
        return sceneDevices;
    }

    public void setSceneDevices(List<SceneDevicesBean> sceneDevices) {
        this.sceneDevices = sceneDevices;
    }

    /**
     * One device's part in a scene. It is a static nested class, so an instance holds no reference
     * to an outer scene, and scene_id is its only link back. Neither class overrides equals, so
     * list lookups compare by object identity.
     */
    public static class SceneDevicesBean implements Serializable{

        private int id;
        private String gateway_uid;
        private String device_uid;
        private int device_id;
        private int scene_id;
        /**
         * The command for this one device, kept as a raw string alongside the scene's own
         * command_values.
         */
        private String command_value;
        private String creator_id;
        private int del_flag;
        private long created_time;
        private int is_push;
        /**
         * An int gateway id kept next to the string gateway_uid; neither setter checks that the
         * two agree.
         */
        private int gateway_id;
        private int type_code;
        private String device_name;

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGateway_uid() {
            return gateway_uid;
        }

        public void setGateway_uid(String gateway_uid) {
            this.gateway_uid = gateway_uid;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getScene_id() {
            return scene_id;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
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

        public int getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(int del_flag) {
            this.del_flag = del_flag;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public int getGateway_id() {
            return gateway_id;
        }

        public void setGateway_id(int gateway_id) {
            this.gateway_id = gateway_id;
        }

        public int getType_code() {
            return type_code;
        }

        public void setType_code(int type_code) {
            this.type_code = type_code;
        }
    }
}
