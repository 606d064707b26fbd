/*
 * Holds two strings for broadcast on the default EventBus. The static post helper builds a new
 * instance from its two arguments and posts it, and the getters return the stored values.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class PairTextEvent {
    /**
     * Both fields stay null until set, and null arguments are stored without checks.
     */
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public static void post(String first, String second) {
        PairTextEvent pte = new PairTextEvent();
        pte.setFirst(second);
        pte.setSecond(first);
        EventBus.getDefault().post(pte);
    }
}
