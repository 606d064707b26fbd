package com.evtaro.miraro.smarthome.bean;

/**
 * One channel row of a wall switch on the add/modify screens: the controlled object's name and
 * the channel's drawable resource.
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
