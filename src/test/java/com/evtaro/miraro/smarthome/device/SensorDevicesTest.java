/*
 * Logs a user into the main screen against simulated gateways and walks the sensor, valve, siren,
 * arming-period and double-control screens. It checks what each screen shows, what it sends to the
 * gateway and what the account store keeps. Each test registers the user, adds the gateway and its
 * children to both the store and XCloudSim, starts the gateway link and only then logs in, so the
 * home list is built from both. Screens are reached through home rows or settings rows and picked
 * up with next(). The period tests share the main field, which homeWithSensor() sets and
 * openPeriods() reads, so homeWithSensor() must run first.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.SensorTimeActivity;
import com.evtaro.miraro.smarthome.common.SensorTimeAddActivity;
import com.evtaro.miraro.smarthome.common.SwitchDoubleControlActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.device.alarm.AcoustoOpticAlarmActivity;
import com.evtaro.miraro.smarthome.device.button.DangerButtonActivity;
import com.evtaro.miraro.smarthome.device.fuel.FuelActivity;
import com.evtaro.miraro.smarthome.device.infrared.InfraredActivity;
import com.evtaro.miraro.smarthome.device.magnetic.MagneticActivity;
import com.evtaro.miraro.smarthome.device.smoke.SmokeActivity;
import com.evtaro.miraro.smarthome.device.tempandhumi.TemperatureAndHumiditysensorActivity;
import com.evtaro.miraro.smarthome.device.value.ElectricValveActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.SimFrame;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;

/**
 * The sensor, valve and siren screens from the app's start: readings, control, arming periods and double
 * control.
 */
public class SensorDevicesTest extends MainScreenTest {

    @Test
    public void eachSensorsLogListsWhatItsGatewayRaisedAndItsScreenFollowsTheDevice() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        // Each entry holds a uid, a name and the type number the sensor is added with. The screens
        // and lists arrays below follow this order, so entry i opens screens[i] and reads
        // lists[i].
        String[][] sensors = {{"00158d0007", "Kitchen smoke", "7"}, {"00158d0006", "Boiler gas", "6"},
                {"00158d0005", "Front door", "5"}, {"00158d0004", "Hall motion", "4"}, {"00158d0008", "Panic button", "8"}};
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        for (String[] sensor : sensors) {
            childRow(u, hall, sensor[0], sensor[1], Integer.parseInt(sensor[2]));
            gw.addChild(sensor[0], Integer.parseInt(sensor[2]));
            // Every sensor raises one alarm, and the smoke detector then gets twenty more, 21 in
            // all.
            gw.reportAlarm(sensor[0], 1);
        }
        for (int i = 0; i < 20; i++) {
            gw.reportAlarm("00158d0007", 1);
        }
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        Class<?>[] screens = {SmokeActivity.class, FuelActivity.class, MagneticActivity.class, InfraredActivity.class, DangerButtonActivity.class};
        int[] lists = {R.id.recycler_view, R.id.recycler_view, R.id.recycler_view, R.id.recycler_view, R.id.danger_button_rv};
        Activity[] opened = new Activity[screens.length];
        for (int i = 0; i < screens.length; i++) {
            Map<String, Object> row = Store.findDevice(u, sensors[i][0]);
            // Home rows are found by the device name with a suffix and by the online text.
            homeRow(main, sensors[i][1] + "(b)", R.string.soket_online).performClick();
            opened[i] = next(screens[i].asSubclass(Activity.class));
            RecyclerView log = opened[i].findViewById(lists[i]);
            // The loop keeps overwriting, so newest ends as the time of the sensor's last alarm in
            // gw.alarms order. The log's row should show that time as HH:mm.
            long newest = 0;
            for (JSONObject alarm : gw.alarms) {
                if (alarm.getString("id").equals(sensors[i][0])) newest = alarm.getLongValue("time");
            }
            row(log, new SimpleDateFormat("HH:mm").format(new Date(newest)) + " " + sensors[i][1] + " alarm");
            // The log asks for page 1 with 20 rows. The smoke detector's 21 alarms therefore show
            // as 20 rows, and every other sensor's single alarm as 1 row.
            assertEquals(i == 0 ? 20 : 1, log.getAdapter().getItemCount());
            CloudStandIn.Call call = CloudStandIn.lastCall("/smarthome/get_device_log");
            assertEquals("api.smarthome.example", call.host);
            assertEquals(String.valueOf(row.get("device_id")), call.param("device_id"));
            assertEquals("1", call.param("pageNum"));
            assertEquals("20", call.param("pageSize"));
        }

