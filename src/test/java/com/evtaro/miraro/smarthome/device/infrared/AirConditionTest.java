/*
 * Tests of the central (VRV) air-conditioning screens, using the RemoteScreensTest helpers.
 * officeAc gives the gateway simulation a controller with two indoor units and gives the cloud the
 * user's saved unit 1. Each test then acts as a user and checks three things: the screen, what
 * reached the cloud (CloudStandIn calls and RemoteApi rows), and what reached the controller
 * (InfraredHandlers unit state and gateway commands). The last test builds three screens straight
 * from intents with hand-made beans, because no flow in the app opens them.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.device.aircondition.AddCenterAirConditionActivity;
import com.evtaro.miraro.smarthome.device.aircondition.AirDetailIndexActivity;
import com.evtaro.miraro.smarthome.device.aircondition.AirIndexActivity;
import com.evtaro.miraro.smarthome.device.aircondition.CenterAirConditionActivity;
import com.evtaro.miraro.smarthome.device.aircondition.CenterAirConditionControlActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import Studio.Core.XLinkService.sim.InfraredHandlers;
import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;
import standin.cloud.RemoteApi;

/** Central (VRV) air conditioning: the units of a controller, adding, controlling, renaming and deleting one; the air-conditioner screens nothing opens. */
public class AirConditionTest extends RemoteScreensTest {

    /**
     * The controller's device uid: it is used for the simulated device, the cloud row and the
     * beans, and is checked as device_uid in requests.
     */
    private static final String VRV = "00158d0070";

    /**
     * Set by officeAc.
     */
    private SimChild controller;

    /** The home's VRV controller with two indoor units (1 running: dry, low wind, 26 degrees); the user added unit 1 before. */
    private void officeAc() {
        home();
        // The 70 here matches the type code given to the beans built for this controller in the
        // last test.
        controller = device(VRV, "Office AC", 70);
        // These four values are what the control screen must show on opening, and what the presses
        // in the first test change one by one.
        JSONObject meeting = InfraredHandlers.addUnit(controller, 1);
        meeting.put("on", 1);
        meeting.put("mode", 2);
        meeting.put("wind", 3);
        meeting.put("temp", 26);
        // Unit 2 keeps its default state. The first test checks that its "on" is still 0, which
        // shows that the commands reached unit 1 only.
        InfraredHandlers.addUnit(controller, 2);
        // Only unit 1 is in the cloud, so the list starts with "Meeting room" alone, and rid "2"
        // is free for the add step.
        RemoteApi.addVrvUnit(user, GATEWAY, VRV, "Meeting room", 1);
    }

    private List<String> display(CenterAirConditionControlActivity screen) {
        // The display is read in a fixed order: power state, temperature, mode, wind.
        return List.of(text(screen, R.id.activity_air_power_state_tv), text(screen, R.id.activity_air_temp_tv),
                text(screen, R.id.activity_air_mode_tv), text(screen, R.id.activity_air_wind_mode_tv));
    }

