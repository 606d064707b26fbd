/*
 * Plain holder of one title string, with no posting helper.
 */
package com.miraro.smarthome.event;

public class TitleHolder {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
