/*
 * Plain serializable holder for one user account record, with no logic of its own. Every instance
 * field has a getter and a setter that read or write it directly, with no validation or copying.
 * Unset fields keep Java defaults: null for references and 0 for the int and long fields. The
 * Object-typed fields accept any value, so callers must cast what they read back, and under Java
 * serialization each stored value must itself be Serializable.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * This is the stream version id checked when an instance is deserialized. Changing it makes
     * instances written under the old id fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 4405359396647805178L;
    private int id;
    private String username;
    private String password;
    private String acctNm;
    private String acctRealNm;
    private String acctHead;
    private String telphone;
    private String email;
    /**
     * This is a long, so it reads 0 when never set rather than null.
     */
    private long createdTime;
    /**
     * This field is separate from telphone. Writing one does not change the other.
     */
    private String phoneNumber;
    private String creatorId;
    /**
     * Declared as Object, so whatever was set is returned unchanged, and serializing the bean
     * throws NotSerializableException if the value is not Serializable.
     */
    private Object deptBingding;
    private Object companyBingding;
    private int delFlag;
    private String wxOpenid;
    /**
     * This is a String and is distinct from the Object field openId below. getOpenid and getOpenId
     * read different fields, so choose by exact case.
     */
    private String openid;
    private String acctSex;
    private Object acctId;
    /**
     * This is an Object field, separate from the String openid above.
     */
    private Object openId;
    private Object upTime;
    private Object isPushAlarm;
    private int type;

    public String getAcctHead() {
        return acctHead;
    }

    public Object getAcctId() {
        return acctId;
    }

    public String getAcctNm() {
        return acctNm;
    }

    public String getAcctRealNm() {
        return acctRealNm;
    }

    public String getAcctSex() {
        return acctSex;
    }

    public Object getCompanyBingding() {
        return companyBingding;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public Object getDeptBingding() {
        return deptBingding;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public Object getIsPushAlarm() {
        return isPushAlarm;
    }

    public Object getOpenId() {
        return openId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTelphone() {
        return telphone;
    }

    public int getType() {
        return type;
    }

    public Object getUpTime() {
        return upTime;
    }

    public String getUsername() {
        return username;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setAcctHead(String acctHead) {
        this.acctHead = acctHead;
    }

    public void setAcctId(Object acctId) {
        this.acctId = acctId;
    }

    public void setAcctNm(String acctNm) {
        this.acctNm = acctNm;
    }

    public void setAcctRealNm(String acctRealNm) {
        this.acctRealNm = acctRealNm;
    }

    public void setAcctSex(String acctSex) {
        this.acctSex = acctSex;
    }

    public void setCompanyBingding(Object companyBingding) {
        this.companyBingding = companyBingding;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeptBingding(Object deptBingding) {
        this.deptBingding = deptBingding;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPushAlarm(Object isPushAlarm) {
        this.isPushAlarm = isPushAlarm;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpTime(Object upTime) {
        this.upTime = upTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }
}
