/*
 * Posts a ForwardEvent that the caller builds, which carries no fields, to the default EventBus.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class ForwardEvent {

    public static void post(ForwardEvent forwardEvent) {
        EventBus.getDefault().post(forwardEvent);
    }
}
