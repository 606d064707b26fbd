/*
 * Converts a gateway status message from JSON text into a CommonBean holding its child devices.
 * The text is parsed once with fastjson, and fields are then copied out by name; missing keys come
 * out as null fields. Parse failures are swallowed and reported as a null result, so callers must
 * check for null.
 */
package com.miraro.smarthome.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xloudLinkEx.exutil.CommonBean;

import java.util.Map;

/**
 * Reads a method-less gateway message
 * {"device_id", "device_type", "devices":[{"device_id", "device_type", "services":{name: value}}]}
 * into a CommonBean. Numbers are kept as their text, and each service value as JSON text (a plain
 * string value as it is). Text that is not a JSON object gives null.
 */
public class JsonParser {

    public static CommonBean parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        CommonBean bean = new CommonBean();
        bean.device_id = object.getString("device_id");
        bean.device_type = object.getString("device_type");
        JSONArray devices = object.getJSONArray("devices");
        if (devices == null) {
            // A message without a devices array still yields the top-level ids.
            return bean;
        }
        for (int i = 0; i < devices.size(); i++) {
            JSONObject item = devices.getJSONObject(i);
            CommonBean.Device device = new CommonBean.Device();
            device.device_id = item.getString("device_id");
            device.device_type = item.getString("device_type");
            JSONObject services = item.getJSONObject("services");
            if (services != null) {
                for (Map.Entry<String, Object> entry : services.entrySet()) {
                    Object value = entry.getValue();
                    device.services.map.put(entry.getKey(),
                            value instanceof String || value == null ? (String) value : JSON.toJSONString(value));
                }
            }
            bean.devices.add(device);
        }
        return bean;
    }
}
