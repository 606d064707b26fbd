/*
 * Event type under BaseEvent with one accessor and no fields.
 */
package com.miraro.smarthome.event;

public class PlaceholderEvent extends BaseEvent {

    public String getLabel() {
        throw null;
    }
}
