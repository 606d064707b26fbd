/*
 * Models a gateway alarm message for Gson. The top level holds method, protocol, gateway uid and
 * timestamp. The alarm details (alarm type code, did and device id) sit in a nested ParaBean under
 * para. Both classes offer whole-string parsers that go straight through Gson. They also offer
 * keyed forms that extract the named object or array with org.json first, returning null or an
 * empty list when that fails.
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

public class AlarmMessageBean implements Serializable {

  private static final long serialVersionUID = -9128981794959521310L;
  /**
   * {"method":2574,"para":{"alarm_type":4,"id":"0xD00110001405F747"},"protocol":4,
   * "gateway_uid":"0xD001100013132830","timestamp":1556181789}
   */

  private int     method;
  /**
   * Null when the message carries no para object, so check it before reading the alarm fields.
   */
  private ParaBean para;
  private int     protocol;
  private String  gateway_uid;
  private int     timestamp;

  public static List<AlarmMessageBean> arrayAlarmMessageBeanFromData(String str) {

    Type listType = new TypeToken<ArrayList<AlarmMessageBean>>() {
    }.getType();

    return new Gson().fromJson(str, listType);
  }

  public static AlarmMessageBean objectFromData(String str) {

    return new Gson().fromJson(str, AlarmMessageBean.class);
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

  public void setTimestamp(int timestamp) {
    this.timestamp = timestamp;
  }

  public static class ParaBean implements Serializable {

    private static final long serialVersionUID = -8282059534875078365L;
    /**
     * alarm_type : 4
     * 0x01	锁故障上报
     * 0x02	暗锁上报
     * 0X03	钥匙开锁
     * 0X04	密码开锁
     * 0x05	指纹开锁上报
     * 0x06	卡开锁上报
     * 0x07	防撬上报
     * 0x08	误操作上报
     * 0x09	胁迫开锁
     * 0x0A	低电量上报
     * 0x0B	锁定上报
     * 0x0C	开锁上报
     * 0x0D	IC开锁报警上报
     * 0x0E	门开未锁上报
     */
    /**
     * id : 0xD009100005H947
     * 设备ID，实际为uid
     */

    private int    alarm_type;
    /**
     * did does not appear in the sample payload, and when missing it reads 0. A missing alarm_type
     * also reads 0, which matches none of the listed codes.
     */
    private int    did;
    private String id;

    public static List<ParaBean> arrayParaBeanFromData(String str) {

      // The TypeToken subclass keeps the element type, so Gson builds ParaBean objects rather than
      // maps.
      Type listType = new TypeToken<ArrayList<ParaBean>>() {
      }.getType();

      return new Gson().fromJson(str, listType);
    }

    public static ParaBean objectFromData(String str) {

      return new Gson().fromJson(str, ParaBean.class);
    }

    public int getAlarm_type() {
      return alarm_type;
    }

    public int getDid() {
      return did;
    }

    public String getId() {
      return id;
    }

    public void setAlarm_type(int alarm_type) {
      this.alarm_type = alarm_type;
    }

    public void setDid(int did) {
      this.did = did;
    }

    public void setId(String id) {
      this.id = id;
    }

    /**
     * For the sample message, the key para returns the same nested object that
     * objectFromData(String) places in getPara(). Returns null if para is missing or not an
     * object.
     */
    public static ParaBean objectFromData(String str, String key) {

      try {
        JSONObject jsonObject = new JSONObject(str);
        return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), ParaBean.class);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Returns an empty list when key is missing or does not name an array.
     */
    public static List<ParaBean> arrayParaBeanFromData(String str, String key) {

      try {
        JSONObject jsonObject = new JSONObject(str);
        Type listType = new TypeToken<ArrayList<ParaBean>>() {
        }.getType();
        return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return new ArrayList<ParaBean>();
    }
  }

  /**
   * key must name a nested object. Returns null on any JSONException, including when the string is
   * not a JSON object at all.
   */
  public static AlarmMessageBean objectFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      return new Gson().fromJson(jsonObject.getJSONObject(key).toString(), AlarmMessageBean.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns an empty list on failure, so a size-0 result may mean either an empty array or an
   * unreadable string.
   */
  public static List<AlarmMessageBean> arrayAlarmMessageBeanFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<AlarmMessageBean>>() {
      }.getType();
      return new Gson().fromJson(jsonObject.getJSONArray(key).toString(), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return new ArrayList<AlarmMessageBean>();
  }
}
