/*
 * Holds one device entry (id, type, name, delete flag and creation time) as a Serializable data
 * holder with getters and setters and no logic.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any change to
 * its members alters the serialized form.
 */
public class SwitchControlBean implements Serializable {
    private int id;
    private String device_type;
    private String device_name;
    private int del_flag;
    private long created_time;

    public long getCreated_time() {
        return created_time;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getId() {
        return id;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
