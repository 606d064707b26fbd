/*
 * Holds one message record about a device behind a gateway as a plain mutable value object. Every
 * field has a matching getter and setter that read or write it directly, with no validation,
 * copying or derived values. Unset fields keep Java defaults, so numeric fields read 0 and strings
 * read null until a setter or a reflection-based mapper fills them.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and earlier serialized instances then fail to load with
 * InvalidClassException.
 */
public class MessageBean implements Serializable {

    /**
     * msg_content : 信息体
     * creator_id : 用户
     * gateway_id : 网关ID
     * gateway_uid : 网关UID
     * device_id : 设备ID
     * device_uid : 设备UID
     * device_name : 设备名称
     * created_time : 创建时间
     * del_flag : 删除标记
     */

    private int id;
    private String msg_content;
    private String creator_id;
    private int gateway_id;
    private String gateway_uid;
    private int device_id;
    private String device_uid;
    private String device_name;
    /**
     * Two creation times are kept in different types: created_time as a long number and
     * da_created_time as free text. Nothing here converts between them or keeps them in step, so a
     * caller that updates one must set the other itself.
     */
    private long created_time;
    private int del_flag;
    private String da_created_time;
    private long up_time;
    /**
     * Stored as an int rather than a boolean, so any value is accepted; with no setter call it
     * stays 0.
     */
    private int already_view;
    private String status;
    /**
     * Numeric codes passed through unchecked; their meaning is decided by callers, not by this
     * class.
     */
    private int type_code;
    private int vender_type;

    public int getAlready_view() {
        return already_view;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getDa_created_time() {
        return da_created_time;
    }

    public int getDel_flag() {
        return del_flag;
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

    public int getGateway_id() {
        return gateway_id;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getId() {
        return id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getStatus() {
        return status;
    }

    public int getType_code() {
        return type_code;
    }

    public long getUp_time() {
        return up_time;
    }

    public int getVender_type() {
        return vender_type;
    }

    public void setAlready_view(int already_view) {
        this.already_view = already_view;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDa_created_time(String da_created_time) {
        this.da_created_time = da_created_time;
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

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGateway_id(int gateway_id) {
        this.gateway_id = gateway_id;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }

    public void setVender_type(int vender_type) {
        this.vender_type = vender_type;
    }
}
