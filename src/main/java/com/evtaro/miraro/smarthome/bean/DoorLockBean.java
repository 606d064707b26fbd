/*
 * Serializable bean for one door-lock entry: identifiers, an attribute id and name, a validity
 * window given as separate day and time strings, two int type codes and two timestamps, each field
 * behind a plain getter and setter.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class DoorLockBean implements Serializable {

    /**
     * With no serialVersionUID declared, Java computes one from the class structure, so adding,
     * removing or retyping a member changes it and objects serialized before the change then fail
     * to deserialize with InvalidClassException.
     */
    private int attr_id;
    private String attr_name;
    private long created_time;
    private String creator_id;
    private int del_flag;
    private int device_id;
    /**
     * The window is split across effective_day/effective_time and invalid_day/invalid_time as
     * strings; nothing here parses them or checks that the start comes before the end.
     */
    private String effective_day;
    private String effective_time;
    private int id;
    private String invalid_day;
    private String invalid_time;
    /**
     * number_type is the one field this class has beyond the fields of DoorRecordBean.
     */
    private int number_type;
    private int type;
    /**
     * ucode is stored exactly as set, with no format check.
     */
    private String ucode;
    private long up_time;

    public int getAttr_id() {
        return attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getEffective_day() {
        return effective_day;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public int getId() {
        return id;
    }

    public String getInvalid_day() {
        return invalid_day;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public int getNumber_type() {
        return number_type;
    }

    public int getType() {
        return type;
    }

    public String getUcode() {
        return ucode;
    }

    public long getUp_time() {
        return up_time;
    }

    public void setAttr_id(int attr_id) {
        this.attr_id = attr_id;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEffective_day(String effective_day) {
        this.effective_day = effective_day;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvalid_day(String invalid_day) {
        this.invalid_day = invalid_day;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public void setNumber_type(int number_type) {
        this.number_type = number_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }
}
