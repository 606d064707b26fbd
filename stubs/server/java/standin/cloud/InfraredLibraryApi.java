package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the infrared code library (https://ir.remote.example:5678/RemoteControlServer): the brands of a kind of
 * appliance and the candidate code sets (rids) of a kind and brand, each with the test key the app sends to try it,
 * read from the data file stubs/server/infrared-library.json (made-up kinds, brands and codes). Answers are the
 * library's own {errcode, brandList} / {errcode, ridsList}, errcode "0".
 */
public class InfraredLibraryApi implements CloudStandIn.Module {

    private static JSONObject data;

    @Override
    public void register(CloudStandIn s) {
        s.route("/RemoteControlServer/infrared/findBrandListByType", c -> {
            int type = number(c.param("type"));
            JSONArray brands = new JSONArray();
            for (Object b : data().getJSONArray("brands")) {
                if (((JSONObject) b).getIntValue("infraredType") == type) brands.add(b);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errcode", "0");
            answer.put("brandList", brands);
            return answer;
        });
        s.route("/RemoteControlServer/infrared/findRidsListByTypeAndBrand", c -> {
            int type = number(c.param("type"));
            int brandId = number(c.param("brandId"));
            JSONArray rids = new JSONArray();
            int id = 0;
            for (Object o : data().getJSONArray("codes")) {
                JSONObject code = (JSONObject) o;
                id++;
                if (code.getIntValue("infraredType") != type || code.getIntValue("brandId") != brandId) continue;
                JSONObject rid = new JSONObject(true);
                rid.put("id", id);
                rid.put("brandId", brandId);
                rid.put("infraredType", type);
                rid.put("spId", code.getIntValue("spId"));
                rid.put("rid", code.getIntValue("rid"));
                String testKey = code.getString("testKey");
                JSONObject key = new JSONObject(true);
                key.put("id", id);
                key.put("fkey", testKey);
                key.put("fname", testKey);
                key.put("pulse", code.getJSONObject("keys").getString(testKey));
                key.put("rid", code.getIntValue("rid"));
                rid.put("testKey", key);
                rids.add(rid);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errcode", "0");
            answer.put("ridsList", rids);
            return answer;
        });
    }

    /** The code set with this rid ({rid, brandId, infraredType, testKey, keys: {fkey: pulse}}), or null. */
    static JSONObject code(int rid) {
        for (Object o : data().getJSONArray("codes")) {
            if (((JSONObject) o).getIntValue("rid") == rid) return (JSONObject) o;
        }
        return null;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/infrared-library.json")), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("infrared code library data missing", e);
            }
        }
        return data;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
