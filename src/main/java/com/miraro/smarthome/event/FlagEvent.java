/*
 * Carries one boolean and broadcasts it on the default EventBus through the static post helper.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class FlagEvent extends BaseEvent {

    private boolean flag;

    public static void post(boolean flag) {
        FlagEvent flagEvent = new FlagEvent();
        flagEvent.setFlag(flag);
        // An Error thrown while posting is caught and dropped, so post still returns normally;
        // ordinary exceptions still reach the caller.
        try {
            EventBus.getDefault().post(flagEvent);
        } catch (Error ignored) { }
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
