/*
 * Models a gateway scene message for Gson. The top level holds method, result, protocol, gateway
 * uid, scene icon, id, name, timestamp and a device list. Each DevicesBean in that list carries a
 * state object (StBean) and a list of sub-states (StSBean). Every class has four static parsers:
 * the one-argument forms hand the whole string to Gson. The keyed forms first parse it with
 * org.json, pull out the object or array under key, turn that part back into text and give it to
 * Gson. Gson fills fields only by their exact names, so renaming a snake_case field leaves it
 * unset.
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
 * Implements Serializable, as its nested classes do, so every object in a parsed tree is
 * Serializable.
 */
public class AddSceneModeBean implements Serializable {

  private static final long serialVersionUID = -1517789063594457478L;

  /**
   * {"method":2097,"result":0,"protocol":3,"gateway_uid":"0xD001100018305330","devices":[]}
   * method : 0x0811 result : 0 protocol : 3 gateway_uid : 0xD001100018305330 devices : [] c操作执行成功
   * [{"id":"0xD001100018305330","device_name":"智能锁","did":15,"ep":2,
   * "st":{"pt":60,"on":1,"bri":99,"cts":2000},"st_s":[{"cmd":"a01e 0    1","ep":1,"on":0},
   * {"cmd":"a0140000","ep":1,"on":0},{"cmd":"a0140000","ep":1,"on":0},{"cmd":"a0100102","ep":1
   * ,"on":1}]},{"id":"0xD001100018305330","device_name":"智能锁","did":8,"ep":2,
   * "st":{"pt":60,"on":1,"bri":99,"cts":2000},"st_s":[{"cmd":"AC05 0","ep":0,"on":0},
   * {"cmd":"AC00","ep":1,"on":0},{"cmd":"AC05 1","ep":0,"on":0},{"cmd":"AC06 0000 0000","ep":1,"on":0},
   * {"cmd":"AC07 0000 0000","ep":1,"on":0}]}], timestamp : 1556351190
   */

  private int                     method;
  /**
   * Gson leaves int fields at 0 when their key is absent, so a message without result cannot be
   * told apart from one carrying 0.
   */
  private int                     result;
  private int                     protocol;
  private String                  gateway_uid;
  private int                     scene_icon;//场景图标
  private int                     scene_id;
  private String                  scene_name;
  /**
   * Stored as an int, which holds values only up to 2147483647.
   */
  private int                     timestamp;
  /**
   * This is null, not empty, when the message has no devices key. An empty JSON array gives an
   * empty list.
   */
  private List<DevicesBean> devices;

  public static List<AddSceneModeBean> arrayAddSceneModeBeanFromData(String str) {

    // The anonymous TypeToken subclass keeps the ArrayList<AddSceneModeBean> type at runtime.
    // Without it Gson would not know the element type and would build maps instead of beans.
    Type listType = new TypeToken<ArrayList<AddSceneModeBean>>() {
    }.getType();

    // On malformed JSON Gson throws its own unchecked exception, and this form does not catch it.
    return new Gson().fromJson(str, listType);
  }

