/*
 * Carries the fields of one gateway-related result as a Serializable bean, with one getter and one
 * setter per field and no logic of its own.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class BangGateWayBean implements Serializable {

    /**
     * The explicit serialVersionUID keeps the stream identity stable across compatible changes to
     * the field list.
     */
    private static final long serialVersionUID = -1975494600517906279L;

    /**
     * errcode is a String while method and status are ints, so checking errcode needs
     * String.equals and can meet null, while the int fields read 0 when unset; nothing here
     * converts between them.
     */
    private String errcode;
    private String gateway_uid;
    private int method;
    private int product_capability;
    private int product_id;
    private String product_name;
    private int product_type;
    private int status;

    public String getErrcode() {
        return errcode;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMethod() {
        return method;
    }

    public int getProduct_capability() {
        return product_capability;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getProduct_type() {
        return product_type;
    }

    public int getStatus() {
        return status;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setProduct_capability(int product_capability) {
        this.product_capability = product_capability;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
