/*
 * Creates an event from a gateway uid and posts it on the default EventBus; the class declares no
 * fields, so subscribers react only to the event's arrival.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class GatewayEvent extends BaseEvent {

    public static void post(String gateway_uid) {
        GatewayEvent gatewayEvent = new GatewayEvent();
        gatewayEvent.setGateway_uid(gateway_uid);
        EventBus.getDefault().post(gatewayEvent);
    }

    public void setGateway_uid(String gateway_uid) {
    }

}
