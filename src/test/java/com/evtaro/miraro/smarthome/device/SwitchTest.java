/*
 * Checks the wall-switch screen for a JSON-speaking gateway, a frame-speaking gateway and a scene
 * switch. Each channel's state is read from the drawable its image was created from, so icon() and
 * waitForIcon() compare resource ids, not texts. Each tap is then checked in the last command or
 * frame the simulated gateway received and in the child's channel state.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.device.switchbtn.SwitchActivity;

import org.junit.Test;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.SimFrame;

public class SwitchTest extends ControlTest {

    /**
     * Robolectric's shadow reports the resource id a drawable was created from, which is how the
     * open and close images are told apart.
     */
    private static int icon(Activity screen, int image) {
        return shadowOf(screen.findViewById(image).getBackground()).getCreatedFromResId();
    }

    private static void waitForIcon(Activity screen, int image, int drawable) {
        waitFor("the channel icon", () -> icon(screen, image) == drawable);
    }

    @Test
    public void aWallSwitchShowsItsChannelsByNameAndTogglesEach() {
        home("GW0001", 1001);
        // Two channels with channel 1 on, so image1 starts open and image2 closed.
        SimChild wall = gateway.addChild("00158d0047", 47, 2).setOn(1, true);
        Map<String, Object> row = child("00158d0047", "Hall switch", 47);
        // ep 2 and two extension names give the two-key layout, with one name per channel.
        row.put("ep", 2);
        row.put("extensions", "[{\"aliDevice_name\":\"Ceiling light\",\"device_type\":\"light\",\"extension\":\"1\"},"
                + "{\"aliDevice_name\":\"Wall light\",\"device_type\":\"light\",\"extension\":\"2\"}]");
        SwitchActivity screen = open(SwitchActivity.class, row);
        waitForText(screen, "Wall light");
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("Ceiling light"));
        waitForIcon(screen, R.id.switch2_image2, R.drawable.icon_switch2_close);
        assertEquals(R.drawable.icon_switch2_open, icon(screen, R.id.switch2_image1));

        tap(screen.findViewById(R.id.switch_btn2));
        waitForIcon(screen, R.id.switch2_image2, R.drawable.icon_switch2_open);
        JSONObject para = gateway.lastCommand(103).getJSONObject("para");
        // The command names the channel in ep, the device type in did (47, as passed to addChild)
        // and the new state in on.
        assertEquals("2 47 1", para.get("ep") + " " + para.get("did") + " " + para.getJSONObject("st").get("on"));
        assertTrue(wall.isOn(2));
        tap(screen.findViewById(R.id.switch_btn1));
        waitForIcon(screen, R.id.switch2_image1, R.drawable.icon_switch2_close);
        assertTrue(!wall.isOn(1));
    }

    @Test
    public void aVendor2WallSwitchTakesItsChannelCountFromItsUid() {
        home("GW0002", 1002);
        // Only channel 3 is on, so image3 starts open and image1 closed.
        gateway.addChild("W30001", 47, 3).setOn(3, true);
        // Unlike the first test the row gets no "ep", yet the three-key images must appear, so the
        // channel count has to come from the child itself.
        SwitchActivity screen = open(SwitchActivity.class, child("W30001", "Kitchen switch", 47));
        waitForIcon(screen, R.id.switch3_image3, R.drawable.icon_switch3_open);
        assertEquals(R.drawable.icon_switch3_close, icon(screen, R.id.switch3_image1));

        tap(screen.findViewById(R.id.switch_btn3));
        waitForIcon(screen, R.id.switch3_image3, R.drawable.icon_switch3_close);
        SimFrame frame = gateway.lastFrame(0x06);
        // Frame data byte 0 is the tapped channel, 3, and byte 1 the new state, 0.
        assertEquals("W30001 3 0", frame.device + " " + frame.data(0) + " " + frame.data(1));
    }

    @Test
    public void aSceneSwitchRunsTheScenesBoundToItsKeys() {
        home("GW0005", 1005);
        SimChild wall = gateway.addChild("00158d0069", 69, 3);
        SimChild heater = gateway.addChild("00158d0014", 14);
        JSONObject scene = JSONObject.parseObject("{\"scene_id\":7,\"scene_name\":\"Movie\","
                + "\"devices\":[{\"id\":\"00158d0014\",\"ep\":1,\"st\":{\"on\":1}}]}");
        gateway.scenes.add(scene);
        // Key 2 of the switch is bound to scene 7, whose only device entry turns the heater on.
        wall.extra.put("bound_scenes", JSONArray.parseArray("[{\"ep\":2,\"scene_id\":7,\"scene_name\":\"Movie\"}]"));
        Map<String, Object> row = child("00158d0069", "Scene keys", 69);
        row.put("ep", 3);
        SwitchActivity screen = open(SwitchActivity.class, row);
        // On open the screen asks for the switch's bindings with command 110, naming the switch by
        // id.
        assertEquals("00158d0069", gateway.lastCommand(110).getJSONObject("para").getString("id"));
        answered();

        tap(screen.findViewById(R.id.switch_btn2));
        waitFor("the bound scene to run", () -> heater.isOn(1));
        assertEquals(7, gateway.lastCommand(304).getIntValue("scene_id"));
        // Tapping a bound key runs the scene with command 304 and sends no switch command 103 at
        // all.
        assertEquals(null, gateway.lastCommand(103));
    }
}
