/*
 * Holds three nullable String values (extension, aliDevice_name and device_type) with a plain
 * getter and setter for each, does no validation, and can be written with Java serialization.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ExtensionBean implements Serializable {
    /**
     * Kept fixed so that streams written before a compatible field change can still be read;
     * changing it makes those older streams fail to deserialize.
     */
    private static final long serialVersionUID = -6306823439198669349L;
    private String extension;
    private String aliDevice_name;
    private String device_type;

    public String getAliDevice_name() {
        return aliDevice_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getExtension() {
        return extension;
    }

    public void setAliDevice_name(String aliDevice_name) {
        this.aliDevice_name = aliDevice_name;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
