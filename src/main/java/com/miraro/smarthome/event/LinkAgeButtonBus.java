/*
 * Serializable payload with the same fields as LinkAgeBus, filled through setters and broadcast on
 * the default EventBus. It is a separate class, so subscribers registered for one type do not
 * receive the other.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class LinkAgeButtonBus implements Serializable {

    private String device_uid;
    private String gateway_uid;
    private int status;

    /**
     * Posts the caller's instance itself, not a copy, so mutating it afterwards changes what
     * subscribers holding it see.
     */
    public static void post(LinkAgeButtonBus linkAgeBus) {
        EventBus.getDefault().post(linkAgeBus);
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
