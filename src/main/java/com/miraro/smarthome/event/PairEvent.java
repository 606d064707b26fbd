/*
 * Posts an event built from two strings; the class declares no fields, so subscribers receive only
 * the event type.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class PairEvent {

    public static void post(String first, String second) {
        PairEvent pairEvent = new PairEvent();
        pairEvent.setFirst(first);
        pairEvent.setSecond(second);
        EventBus.getDefault().post(pairEvent);
    }

    public void setFirst(String first) {
    }

    public void setSecond(String second) {
    }
}
