/*
 * Carries one pString value through a getter and setter pair.
 */
package com.velrovel.commom.eventbus;

public class WatchBackBean {
    private String  pString;

    public String getpString() {
        return pString;
    }

    public void setpString(String pString) {
        this.pString = pString;
    }
}
