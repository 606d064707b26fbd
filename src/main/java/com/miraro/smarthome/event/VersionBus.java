/*
 * Serializable version payload for a gateway: an integer edition, two version strings and the
 * gateway uid. Callers fill it through setters and broadcast their own instance through post on
 * the default EventBus. Because BaseEvent does not implement Serializable, its state is not
 * written, and deserialization runs BaseEvent's no-argument constructor.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class VersionBus extends BaseEvent implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible; change it only when a change breaks that compatibility.
     */
    private static final long serialVersionUID = 3151168354195675783L;

    /**
     * A plain int that reads as 0 when never set.
     */
    private int edition;
    private String g_version;
    private String gateway_uid;
    private String h_version;

    /**
     * Posts the caller's instance itself, not a copy.
     */
    public static void post(VersionBus versionBus) {
        EventBus.getDefault().post(versionBus);
    }

    public int getEdition() {
        return edition;
    }

    public String getG_version() {
        return g_version;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public String getH_version() {
        return h_version;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public void setG_version(String g_version) {
        this.g_version = g_version;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setH_version(String h_version) {
        this.h_version = h_version;
    }
}
