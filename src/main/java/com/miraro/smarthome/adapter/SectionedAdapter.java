/*
 * Marker interface with no methods, implemented by RecordAdapter.
 */
package com.miraro.smarthome.adapter;

public interface SectionedAdapter {
}
