/*
 * Holds a list of PulseListBean entries read from JSON with Gson. The outer bean and each entry
 * have static helpers that parse either one JSON object or a JSON array of them, plus plain
 * getters and setters for the parsed fields. Both types are Serializable with fixed
 * serialVersionUID values.
 */
package com.evtaro.miraro.smarthome.device.infrared.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfraredPulseBean implements Serializable {

    private static final long serialVersionUID = 4182290900310316118L;

    /**
     * Gson matches JSON keys to field names as written by default, so the key read here is the
     * capitalised PulseList.
     */
    private List<PulseListBean> PulseList;

    public static List<InfraredPulseBean> arrayInfraredPulseBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<InfraredPulseBean> at
        // runtime. Gson therefore builds bean objects for each element rather than generic maps.
        Type listType = new TypeToken<ArrayList<InfraredPulseBean>>() {
        }.getType();

        // A new Gson is built on every call, and malformed JSON makes fromJson throw
        // JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }

    public static InfraredPulseBean objectFromData(String str) {

        return new Gson().fromJson(str, InfraredPulseBean.class);
    }

    public List<PulseListBean> getPulseList() {
        return PulseList;
    }

    public void setPulseList(List<PulseListBean> PulseList) {
        this.PulseList = PulseList;
    }

    public static class PulseListBean implements Serializable {

        private static final long serialVersionUID = 6806666245386232144L;

        /**
         * Number fields missing from the JSON stay 0, and string fields stay null.
         */
        private int type;
        private int id;
        private int rid;
        private String fname;
        private String fkey;
        private String pulse;
        private int brandId;

        public static List<PulseListBean> arrayPulseListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<PulseListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static PulseListBean objectFromData(String str) {

            return new Gson().fromJson(str, PulseListBean.class);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getFkey() {
            return fkey;
        }

        public void setFkey(String fkey) {
            this.fkey = fkey;
        }

        public String getPulse() {
            return pulse;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }
    }
}
