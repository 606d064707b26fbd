/*
 * Serializable holder pairing a count with a list of MessageDetailBean items behind plain getters
 * and setters. Nothing here ties count to the list's size, and hdas stays null until set.
 */
package com.evtaro.miraro.smarthome.mvp.model;

import com.evtaro.miraro.smarthome.bean.MessageDetailBean;

import java.io.Serializable;
import java.util.List;

public class MessageDetailModel implements Serializable{
    private static final long serialVersionUID = -8443636013486330535L;
    private int count;
    private List<MessageDetailBean> hdas;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageDetailBean> getHdas() {
        return hdas;
    }

    public void setHdas(List<MessageDetailBean> hdas) {
        this.hdas = hdas;
    }
}
