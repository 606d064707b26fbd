/*
 * Serializable record describing one app version entry. It holds the name, version text, upgrade
 * notes, size, force flag, download url and timestamps. Each field has a plain getter and setter
 * that copy the value straight through, with no parsing or checks. The underscore names carry into
 * the accessors, as in getFile_size.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * Kept fixed. Instances serialized while createdTime and upTime were float no longer
     * deserialize; nothing stores one.
     */
    private static final long serialVersionUID = -6849232739090780576L;
    private int id;
    private String productName;
    private String type;
    private String version;
    private String upgradeContent;
    /**
     * This is kept as text, not a number, so any unit or format in it passes through untouched.
     */
    private String file_size;
    /**
     * This is an int with no range check. It reads 0 when never set.
     */
    private int force_flag;
    private String url;
    private String creatorId;
    /**
     * This and upTime are long values that default to 0 when unset.
     */
    private long createdTime;
    private long upTime;
    private int delFlag;

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getFile_size() {
        return file_size;
    }

    public int getForce_flag() {
        return force_flag;
    }

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getType() {
        return type;
    }

    public long getUpTime() {
        return upTime;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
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

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setForce_flag(int force_flag) {
        this.force_flag = force_flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
