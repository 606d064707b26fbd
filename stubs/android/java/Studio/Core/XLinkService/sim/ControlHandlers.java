package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONObject;

/**
 * XCloud stand-in, handlers of the device control screens: the vendor-2 lamp frames (levels, off,
 * preset mode), the vendor-2 curtain frames (move, calibration runs), and the socket timers and
 * countdowns that XLinkMessageSender sends as the services timing / delay_task / del_timing /
 * del_delay. A child's state is its endpoint-1 st; a curtain that still needs its calibration
 * keeps pt 110, the value it reports. Timers are kept in SimChild.timers as
 * {service, snr, enable, status, day, hour, minute}.
 */
final class ControlHandlers {

    /** DeviceCommandSender function codes (same values as there). */
    static final int LIGHT = 0x08;
    static final int LIGHT_OFF = 0x09;
    static final int LIGHT_MODE = 0x0A;
    static final int CURTAIN = 0x0B;
    static final int CURTAIN_INIT = 0x0C;

    /** The position a curtain reports while it needs its calibration. */
    static final int NOT_CALIBRATED = 110;

    private ControlHandlers() {
    }

    static void register() {
        XCloudSim.onFrame(LIGHT, ControlHandlers::light);
        XCloudSim.onFrame(LIGHT_OFF, ControlHandlers::lightOff);
        XCloudSim.onFrame(LIGHT_MODE, ControlHandlers::lightMode);
        XCloudSim.onFrame(CURTAIN, ControlHandlers::curtain);
        XCloudSim.onFrame(CURTAIN_INIT, ControlHandlers::curtainInit);

        XCloudSim.onService("timing", ControlHandlers::saveTask);
        XCloudSim.onService("delay_task", ControlHandlers::saveTask);
        XCloudSim.onService("del_timing", ControlHandlers::deleteTask);
        XCloudSim.onService("del_delay", ControlHandlers::deleteTask);
    }

    /** Levels d0 d1 cold warm red green blue: kept; the lamp is on unless every level is 0. */
    private static void light(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || frame.data.length < 7) {
            return;
        }
        String[] keys = {"cold", "warm", "red", "green", "blue"};
        boolean lit = false;
        for (int i = 0; i < keys.length; i++) {
            child.set(keys[i], frame.data(2 + i));
            lit |= frame.data(2 + i) > 0;
        }
        child.setOn(1, lit);
    }

    private static void lightOff(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child != null) {
            child.setOn(1, false);
        }
    }

    /** Preset mode 0..7: kept, the lamp is on. */
    private static void lightMode(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || frame.data.length < 1) {
            return;
        }
        child.set("mode", frame.data(0));
        child.setOn(1, true);
    }

    /**
     * 1 open (100), 2 close (0), 3 half (50), 5 stop (stays), other values a position in %; the
     * curtain answers "g" with where it is. One that needs its calibration does not move and
     * answers "g110".
     */
    private static void curtain(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || frame.data.length < 1) {
            return;
        }
        int pt = position(child);
        if (pt != NOT_CALIBRATED) {
            int code = frame.data(0);
            if (code == 1) {
                pt = 100;
            } else if (code == 2) {
                pt = 0;
            } else if (code == 3) {
                pt = 50;
            } else if (code != 5) {
                pt = Math.min(code, 100);
            }
            child.set("pt", pt);
        }
        XCloudSim.reportSign(child.uid, "g" + pt);
    }

    /**
     * Calibration runs of a curtain that answers (ol 1): the first run (data 1) ends with "g110"
     * (waiting for the second), the second (data 0) leaves it calibrated and closed ("g0").
     */
    private static void curtainInit(SimGateway gateway, SimFrame frame) {
        SimChild child = gateway.child(frame.device);
        if (child == null || child.ol != 1 || frame.data.length < 1) {
            return;
        }
        if (frame.data(0) == 1) {
            child.set("pt", NOT_CALIBRATED);
        } else {
            child.set("pt", 0);
        }
        XCloudSim.reportSign(child.uid, "g" + position(child));
    }

    private static int position(SimChild child) {
        Integer pt = child.st(1).getInteger("pt");
        return pt == null ? 0 : pt;
    }

    /**
     * A socket timer (timing: weekdays "1-3-7") or countdown (delay_task: day 0): kept by its
     * service and snr, replacing the one with the same snr; the gateway answers the same service
     * with {snr, enable}.
     */
    private static void saveTask(SimGateway gateway, String deviceId, String service, String value) {
        SimChild child = gateway == null ? null : gateway.child(deviceId);
        JSONObject task = JSONObject.parseObject(value);
        if (child == null || task == null) {
            return;
        }
        JSONObject kept = new JSONObject(true);
        kept.put("service", service);
        kept.putAll(task);
        child.timers.removeIf(t -> service.equals(t.getString("service")) && t.getIntValue("snr") == task.getIntValue("snr"));
        child.timers.add(kept);
        JSONObject answer = new JSONObject(true);
        answer.put("snr", task.getIntValue("snr"));
        answer.put("enable", task.getIntValue("enable"));
        XCloudSim.reportService(gateway, child.uid, child.type, service, answer.toJSONString());
    }

    /** del_timing / del_delay {snr}: the timer or countdown leaves the socket; answered with the snr. */
    private static void deleteTask(SimGateway gateway, String deviceId, String service, String value) {
        SimChild child = gateway == null ? null : gateway.child(deviceId);
        JSONObject task = JSONObject.parseObject(value);
        if (child == null || task == null) {
            return;
        }
        String kind = "del_timing".equals(service) ? "timing" : "delay_task";
        child.timers.removeIf(t -> kind.equals(t.getString("service")) && t.getIntValue("snr") == task.getIntValue("snr"));
        JSONObject answer = new JSONObject(true);
        answer.put("snr", task.getIntValue("snr"));
        XCloudSim.reportService(gateway, child.uid, child.type, service, answer.toJSONString());
    }
}
