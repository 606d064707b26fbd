/*
 * Handles gateway reports. After parsing the JSON into a CommonBean, it drops any report whose
 * top-level device_type is not the gateway type, then routes each sub-device by its own
 * device_type. Socket sub-devices go to SocketDevice.dealAction together with the gateway id and
 * the sub-device id. A gateway-type sub-device has its entries scanned for device_info and
 * device_version, which are decoded with fastjson and posted on the default EventBus, tagged with
 * the top-level device_id. Sub-devices of any other type are skipped.
 */
package com.evtaro.miraro.smarthome.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.utils.LogUtil;
import com.xloudLinkEx.exutil.CapacityKey;
import com.xloudLinkEx.exutil.CommonBean;
import com.xloudLinkEx.gateway.BaseGateWay;
import com.miraro.smarthome.event.VersionBus;
import com.miraro.smarthome.event.ClearGatewayEvent;
import com.miraro.smarthome.utils.JsonParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only constants, so a serialized instance carries no data.
 */
public class GatewayMachine implements BaseGateWay, Serializable {
    private static final String TAG = "GatewayMachine";
    private static final long serialVersionUID = -7168140436627659758L;


    @Override
    public void dealAction(String JsonString) {
        LogUtil.e(TAG, "JsonString------" + JsonString);
        CommonBean bean = JsonParser.parse(JsonString);
        if (bean != null) {
           LogUtil.e(TAG, "size------" + bean.devices.size());
            String device_id = bean.device_id;
            String device_type = bean.device_type;
           LogUtil.e(TAG, "device_id------" + device_id);
           LogUtil.e(TAG, "网关device_type------" + device_type);
            // Precondition: bean.device_type is non-null, since equals is called on it. A mismatch
            // returns before any sub-device is examined.
            if(!device_type.equals(CapacityKey.gateway_type)){
                return;
            }
            for (int i = 0; i < bean.devices.size(); i++) {
                HashMap<String, String> map = bean.devices.get(i).services.map;
                String device_type1 = bean.devices.get(i).device_type;
               LogUtil.e(TAG, "子设备sonDevice_type------" + device_type1);
                // The constant is on the left, so a sub-device with a null device_type simply
                // fails both checks.
                if(CapacityKey.socket_type.equals(device_type1)){
                    SocketDevice.dealAction(device_id,bean.devices.get(i).device_id,map);
                }

                if(CapacityKey.gateway_type.equals(device_type1)){
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                       LogUtil.e(TAG, "entry.getKey()------" + entry.getKey());
                       LogUtil.e(TAG, "entry.getValue()------" + entry.getValue());
                        if (entry.getKey().equals("device_info")) {
                            String key = entry.getValue();
                            if(key!=null){
                               LogUtil.e(TAG,"设备IP-----"+key);
                               // The value is parsed to a JSONObject and written back to text
                               // before being mapped onto ClearGatewayEvent. A value that is not a
                               // JSON object fails the cast.
                               JSONObject object = (JSONObject) JSON.parse(key);
                               String str = object.toString();
                               ClearGatewayEvent clearGatewayEvent = JSON.parseObject(str,ClearGatewayEvent.class);
                               // Tags the event with the gateway's id from the outer bean, not the
                               // sub-device's.
                               clearGatewayEvent.setGateway_uid(device_id);
                               if(clearGatewayEvent!=null){
                                   EventBus.getDefault().post(clearGatewayEvent);
                               }
                            }
                        }

                        if (entry.getKey().equals("device_version")) {
                            String key = entry.getValue();
                            if(key!=null){
                               LogUtil.e(TAG,"设备版本号----"+key);
                                // The same parse-then-reserialize path as device_info, producing a
                                // VersionBus for the gateway.
                                JSONObject object = (JSONObject) JSON.parse(key);
                                String str = object.toString();
                                VersionBus versionBus = JSON.parseObject(str,VersionBus.class);
                                versionBus.setGateway_uid(device_id);

                                if(versionBus!=null){
                                    EventBus.getDefault().post(versionBus);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
