/*
 * Holds one list of DevicesListBean objects behind a getter and setter; unlike the other room
 * beans it is not Serializable.
 */
package com.evtaro.miraro.smarthome.bean;

import java.util.List;

public class RoomDeviceListBean {


    private List<IndexCommonDeviceBean.DevicesListBean> devicesList;

    public List<IndexCommonDeviceBean.DevicesListBean> getDevicesList() {
        return devicesList;
    }

    public void setDevicesList(List<IndexCommonDeviceBean.DevicesListBean> devicesList) {
        this.devicesList = devicesList;
    }

}
