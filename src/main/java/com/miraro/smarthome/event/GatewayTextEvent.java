/*
 * Builds an event from a gateway uid and a text message and posts it on the default EventBus. The
 * class declares no fields, so subscribers react to its arrival alone.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class GatewayTextEvent extends BaseEvent {

    public static void post(String gateway_uid, String textMsg) {
        GatewayTextEvent gatewayTextEvent = new GatewayTextEvent();
        gatewayTextEvent.setGateway_uid(gateway_uid);
        gatewayTextEvent.resetText(textMsg);
        EventBus.getDefault().post(gatewayTextEvent);
    }

    public void resetText(String text) {
    }

    public void setGateway_uid(String gateway_uid) {
    }
}
