/*
 * Carries one message string. The static post helper sets it on a new instance and broadcasts that
 * instance on the default EventBus.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class MessageEvent {

    private String message;

    /**
     * A null message is stored and posted unchanged.
     */
    public static void post(String message) {
        MessageEvent me = new MessageEvent();
        me.setMessage(message);
        EventBus.getDefault().post(me);
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
