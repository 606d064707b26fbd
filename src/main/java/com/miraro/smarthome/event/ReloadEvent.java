/*
 * Posts a new ReloadEvent with no fields on the default EventBus; subscribers react to its arrival
 * alone.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class ReloadEvent {

    public static void post() {
        ReloadEvent linkageReloadEvent = new ReloadEvent();
        EventBus.getDefault().post(linkageReloadEvent);
    }
}
