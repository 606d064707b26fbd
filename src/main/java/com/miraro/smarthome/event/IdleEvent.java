package com.miraro.smarthome.event;

/**
 * Marker type with no fields; only its class carries meaning.
 */
public class IdleEvent {
}
