package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.Objects;

public class ScentBean implements Serializable {

    private static final long serialVersionUID = 567860032410958330L;

    private String scene_name;
    private int scene_icon;
    private int scene_id;
    private String gateway_uid;
    private int protocol;

    /**
     * Two scenes are equal when scene_id, protocol and gateway_uid match, and name and icon are
     * ignored. The exact class check means a subclass instance is never equal to a ScentBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != ScentBean.class) {
            return false;
        }
        ScentBean dstBean = (ScentBean) obj;
        return this.scene_id == dstBean.scene_id && this.protocol == dstBean.protocol
                && Objects.equals(this.gateway_uid, dstBean.gateway_uid);
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getScene_icon() {
        return scene_icon;
    }

    public int getScene_id() {
        return scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    /**
     * Uses two of the fields that equals compares. For example, scene_id 5 and protocol 2 give 5*31+2 =
     * 157. Changing either field while the bean is in a hash set or used as a map key loses it.
     */
    @Override
    public int hashCode() {
        return scene_id * 31 + protocol;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setScene_icon(int scene_icon) {
        this.scene_icon = scene_icon;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }
}
