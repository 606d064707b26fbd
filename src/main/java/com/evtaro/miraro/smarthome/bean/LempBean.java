/*
 * Plain mutable holder of a label and a mode number. The bean does not limit the id, so keeping it
 * within 0 to 7 is up to the code that fills the grid.
 */
package com.evtaro.miraro.smarthome.bean;

/**
 * One preset mode of the colour lamp's mode grid: its label and its mode number (0 to 7), which is
 * also the number sent to the lamp.
 */
public class LempBean {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
