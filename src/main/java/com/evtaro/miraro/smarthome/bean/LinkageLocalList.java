/*
 * Models a gateway's list of linkages as JSON: the gateway id, the request fields and a list of
 * entries holding each linkage's id, name and enable flag. As in LinkageBean, Gson binds keys to
 * fields by exact name. Both classes offer static factories that bind a whole string, or first
 * extract a named member with org.json and bind that.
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
 * 本地联动列表
 */
public class LinkageLocalList implements Serializable {

    private static final long serialVersionUID = -5827716459914673925L;
    private String gateway_uid;
    private int protocol;
    private int method;
    private int timestamp;
    private int result;
    /**
     * Null when the JSON lacks the key; the getter hands out this same list, not a copy.
     */
    private List<LinkageListBean> linkage_list;

    /**
     * The TypeToken keeps the element type so Gson builds LinkageLocalList objects; the input must
     * be a top-level JSON array, and a null string yields null.
     */
    public static List<LinkageLocalList> arrayLinkageLocalListFromData(String str) {

        Type listType = new TypeToken<ArrayList<LinkageLocalList>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static LinkageLocalList objectFromData(String str) {

        return new Gson().fromJson(str, LinkageLocalList.class);
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public List<LinkageListBean> getLinkage_list() {
        return linkage_list;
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

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setLinkage_list(List<LinkageListBean> linkage_list) {
        this.linkage_list = linkage_list;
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
     * Parses str with org.json, takes the object under key, writes it back to text and binds it
     * with Gson. A missing key, a non-object value or malformed text raises JSONException, which
     * is caught and turned into a null return.
     */
    public static LinkageLocalList objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), LinkageLocalList.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: {"items":[{...}]} with key "items" gives a one-element list. On any JSONException
     * it returns a new empty ArrayList, never null.
     */
    public static List<LinkageLocalList> arrayLinkageLocalListFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<LinkageLocalList>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * One linkage entry in the list. The enable flag is an int, so a missing key reads as 0.
     */
    public static class LinkageListBean implements Serializable{

        private static final long serialVersionUID = 3609096387380804452L;
        private int linkage_id;//联动ID
        private String linkage_name;//联动场景名称
        private int enable;//是否启用

        public static List<LinkageListBean> arrayLinkageListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<LinkageListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static LinkageListBean objectFromData(String str) {

            return new Gson().fromJson(str, LinkageListBean.class);
        }

        public int getEnable() {
            return enable;
        }

        public int getLinkage_id() {
            return linkage_id;
        }

        public String getLinkage_name() {
            return linkage_name;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setLinkage_id(int linkage_id) {
            this.linkage_id = linkage_id;
        }

        public void setLinkage_name(String linkage_name) {
            this.linkage_name = linkage_name;
        }

        /**
         * Returns null when the outer JSON or the member under key cannot be read as an object.
         */
        public static LinkageListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), LinkageListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns an empty list when the key is absent or the outer JSON is malformed.
         */
        public static List<LinkageListBean> arrayLinkageListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<LinkageListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }
}
