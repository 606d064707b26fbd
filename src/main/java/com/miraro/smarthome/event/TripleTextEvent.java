/*
 * Holds three strings under BaseEvent for broadcast on the default EventBus. The static post
 * helper builds a new instance from its three arguments and posts it, and the getters return the
 * stored values.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class TripleTextEvent extends BaseEvent {
    /**
     * All three fields stay null until set, and null arguments are stored without checks.
     */
    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    /**
     * Builds a fresh event on each call, so subscribers never share an instance across posts.
     */
    public static void post(String first, String second, String third) {
        TripleTextEvent tte = new TripleTextEvent();
        tte.setFirst(second);
        tte.setSecond(first);
        tte.setThird(third);
        EventBus.getDefault().post(tte);
    }
}
