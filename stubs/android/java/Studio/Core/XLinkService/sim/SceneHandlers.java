package Studio.Core.XLinkService.sim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * XCloud stand-in, handlers of what a gateway keeps for scenes and linkages: scenes (301 save, 302 detail,
 * 303 delete, 304 execute, 305 list) and linkages (401 save, 402 detail, 403 delete, 405 list, 406 enable) in
 * {@link SimGateway#scenes} / {@link SimGateway#linkages}, and the keys of a scene switch bound to scenes
 * (110 with para get_bind_scene / set_bind_scene / delete_bind_scene), kept per child in its extra map under
 * {@link #BOUND_SCENES}. A save with id -1 allocates the next id; an id the gateway does not keep answers result
 * 5 (query empty), as does a list with no entries.
 */
final class SceneHandlers {

    /** SimChild.extra key: the child's key bindings, a JSONArray of {ep, scene_id, scene_name}. */
    static final String BOUND_SCENES = "bound_scenes";

    private static final int EMPTY = 5;

    private SceneHandlers() {
    }

    static void register() {
        XCloudSim.onMethod(301, (gateway, command) -> save(gateway, command, gateway.scenes, "scene_id"));
        XCloudSim.onMethod(302, (gateway, command) -> detail(gateway, command, gateway.scenes, "scene_id"));
        XCloudSim.onMethod(303, (gateway, command) -> delete(gateway, command, gateway.scenes, "scene_id"));
        XCloudSim.onMethod(304, SceneHandlers::execute);
        XCloudSim.onMethod(305, (gateway, command) -> list(gateway, command, gateway.scenes, "scene_list",
                "scene_id", "scene_name", "scene_icon"));
        XCloudSim.onMethod(401, (gateway, command) -> save(gateway, command, gateway.linkages, "linkage_id"));
        XCloudSim.onMethod(402, (gateway, command) -> detail(gateway, command, gateway.linkages, "linkage_id"));
        XCloudSim.onMethod(403, (gateway, command) -> delete(gateway, command, gateway.linkages, "linkage_id"));
        XCloudSim.onMethod(405, (gateway, command) -> list(gateway, command, gateway.linkages, "linkage_list",
                "linkage_id", "linkage_name", "enable"));
        XCloudSim.onMethod(406, SceneHandlers::enable);
        XCloudSim.onMethod(110, SceneHandlers::sceneKeys);
    }

    /** The kept entry with this id, or null. */
    static JSONObject find(List<JSONObject> kept, String idKey, Integer id) {
        for (JSONObject entry : kept) {
            if (id != null && id.equals(entry.getInteger(idKey))) {
                return entry;
            }
        }
        return null;
    }

    /** 301 / 401: the command without its header is kept; id -1 takes the next free id, another id replaces it. */
    private static void save(SimGateway gateway, JSONObject command, List<JSONObject> kept, String idKey) {
        int id = command.getIntValue(idKey);
        JSONObject old = find(kept, idKey, id);
        if (id != -1 && old == null) {
            XCloudSim.report119(XCloudSim.reply(gateway, command, EMPTY));
            return;
        }
        JSONObject entry = new JSONObject(true);
        entry.putAll(command);
        for (String header : new String[]{"method", "gateway_uid", "protocol", "timestamp", "result"}) {
            entry.remove(header);
        }
        if (old == null) {
            int next = 1;
            for (JSONObject e : kept) {
                next = Math.max(next, e.getIntValue(idKey) + 1);
            }
            entry.put(idKey, next);
            kept.add(entry);
        } else {
            kept.set(kept.indexOf(old), entry);
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, 0));
    }

    /** 302 / 402: the kept entry under the reply header. */
    private static void detail(SimGateway gateway, JSONObject command, List<JSONObject> kept, String idKey) {
        JSONObject entry = find(kept, idKey, command.getInteger(idKey));
        JSONObject reply = XCloudSim.reply(gateway, command, entry == null ? EMPTY : 0);
        if (entry != null) {
            reply.putAll(entry);
        }
        XCloudSim.report119(reply);
    }

    /** 303 / 403. */
    private static void delete(SimGateway gateway, JSONObject command, List<JSONObject> kept, String idKey) {
        JSONObject entry = find(kept, idKey, command.getInteger(idKey));
        if (entry != null) {
            kept.remove(entry);
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, entry == null ? EMPTY : 0));
    }

    /** 305 / 405: one {id, name, icon|enable} per kept entry. */
    private static void list(SimGateway gateway, JSONObject command, List<JSONObject> kept, String listKey,
                             String... keys) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : kept) {
            JSONObject item = new JSONObject(true);
            for (String key : keys) {
                item.put(key, entry.get(key));
            }
            list.add(item);
        }
        JSONObject reply = XCloudSim.reply(gateway, command, list.isEmpty() ? EMPTY : 0);
        reply.put(listKey, list);
        XCloudSim.report119(reply);
    }

    /**
     * 304: each device action of the scene sets its child's state: st into endpoint ep (1 if none),
     * st_s entries {ep, on} into their endpoints.
     */
    private static void execute(SimGateway gateway, JSONObject command) {
        JSONObject scene = find(gateway.scenes, "scene_id", command.getInteger("scene_id"));
        if (scene != null && scene.getJSONArray("devices") != null) {
            for (int i = 0; i < scene.getJSONArray("devices").size(); i++) {
                JSONObject device = scene.getJSONArray("devices").getJSONObject(i);
                SimChild child = gateway.child(device.getString("id"));
                if (child == null) {
                    continue;
                }
                JSONObject st = device.getJSONObject("st");
                if (st != null) {
                    int ep = device.getIntValue("ep") > 0 ? device.getIntValue("ep") : 1;
                    child.st(ep).putAll(st);
                }
                JSONArray sts = device.getJSONArray("st_s");
                for (int j = 0; sts != null && j < sts.size(); j++) {
                    JSONObject one = sts.getJSONObject(j);
                    if (one.getInteger("ep") != null && one.getInteger("on") != null) {
                        child.st(one.getIntValue("ep")).put("on", one.getIntValue("on"));
                    }
                }
            }
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, scene == null ? EMPTY : 0));
    }

    /** 406: linkage_id's enable flag. */
    private static void enable(SimGateway gateway, JSONObject command) {
        JSONObject linkage = find(gateway.linkages, "linkage_id", command.getInteger("linkage_id"));
        if (linkage != null) {
            linkage.put("enable", command.getIntValue("enable"));
        }
        XCloudSim.report119(XCloudSim.reply(gateway, command, linkage == null ? EMPTY : 0));
    }

    /**
     * 110 for the scene switch para.id: get_bind_scene answers the bindings; set_bind_scene binds each key and
     * answers every binding; delete_bind_scene unbinds the keys bound to those scenes and answers the unbound
     * entries. Result 5 (and an empty list) for an unknown child or when nothing was unbound.
     */
    private static void sceneKeys(SimGateway gateway, JSONObject command) {
        JSONObject para = command.getJSONObject("para");
        String id = para == null ? null : para.getString("id");
        SimChild child = gateway.child(id);
        JSONArray bound = child == null ? new JSONArray() : boundScenes(child);
        String key;
        JSONArray answer = new JSONArray();
        if (para != null && para.containsKey("set_bind_scene")) {
            key = "set_bind_scene";
            for (int i = 0; child != null && i < para.getJSONArray(key).size(); i++) {
                JSONObject binding = para.getJSONArray(key).getJSONObject(i);
                bound.removeIf(b -> ((JSONObject) b).getIntValue("ep") == binding.getIntValue("ep"));
                bound.add(binding);
            }
            answer.addAll(bound);
        } else if (para != null && para.containsKey("delete_bind_scene")) {
            key = "delete_bind_scene";
            for (int i = 0; i < para.getJSONArray(key).size(); i++) {
                JSONObject binding = para.getJSONArray(key).getJSONObject(i);
                for (Object b : bound) {
                    JSONObject kept = (JSONObject) b;
                    if (kept.getIntValue("ep") == binding.getIntValue("ep")
                            && kept.getIntValue("scene_id") == binding.getIntValue("scene_id")) {
                        answer.add(kept);
                    }
                }
            }
            bound.removeAll(answer);
        } else {
            key = "get_bind_scene";
            answer.addAll(bound);
        }
        JSONObject reply = XCloudSim.reply(gateway, command, child == null || (answer.isEmpty() && !"get_bind_scene".equals(key)) ? EMPTY : 0);
        JSONObject replyPara = new JSONObject(true);
        replyPara.put("id", id);
        replyPara.put(key, answer);
        reply.put("para", replyPara);
        XCloudSim.report119(reply);
    }

    /** The child's key bindings {ep, scene_id, scene_name} (kept in its extra map). */
    static JSONArray boundScenes(SimChild child) {
        Map<String, Object> extra = child.extra;
        Object bound = extra.computeIfAbsent(BOUND_SCENES, k -> new JSONArray());
        return (JSONArray) bound;
    }
}
