/*
 * Mutable holder pairing a device_uid string with an int statu, set and read only through its
 * getters and setters.
 */
package com.velrovel.commom.eventbus;

public class ConnectStatuBus {
    private String device_uid;
    private int statu;

    public String getDevice_uid() {
        return device_uid;
    }

    public int getStatu() {
        return statu;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }
}
