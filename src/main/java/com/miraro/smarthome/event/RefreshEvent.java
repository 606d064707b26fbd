package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a new RefreshEvent with no fields on the default EventBus, signalling subscribers by its
 * arrival alone.
 */
public class RefreshEvent {

    public static void post() {
        RefreshEvent refreshEvent = new RefreshEvent();
        EventBus.getDefault().post(refreshEvent);
    }
}
