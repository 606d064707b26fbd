package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * XCloud stand-in, sensors and wall switches: a sensor's arming periods (203 list, 202 add or
 * change, 204 delete), kept in {@link SimChild#periods} as {alarm_id, alarm_enable, time
 * "HH:mm-HH:mm"}, and the double control of a wall switch (109 read, 108 set or clear), kept as
 * the bound switch's uid in the child's extra "bind_id" on both switches of the pair.
 * Result 1 for a child the gateway does not have, a period id it does not keep, or a switch to
 * bind that is not its child.
 */
final class SensorHandlers {

    private SensorHandlers() {
    }

    static void register() {
        XCloudSim.onMethod(203, SensorHandlers::periods);
        XCloudSim.onMethod(202, SensorHandlers::setPeriod);
        XCloudSim.onMethod(204, SensorHandlers::deletePeriod);
        XCloudSim.onMethod(109, SensorHandlers::bindGroup);
        XCloudSim.onMethod(108, SensorHandlers::setBindGroup);
    }

    /** 203 para {id}: para {id, st:[periods]}. */
    private static void periods(SimGateway gateway, JSONObject command) {
        String id = command.getJSONObject("para").getString("id");
        SimChild child = gateway.child(id);
        JSONObject reply = XCloudSim.reply(gateway, command, child == null ? 1 : 0);
        JSONObject para = new JSONObject(true);
        para.put("id", id);
        para.put("st", child == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(child.periods)));
        reply.put("para", para);
        XCloudSim.report119(reply);
    }

    /** 202 para {id, st:{alarm_id (-1 new), alarm_enable, time}}: a new period takes the next free id. */
    private static void setPeriod(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        SimChild child = gateway.child(para.getString("id"));
        JSONObject st = para.getJSONObject("st");
        int result = 1;
        if (child != null) {
            int alarmId = st.getIntValue("alarm_id");
            JSONObject period = alarmId == -1 ? new JSONObject(true) : period(child, alarmId);
            if (period != null) {
                if (alarmId == -1) {
                    int next = 1;
                    while (period(child, next) != null) {
                        next++;
                    }
                    period.put("alarm_id", next);
                    child.periods.add(period);
                }
                period.put("alarm_enable", st.getIntValue("alarm_enable"));
                period.put("time", st.getString("time"));
                result = 0;
            }
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, result));
    }

    /** 204 para {id, st:{alarm_id}}. */
    private static void deletePeriod(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        SimChild child = gateway.child(para.getString("id"));
        JSONObject period = child == null ? null : period(child, para.getJSONObject("st").getIntValue("alarm_id"));
        if (period != null) {
            child.periods.remove(period);
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, period == null ? 1 : 0));
    }

    private static JSONObject period(SimChild child, int alarmId) {
        for (JSONObject period : child.periods) {
            if (period.getIntValue("alarm_id") == alarmId) {
                return period;
            }
        }
        return null;
    }

    /** 109 para.get_bind_group {current_id}: para.get_bind_group {current_id, bind_id ("" none)}. */
    private static void bindGroup(SimGateway gateway, JSONObject command) {
        String current = command.getJSONObject("para").getJSONObject("get_bind_group").getString("current_id");
        SimChild child = gateway.child(current);
        JSONObject reply = XCloudSim.reply(gateway, command, child == null ? 1 : 0);
        JSONObject group = new JSONObject(true);
        group.put("current_id", current);
        group.put("bind_id", child == null || !child.extra.containsKey("bind_id") ? "" : child.extra.get("bind_id"));
        JSONObject para = new JSONObject(true);
        para.put("get_bind_group", group);
        reply.put("para", para);
        XCloudSim.report119(reply);
    }

    /** 108 para.set_bind_group {current_id, bind_id}: binds the pair, or unbinds current_id when bind_id is "". */
    private static void setBindGroup(SimGateway gateway, JSONObject command) {
        JSONObject group = command.getJSONObject("para").getJSONObject("set_bind_group");
        SimChild child = gateway.child(group.getString("current_id"));
        String bindId = group.getString("bind_id");
        SimChild partner = bindId == null || bindId.isEmpty() ? null : gateway.child(bindId);
        int result = child == null || (partner == null && bindId != null && !bindId.isEmpty()) ? 1 : 0;
        if (result == 0) {
            Object old = child.extra.remove("bind_id");
            SimChild oldPartner = old == null ? null : gateway.child((String) old);
            if (oldPartner != null && child.uid.equals(oldPartner.extra.get("bind_id"))) {
                oldPartner.extra.remove("bind_id");
            }
            if (partner != null) {
                child.extra.put("bind_id", partner.uid);
                partner.extra.put("bind_id", child.uid);
            }
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, result));
    }
}