  public static AddSceneModeBean objectFromData(String str) {

    return new Gson().fromJson(str, AddSceneModeBean.class);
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

  public int getScene_icon() {
    return scene_icon;
  }

  public int getScene_id() {
    return scene_id;
  }

  public String getScene_name() {
    return scene_name;
  }

  public int getTimestamp() {
    return timestamp;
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

  public void setScene_icon(int scene_icon) {
    this.scene_icon = scene_icon;
  }

  public void setScene_id(int scene_id) {
    this.scene_id = scene_id;
  }

  public void setScene_name(String scene_name) {
    this.scene_name = scene_name;
  }

  public void setTimestamp(int timestamp) {
    this.timestamp = timestamp;
  }

  public static class DevicesBean implements Serializable {

    private static final long serialVersionUID = 5476213154770482783L;
    /**
     * id : 0xD001100018305330 device_name : 智能锁 did : 15 ep : 2 st : {"pt":60,"on":1,"bri":99,"cts":2000}
     * st_s : [{"cmd":"a01e 0    1","ep":1,"on":0},{"cmd":"a0140000","ep":1,"on":0},
     * {"cmd":"a0140000","ep":1,"on":0},{"cmd":"a0100102","ep":1,"on":1}]
     */

    private String                device_name;
    /**
     * did and ep are primitive ints, so absent keys read as 0, unlike the Integer fields of StBean
     * and StSBean.
     */
    private int                   did;
    private int                   ep;
    private String                id;
    private StBean       st;
    /**
     * The field name st_s is the JSON key, and the field is null when that key is absent.
     */
    private List<StSBean> st_s;

    public static List<DevicesBean> arrayDevicesBeanFromData(String str) {

      Type listType = new TypeToken<ArrayList<DevicesBean>>() {
      }.getType();

      return new Gson().fromJson(str, listType);
    }

    public static DevicesBean objectFromData(String str) {

      return new Gson().fromJson(str, DevicesBean.class);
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

    public List<StSBean> getSt_s() {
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

    public void setSt_s(List<StSBean> st_s) {
      this.st_s = st_s;
    }

    public static class StBean implements Serializable {

      /**
       * 灯：pt：色温，bri：亮度，cts：色阶，on：开关
       * {"pt":60,"on":1,"bri":99,"cts":2000} 插座：on  开关 {"on":0}
       */
      private static final long serialVersionUID = -4108580406297880304L;
      /**
       * These are Integer rather than int, so a key missing from the JSON stays null. For a socket
       * state carrying only on, pt, bri and cts come back null, so check for null before unboxing.
       */
      private Integer pt;
      private Integer    bri;
      private Integer    cts;
      private Integer    on;

      public static List<StBean> arrayStBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<StBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
      }

      public static StBean objectFromData(String str) {

        return new Gson().fromJson(str, StBean.class);
      }

      public Integer getBri() {
        return bri;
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
       * Returns null when str is not a JSON object, and also when key is missing or not an object,
       * because getJSONObject throws JSONException in each case.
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
       * Returns an empty list, not null, when parsing fails or key does not name an array, so the
       * result can be iterated without a null check.
       */
      public static List<StBean> arrayStBeanFromData(String str, String key) {

        try {
          JSONObject jsonObject = new JSONObject(str);
          Type listType = new TypeToken<ArrayList<StBean>>() {
          }.getType();
          // The org.json array is turned back into text so that Gson can map it with the type
          // token, which means the input is parsed twice.
          return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return new ArrayList<StBean>();
      }
    }

    public static class StSBean implements Serializable {

      private static final long serialVersionUID = -2427934654539454566L;
      /**
       * cmd : a01e 0    1 ep : 1 on : 0
       */

      private String cmd;
      /**
       * Integer, so an absent ep or on stays null rather than 0.
       */
      private Integer    ep;
      private Integer    on;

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
       * Returns null under the same conditions as StBean's keyed parser.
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

      /**
       * Returns an empty list on any JSONException, like the other keyed array parsers.
       */
      public static List<StSBean> arrayStSBeanFromData(String str, String key) {

        try {
          JSONObject jsonObject = new JSONObject(str);
          Type listType = new TypeToken<ArrayList<StSBean>>() {
          }.getType();
          return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return new ArrayList<StSBean>();
      }
    }


    /**
     * Parses a single device held under key inside a larger object, and returns null on any
     * JSONException.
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
     * For the sample scene message, the key devices returns the device list. On failure the result
     * is an empty list.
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
      return new ArrayList<DevicesBean>();
    }
  }

  /**
   * key must name a nested object, so a top-level message should go through objectFromData(String)
   * instead. Returns null when the key is absent.
   */
  public static AddSceneModeBean objectFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), AddSceneModeBean.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns an empty list on failure, so callers cannot tell a bad string from an empty array.
   */
  public static List<AddSceneModeBean> arrayAddSceneModeBeanFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<AddSceneModeBean>>() {
      }.getType();
      return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return new ArrayList<AddSceneModeBean>();
  }
}
