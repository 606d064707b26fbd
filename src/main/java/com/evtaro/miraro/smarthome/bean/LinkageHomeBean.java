/*
 * Serializable summary of one linkage: its id, name, protocol, enable flag and gateway id. Only
 * the id, protocol and gateway id define identity, so two summaries that differ only in name or
 * enable flag are equal and collide in hash-based collections.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class LinkageHomeBean implements Serializable{

    private static final long serialVersionUID = -6260505771746805416L;
    private int linkage_id;//联动id
    private String linkage_name;//联动名称
    private int protocol;
    private int enable;
    private String gateway_uid;//本地网关ID

    @Override
    public boolean equals(Object o) {
        // getClass comparison instead of instanceof means a subclass instance is never equal to a
        // plain LinkageHomeBean. A null gateway_uid equals only another null.
        if (this == o) return true;
        if (o == null || LinkageHomeBean.class != o.getClass()) return false;

        LinkageHomeBean that = (LinkageHomeBean) o;

        if (linkage_id != that.linkage_id) return false;
        if (protocol != that.protocol) return false;
        return gateway_uid != null ? gateway_uid.equals(that.gateway_uid) : that.gateway_uid == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. Example: linkage_id
        // 3, gateway_uid null, protocol 2 gives 3, then 31*3+0 = 93, then 31*93+2 = 2885. Changing
        // any of these three fields while the object sits in a HashSet or HashMap key leaves it
        // filed under its old hash.
        int result = linkage_id;
        result = 31 * result + (gateway_uid != null ? gateway_uid.hashCode() : 0);
        result = 31 * result + protocol;
        return result;
    }

    public int getEnable() {
        return enable;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getLinkage_id() {
        return linkage_id;
    }

    public String getLinkage_name() {
        return linkage_name;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setLinkage_id(int linkage_id) {
        this.linkage_id = linkage_id;
    }

    public void setLinkage_name(String linkage_name) {
        this.linkage_name = linkage_name;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
