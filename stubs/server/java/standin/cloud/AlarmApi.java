/*
 * Every request rebuilds the list from the gateways' raised alarms, matching each alarm's id to a
 * row's device_uid and keying it gateway uid/index. Sorting puts the newest time first and, on
 * equal times, the later index. user_alarm numbers entries by list size minus position, so with
 * three alarms the newest gets id 3 and the oldest id 1. alarm_record marks every alarm of that
 * device viewed, not just the returned page. Paging clamps both numbers to at least 1: page 2 of
 * size 10 holds entries 10 to 19, and a page past the end is empty.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

/**
 * Alarm messages of the cloud stand-in: a user's alarm list ({@code user_alarm}) and one device's alarm
 * records ({@code alarm_record}), both paged, computed from the alarms the gateway stand-in raised for the
 * user's devices ({@link SimGateway#alarms}). An alarm is unread (already_view 1) until its device's records
 * are read. {@link #pushExtra} is the push the cloud sends for the latest alarm to the user's bound alias.
 */
public class AlarmApi implements CloudStandIn.Module {

    /** Alarms whose records were read ("gateway/index"). */
    private static final Set<String> viewed = new LinkedHashSet<>();

    /** One raised alarm of one of the user's devices. */
    private static final class Alarm {
        final Map<String, Object> row;
        final JSONObject raised;
        final String key;
        final int seq;

        Alarm(Map<String, Object> row, JSONObject raised, String key, int seq) {
            this.row = row;
            this.raised = raised;
            this.key = key;
            this.seq = seq;
        }

        String content() {
            return row.get("device_name") + " alarm";
        }

        String time() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(raised.getLongValue("time")));
        }
    }

    @Override
    public void reset() {
        synchronized (viewed) {
            viewed.clear();
        }
    }

    @Override
    public void register(CloudStandIn s) {
        s.route("/v2/authorized_api/smarthome/user_alarm", c -> {
            Store.User u = Store.of(c);
            if (u == null) return CloudStandIn.fail(0, "no such account");
            List<Alarm> all = alarms(u, null);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Alarm a : page(all, c)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", all.size() - all.indexOf(a));
                m.put("gateway_uid", a.row.get("gateway_uid"));
                m.put("device_id", a.row.get("device_id"));
                m.put("device_uid", a.row.get("device_uid"));
                m.put("device_name", a.row.get("device_name"));
                m.put("type_code", a.row.get("type_code"));
                m.put("vender_type", a.row.get("vender_type"));
                m.put("msg_content", a.content());
                m.put("created_time", a.raised.getLongValue("time"));
                m.put("da_created_time", a.time());
                synchronized (viewed) {
                    m.put("already_view", viewed.contains(a.key) ? 0 : 1);
                }
                messages.add(m);
            }
            return CloudStandIn.ok(messages);
        });
        s.route("/v2/authorized_api/smarthome/alarm_record", c -> {
            Store.User u = Store.byToken(c.headers.get("access_token"));
            if (u == null) return CloudStandIn.fail(0, "no such account");
            List<Alarm> all = alarms(u, c.param("device_id"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Alarm a : page(all, c)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("msg_content", a.content());
                r.put("alarm_type", a.raised.getIntValue("alarm_type"));
                r.put("report_id", a.key);
                r.put("created_time", a.time());
                r.put("picture", new ArrayList<>());
                records.add(r);
            }
            synchronized (viewed) {
                for (Alarm a : all) viewed.add(a.key);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", all.size());
            data.put("hdas", records);
            return CloudStandIn.ok(data);
        });
    }

    /**
     * The push extra (JPushInterface.EXTRA_EXTRA) the cloud sends for the user's latest alarm:
     * {device_id, typeCode, device_name, gateway_uid, msgContent}; null when there is none or no alias is bound.
     */
    public static String pushExtra(String phone) {
        Store.User u = Store.users.get(phone);
        if (u == null || !AccountApi.pushAliases.containsKey(u.openid)) return null;
        List<Alarm> all = alarms(u, null);
        if (all.isEmpty()) return null;
        Alarm a = all.get(0);
        JSONObject extra = new JSONObject(true);
        extra.put("device_id", String.valueOf(a.row.get("device_id")));
        extra.put("typeCode", a.row.get("type_code"));
        extra.put("device_name", a.row.get("device_name"));
        extra.put("gateway_uid", a.row.get("gateway_uid"));
        extra.put("msgContent", a.content());
        return extra.toJSONString();
    }

    /** The user's alarms, newest first; of one device (its numeric device_id) when deviceId is given. */
    private static List<Alarm> alarms(Store.User u, String deviceId) {
        List<Alarm> list = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> row : u.devices) {
                if (deviceId != null && !deviceId.equals(String.valueOf(row.get("device_id")))) continue;
                SimGateway g = XCloudSim.gateway((String) row.get("gateway_uid"));
                if (g == null) continue;
                for (int i = 0; i < g.alarms.size(); i++) {
                    JSONObject raised = g.alarms.get(i);
                    if (raised.getString("id").equals(row.get("device_uid"))) {
                        list.add(new Alarm(row, raised, g.uid + "/" + i, i));
                    }
                }
            }
        }
        list.sort((a, b) -> a.raised.getLongValue("time") != b.raised.getLongValue("time")
                ? Long.compare(b.raised.getLongValue("time"), a.raised.getLongValue("time")) : Integer.compare(b.seq, a.seq));
        return list;
    }

    /** The page pageNum (from 1) of pageSize entries. */
    private static List<Alarm> page(List<Alarm> all, CloudStandIn.Call c) {
        int num = Math.max(1, Integer.parseInt(c.param("pageNum")));
        int size = Math.max(1, Integer.parseInt(c.param("pageSize")));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
