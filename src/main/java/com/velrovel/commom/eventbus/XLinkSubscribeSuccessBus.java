/*
 * Mutable holder for product details: capability and uid strings, int id and type, a boolean
 * status, and reset_times kept as a String. Each field has one getter and one setter with no
 * checks, so any field not set keeps its Java default of null, 0 or false.
 */
package com.velrovel.commom.eventbus;

public class XLinkSubscribeSuccessBus {
    private String product_capability;
    private int product_id;
    private boolean product_status;
    private int product_type;
    private String product_uid;
    /**
     * Held as text; nothing in this class parses it into a number.
     */
    private String reset_times;

    public String getProduct_capability() {
        return product_capability;
    }

    public int getProduct_id() {
        return product_id;
    }

    public boolean getProduct_status() {
        return product_status;
    }

    public int getProduct_type() {
        return product_type;
    }

    public String getProduct_uid() {
        return product_uid;
    }

    public String getReset_times() {
        return reset_times;
    }

    public void setProduct_capability(String product_capability) {
        this.product_capability = product_capability;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_status(boolean product_status) {
        this.product_status = product_status;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setProduct_uid(String product_uid) {
        this.product_uid = product_uid;
    }

    public void setReset_times(String reset_times) {
        this.reset_times = reset_times;
    }
}
