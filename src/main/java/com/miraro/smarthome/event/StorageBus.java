/*
 * Serializable payload describing a gateway's storage: a set string, an integer status, and total
 * and used amounts. Callers fill it through setters and broadcast their own instance with post on
 * the default EventBus.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class StorageBus implements Serializable {

    private String gateway_uid;
    private String storage_set;
    /**
     * A plain int that reads as 0 when never set.
     */
    private int storage_status;
    /**
     * Total and used amounts are held as strings, so subscribers have to parse them before doing
     * any arithmetic, and null is possible when they are unset.
     */
    private String total_storage;
    private String used_storage;

    /**
     * Posts the caller's instance itself, so fields changed after posting also change what
     * subscribers holding it see.
     */
    public static void post(StorageBus storageBus) {
        EventBus.getDefault().post(storageBus);
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public String getStorage_set() {
        return storage_set;
    }

    public int getStorage_status() {
        return storage_status;
    }

    public String getTotal_storage() {
        return total_storage;
    }

    public String getUsed_storage() {
        return used_storage;
    }

    /**
     * All fields are String or int, so the object serializes without any further requirements on
     * the values set here.
     */
    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setStorage_set(String storage_set) {
        this.storage_set = storage_set;
    }

    public void setStorage_status(int storage_status) {
        this.storage_status = storage_status;
    }

    public void setTotal_storage(String total_storage) {
        this.total_storage = total_storage;
    }

    public void setUsed_storage(String used_storage) {
        this.used_storage = used_storage;
    }
}
