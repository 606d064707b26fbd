/*
 * Plain bean for the server's reply envelope, filled through its setters and read through its
 * getters; code is the value getNetworkResponse checks.
 */
package com.velrovel.commom.network;

/**
 * The server's reply envelope. {@code data} stays JSON text (an object or array in the reply is kept as
 * its text), each caller parses it into its own bean.
 */
public class JSONMessage {
    /**
     * Stays 0 when it is never set, which getNetworkResponse treats as an ordinary reply.
     */
    private int code;
    private String msg;
    private String data;
    private String uid;
    /**
     * Kept apart from code; nothing here ties the two together.
     */
    private int resultCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
