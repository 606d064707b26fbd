/*
 * Holds two int values, enable and snr, as a Serializable data holder; both read 0 until set.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class SocketHeiBean implements Serializable {
    private static final long serialVersionUID = -2872100043627401509L;

    private int enable;

    private int snr;

    public int getEnable() {
        return enable;
    }

    public int getSnr() {
        return snr;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }
}
