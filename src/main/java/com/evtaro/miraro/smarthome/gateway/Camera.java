/*
 * Turns one camera gateway JSON report into app events. The string is parsed into a CommonBean,
 * then every service key/value of every sub-device is checked against a fixed set of keys. Each
 * matching value is decoded with fastjson and posted on an event bus. Every event is tagged with
 * the top-level device_id of the report, not the sub-device's id. Keys are tested independently,
 * so one map can produce several posts in one call, in the map's iteration order, and unknown keys
 * are ignored.
 */
package com.evtaro.miraro.smarthome.gateway;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.utils.LogUtil;
import com.xloudLinkEx.exutil.CommonBean;
import com.xloudLinkEx.gateway.BaseGateWay;
import com.miraro.smarthome.event.HistoryBus;
import com.miraro.smarthome.event.LinkAgeBus;
import com.miraro.smarthome.event.LinkAgeButtonBus;
import com.miraro.smarthome.event.StorageBus;
import com.miraro.smarthome.event.VersionBus;
import com.miraro.smarthome.event.MessageEvent;
import com.miraro.smarthome.event.ForwardEvent;
import com.miraro.smarthome.utils.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no state; each dealAction call works only on its argument.
 */
public class Camera implements BaseGateWay {
    @Override
    public void dealAction(String JsonString) {
        // Only a non-null bean is processed; otherwise the call does nothing.
        CommonBean bean = JsonParser.parse(JsonString);
        if (bean != null) {
            for (int i = 0; i < bean.devices.size(); i++) {
                HashMap<String, String> map = bean.devices.get(i).services.map;
                // Taken from the outer bean, so every event from every sub-device carries the same
                // gateway id.
                String device_id = bean.device_id;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getKey().equals("device_version")) {                        // 设备版本号
                        String key = entry.getValue();
                        if (key != null) {
                            LogUtil.i("设备版本号", key);
                            // The value is a JSON object mapped field by field onto VersionBus
                            // before the gateway id is added.
                            VersionBus versionBus = JSON.parseObject(key, VersionBus.class);
                            versionBus.setGateway_uid(device_id);
                            VersionBus.post(versionBus);
                        }
                    }

                    if (entry.getKey().equals("storage")) {
                        String key = entry.getValue();
                        if (key != null) {
                            LogUtil.i("存储状态", key);
                            StorageBus storageBus = JSON.parseObject(key, StorageBus.class);
                            storageBus.setGateway_uid(device_id);
                            StorageBus.post(storageBus);
                        }
                    }

                    if (entry.getKey().equals("get_video_record")) {
                        String key = entry.getValue();
                        if (key != null) {
                            HistoryBus historyBus = new HistoryBus();
                            // The value is a JSON array; each element becomes one VideoRecord, and
                            // the whole list travels in a single HistoryBus posted straight to the
                            // default EventBus.
                            List<HistoryBus.VideoRecord> videoRecords = JSON.parseArray(key, HistoryBus.VideoRecord.class);
                            historyBus.setDevice_id(device_id);
                            historyBus.setGet_video_record(videoRecords);
                            EventBus.getDefault().post(historyBus);
                        }
                    }

                    if (entry.getKey().equals("linkage_alarm_photo")) {
                        String key = entry.getValue();
                        if (key != null) {
                            // The value may be an array or a single object. parseArray is tried
                            // first and only its first element is posted as a LinkAgeBus. If that
                            // throws, for instance because the text is one object, the catch reads
                            // the same text as one LinkAgeButtonBus instead.
                            try {
                                List<LinkAgeBus> linkAgeBusList = JSON.parseArray(key, LinkAgeBus.class);
                                LinkAgeBus linkAgeBus = linkAgeBusList.get(0);
                                if (linkAgeBus != null) {
                                    linkAgeBus.setGateway_uid(device_id);
                                    LinkAgeBus.post(linkAgeBus);
                                }
                            } catch (Exception e) {
                                LinkAgeButtonBus linkAgeBus = JSON.parseObject(key, LinkAgeButtonBus.class);
                                linkAgeBus.setGateway_uid(device_id);
                                LinkAgeButtonBus.post(linkAgeBus);
                            }

                        }
                    }

                    if (entry.getKey().equals("preset_bit")) {
                        String key = entry.getValue();
                        if (key != null) {
                            // Only the presence of a non-null value matters; its content is never
                            // read and the posted event is empty.
                            ForwardEvent.post(new ForwardEvent());
                        }
                    }

                    if (entry.getKey().equals("ssid")) {                    // 取ssid信息
                        String key = entry.getValue();
                        if (key != null) {
                            // The raw ssid string is posted unchanged.
                            MessageEvent.post(key);
                        }
                    }
                }
            }
        }
    }
}
