/*
 * Wraps one netWork string, supplied at construction and replaceable later through its setter.
 */
package com.velrovel.commom.eventbus;

public class NetWorks {
    private String netWork;

    public NetWorks(String netWork) {
        this.netWork = netWork;
    }

    public String getNetWork() {
        return netWork;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }
}