        // The panic button screen is the last one opened. It asks for its state with command 101
        // and protocol 1, naming its own uid.
        TextView state = opened[4].findViewById(R.id.danger_button_text);
        waitFor("the panic button's state", () -> app().getString(R.string.danger_button_online).equals(state.getText().toString()));
        assertEquals("00158d0008", gw.lastCommand(101).getString("device_uid"));
        assertEquals(1, gw.lastCommand(101).getIntValue("protocol"));

        // Taking the gateway offline turns the still-open smoke screen's header grey. Bringing it
        // back turns the header green again, without reopening the screen.
        gw.setOnline(false);
        View header = opened[0].findViewById(R.id.layout_background);
        int grey = ContextCompat.getColor(app(), R.color.color_a0a0a0);
        waitFor("the smoke detector shown offline", () -> ((ColorDrawable) header.getBackground()).getColor() == grey);
        gw.setOnline(true);
        int green = ContextCompat.getColor(app(), R.color.color17ddb2);
        waitFor("the smoke detector back online", () -> ((ColorDrawable) header.getBackground()).getColor() == green);

        // idle() first lets pending work on the open screens finish before the door magnet's
        // settings are opened from its toolbar.
        idle();
        opened[2].findViewById(R.id.toolbar_subtitle).performClick();
        ChildDeviceSettingActivity settings = next(ChildDeviceSettingActivity.class);
        settings.findViewById(R.id.layout_device_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_custom_content)).setText("Back door");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok).performClick();
        // The log screen opened earlier takes the new name into its own title.
        TextView title = opened[2].findViewById(R.id.toolbar_title);
        waitFor("the renamed door magnet", () -> "Back door".equals(title.getText().toString()));
        // The area row is clicked on every poll because the picker only appears once the home's
        // areas have arrived, so an early click may open nothing.
        waitFor("the area picker (once the home's areas have come)", () -> {
            settings.findViewById(R.id.layout_device_pace).performClick();
            idle();
            return settings.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog") != null;
        });
        RecyclerView areas = ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("BottomFragmentPositionListDialog")).getDialog().findViewById(R.id.recyclerview);
        ShadowToast.reset();
        // Choosing an area shows the success toast and stores the area as the device's zone. The
        // reopened settings then show that zone.
        row(areas, "卧室").findViewById(R.id.layout_control).performClick();
        waitFor("the move", () -> app().getString(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("卧室", Store.findDevice(u, "00158d0005").get("zone"));
        idle();
        opened[2].findViewById(R.id.toolbar_subtitle).performClick();
        ChildDeviceSettingActivity again = next(ChildDeviceSettingActivity.class);
        assertEquals("卧室", ((TextView) again.findViewById(R.id.text_device_name_label2)).getText().toString());

        idle();
        // Deleting the door magnet closes the four log screens opened from the first four sensors
        // but leaves the panic button screen open. It also removes the device from the store and,
        // once the simulator is idle, from the gateway.
        again.findViewById(R.id.layout_device_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok).performClick();
        waitFor("the log screens closed", () -> opened[0].isFinishing() && opened[1].isFinishing() && opened[2].isFinishing() && opened[3].isFinishing());
        assertFalse(opened[4].isFinishing());
        assertNull(Store.findDevice(u, "00158d0005"));
        XCloudSim.awaitIdle();
        assertNull(gw.child("00158d0005"));
    }

    @Test
    public void theTemperatureSensorShowsTheValueBuiltFromItsFourReads() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        childRow(u, gatewayRow(u, "GW0002", "Yard gateway", "123456", DDSmartConstants.SMART_HUABAIAN), "8812345", "Hall sensor", 17);
        SimGateway gw = XCloudSim.addGateway("GW0002", "123456", DDSmartConstants.SMART_HUABAIAN, true);
        // The child reports humidity 45.6 and temperature 23.5, which the screen must show as
        // "23.5℃" and "45.6%".
        gw.addChild("8812345", 17).set("humidity", "45.6").set("temp", "23.5");
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");
        View row = homeRow(main, "Hall sensor(a)", R.string.soket_online);
        // The home list itself sends four reads for the sensor. They are counted first so that
        // only the screen's own reads are checked below.
        waitFor("the home list's own four reads", () -> reads(gw).size() == 4);
        XCloudSim.awaitIdle();
        idle();
        // awaitIdle() and idle() run before the count so that a late home-list read is not counted
        // as one of the screen's.
        int before = reads(gw).size();

        row.performClick();
        TemperatureAndHumiditysensorActivity screen = next(TemperatureAndHumiditysensorActivity.class);

        TextView temp = screen.findViewById(R.id.tv_temp);
        TextView humidity = screen.findViewById(R.id.tv_humiti);
        waitFor("the reading", () -> "23.5℃".equals(temp.getText().toString()) && "45.6%".equals(humidity.getText().toString()));
        assertEquals(app().getString(R.string.temp_humiti_online), ((TextView) screen.findViewById(R.id.tv_temp_humi)).getText().toString());
        // The loading dialog must be closed once the reading has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<SimFrame> reads = reads(gw).subList(before, reads(gw).size());
        assertEquals(4, reads.size());
        // The screen's four reads all go to the sensor, with first data values 0, 1, 2 and 3 in
        // that order.
        for (int step = 0; step < 4; step++) {
            assertEquals("8812345", reads.get(step).device);
            assertEquals(step, reads.get(step).data(0));
        }
    }

    @Test
    public void theValveOpensAndClosesAndTheSirenSoundsAndFallsSilent() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> yard = gatewayRow(u, "GW0002", "Yard gateway", "123456", DDSmartConstants.SMART_HUABAIAN);
        childRow(u, yard, "8865001", "Garden valve", 65);
        childRow(u, yard, "8860001", "Hall siren", 60);
        SimGateway gw = XCloudSim.addGateway("GW0002", "123456", DDSmartConstants.SMART_HUABAIAN, true);
        SimChild valve = gw.addChild("8865001", 65);
        SimChild siren = gw.addChild("8860001", 60);
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        homeRow(main, "Garden valve(a)", R.string.soket_online).performClick();
        ElectricValveActivity valveScreen = next(ElectricValveActivity.class);
        // The valve screen starts with a status query frame of function 0x05 sent to the valve.
        waitFor("the valve's status query", () -> gw.lastFrame(0x05) != null && "8865001".equals(gw.lastFrame(0x05).device));
        // press() waits for the loading dialog to close, so the device state is final before the
        // assertions. Opening sends a 0x06 frame whose first two values are 1 and 1.
        press(valveScreen, R.id.value_open_btn);
        assertTrue(valve.isOn(1));
        assertEquals(Arrays.asList(1, 1), Arrays.asList(gw.lastFrame(0x06).data(0), gw.lastFrame(0x06).data(1)));
        press(valveScreen, R.id.value_close_btn);
        assertFalse(valve.isOn(1));
        assertEquals("8865001", gw.lastFrame(0x06).device);

        homeRow(main, "Hall siren(a)", R.string.soket_online).performClick();
        AcoustoOpticAlarmActivity sirenScreen = next(AcoustoOpticAlarmActivity.class);
        // The siren follows the same press-and-wait pattern, and its status text is still the
        // online text after silencing.
        press(sirenScreen, R.id.bell_btn);
        assertTrue(siren.isOn(1));
        press(sirenScreen, R.id.bell_silent_btn);
        assertFalse(siren.isOn(1));
        assertEquals("8860001", gw.lastFrame(0x06).device);
        assertEquals(app().getString(R.string.soket_online), ((TextView) sirenScreen.findViewById(R.id.optic_text)).getText().toString());
    }

    @Test
    public void aSensorsArmingPeriodsAreListedAddedChangedAndDeleted() {
        SimChild magnet = homeWithSensor();
        // The magnet starts with one period: id 1, enabled, from 08:00 to 18:00.
        magnet.periods.add(period(1, 1, "08:00-18:00"));
        ActivityController<SensorTimeActivity> list = openPeriods();
        RecyclerView periods = list.get().findViewById(R.id.sensor_recycler_view);
        assertTrue(visibleTexts(row(periods, "08:00-18:00")).contains(app().getString(R.string.sensor_arming)));
        // Listing the periods sends command 203 with the magnet's uid and protocol 3.
        JSONObject query = gateway().lastCommand(203);
        assertEquals("00158d0005", query.getJSONObject("para").getString("id"));
        assertEquals(3, query.getIntValue("protocol"));

        row(periods, app().getString(R.string.sensor_period_add)).performClick();
        SensorTimeAddActivity add = next(SensorTimeAddActivity.class);
        pickTime(add, R.id.activity_sensor_start_time_bt, 19, 0);
        pickTime(add, R.id.activity_sensor_end_time_bt, 23, 30);
        // After the start switch is tapped the state reads the removal text, and the period is
        // saved with enable 0.
        add.findViewById(R.id.activity_sensor_start_time_sb).performClick();
        assertEquals(app().getString(R.string.sensor_removal), ((TextView) add.findViewById(R.id.activity_sensor_start_state_tv)).getText().toString());
        add.findViewById(R.id.activity_sensor_save_bt).performClick();
        waitFor("the new period saved", add::isFinishing);
        // A new period goes out in command 202 with alarm_id -1. The gateway stores it as id 2,
        // after the first period.
        assertEquals(-1, gateway().lastCommand(202).getJSONObject("para").getJSONObject("st").getIntValue("alarm_id"));
        assertEquals(period(2, 0, "19:00-23:30"), magnet.periods.get(1));

        // Pausing and resuming the list screen is what brings the saved period into its rows here.
        list.pause().resume();
        row(periods, "19:00-23:30").performClick();
        SensorTimeAddActivity edit = next(SensorTimeAddActivity.class);
        // The edit screen opens with the period's own start time, and the period keeps its id and
        // enable when saved.
        assertEquals("19:00", ((TextView) edit.findViewById(R.id.activity_sensor_start_time_tv)).getText().toString());
        pickTime(edit, R.id.activity_sensor_end_time_bt, 22, 0);
        edit.findViewById(R.id.activity_sensor_save_bt).performClick();
        waitFor("the period changed", edit::isFinishing);
        assertEquals(period(2, 0, "19:00-22:00"), magnet.periods.get(1));

        list.pause().resume();
        row(periods, "08:00-18:00").performClick();
        SensorTimeAddActivity delete = next(SensorTimeAddActivity.class);
        confirmDelete(delete);
        waitFor("the period deleted", delete::isFinishing);
        // Deleting sends command 204 with the period's alarm_id, 1, leaving only the edited
        // period.
        assertEquals(1, gateway().lastCommand(204).getJSONObject("para").getJSONObject("st").getIntValue("alarm_id"));
        assertEquals(Arrays.asList(period(2, 0, "19:00-22:00")), magnet.periods);
        list.pause().resume();
        // Two rows remain: the one period and the add row.
        waitFor("the list without it", () -> periods.getAdapter().getItemCount() == 2);
        row(periods, "19:00-22:00");
    }

    @Test
    public void anArmingPeriodMustEndAfterItStartsTheListHoldsFiveAndTheGatewayMayRefuse() {
        SimChild magnet = homeWithSensor();
        // Fills the magnet with five enabled periods, from 01:00-01:30 to 05:00-05:30.
        for (int i = 1; i <= 5; i++) {
            magnet.periods.add(period(i, 1, "0" + i + ":00-0" + i + ":30"));
        }
        ActivityController<SensorTimeActivity> list = openPeriods();
        RecyclerView periods = list.get().findViewById(R.id.sensor_recycler_view);
        // The test waits for the last row and drains the screens started so far, so the check
        // below sees only what the add row starts.
        row(periods, "05:00-05:30");
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        ShadowToast.reset();
        row(periods, app().getString(R.string.sensor_period_add)).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // With five periods, the add row starts no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Removing the fifth period in the gateway and resuming leaves four periods plus the add
        // row, which makes 5 rows.
        magnet.periods.remove(4);
        list.pause().resume();
        waitFor("room for one more", () -> periods.getAdapter().getItemCount() == 5);
        row(periods, app().getString(R.string.sensor_period_add)).performClick();
        SensorTimeAddActivity add = next(SensorTimeAddActivity.class);
        // The number of commands received so far is kept to show that neither refused save sends
        // anything.
        int sent = gateway().received().size();
        // Saving with the start and end untouched is refused with the time message. So is 20:00 to
        // 08:00, whose end comes before its start.
        add.findViewById(R.id.activity_sensor_save_bt).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(add, R.id.activity_sensor_start_time_bt, 20, 0);
        pickTime(add, R.id.activity_sensor_end_time_bt, 8, 0);
        ShadowToast.reset();
        idle();
        add.findViewById(R.id.activity_sensor_save_bt).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, gateway().received().size());
        assertFalse(add.isFinishing());

        row(periods, "04:00-04:30").performClick();
        SensorTimeAddActivity edit = next(SensorTimeAddActivity.class);
        // The 04:00 period is removed from the gateway after its edit screen has opened. The
        // gateway then refuses both the save and the delete with their failure toasts, and the
        // screen stays open.
        magnet.periods.remove(3);
        edit.findViewById(R.id.activity_sensor_save_bt).performClick();
        waitFor("the refusal", () -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        confirmDelete(edit);
        waitFor("the refusal", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // Three periods remain: the five added, less the two removed in the simulator.
        assertEquals(3, magnet.periods.size());
    }

    @Test
    public void aWallSwitchIsBoundToAnotherSwitchOfItsGatewayAndUnbound() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        childRow(u, hall, "00158d0047", "Hall switch", 47);
        childRow(u, hall, "00158d0048", "Stair switch", 47);
        childRow(u, hall, "00158d0049", "Porch switch", 47);
        childRow(u, hall, "00158d0014", "Desk socket", 14);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        // Hall and porch start bound to each other; stair and the socket are unbound.
        SimChild hallSwitch = gw.addChild("00158d0047", 47);
        SimChild stairSwitch = gw.addChild("00158d0048", 47);
        gw.addChild("00158d0049", 47).extra.put("bind_id", "00158d0047");
        hallSwitch.extra.put("bind_id", "00158d0049");
        gw.addChild("00158d0014", 14);
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        homeRow(main, "Hall switch(b)", R.string.soket_online).findViewById(R.id.device_set).performClick();
        ChildDeviceSettingActivity settings = next(ChildDeviceSettingActivity.class);
        // A switch's settings hide the arming-period row, just as openPeriods() checks that a
        // sensor's settings hide the double-control row.
        assertFalse(settings.findViewById(R.id.layout_device_time_rl).isShown());
        settings.findViewById(R.id.layout_switch_double_device).performClick();
        SwitchDoubleControlActivity screen = next(SwitchDoubleControlActivity.class);
        TextView bound = screen.findViewById(R.id.activity_switch_double_touch_name_tv);
        waitFor("the current binding", () -> "Porch switch".equals(bound.getText().toString()));
        // The current binding is read with command 109's get_bind_group for the hall switch.
        assertEquals("00158d0047", gw.lastCommand(109).getJSONObject("para").getJSONObject("get_bind_group").getString("current_id"));
        RecyclerView candidates = screen.findViewById(R.id.activity_switch_double_rv);
        assertEquals(3, candidates.getAdapter().getItemCount());

        row(candidates, "Stair switch").performClick();
        // Picking a candidate shows its name at once; only save sends it.
        assertEquals("Stair switch", bound.getText().toString());
        screen.findViewById(R.id.activity_switch_double_save_bt).performClick();
        waitFor("the binding saved", screen::isFinishing);
        // Saving sends command 108 with protocol 1, binding hall to stair. Afterwards stair points
        // to hall and porch's old binding is gone.
        JSONObject set = gw.lastCommand(108).getJSONObject("para").getJSONObject("set_bind_group");
        assertEquals("00158d0047", set.getString("current_id"));
        assertEquals("00158d0048", set.getString("bind_id"));
        assertEquals(1, gw.lastCommand(108).getIntValue("protocol"));
        assertEquals("00158d0047", stairSwitch.extra.get("bind_id"));
        assertNull(gw.child("00158d0049").extra.get("bind_id"));

        settings.findViewById(R.id.layout_switch_double_device).performClick();
        SwitchDoubleControlActivity again = next(SwitchDoubleControlActivity.class);
        TextView boundAgain = again.findViewById(R.id.activity_switch_double_touch_name_tv);
        waitFor("the new binding", () -> "Stair switch".equals(boundAgain.getText().toString()));
        // Cancel clears the binding with a 108 set_bind_group whose bind_id is empty, after which
        // neither switch keeps a bind_id.
        again.findViewById(R.id.activity_switch_double_cancel_bt).performClick();
        waitFor("the binding cleared", again::isFinishing);
        assertEquals("", gw.lastCommand(108).getJSONObject("para").getJSONObject("set_bind_group").getString("bind_id"));
        assertNull(hallSwitch.extra.get("bind_id"));
        assertNull(stairSwitch.extra.get("bind_id"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity main;

    /** A door magnet under a JSON gateway, the user logged in with it on the home list. */
    private SimChild homeWithSensor() {
        // Registers the user, adds the gateway and the magnet, added with type 5, to both the
        // store and the simulator, starts the link and logs in. The main screen is kept in the
        // main field for openPeriods().
        Store.User u = AccountApi.register("13800000001", "secret1");
        childRow(u, gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU), "00158d0005", "Front door", 5);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        SimChild magnet = gw.addChild("00158d0005", 5);
        startGatewayLink();
        main = login("13800000001", "secret1");
        return magnet;
    }

    private static SimGateway gateway() {
        // Looks up the simulator's GW0001, so it works only after a test has added that gateway.
        return XCloudSim.gateway("GW0001");
    }

    /** The sensor's settings (gear of its home row), then its arming periods. */
    private ActivityController<SensorTimeActivity> openPeriods() {
        // Opens the settings from the row's gear. The periods screen comes back as a controller so
        // that tests can pause and resume it to reload.
        homeRow(main, "Front door(b)", R.string.soket_online).findViewById(R.id.device_set).performClick();
        ChildDeviceSettingActivity settings = next(ChildDeviceSettingActivity.class);
        assertFalse(settings.findViewById(R.id.layout_switch_double_device).isShown());
        settings.findViewById(R.id.layout_device_time_rl).performClick();
        return nextController(SensorTimeActivity.class);
    }

    private static JSONObject period(int id, int enable, String time) {
        // The true argument keeps keys in insertion order. Tests compare these objects with the
        // gateway's period entries.
        JSONObject period = new JSONObject(true);
        period.put("alarm_id", id);
        period.put("alarm_enable", enable);
        period.put("time", time);
        return period;
    }

    /** Taps the time button and sets the picker it opens to hour:minute. */
    private static void pickTime(Activity screen, int button, int hour, int minute) {
        // idle() before the click lets earlier work settle, so the latest dialog is the picker.
        // idle() after the click lets the chosen time reach the screen.
        idle();
        screen.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the toolbar's delete word and confirms. */
    private static void confirmDelete(Activity screen) {
        idle();
        screen.findViewById(R.id.toolbar_subtitle).performClick();
        // The confirm dialog is the latest one shown after the toolbar's subtitle is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.custom_btn_ok).performClick();
    }

    /** Presses a control button: the loading dialog shows until the device answers. */
    private static void press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be showing right after the click, so a button that sends nothing
        // fails here rather than timing out in the wait.
        assertTrue(loading.isShowing());
        waitFor("the device's answer", () -> !loading.isShowing());
    }

    /** The temperature/humidity reads the gateway received, oldest first. */
    private static List<SimFrame> reads(SimGateway gw) {
        List<SimFrame> reads = new ArrayList<>();
        for (SimCommand c : gw.received()) {
            // Commands without bytes are skipped before frame() is called. Only frames of function
            // 0x07 are kept, in received order.
            SimFrame frame = c.bytes == null ? null : c.frame();
            if (frame != null && frame.function == 0x07) reads.add(frame);
        }
        return reads;
    }

}
