/*
 * Pairs a house name, given at construction, with a uid that stays null until setHouseUid is
 * called; both can be replaced later, and the object is Java-serializable.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class HouseBean implements Serializable {
    private static final long serialVersionUID = -8471356148526848415L;
    private String houseUid;
    private String houseName;

    public HouseBean(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseUid() {
        return houseUid;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseUid(String houseUid) {
        this.houseUid = houseUid;
    }
}
