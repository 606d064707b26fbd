/*
 * Event carrying a boolean status; postEvent builds a new instance per call and publishes it on
 * the default EventBus to subscribers of this type.
 */
package com.velrovel.commom.eventbus;

import org.greenrobot.eventbus.EventBus;

public class XLinkLoginResultBus {
    private boolean status;

    public static void postEvent(boolean status){
        XLinkLoginResultBus xLinkLoginResultBus = new XLinkLoginResultBus();
        xLinkLoginResultBus.setStatus(status);
        EventBus.getDefault().post(xLinkLoginResultBus);
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
