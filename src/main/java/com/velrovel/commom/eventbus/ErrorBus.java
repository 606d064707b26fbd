/*
 * Plain holder for an int error_code, a boolean product_status and a product_uid string, filled
 * through setters and read back through getters; it posts nothing and checks no values.
 */
package com.velrovel.commom.eventbus;

public class ErrorBus {

    private int error_code;
    private boolean product_status;
    private String product_uid;

    public int getError_code() {
        return error_code;
    }

    public boolean getProduct_status() {
        return product_status;
    }

    public String getProduct_uid() {
        return product_uid;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setProduct_status(boolean product_status) {
        this.product_status = product_status;
    }

    public void setProduct_uid(String product_uid) {
        this.product_uid = product_uid;
    }
}
