/*
 * Translates the service map of one socket sub-device into timer events. Adding a timing or delay
 * task posts a TripleTextEvent carrying the gateway id, the socket's id and the raw task JSON.
 * Deleting either kind posts a PairTextEvent with only the two ids. The class keeps no state and
 * is called from GatewayMachine once per socket sub-device.
 */
package com.evtaro.miraro.smarthome.gateway;

import com.velrovel.commom.utils.LogUtil;
import com.miraro.smarthome.event.TripleTextEvent;
import com.miraro.smarthome.event.PairTextEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SocketDevice implements Serializable {
    private static final String TAG = "SocketDevice";
    private static final long serialVersionUID = 3926877572477111853L;

    /**
     * map must be non-null; its size is logged before the scan. Each key is tested against all
     * four names, and unknown keys are ignored.
     */
    public static void dealAction(String gatewayUid,String deviceId,HashMap<String, String> map){
        LogUtil.e(TAG, "map.size()------" + map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey().equals("timing")) {       // 添加定时任务
                String key = entry.getValue();
                if(key!=null){
                    LogUtil.e(TAG,"添加定时任务-----"+key);
                    TripleTextEvent.post(gatewayUid,deviceId,key);
                }
            }

            if (entry.getKey().equals("del_timing")) {   // 删除定时任务
                String key = entry.getValue();
                if(key!=null){
                    LogUtil.e(TAG,"删除定时任务-----"+key);
                    // The delete value is only checked for null and is not forwarded, so
                    // subscribers receive no task detail.
                    PairTextEvent.post(gatewayUid,deviceId);
                }
            }

            if (entry.getKey().equals("delay_task")) {  // 添加延时任务
                String key = entry.getValue();
                if(key!=null){
                    LogUtil.e(TAG,"添加延时任务-----"+key);
                    // Delay tasks use the same event type as timing tasks, so subscribers cannot
                    // tell the two apart by type alone.
                    TripleTextEvent.post(gatewayUid,deviceId,key);
                }
            }

            if (entry.getKey().equals("del_delay")) {  // 删除延时任务
                String key = entry.getValue();
                if(key!=null){
                    LogUtil.e(TAG,"删除延时任务-----"+key);
                    PairTextEvent.post(gatewayUid,deviceId);
                }
            }
        }
    }
}
