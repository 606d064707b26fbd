/*
 * Empty common supertype that several event classes here extend; it has no state or behaviour.
 */
package com.miraro.smarthome.event;

public class BaseEvent {
}
