/*
 * Parses gateway scene-list JSON into ScentLocalList objects whose scene_list holds SceneListBean
 * entries of name, icon and id. Static helpers at both levels build a fresh Gson for each call.
 * The one-argument forms parse the whole string as an object or array. The two-argument forms
 * first open the string with org.json, take the value under key, turn it back into text and hand
 * that to Gson.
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

public class ScentLocalList implements Serializable {

    private static final long serialVersionUID = 5523813364391198261L;

    private String gateway_uid;
    private int method;
    private int protocol;
    private int result;
    /**
     * Stays null when the parsed JSON has no scene_list key, since Gson leaves absent fields at
     * their defaults.
     */
    private List<SceneListBean> scene_list;
    private int timestamp;

    /**
     * Nothing catches Gson's JsonSyntaxException, so malformed input propagates to the caller as
     * an unchecked exception.
     */
    public static List<ScentLocalList> arrayScentLocalListFromData(String str) {

        // The anonymous TypeToken subclass captures ArrayList<ScentLocalList> at runtime; with a
        // raw List type Gson would fill the list with maps instead of ScentLocalList objects.
        Type listType = new TypeToken<ArrayList<ScentLocalList>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static ScentLocalList objectFromData(String str) {

        return new Gson().fromJson(str, ScentLocalList.class);
    }

    /**
     * For str {"list":[{"method":3}]} and key "list", getJSONArray returns the one-element array,
     * which Gson turns into a list with one entry whose method is 3. A missing key, a key mapped
     * to a non-array, or unparsable str raises JSONException, which is caught here to return an
     * empty ArrayList.
     */
    public static List<ScentLocalList> arrayScentLocalListFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ScentLocalList>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same route for a single object, but a missing key, a non-object value or a bad str yields
     * null rather than an empty bean, so callers must check for null.
     */
    public static ScentLocalList objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ScentLocalList.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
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

    public List<SceneListBean> getScene_list() {
        return scene_list;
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

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScene_list(List<SceneListBean> scene_list) {
        this.scene_list = scene_list;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class SceneListBean implements Serializable {

        private static final long serialVersionUID = -293381885745235990L;

        private String scene_name;
        private int scene_icon;
        private int scene_id;

        public int getScene_icon() {
            return scene_icon;
        }

        public int getScene_id() {
            return scene_id;
        }

        public String getScene_name() {
            return scene_name;
        }

        public void setScene_icon(int scene_icon) {
            this.scene_icon = scene_icon;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }

        public void setScene_name(String scene_name) {
            this.scene_name = scene_name;
        }

        public static List<ScentLocalList.SceneListBean> arraySceneListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ScentLocalList.SceneListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ScentLocalList.SceneListBean objectFromData(String str) {

            return new Gson().fromJson(str, ScentLocalList.SceneListBean.class);
        }

        /**
         * Mirrors the outer keyed helpers for SceneListBean: a JSONException gives an empty list
         * here and null from the single-object form below.
         */
        public static List<ScentLocalList.SceneListBean> arraySceneListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ScentLocalList.SceneListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public static ScentLocalList.SceneListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ScentLocalList.SceneListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
