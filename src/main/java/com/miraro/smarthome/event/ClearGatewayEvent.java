/*
 * Event type under BaseEvent with one setter and no fields or posting helper.
 */
package com.miraro.smarthome.event;

public class ClearGatewayEvent extends BaseEvent {

    public void setGateway_uid(String gateway_uid) {
    }
}
