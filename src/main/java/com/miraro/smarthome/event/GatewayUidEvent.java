/*
 * Creates an event from a gateway uid and posts it on the default EventBus; the class declares no
 * fields, so subscribers get only the event type.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class GatewayUidEvent extends BaseEvent {

    public static void post(String gateway_uid) {
        GatewayUidEvent gatewayTextEvent = new GatewayUidEvent();
        gatewayTextEvent.setGateway_uid(gateway_uid);
        EventBus.getDefault().post(gatewayTextEvent);
    }

    public void setGateway_uid(String gateway_uid) {
    }
}
