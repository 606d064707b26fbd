package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

/**
 * A sensor's log ({@code get_device_log}): the alarms the gateway stand-in raised for one of the user's devices
 * ({@link SimGateway#alarms}), newest first and paged, as {count, db:[{id, device_id, msg_content, msg_type,
 * created_time, ymdTime "yyyy-MM-dd", hiTime "HH:mm"}]}. The device is the caller's row with that device_id.
 */
public class SensorApi implements CloudStandIn.Module {

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/get_device_log", c -> {
            Store.User u = Store.byToken(c.headers.get("access_token"));
            if (u == null) return CloudStandIn.fail(0, "no such account");
            Map<String, Object> row = null;
            synchronized (Store.class) {
                for (Map<String, Object> d : u.devices) {
                    if (String.valueOf(d.get("device_id")).equals(c.param("device_id"))) row = d;
                }
            }
            if (row == null) return CloudStandIn.fail(0, "no such device");
            List<JSONObject> raised = new ArrayList<>();
            SimGateway g = XCloudSim.gateway((String) row.get("gateway_uid"));
            if (g != null) {
                for (JSONObject alarm : g.alarms) {
                    if (alarm.getString("id").equals(row.get("device_uid"))) raised.add(0, alarm);
                }
            }
            int size = Math.max(1, Integer.parseInt(c.param("pageSize")));
            int from = Math.min(raised.size(), (Math.max(1, Integer.parseInt(c.param("pageNum"))) - 1) * size);
            List<Map<String, Object>> db = new ArrayList<>();
            for (JSONObject alarm : raised.subList(from, Math.min(raised.size(), from + size))) {
                Date time = new Date(alarm.getLongValue("time"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", raised.size() - raised.indexOf(alarm));
                r.put("device_id", row.get("device_id"));
                r.put("msg_content", row.get("device_name") + " alarm");
                r.put("msg_type", String.valueOf(alarm.getIntValue("alarm_type")));
                r.put("created_time", alarm.getLongValue("time"));
                r.put("ymdTime", new SimpleDateFormat("yyyy-MM-dd").format(time));
                r.put("hiTime", new SimpleDateFormat("HH:mm").format(time));
                db.add(r);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", raised.size());
            data.put("db", db);
            return CloudStandIn.ok(data);
        });
    }
}
