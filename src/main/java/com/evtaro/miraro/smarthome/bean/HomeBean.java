/*
 * Adds only a second getter for the house name, so a HomeBean can be passed wherever a HouseBean
 * is expected.
 */
package com.evtaro.miraro.smarthome.bean;

/**
 * A home as the home-management screens name it: the HouseBean, read as getHomeName.
 */
public class HomeBean extends HouseBean {

    public HomeBean(String homeName) {
        super(homeName);
    }

    public String getHomeName() {
        return getHouseName();
    }
}
