/*
 * Models a gateway response that carries a list of devices, each with a nested status object, and
 * turns JSON text into these objects with Gson. Each of the three classes offers the same two
 * pairs of static factories. One pair parses the whole string as an object or an array. The other
 * first parses the string with org.json, pulls out the value under a given key and re-serializes
 * it for Gson. Gson fills fields by matching JSON keys to field names, so array items become
 * DevicesBean entries, each item's st object becomes a StBean, and keys absent from the JSON leave
 * Java defaults.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShunZhou101Bean implements Serializable {

    private static final long serialVersionUID = 5189947650318158443L;
    /**
     * Gson's default mapping uses the field name as the JSON key, so renaming any field here
     * silently stops it from being filled, leaving null or 0.
     */
    private String gateway_uid;
    private String device_uid;
    private int method;
    private int protocol;
    /**
     * An int, so a JSON number outside the int range makes Gson throw instead of storing it.
     */
    private int timestamp;
    private int result;
    private String shuncom_id;
    /**
     * Stays null when the JSON has no devices key, so callers must check it before iterating.
     */
    private List<DevicesBean> devices;

    /**
     * Parses a top-level JSON array. The anonymous TypeToken subclass keeps the generic element
     * type at runtime; without it Gson would build generic maps instead of ShunZhou101Bean items.
     * Gson returns null for null or empty input, and malformed JSON throws JsonSyntaxException to
     * the caller.
     */
    public static List<ShunZhou101Bean> arrayShunZhou101BeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ShunZhou101Bean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses the whole string as one object; unlike the keyed variant, parse errors from Gson are
     * not caught here.
     */
    public static ShunZhou101Bean objectFromData(String str) {

        return new Gson().fromJson(str, ShunZhou101Bean.class);
    }

    public String getDevice_uid() {
        return device_uid;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMethod() {
        return method;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getResult() {
        return result;
    }

    public String getShuncom_id() {
        return shuncom_id;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setDevice_uid(String device_uid) {
        this.device_uid = device_uid;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShuncom_id(String shuncom_id) {
        this.shuncom_id = shuncom_id;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Reads the object stored under key. For example, str {"data":{"gateway_uid":"g1"}} with key
     * "data" yields a bean whose gateway_uid is "g1". Malformed text, a missing key or a
     * non-object value raises JSONException, which is printed and turned into a null return, so
     * callers must null-check.
     */
    public static ShunZhou101Bean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // The sub-object is turned back into text so Gson can map it; org.json is used only to
            // navigate to the key.
            return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ShunZhou101Bean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup for an array under key. On JSONException it returns a new empty list rather than
     * null, so to the caller a failure looks the same as an empty array.
     */
    public static List<ShunZhou101Bean> arrayShunZhou101BeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ShunZhou101Bean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * One element of the devices array; only the fields declared here are kept, and Gson ignores
     * any other keys in an element.
     */
    public static class DevicesBean implements Serializable {
        private static final long serialVersionUID = -8423357718777889868L;
        /**
         * Filled from the element's st object; null when that key is absent.
         */
        private StBean st;
        private int did;
        private int ol;
        private String name;
        private String id;
        private int ep;
        private int room_id;

        /**
         * Same TypeToken approach as the outer class, for a bare JSON array of device objects.
         */
        public static List<DevicesBean> arrayDevicesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DevicesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DevicesBean objectFromData(String str) {

            return new Gson().fromJson(str, DevicesBean.class);
        }

        public int getDid() {
            return did;
        }

        public int getEp() {
            return ep;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOl() {
            return ol;
        }

        public int getRoom_id() {
            return room_id;
        }

        public StBean getSt() {
            return st;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setEp(int ep) {
            this.ep = ep;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOl(int ol) {
            this.ol = ol;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setSt(StBean st) {
            this.st = st;
        }

        /**
         * Returns null on JSONException, like the outer keyed parser.
         */
        public static DevicesBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), DevicesBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns an empty list on JSONException, so a missing key cannot be told apart from an
         * empty array.
         */
        public static List<DevicesBean> arrayDevicesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<DevicesBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * Status values of a single device; every factory here mirrors the outer ones, with StBean
         * as the target type.
         */
        public static class StBean implements Serializable {
            private static final long serialVersionUID = -8788462904060662444L;
            private String swid;
            private int pt;
            /**
             * These capitalized names must match capitalized JSON keys exactly, since Gson's
             * default matching is case-sensitive.
             */
            private String BatVoltage;
            /**
             * Read as an int while BatVoltage is read as text; a JSON value Gson cannot read as an
             * int makes the whole parse throw.
             */
            private int BatPercentage;
            private int LastMessageRSSI;
            private int on;
            private int mode;
            private int wind;
            private int temp;
            private String fac;
            private String dsp;
            private int cts;

            public static List<StBean> arrayStBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<StBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StBean objectFromData(String str) {

                return new Gson().fromJson(str, StBean.class);
            }

            public int getBatPercentage() {
                return BatPercentage;
            }

            public String getBatVoltage() {
                return BatVoltage;
            }

            public int getCts() {
                return cts;
            }

            public String getDsp() {
                return dsp;
            }

            public String getFac() {
                return fac;
            }

            public int getLastMessageRSSI() {
                return LastMessageRSSI;
            }

            public int getMode() {
                return mode;
            }

            public int getOn() {
                return on;
            }

            public int getPt() {
                return pt;
            }

            public String getSwid() {
                return swid;
            }

            public int getTemp() {
                return temp;
            }

            public int getWind() {
                return wind;
            }

            /**
             * Assigns without "this." because the parameter name differs in case from the field.
             */
            public void setBatPercentage(int batPercentage) {
                BatPercentage = batPercentage;
            }

            public void setBatVoltage(String batVoltage) {
                BatVoltage = batVoltage;
            }

            public void setCts(int cts) {
                this.cts = cts;
            }

            public void setDsp(String dsp) {
                this.dsp = dsp;
            }

            public void setFac(String fac) {
                this.fac = fac;
            }

            public void setLastMessageRSSI(int lastMessageRSSI) {
                LastMessageRSSI = lastMessageRSSI;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setOn(int on) {
                this.on = on;
            }

            public void setPt(int pt) {
                this.pt = pt;
            }

            public void setSwid(String swid) {
                this.swid = swid;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }

            public void setWind(int wind) {
                this.wind = wind;
            }

            /**
             * Returns null when key is missing or its value is not an object.
             */
            public static StBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), StBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Returns an empty list when key is missing or its value is not an array.
             */
            public static List<StBean> arrayStBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<StBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        }
    }
}
