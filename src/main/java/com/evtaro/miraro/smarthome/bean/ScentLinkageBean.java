/*
 * Describes a gateway entry with name, uid, access password and status text, plus a device uid, a
 * master value and an int state. The only constructor takes the four gateway fields and sets state
 * to -1, so there is no no-argument constructor.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form follows the class shape, and access_pwd
 * is written along with the other fields.
 */
public class ScentLinkageBean implements Serializable {

    private int state;
    private String device_uid;
    private int master;
    private String gateway_name;
    private String gateway_uid;
    private String access_pwd;
    private String dstatus;


    public ScentLinkageBean(String gateway_name, String gateway_uid, String access_pwd, String dstatus) {
        this.gateway_name = gateway_name;
        this.gateway_uid = gateway_uid;
        this.access_pwd = access_pwd;
        this.dstatus = dstatus;
        // -1 is the starting state for every instance built here; device_uid stays null and master
        // stays 0 until their setters run.
        this.state = -1;
    }

    public String getAccess_pwd() {
        return access_pwd;
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getDstatus() {
        return dstatus;
    }

    public String getGateway_name() {
        return gateway_name;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMaster() {
        return master;
    }

    public int getState() {
        return state;
    }

    public void setAccess_pwd(String access_pwd) {
        this.access_pwd = access_pwd;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public void setGateway_name(String gateway_name) {
        this.gateway_name = gateway_name;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setState(int state) {
        this.state = state;
    }
}
