/*
 * Event holding a single integer count that is fixed at construction, with no posting helper.
 */
package com.miraro.smarthome.event;

public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
