/*
 * Models a linkage scene exchanged as JSON: the gateway identifier, the scene id, name and enable
 * flag, the request fields, a list of conditions and a list of executes, each with nested state
 * objects. Gson binds JSON keys to fields by exact name, so these snake_case field names are the
 * wire keys. Every class in the tree has the same four static factories. Two bind a whole string
 * as one object or as a list. The other two parse an outer JSON object with org.json, take the
 * member under a given key, and bind that member with Gson.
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

/**
 * 联动场景实体类
 */
public class LinkageBean implements Serializable {

    /**
     * A fixed UID keeps earlier serialized LinkageBean instances readable after recompiling;
     * changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5625784537663281012L;
    private String gateway_uid;
    private int linkage_id;
    /**
     * Held as an int rather than a boolean, so Gson expects a JSON number here; a missing key
     * leaves 0.
     */
    private int enable; //是否是开启状态
    private String linkage_name;//联动场景名称
    /**
     * Protocol, method, timestamp and result are primitives, so a reply that omits any of them
     * yields 0, indistinguishable from an explicit 0.
     */
    private int protocol;
    private int method;
    /**
     * A 32-bit int, unlike the long time fields in MainIndexSceneBean.
     */
    private int timestamp;
    private int result;
    /**
     * Null when the JSON has no "conditions" key. Every element type is Serializable, so a bean
     * with filled lists can go through Java serialization as a whole graph.
     */
    private List<ConditionsBean> conditions;
    private List<ExecutesBean> executes;

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<LinkageBean> past erasure,
     * so Gson builds LinkageBean elements instead of generic maps. The JSON text must be a
     * top-level array, and a null string yields null.
     */
    public static List<LinkageBean> arrayLinkageBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<LinkageBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Creates a new Gson on each call, so no parser state is shared between calls.
     */
    public static LinkageBean objectFromData(String str) {

        return new Gson().fromJson(str, LinkageBean.class);
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * bean.
     */
    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public int getEnable() {
        return enable;
    }

    public List<ExecutesBean> getExecutes() {
        return executes;
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getLinkage_id() {
        return linkage_id;
    }

    public String getLinkage_name() {
        return linkage_name;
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

    public int getTimestamp() {
        return timestamp;
    }

    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExecutes(List<ExecutesBean> executes) {
        this.executes = executes;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setLinkage_id(int linkage_id) {
        this.linkage_id = linkage_id;
    }

    public void setLinkage_name(String linkage_name) {
        this.linkage_name = linkage_name;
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Parses str with org.json, takes the object under key, writes it back to text and binds that
     * with Gson, so the member is parsed twice. For example, {"data":{"linkage_id":5}} with key
     * "data" yields a bean whose linkage_id is 5. If str is not valid JSON, or the key is absent
     * or maps to something other than an object, the JSONException is caught and the method
     * returns null.
     */
    public static LinkageBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), LinkageBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same extraction for an array member: {"list":[{...},{...}]} with key "list" yields two
     * beans. On any JSONException it returns a new empty ArrayList instead of null, so callers can
     * iterate without a null check but cannot tell a failure apart from an empty array.
     */
    public static List<LinkageBean> arrayLinkageBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<LinkageBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * One trigger condition: the device identity fields plus a state object st and a single st_s
     * object. ExecutesBean has the same identity fields but holds st_s as a list.
     */
    public static class ConditionsBean implements Serializable {

        private static final long serialVersionUID = -1025360504739571432L;
        private String id;//设备id
        private String device_name;//设备名称
        private int did;//设备DID
        private int ep;//设备EP
        /**
         * Bound from the "st" member; when the key is absent it stays null, so check it before
         * reading its fields.
         */
        private StBean st;
        /**
         * A single object here, so a JSON array under "st_s" will not bind to this field.
         */
        private StSBean st_s;

        public static List<ConditionsBean> arrayConditionsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ConditionsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ConditionsBean objectFromData(String str) {

            return new Gson().fromJson(str, ConditionsBean.class);
        }

        public String getDevice_name() {
            return device_name;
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

        public StBean getSt() {
            return st;
        }

        public StSBean getSt_s() {
            return st_s;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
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

        public void setSt(StBean st) {
            this.st = st;
        }

        public void setSt_s(StSBean st_s) {
            this.st_s = st_s;
        }

        /**
         * Same keyed extraction as LinkageBean.objectFromData(String, String), bound to
         * ConditionsBean and returning null on a JSONException.
         */
        public static ConditionsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ConditionsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns an empty list rather than null when the key is missing or the outer JSON is
         * malformed.
         */
        public static List<ConditionsBean> arrayConditionsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ConditionsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * The single st_s object of a condition; it carries only a command name.
         */
        public static class StSBean implements Serializable{

            private static final long serialVersionUID = -1602129505368466127L;
            private String cmd;//命令名

            public static List<StSBean> arrayStSBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<StSBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StSBean objectFromData(String str) {

                return new Gson().fromJson(str, StSBean.class);
            }

            public String getCmd() {
                return cmd;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            /**
             * Returns null when the outer JSON cannot be parsed or key does not name an object.
             */
            public static StSBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), StSBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<StSBean> arrayStSBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<StSBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        }

        /**
         * The state object of a condition. Every field is a boxed Integer, so a key missing from
         * the JSON stays null instead of becoming 0, and callers can tell unset from zero. A
         * default Gson leaves null fields out when it writes the object back.
         */
        public static class StBean implements Serializable{

            private static final long serialVersionUID = 1830404286711506331L;
            private Integer on;//开关状态
            private Integer zsta;
            private Integer cts;//色温
            private Integer pt;

            public static List<StBean> arrayStBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<StBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StBean objectFromData(String str) {

                return new Gson().fromJson(str, StBean.class);
            }

            /**
             * Each getter may return null, and assigning that result to an int unboxes it and
             * throws NullPointerException.
             */
            public Integer getCts() {
                return cts;
            }

            public Integer getOn() {
                return on;
            }

            public Integer getPt() {
                return pt;
            }

            public Integer getZsta() {
                return zsta;
            }

            public void setCts(Integer cts) {
                this.cts = cts;
            }

            public void setOn(Integer on) {
                this.on = on;
            }

            public void setPt(Integer pt) {
                this.pt = pt;
            }

            public void setZsta(Integer zsta) {
                this.zsta = zsta;
            }

            /**
             * Same keyed object extraction as the other beans, returning null on a JSONException.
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

    /**
     * One action of the scene: the same device identity fields as a condition, a state object of
     * type StBeanX, and a list of StSBeanX entries under st_s.
     */
    public static class ExecutesBean implements Serializable{

        private static final long serialVersionUID = -2193028463438602882L;
        private String id;
        private String device_name;//设备名称
        private StBeanX st;
        /**
         * Must be a JSON array in the input; it is null when the key is absent and is returned by
         * reference from getSt_s.
         */
        private List<StSBeanX> st_s;
        private int did;
        private int ep;

        public static List<ExecutesBean> arrayExecutesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ExecutesBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ExecutesBean objectFromData(String str) {

            return new Gson().fromJson(str, ExecutesBean.class);
        }

        public String getDevice_name() {
            return device_name;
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

        public StBeanX getSt() {
            return st;
        }

        public List<StSBeanX> getSt_s() {
            return st_s;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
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

        public void setSt(StBeanX st) {
            this.st = st;
        }

        public void setSt_s(List<StSBeanX> st_s) {
            this.st_s = st_s;
        }

        /**
         * Keyed variant: binds the object under key, or returns null when org.json rejects the
         * input or the member.
         */
        public static ExecutesBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ExecutesBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns an empty ArrayList on a JSONException, so an absent key and an empty array look
         * the same to the caller.
         */
        public static List<ExecutesBean> arrayExecutesBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ExecutesBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * One entry of an execute's st_s list. Compared with StSBean it adds on and ep, both
         * boxed, so each entry can leave them unset. This ep is an Integer, while ExecutesBean.ep
         * is a primitive int.
         */
        public static class StSBeanX implements Serializable{
            private static final long serialVersionUID = 2189918642917088710L;

            //命令名
            private String cmd;
            //开关状态
            private Integer on;
            //子设备EP
            private Integer ep;

            public static List<StSBeanX> arrayStSBeanXFromData(String str) {

                Type listType = new TypeToken<ArrayList<StSBeanX>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StSBeanX objectFromData(String str) {

                return new Gson().fromJson(str, StSBeanX.class);
            }

            public String getCmd() {
                return cmd;
            }

            public Integer getEp() {
                return ep;
            }

            public Integer getOn() {
                return on;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setEp(Integer ep) {
                this.ep = ep;
            }

            public void setOn(Integer on) {
                this.on = on;
            }


            /**
             * Returns null when the outer JSON or the named member cannot be read as an object.
             */
            public static StSBeanX objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), StSBeanX.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<StSBeanX> arrayStSBeanXFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<StSBeanX>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        }

        /**
         * The state object of an execute. Compared with StBean it adds cmd and bri and has no
         * zsta. All numeric fields are boxed and stay null when absent.
         */
        public static class StBeanX implements Serializable{

            private static final long serialVersionUID = 7013207292243025192L;

            /**
             * 命令名
             */
            private String cmd;
            //开关状态
            private Integer on;
            //亮度
            private Integer bri;
            //色温
            private Integer cts;
            private Integer pt;

            public static List<StBeanX> arrayStBeanXFromData(String str) {

                Type listType = new TypeToken<ArrayList<StBeanX>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static StBeanX objectFromData(String str) {

                return new Gson().fromJson(str, StBeanX.class);
            }

            /**
             * May return null; unboxing an absent value throws NullPointerException.
             */
            public Integer getBri() {
                return bri;
            }

            public String getCmd() {
                return cmd;
            }

            public Integer getCts() {
                return cts;
            }

            public Integer getOn() {
                return on;
            }

            public Integer getPt() {
                return pt;
            }

            public void setBri(Integer bri) {
                this.bri = bri;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCts(Integer cts) {
                this.cts = cts;
            }

            public void setOn(Integer on) {
                this.on = on;
            }

            public void setPt(Integer pt) {
                this.pt = pt;
            }

            /**
             * Keyed object extraction for StBeanX, with null as the failure result.
             */
            public static StBeanX objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), StBeanX.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Keyed list extraction for StBeanX, with an empty ArrayList as the failure result.
             */
            public static List<StBeanX> arrayStBeanXFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<StBeanX>>() {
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
