/*
 * A serializable pair of an integer id and a device name, set together by the constructor and each
 * changeable through its setter.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class AddDeviceManagerBean implements Serializable {

  /**
   * Fixed so that serialized copies still deserialize after compatible changes to the class.
   */
  private static final long serialVersionUID = -1945362171770592544L;
  private int id;
  private String deviceName;


  public AddDeviceManagerBean(int id, String deviceName) {
    this.id = id;
    this.deviceName = deviceName;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public int getId() {
    return id;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setId(int id) {
    this.id = id;
  }
}
