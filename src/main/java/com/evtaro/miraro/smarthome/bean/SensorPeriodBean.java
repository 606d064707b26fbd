/*
 * Parses a gateway sensor-period reply into three nested serializable levels. The envelope holds
 * uid, method, protocol, result and timestamp; a ParaBean holds an id and a list of StBean; and
 * each StBean holds an alarm id, an alarm_enable int and a time string. Every level has its own
 * static helpers that parse a JSON string, either a single object or an array, with a new Gson, so
 * a fragment such as one st entry can be read without its envelope.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SensorPeriodBean implements Serializable {

    private static final long serialVersionUID = 3483500807762360595L;

    private String gateway_uid;
    private int method;
    /**
     * para stays null when the parsed JSON has no para object; callers of getPara must check it
     * before reading getSt.
     */
    private ParaBean para;
    private int protocol;
    private int result;
    private int timestamp;

    /**
     * No exception is caught, so malformed JSON surfaces as Gson's unchecked JsonSyntaxException
     * instead of the empty list or null returned by ScentLocalList's keyed helpers.
     */
    public static List<SensorPeriodBean> arraySensorPeriodBeanFromData(String str) {

        // The TypeToken subclass keeps the ArrayList<SensorPeriodBean> element type at runtime, so
        // each element becomes a SensorPeriodBean rather than a map.
        Type listType = new TypeToken<ArrayList<SensorPeriodBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static SensorPeriodBean objectFromData(String str) {

        return new Gson().fromJson(str, SensorPeriodBean.class);
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMethod() {
        return method;
    }

    public ParaBean getPara() {
        return para;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getResult() {
        return result;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPara(ParaBean para) {
        this.para = para;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class ParaBean implements Serializable {

        private static final long serialVersionUID = -2986908333901953955L;

        private String id;
        private List<StBean> st;

        public static List<ParaBean> arrayParaBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ParaBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ParaBean objectFromData(String str) {

            return new Gson().fromJson(str, ParaBean.class);
        }

        public String getId() {
            return id;
        }

        public List<StBean> getSt() {
            return st;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSt(List<StBean> st) {
            this.st = st;
        }

        public static class StBean implements Serializable {

            private static final long serialVersionUID = 4109783078482592380L;

            /**
             * alarm_enable is an int, not a boolean, so values other than 0 and 1 are stored
             * unchanged.
             */
            private int alarm_enable;
            /**
             * time is kept as raw text; nothing here parses it, so two StBean values are only
             * comparable as strings.
             */
            private String time;
            private int alarm_id;

            public static List<StBean> arrayStBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<StBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StBean objectFromData(String str) {

                return new Gson().fromJson(str, StBean.class);
            }

            public int getAlarm_enable() {
                return alarm_enable;
            }

            public int getAlarm_id() {
                return alarm_id;
            }

            public String getTime() {
                return time;
            }

            public void setAlarm_enable(int alarm_enable) {
                this.alarm_enable = alarm_enable;
            }

            public void setAlarm_id(int alarm_id) {
                this.alarm_id = alarm_id;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
