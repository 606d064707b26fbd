package com.evtaro.miraro.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.AppTest;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.miraro.smarthome.utils.EncryptUtils;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/** Scenes and linkages kept on the gateway, and scene keys (issue 14): one test per job. */
public class SceneTest extends AppTest {

    static final String PHONE = "13800000014";
    static final String PASSWORD = "secret14";
    static final String GW = "GW140001";

    /** An account whose home has an online gateway of this product with a smart socket (type 14) on it. */
    static SimGateway home(int productId, int venderType) {
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        Map<String, Object> gateway = Store.device(GW, "Hall gateway", 39, GW, EncryptUtils.encrypt("123456"), productId, venderType);
        gateway.put("dstatus", "1");
        Store.addDevice(u, gateway);
        Map<String, Object> socket = Store.device("SOCKET01", "Hall socket", 14, GW, EncryptUtils.encrypt("123456"), productId, venderType);
        socket.put("ep", 1);
        Store.addDevice(u, socket);
        SimGateway gw = XCloudSim.addGateway(GW, "123456", productId, true);
        gw.addChild("SOCKET01", 14);
        return gw;
    }

    /** Logs in with the gateway link running and waits for the home list to subscribe the gateway. */
    static MainActivity loginHome() {
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);
        waitFor("the gateway to be subscribed", () -> XCloudSim.isSubscribed(GW));
        return main;
    }

    /** A scene as the gateway keeps it: one action turning the socket on or off. */
    static JSONObject scene(int id, String name, int icon, int on) {
        return JSON.parseObject("{\"scene_id\":" + id + ",\"scene_name\":\"" + name + "\",\"scene_icon\":" + icon
                + ",\"devices\":[{\"id\":\"SOCKET01\",\"did\":14,\"ep\":1,\"device_name\":\"Hall socket\",\"st\":{\"on\":"
                + on + "}}]}");
    }

    /** Clicks the nearest clickable view that holds (or is) the visible text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return visibleTexts(root).contains(text);
    }

    @Test
    public void job1_scenesAreListedFromTheGatewayAndOneIsExecuted() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU, 1);
        gw.scenes.add(scene(1, "Evening", 3, 1));
        MainActivity main = loginHome();

        main.findViewById(R.id.navigation_dashboard).performClick();
        View screen = main.getWindow().getDecorView();
        waitFor("the gateway's scene in the tab", () -> shows(screen, "Evening"));
        assertEquals(Integer.valueOf(1), gw.lastCommand(305).getInteger("protocol"));

        tap(screen, "Evening");
        waitFor("the socket to be switched by the scene", () -> gw.child("SOCKET01").isOn(1));
        assertEquals(Integer.valueOf(1), gw.lastCommand(304).getInteger("scene_id"));
        pass(1000);
        assertTrue(shows(screen, main.getString(R.string.scene_executed)));

        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertTrue(visibleTexts(screen).toString(), shows(screen, "Evening"));
    }
}
