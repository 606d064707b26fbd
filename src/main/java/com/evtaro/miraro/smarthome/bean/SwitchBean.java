/*
 * Mutable holder of one switch channel's label and drawable id. The list code fills it through the
 * setters and reads it back through the getters.
 */
package com.evtaro.miraro.smarthome.bean;

/**
 * One channel of a wall switch in the add and edit lists: the name of what it controls and its
 * icon (a drawable resource id).
 */
public class SwitchBean {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
