/*
 * Checks the socket screen against the simulated gateway for two gateway kinds. On GW0001 the
 * screen reads state with JSON commands and loads the smart-speaker names from the device row's
 * extensions and the cloud. There it also turns away a second tap while the first switch command
 * still waits for its reply. On GW0002 the same screen speaks in frames instead, so the switch is
 * checked in the last 0x06 frame.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.SimFrame;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;

public class SocketTest extends ControlTest {

    @Test
    public void theSocketShowsItsStateAndSwitchesOnceEveryThreeSeconds() {
        home("GW0001", 1001);
        SimChild plug = gateway.addChild("00158d0001", 14);
        Map<String, Object> row = child("00158d0001", "Desk socket", 14);
        // The extensions JSON holds one entry, which the screen exposes through the static
        // SocketActivity.aliObjDetails.
        row.put("extensions", "[{\"aliDevice_name\":\"Desk socket\",\"device_type\":\"outlet\",\"extension\":\"1\"}]");

        SocketActivity screen = open(SocketActivity.class, row);
        waitForText(screen, app().getString(R.string.socket_close));
        // Opening asks the gateway for the plug's state with command 101, naming it by device_uid.
        assertEquals("00158d0001", gateway.lastCommand(101).getString("device_uid"));
        waitFor("the smart-speaker objects", () -> SocketActivity.aliObjDetails.size() == 1);
        assertEquals("Desk socket", SocketActivity.aliObjDetails.get(0).getDevice_name());
        assertEquals(String.valueOf(row.get("device_id")), CloudStandIn.lastCall("getAliObjByDeviceId").param("device_id"));

        // A one-second reply delay keeps the first switch command pending while the second tap
        // arrives.
        XCloudSim.setReplyDelay(1000);
        View button = screen.findViewById(R.id.switch_btn);
        tap(button);
        idle();
        tap(button);
        idle();
        // The second tap gets the loading toast instead of sending a second command.
        assertEquals(app().getString(R.string.global_loading_tips), ShadowToast.getTextOfLatestToast());
        waitForText(screen, app().getString(R.string.socket_open));
        JSONObject para = gateway.lastCommand(103).getJSONObject("para");
        assertEquals(1, para.getJSONObject("st").getIntValue("on"));
        // Counts every 103 command the gateway received, so the double tap must have sent exactly
        // one.
        assertEquals(1, gateway.received().stream().filter(c -> c.text != null && c.text.contains("\"method\":103")).count());
        assertEquals(true, plug.isOn(1));
    }

    @Test
    public void aVendor2SocketAnswersWithSigns() {
        home("GW0002", 1002);
        // The plug starts on, so the screen first shows the open text and the tap turns it off.
        gateway.addChild("S10001", 14).setOn(1, true);
        SocketActivity screen = open(SocketActivity.class, child("S10001", "Heater", 14));
        waitForText(screen, app().getString(R.string.socket_open));

        tap(screen.findViewById(R.id.switch_btn));
        waitForText(screen, app().getString(R.string.socket_close));
        SimFrame frame = gateway.lastFrame(0x06);
        assertEquals("S10001", frame.device);
        // Byte 1 of the frame is 0 after switching the socket off.
        assertEquals(0, frame.data(1));
    }
}
