package com.evtaro.miraro.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.AddDeviceManagerActivity;
import com.evtaro.miraro.smarthome.common.RoomDeviceShowActivity;
import com.evtaro.miraro.smarthome.device.tempandhumi.TemperatureAndHumiditysensorActivity;
import com.evtaro.miraro.smarthome.customview.PassErrorFragmentDialog;
import com.miraro.smarthome.utils.EncryptUtils;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.service.WakeUpService;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.HomeApi;
import standin.cloud.Store;

public class MainScreensTest extends MainScreenTest {

    @Test
    public void aLoggedInUserStartsOnTheMainScreen() {
        AccountApi.register("13800000001", "secret1");
        login("13800000001", "secret1");

        MainActivity main = startAgain();

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_home).isChecked());
        assertTrue(visibleTexts(navigation).containsAll(Arrays.asList("Home", "Rooms", "Scenes", "Me")));
        assertTrue(main.findViewById(R.id.recyclerview).isShown());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            assertNotEquals("the wake-word service waits for the microphone", WakeUpService.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void theHomeListShowsEachDeviceAsTheGatewayReportsItAndOpensItsScreens() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        childRow(u, hall, "00158d0001", "Desk socket", 14);
        childRow(u, hall, "00158d0002", "Lamp socket", 14);
        Map<String, Object> attic = gatewayRow(u, "GW0002", "Attic gateway", "654321", DDSmartConstants.SMART_SHUNZHOU);
        childRow(u, attic, "00158d0003", "Attic socket", 14);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        gw.addChild("00158d0001", 14);
        gw.addChild("00158d0002", 14).ol = 0;
        XCloudSim.addGateway("GW0002", "654321", DDSmartConstants.SMART_SHUNZHOU, false);
        startGatewayLink();

        MainActivity main = login("13800000001", "secret1");

        homeRow(main, "Hall gateway", R.string.soket_online);
        homeRow(main, "Desk socket(b)", R.string.soket_online);
        homeRow(main, "Lamp socket(b)", R.string.soket_offline);
        homeRow(main, "Attic gateway", R.string.soket_offline);
        homeRow(main, "Attic socket(b)", R.string.soket_offline);
        CloudStandIn.Call list = CloudStandIn.lastCall("/smarthome/getDevices");
        assertEquals("api.home-service.example", list.host);
        assertEquals(u.openid, list.param("openId"));
        assertEquals("0", list.param("version"));
        assertTrue(XCloudSim.isSubscribed("GW0001"));
        SimCommand subscribe = XCloudSim.commands("GW0001").get(0);
        assertEquals(SimCommand.SUBSCRIBE, subscribe.kind);
        assertEquals("123456", subscribe.text);
        assertEquals(1, gw.lastCommand(107).getIntValue("protocol"));

        homeRow(main, "Desk socket(b)", R.string.soket_online).performClick();
        SocketActivity socket = next(SocketActivity.class);
        assertTrue(visibleTexts(socket.getWindow().getDecorView()).contains("Desk socket"));

        homeRow(main, "Desk socket(b)", R.string.soket_online).findViewById(R.id.device_set).performClick();
        next(ChildDeviceSettingActivity.class);

        homeRow(main, "Hall gateway", R.string.soket_online).performClick();
        next(GatewaySettingActivity.class);
    }

    @Test
    public void anEmptyHomeOffersToAddADeviceAndPullingTheListFetchesItAgain() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        View empty = main.findViewById(R.id.cl_nodevice);
        waitFor("the empty home", () -> CloudStandIn.lastCall("/smarthome/getDevices") != null && empty.isShown());
        assertFalse(main.findViewById(R.id.fragment_index_float_bt).isShown());
        empty.performClick();
        next(AddDeviceManagerActivity.class);

        gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        pullToRefresh(main.findViewById(R.id.swipeRefreshLayout));

        homeRow(main, "Hall gateway", R.string.soket_online);
        assertFalse(empty.isShown());
        assertTrue(main.findViewById(R.id.fragment_index_float_bt).isShown());
        assertEquals("1", CloudStandIn.lastCall("/smarthome/getDevices").param("version"));
    }

    @Test
    public void aGatewayWhosePasswordWasRefusedAsksForItAgainAndIsSubscribedWithIt() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "000000", DDSmartConstants.SMART_SHUNZHOU);
        hall.put("dstatus", "3");
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        startGatewayLink();
        MainActivity first = login("13800000001", "secret1");
        homeRow(first, "Hall gateway", R.string.soket_connecting);
        assertFalse(XCloudSim.isSubscribed("GW0001"));

        HomeApi.setListDelay(3000);
        MainActivity main = startAgain();
        homeRow(main, "Hall gateway", R.string.ali_device_pass_error).performClick();
        idle();
        PassErrorFragmentDialog dialog = (PassErrorFragmentDialog) main.getSupportFragmentManager().findFragmentByTag(MainIndexFragment.class.getSimpleName());
        assertTrue(visibleTexts(dialog.getView()).contains(app().getString(R.string.ali_device_pass_error_tips, "GW0001")));
        ((EditText) dialog.getView().findViewById(R.id.edit_custom_content)).setText("123456");
        dialog.getView().findViewById(R.id.custom_btn_ok).performClick();

        homeRow(main, "Hall gateway", R.string.soket_online);
        CloudStandIn.Call call = CloudStandIn.lastCall("/smarthome/upGatewayPwd");
        assertEquals("api.home-service.example", call.host);
        assertEquals("GW0001", call.param("gatewayUid"));
        assertEquals("123456", EncryptUtils.decrypt(call.param("gatewayPwd")));
        assertEquals(call.param("gatewayPwd"), hall.get("gateway_pwd"));
        assertTrue(XCloudSim.isSubscribed("GW0001"));
    }

    @Test
    public void theRoomsTabCountsEachRoomsDevicesAndARoomShowsThemLive() {
        String living = app().getString(R.string.room_living);
        String bedroom = app().getString(R.string.room_bedroom);
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        hall.put("zone", living);
        childRow(u, hall, "8812345", "Hall sensor", 17).put("zone", living);
        childRow(u, hall, "00158d0001", "Bed socket", 14).put("zone", bedroom);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        gw.addChild("8812345", 17).set("humidity", "45.6").set("temp", "23.5");
        gw.addChild("00158d0001", 14);
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        main.findViewById(R.id.navigation_room).performClick();
        idle();
        RecyclerView rooms = main.findViewById(R.id.fragmentRoomRv);
        assertEquals("2个设备", ((TextView) row(rooms, living).findViewById(R.id.fragment_room_adapter_number_tv)).getText().toString());
        assertEquals("1个设备", ((TextView) row(rooms, bedroom).findViewById(R.id.fragment_room_adapter_number_tv)).getText().toString());
        CloudStandIn.Call count = CloudStandIn.lastCall("/smarthome/GetRoomDevNum");
        assertEquals("hub.example", count.host);
        assertEquals(u.openid, count.param("openId"));

        row(rooms, living).performClick();
        RoomDeviceShowActivity room = next(RoomDeviceShowActivity.class);
        RecyclerView grid = room.findViewById(R.id.activity_room_device_show_rv);
        assertEquals(living, ((TextView) room.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(living, CloudStandIn.lastCall("/smarthome/getDevicesByZone").param("zone"));
        rowWithStatus(grid, "Hall gateway", R.string.soket_online, R.id.device_statue);
        waitFor("the sensor's readings in place of its status", () -> row(grid, "Hall sensor(b)").findViewById(R.id.device_temp).isShown()
                && row(grid, "Hall sensor(b)").findViewById(R.id.device_hudimity).isShown());
        assertEquals(2, grid.getAdapter().getItemCount());
        waitFor("the sensor read", () -> gw.lastFrame(0x07) != null);
        assertEquals("8812345", gw.lastFrame(0x07).device);

        row(grid, "Hall sensor(b)").performClick();
        next(TemperatureAndHumiditysensorActivity.class);
        row(grid, "Hall sensor(b)").findViewById(R.id.device_set).performClick();
        next(ChildDeviceSettingActivity.class);
    }
}
