/*
 * Groups a room's name and uid with its devices, kept both as one DevicesListBean and as a list of
 * them; the two are independent fields and nothing keeps them consistent.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {


    /**
     * A fixed serialVersionUID keeps older serialized RoomBean data loadable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 6449706099254291935L;
    private String roomName;

    /**
     * Serializing a RoomBean requires each non-null DevicesListBean it holds, here and in
     * deviceList, to be serializable.
     */
    private IndexCommonDeviceBean.DevicesListBean devicesListBean;
    private List<IndexCommonDeviceBean.DevicesListBean> deviceList;
    public List<IndexCommonDeviceBean.DevicesListBean> getDeviceList() {
        return deviceList;
    }

    public IndexCommonDeviceBean.DevicesListBean getDevicesListBean() {
        return devicesListBean;
    }

    public String getRoomName() {
        return roomName;
    }
    public String getRoomUid() {
        return roomUid;
    }

    private String roomUid;

    public void setDeviceList(List<IndexCommonDeviceBean.DevicesListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDevicesListBean(IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        this.devicesListBean = devicesListBean;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    /**
     * Declaring the one-argument constructor removes Java's implicit default, so this empty one
     * keeps new RoomBean() available.
     */
    public RoomBean(){}
    public RoomBean(String roomName){
        this.roomName = roomName;
    }

}