    @Test
    public void centralUnitsAreListedAddedAndControlled() {
        officeAc();
        CenterAirConditionActivity units = open(CenterAirConditionActivity.class, "Office AC");
        row(units.findViewById(R.id.center_air_condition_rv), "Meeting room");
        // Loading the list asks the cloud's getVRVControl for this controller's units.
        assertEquals(VRV, CloudStandIn.lastCall("getVRVControl").param("device_uid"));

        tap(units, R.id.center_air_condition_rv, app().getString(R.string.air_add));
        AddCenterAirConditionActivity add = next(AddCenterAirConditionActivity.class);
        // Each settings row opens an input that type then fills: first the name, then the rid.
        tap(add.findViewById(R.id.center_air_remote_name_rl));
        type("Open office");
        tap(add.findViewById(R.id.center_air_remote_rid_rl));
        type("2");
        tap(add.findViewById(R.id.center_air_remote_add_bt));
        // The add screen finishes only after the cloud accepts the unit.
        waitFor("the unit to be added", add::isFinishing);
        CloudStandIn.Call call = CloudStandIn.lastCall("addVRVControl");
        // The add request is checked for host cloud.example, name, rid and gateway. The rename
        // test expects its addVRVControl call on api.smarthome.example instead.
        assertEquals(List.of("cloud.example", "Open office", "2", GATEWAY), List.of(call.host, call.param("name"), call.param("rid"), call.param("gateway_uid")));
        // Coming back reloads the list, which must now hold the new unit.
        comeBack(units);
        row(units.findViewById(R.id.center_air_condition_rv), "Open office");

        tap(units, R.id.center_air_condition_rv, "Meeting room");
        CenterAirConditionControlActivity unit = next(CenterAirConditionControlActivity.class);
        // The state arrives from the controller asynchronously, so the test waits until the four
        // texts match officeAc's unit 1.
        waitFor("the unit's state", () -> display(unit).equals(List.of("状态:开", "26", "除湿", "低速")));
        // Opening the unit sends gateway command 101 for rid 1.
        assertEquals(1, gateway.lastCommand(101).getIntValue("rid"));

        // Each press changes one value: power on to off, temperature 26 to 25, mode 2 to 3 and
        // wind 3 to 1, as the controller's JSON below confirms.
        press(unit.findViewById(R.id.activity_air_power_shut_btn_iv));
        press(unit.findViewById(R.id.activity_air_tem_down_iv));
        press(unit.findViewById(R.id.activity_air_mode_btn_iv));
        press(unit.findViewById(R.id.activity_air_wind_btn_iv));
        // No loading right after the presses means each press's wait already ended on the
        // controller's answer.
        assertFalse(loading());
        assertEquals(List.of("状态:关", "25", "送风", "高速"), display(unit));
        assertEquals("{\"on\":0,\"mode\":3,\"wind\":1,\"temp\":25}", InfraredHandlers.unit(controller, 1).toJSONString());
        assertEquals(0, InfraredHandlers.unit(controller, 2).getIntValue("on"));
    }

    @Test
    public void aUnitIsRenamedAndDeletedFromItsSettings() {
        officeAc();
        CenterAirConditionActivity units = open(CenterAirConditionActivity.class, "Office AC");
        tap(units, R.id.center_air_condition_rv, "Meeting room");
        CenterAirConditionControlActivity unit = next(CenterAirConditionControlActivity.class);
        // The toolbar subtitle opens the unit's settings.
        tap(unit.findViewById(R.id.toolbar_subtitle));
        InfraredDeviceSetActivity settings = next(InfraredDeviceSetActivity.class);

        tap(settings.findViewById(R.id.layout_device_name));
        type("Board room");
        waitFor("the rename", () -> !loading());
        assertEquals(app().getString(R.string.global_submit_success), toast());
        assertEquals("api.smarthome.example", CloudStandIn.lastCall("addVRVControl").host);
        // The rename reaches the cloud row for controller VRV, rid 1.
        assertEquals("Board room", RemoteApi.find(RemoteApi.vrvUnits, VRV, 1).get("name"));

        tap(settings.findViewById(R.id.layout_device_delete));
        // Deleting asks for confirmation first. Once confirmed, both the settings screen and the
        // control screen under it close.
        confirm();
        waitFor("the settings to close", settings::isFinishing);
        assertTrue(unit.isFinishing());
        assertEquals("1", CloudStandIn.lastCall("delVRVControl").param("rid"));
        // The only unit row was removed, so the cloud has none left.
        assertTrue(RemoteApi.vrvUnits.isEmpty());
        comeBack(units);
        RecyclerView tiles = units.findViewById(R.id.center_air_condition_rv);
        // Only the add tile should remain in the list.
        waitFor("the list without it", () -> visibleTexts(tiles).equals(List.of(app().getString(R.string.air_add))));
    }

    /**
     * Builds the device bean that the directly built screens receive. The gateway is always
     * GATEWAY and the vender type is always 1.
     */
    private IndexCommonDeviceBean.DevicesListBean bean(String uid, String name, int typeCode) {
        IndexCommonDeviceBean.DevicesListBean bean = new IndexCommonDeviceBean.DevicesListBean();
        bean.setGateway_uid(GATEWAY);
        bean.setDevice_uid(uid);
        bean.setDevice_name(name);
        bean.setType_code(typeCode);
        bean.setVender_type(1);
        return bean;
    }

