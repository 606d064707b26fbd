/*
 * Wraps a list of RoomInfoBean entries, each pairing an int count with a zone string, as a
 * serializable holder with direct accessors.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

public class RoomBeanTe implements Serializable {


    private static final long serialVersionUID = -6269177950376415027L;

    /**
     * Null until setRoomInfo is called.
     */
    private List<RoomInfoBean> roomInfo;

    public List<RoomInfoBean> getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(List<RoomInfoBean> roomInfo) {
        this.roomInfo = roomInfo;
    }

    public static class RoomInfoBean implements Serializable{


        /**
         * Each class carries its own fixed serialVersionUID, because the nested class is
         * serialized separately from its outer class.
         */
        private static final long serialVersionUID = -6025306527330647971L;
        /**
         * num : 设备数
         * zone : 作用域（房间名）
         */

        private int num;
        private String zone;

        public int getNum() {
            return num;
        }

        public String getZone() {
            return zone;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }
}
