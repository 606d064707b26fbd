/*
 * Holds one account's share record for a gateway as a plain Serializable data holder, with a
 * getter and setter per field and no logic of its own. Values only enter through the setters or
 * through a mapper that matches these field names.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ShareGateWayBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes older
     * serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6408575218124620064L;
    private String acct_head;
    private String acct_nm;
    private String acct_real_nm;
    /**
     * A String here, not a number, so no parsing or range check is done on the time value.
     */
    private String created_time;
    private int gateway_id;
    private String gateway_pwd;
    /**
     * Kept as an int, so an unset record reads 0 and callers compare numbers rather than a
     * boolean.
     */
    private int master;//是否主人
    private String openid;
    private String phone_number;

    public String getAcct_head() {
        return acct_head;
    }

    public String getAcct_nm() {
        return acct_nm;
    }

    public String getAcct_real_nm() {
        return acct_real_nm;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getGateway_id() {
        return gateway_id;
    }

    public String getGateway_pwd() {
        return gateway_pwd;
    }

    public int getMaster() {
        return master;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setAcct_head(String acct_head) {
        this.acct_head = acct_head;
    }

    public void setAcct_nm(String acct_nm) {
        this.acct_nm = acct_nm;
    }

    public void setAcct_real_nm(String acct_real_nm) {
        this.acct_real_nm = acct_real_nm;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setGateway_id(int gateway_id) {
        this.gateway_id = gateway_id;
    }

    public void setGateway_pwd(String gateway_pwd) {
        this.gateway_pwd = gateway_pwd;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