    @Test
    public void theAirConditionerScreensNothingOpensShowWhatTheirCodeComputes() {
        officeAc();
        SimChild hub = device("00158d0063", "Living hub", 63);
        // The hub keeps rid 310101, the same rid as the remote bean built below.
        InfraredHandlers.savedRids(hub).add(310101);
        startGatewayLink();
        // Logging in before building the screens lets their requests run under the user's session.
        login(PHONE, PASSWORD);

        Intent intent = new Intent(app(), AirIndexActivity.class).putExtra("resultListBean", bean(VRV, "Office AC", 70));
        // The screen is created straight from the intent, because no screen in the app opens it.
        AirIndexActivity index = Robolectric.buildActivity(AirIndexActivity.class, intent).setup().get();
        assertEquals("Office AC", text(index, R.id.toolbar_title));
        row(index.findViewById(R.id.recyclerview), app().getString(R.string.air_add));

        intent = new Intent(app(), AirDetailIndexActivity.class).putExtra("AIR_BEAN", bean(VRV, "Office AC", 70));
        AirDetailIndexActivity detail = Robolectric.buildActivity(AirDetailIndexActivity.class, intent).setup().get();
        // The detail screen's title comes from door_power_title, not from the bean's name.
        assertEquals(app().getString(R.string.door_power_title), text(detail, R.id.toolbar_title));
        RecyclerView buttons = detail.findViewById(R.id.recyclerview);
        // Waiting for the last button first makes sure the grid is filled before all six labels
        // are compared.
        row(buttons, "手动扫风");
        assertEquals(List.of("开启", "模式", "自动扫风", "关闭", "风速", "手动扫风"), visibleTexts(buttons));

        InfraredRemoteRidBean.RemoteControlListBean remote = new InfraredRemoteRidBean.RemoteControlListBean();
        // Type 5 with rid 310101 is the same pairing as the "Hall AC" remote in
        // InfraredRemoteTest.
        remote.setType(5);
        remote.setRid(310101);
        intent = new Intent(app(), InfraredRepeaterControlActivity.class).putExtra("resultListBean", bean("00158d0063", "Living hub", 63))
                .putExtra("remoteControlListBean", remote);
        InfraredRepeaterControlActivity panel = Robolectric.buildActivity(InfraredRepeaterControlActivity.class, intent).setup().get();
        assertEquals("空调遥控器控制界面", text(panel, R.id.toolbar_title));
        // The panel's TV key section stays hidden for this remote.
        assertEquals(View.GONE, panel.findViewById(R.id.activity_control_infrared_tv_panel_ll).getVisibility());
        tap(panel.findViewById(R.id.send_combination_key_bt));
        // The combination key is computed on the device and shown in infoTv before any request.
        assertEquals("组合键结果为:M0_S0", text(panel, R.id.infoTv));
        // The app asks getPulseByFkey for the key and rid, then sends the returned pulse to the
        // repeater in command 103, so the wait ends when that command exists.
        waitFor("the key's pulse at the repeater", () -> gateway.lastCommand(103) != null);
        assertEquals("38000,6000,7400,550,1650,550,1650,550,550,550",
                gateway.lastCommand(103).getJSONObject("para").getJSONObject("st").getString("fkey"));
        assertEquals(List.of("M0_S0", "310101"), List.of(CloudStandIn.lastCall("getPulseByFkey").param("fkey"),
                CloudStandIn.lastCall("getPulseByFkey").param("rid")));

        tap(panel.findViewById(R.id.infrared_conditioner_remote_temperature_sp));
        // Choosing item 10 of the temperature dialog adds T26 to the next combination key.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        idle();
        tap(panel.findViewById(R.id.send_combination_key_bt));
        assertEquals("组合键结果为:M0_T26_S0", text(panel, R.id.infoTv));
        // Lets the second key's requests finish before the test ends.
        XCloudSim.awaitIdle();
    }
}
