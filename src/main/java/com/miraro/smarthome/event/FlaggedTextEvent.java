/*
 * Holds a title, a body and an urgent flag for broadcast on the default EventBus. The static post
 * helper fills all three on a new instance and then posts it.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class FlaggedTextEvent {

    private boolean urgent;
    private String title;
    private String body;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public boolean getUrgent() {
        return urgent;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    /**
     * Each setter writes its own field, so their order does not matter; all three run before the
     * single post call, and null title or body values pass through unchecked.
     */
    public static void post(String title, String body, boolean urgent) {
        FlaggedTextEvent fte = new FlaggedTextEvent();
        fte.setUrgent(urgent);
        fte.setBody(body);
        fte.setTitle(title);
        EventBus.getDefault().post(fte);
    }
}
