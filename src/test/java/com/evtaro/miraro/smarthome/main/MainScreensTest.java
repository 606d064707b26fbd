package com.evtaro.miraro.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.common.AboutActivity;
import com.evtaro.miraro.smarthome.common.AddDeviceManagerActivity;
import com.evtaro.miraro.smarthome.common.HelpActivity;
import com.evtaro.miraro.smarthome.common.RoomDeviceShowActivity;
import com.evtaro.miraro.smarthome.common.ScreenshotActivity;
import com.evtaro.miraro.smarthome.common.SuggestionsActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.customview.PassErrorFragmentDialog;
import com.evtaro.miraro.smarthome.device.infrared.InfraredRepeaterActivity;
import com.evtaro.miraro.smarthome.device.lemp.ColorLempActivity;
import com.evtaro.miraro.smarthome.device.lemp.CommonLempActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.device.tempandhumi.TemperatureAndHumiditysensorActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_ShakeHeadVideoActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_VideoActivity;
import com.evtaro.miraro.smarthome.service.WakeUpService;
import com.miraro.smarthome.utils.EncryptUtils;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

        // The login above leaves the user logged in, so starting again from the launcher lands on
        // the main screen.
        MainActivity main = startAgain();

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_home).isChecked());
        assertTrue(visibleTexts(navigation).containsAll(Arrays.asList("Home", "Rooms", "Scenes", "Me")));
        assertTrue(main.findViewById(R.id.recyclerview).isShown());
        // The main screen asks for the microphone; this test never grants it.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Without that permission granted, none of the started services may be the wake-word
        // service.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            assertNotEquals("the wake-word service waits for the microphone", WakeUpService.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void aRecreatedMainScreenSwitchesTabsAndHidesTheRestoredHomeTab() {
        AccountApi.register("13800000001", "secret1");
        // Logs in by hand instead of with login(), to keep the ActivityController that recreate()
        // needs.
        LoginActivity login = startApp(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pass)).setText("secret1");
        login.findViewById(R.id.sumbit_login).performClick();
        ActivityController<MainActivity> controller = nextController(MainActivity.class);
        // Visiting the rooms tab and going back creates both tab fragments before the screen is
        // recreated.
        controller.get().findViewById(R.id.navigation_room).performClick();
        waitFor("the empty rooms", () -> controller.get().findViewById(R.id.fragmentRoom_no_data_tv).isShown());
        controller.get().findViewById(R.id.navigation_home).performClick();
        idle();

        controller.recreate();
        MainActivity main = controller.get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        idle();

        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // After the recreate and a switch to the scenes tab, only one fragment in the main
            // frame may be visible; a restored home fragment left visible would make two.
            if (f.getId() == R.id.frame_main && !f.isHidden()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MainScentFragment);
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
        // ol set to 0 has the gateway report this socket offline.
        gw.addChild("00158d0002", 14).ol = 0;
        // The attic gateway is offline, so its socket shows offline although it has no simulated
        // child.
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
        // Version "0" on the first fetch; after a pull to refresh the next test expects "1".
        assertEquals("0", list.param("version"));
        assertTrue(XCloudSim.isSubscribed("GW0001"));
        // The first command to the gateway subscribes with the plain password, while the cloud row
        // holds it encrypted.
        SimCommand subscribe = XCloudSim.commands("GW0001").get(0);
        assertEquals(SimCommand.SUBSCRIBE, subscribe.kind);
        assertEquals("123456", subscribe.text);
        assertEquals(1, gw.lastCommand(107).getIntValue("protocol"));

        homeRow(main, "Desk socket(b)", R.string.soket_online).performClick();
        // The socket screen shows the device's name without the "(b)" suffix of the list.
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
        // Waits for both, so the check doesn't pass on an empty view shown before the list was
        // fetched.
        waitFor("the empty home", () -> CloudStandIn.lastCall("/smarthome/getDevices") != null && empty.isShown());
        assertFalse(main.findViewById(R.id.fragment_index_float_bt).isShown());
        empty.performClick();
        next(AddDeviceManagerActivity.class);

        // Added after the first fetch, so only the pull to refresh can bring this row in.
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
        // The cloud row's password differs from the gateway's, and dstatus 3 is set, so the first
        // start shows connecting and does not subscribe.
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "000000", DDSmartConstants.SMART_SHUNZHOU);
        hall.put("dstatus", "3");
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        startGatewayLink();
        MainActivity first = login("13800000001", "secret1");
        homeRow(first, "Hall gateway", R.string.soket_connecting);
        assertFalse(XCloudSim.isSubscribed("GW0001"));

        // The restarted screen's list answer is delayed by 3000; the row is then checked for the
        // password error status and tapped.
        HomeApi.setListDelay(3000);
        MainActivity main = startAgain();
        homeRow(main, "Hall gateway", R.string.ali_device_pass_error).performClick();
        idle();
        // The password dialog is found under the home fragment's class name as its tag.
        PassErrorFragmentDialog dialog = (PassErrorFragmentDialog) main.getSupportFragmentManager().findFragmentByTag(MainIndexFragment.class.getSimpleName());
        assertTrue(visibleTexts(dialog.getView()).contains(app().getString(R.string.ali_device_pass_error_tips, "GW0001")));
        ((EditText) dialog.getView().findViewById(R.id.edit_custom_content)).setText("123456");
        dialog.getView().findViewById(R.id.custom_btn_ok).performClick();

        homeRow(main, "Hall gateway", R.string.soket_online);
        CloudStandIn.Call call = CloudStandIn.lastCall("/smarthome/upGatewayPwd");
        assertEquals("api.home-service.example", call.host);
        assertEquals("GW0001", call.param("gatewayUid"));
        // The new password goes to the cloud encrypted; the next line checks that the stored row
        // now holds that same value.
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
        // The gateway and the sensor are in the living room, the socket in the bedroom, so the
        // room counts are 2 and 1.
        hall.put("zone", living);
        childRow(u, hall, "8812345", "Hall sensor", 17).put("zone", living);
        childRow(u, hall, "00158d0001", "Bed socket", 14).put("zone", bedroom);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        // The sensor's readings, which its row shows instead of a status.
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
        // The room counts come from a different host than the device list.
        assertEquals("hub.example", count.host);
        assertEquals(u.openid, count.param("openId"));

        row(rooms, living).performClick();
        RoomDeviceShowActivity room = next(RoomDeviceShowActivity.class);
        RecyclerView grid = room.findViewById(R.id.activity_room_device_show_rv);
        assertEquals(living, ((TextView) room.findViewById(R.id.toolbar_title)).getText().toString());
        rowWithStatus(grid, "Hall gateway", R.string.soket_online, R.id.device_statue);
        // The room screen fetches its devices by the room's zone.
        assertEquals(living, CloudStandIn.lastCall("/smarthome/getDevicesByZone").param("zone"));
        waitFor("the sensor's readings in place of its status", () -> row(grid, "Hall sensor(b)").findViewById(R.id.device_temp).isShown()
                && row(grid, "Hall sensor(b)").findViewById(R.id.device_hudimity).isShown());
        // Two items: the gateway and the sensor; the bedroom socket is not in this room.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Opening the room sends the gateway a frame of kind 0x07 addressed to the sensor.
        waitFor("the sensor read", () -> gw.lastFrame(0x07) != null);
        assertEquals("8812345", gw.lastFrame(0x07).device);

        row(grid, "Hall sensor(b)").performClick();
        next(TemperatureAndHumiditysensorActivity.class);
        row(grid, "Hall sensor(b)").findViewById(R.id.device_set).performClick();
        next(ChildDeviceSettingActivity.class);
    }

    @Test
    public void theMyTabShowsTheAccountAndTheVersionAndOpensItsLinks() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        // The name is set in the store before login, so the account call at the tab returns it.
        u.username = "Alice";
        MainActivity main = login("13800000001", "secret1");

        main.findViewById(R.id.navigation_notifications).performClick();
        idle();
        TextView name = main.findViewById(R.id.user_name);
        waitFor("the account name", () -> "Alice".equals(name.getText().toString()));
        assertEquals(u.openid, CloudStandIn.lastCall("/smartAccount/getAccount").param("openId"));
        assertEquals("api.smarthome.example", CloudStandIn.lastCall("/smartAccount/getAccount").host);
        // The fetched name is also kept in the user's shared preferences.
        assertEquals("Alice", SmartSharedPreferences.getSharedPreferencesUser(app()).getString("username", ""));
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.text_current_version)).getText().toString());

        main.findViewById(R.id.layout_advice).performClick();
        next(SuggestionsActivity.class);
        main.findViewById(R.id.layout_album).performClick();
        next(ScreenshotActivity.class);
        main.findViewById(R.id.layout_help).performClick();
        next(HelpActivity.class);
        main.findViewById(R.id.layout_about).performClick();
        next(AboutActivity.class);
    }

    @Test
    public void aNewerReleaseIsOfferedAtStartThenDownloadedFromTheCloudAndInstalled() {
        // The notes hold backslash-n as two characters, which the dialog shows as line breaks. The
        // size 300 × 1024 = 307200 bytes shows as 307200 / 1048576 ≈ 0.29 MB.
        HomeApi.Release release = HomeApi.offerRelease("30", "1.1.0", "Faster list\\nFewer bugs", 1, 300 * 1024);
        AccountApi.register("13800000001", "secret1");
        // Lets the download run in a real bound service; the finally block clears the property so
        // later tests don't inherit it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            MainActivity main = login("13800000001", "secret1");

            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(
                    "New version: 1.1.0", "Size: 0.29MB", "What's new:\nFaster list\nFewer bugs")));
            CloudStandIn.Call check = CloudStandIn.lastCall("/alarm/get_version");
            assertEquals("update.example", check.host);
            assertEquals("1.0.0", check.param("now_version"));
            assertEquals("30", check.param("app_type"));

            // Accepting swaps the dialog's buttons for the progress bar.
            dialog.findViewById(R.id.btn_ok).performClick();
            assertTrue(dialog.findViewById(R.id.layout_progress).isShown());
            assertFalse(dialog.findViewById(R.id.layout_btn).isShown());
            // Waits for the install screen the app asks for once the file is down.
            Intent install = startedActivity(Intent.ACTION_VIEW);

            assertEquals("100%", ((TextView) dialog.findViewById(R.id.text_progress)).getText().toString());
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress_bar)).getProgress());
            assertEquals("1.1.0", CloudStandIn.lastCall("/download/app.apk").param("version"));
            File apk = new File(Environment.getExternalStorageDirectory(), "Download/zhizunbao.apk");
            // The saved file has exactly as many bytes as the offered release.
            assertEquals(release.file.length, apk.length());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is passed through the app's file provider, with read permission granted to
            // the installer.
            assertEquals("com.evtaro.miraro.smarthome.fileprovider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Offered with 1 here, unlike the 0 of the cancelled offer later, this update ends
            // with the main screen finishing.
            waitFor("the forced update to close the app", main::isFinishing);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void eachRowOpensTheScreenOfItsKindAndAGatewayTheLinkDoesNotKnowStaysConnecting() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        // Cameras are top-level rows of type 12; the two product ids open different video screens.
        Store.addDevice(u, Store.device("CAM001", "Door camera", 12, "CAM001", EncryptUtils.encrypt("888888"), DDSmartConstants.CAMERARODUCT, 0));
        Store.addDevice(u, Store.device("CAM002", "Yard camera", 12, "CAM002", EncryptUtils.encrypt("888888"), DDSmartConstants.SMART_ANFANG, 0));
        // Both lamps have type 13 and differ only in uid, yet they open different lamp screens.
        childRow(u, hall, "62012345", "Plain lamp", 13);
        childRow(u, hall, "00158d0013", "Colour lamp", 13);
        childRow(u, hall, "00158d0063", "IR repeater", 63);
        // Type 99 opens no screen; tapping it only shows a toast.
        childRow(u, hall, "00158d0099", "Odd thing", 99);
        // No simulated gateway answers for this uid, so its row stays connecting.
        gatewayRow(u, "GW0009", "Lost gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        XCloudSim.addGateway("CAM001", "888888", DDSmartConstants.CAMERARODUCT, true);
        XCloudSim.addGateway("CAM002", "888888", DDSmartConstants.SMART_ANFANG, true);
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");

        homeRow(main, "Door camera", R.string.soket_online);
        // Lets the link and the main thread settle, so the connecting status is checked after
        // every answer came in.
        XCloudSim.awaitIdle();
        idle();
        homeRow(main, "Lost gateway", R.string.soket_connecting);

        // Cameras pass the device under the key "resultListbean", children under "resultListBean".
        assertOpens(homeRow(main, "Door camera", R.string.soket_online), Smarthome_VideoActivity.class, "resultListbean", "CAM001");
        assertOpens(homeRow(main, "Door camera", R.string.soket_online).findViewById(R.id.device_set), VideoSettingActivity.class, "resultListbean", "CAM001");
        assertOpens(homeRow(main, "Yard camera", R.string.soket_online), Smarthome_ShakeHeadVideoActivity.class, "resultListbean", "CAM002");
        assertOpens(row(homeList(main), "Plain lamp(b)"), CommonLempActivity.class, "resultListBean", "62012345");
        assertOpens(row(homeList(main), "Colour lamp(b)"), ColorLempActivity.class, "resultListBean", "00158d0013");
        assertOpens(row(homeList(main), "IR repeater(b)"), InfraredRepeaterActivity.class, "resultListBean", "00158d0063");

        row(homeList(main), "Odd thing(b)").performClick();
        idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theMainScreensRefuseWhatTheyCannotUse() {
        Store.User u = AccountApi.register("13800000001", "secret1");
        gatewayRow(u, "GW0001", "Hall gateway", "000000", DDSmartConstants.SMART_SHUNZHOU).put("dstatus", "3");
        startGatewayLink();
        homeRow(login("13800000001", "secret1"), "Hall gateway", R.string.soket_connecting);
        HomeApi.setListDelay(3000);
        MainActivity main = startAgain();

        homeRow(main, "Hall gateway", R.string.ali_device_pass_error).findViewById(R.id.device_set).performClick();
        idle();
        PassErrorFragmentDialog dialog = (PassErrorFragmentDialog) main.getSupportFragmentManager().findFragmentByTag(MainIndexFragment.class.getSimpleName());
        // Confirming with an empty field only shows a toast and leaves the dialog open.
        dialog.getView().findViewById(R.id.custom_btn_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        idle();
        // With the user's cloud devices gone, the password update is refused as for a device that
        // doesn't exist.
        u.devices.clear();
        ((EditText) dialog.getView().findViewById(R.id.edit_custom_content)).setText("123456");
        dialog.getView().findViewById(R.id.custom_btn_ok).performClick();
        waitFor("the refusal", () -> app().getString(R.string.ali_device_not_exit).equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.navigation_room).performClick();
        idle();
        // With no devices left, the rooms tab shows its empty note.
        waitFor("the empty rooms", () -> main.findViewById(R.id.fragmentRoom_no_data_tv).isShown());

        main.findViewById(R.id.navigation_notifications).performClick();
        idle();
        main.findViewById(R.id.layout_home_management).performClick();
        assertEquals("请等待后期版本更新", ShadowToast.getTextOfLatestToast());
        idle();
        // With no release offered the check reports the version is current; its host differs from
        // the start-time check's.
        main.findViewById(R.id.layout_check_update).performClick();
        waitFor("the up-to-date note", () -> app().getString(R.string.setting_is_new_version2).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("api.smarthome.example", CloudStandIn.lastCall("/alarm/get_version").host);
        HomeApi.offerRelease("30", "1.0.1", "Fixes", 0, 1000);
        main.findViewById(R.id.layout_check_update).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling an offer made with 0 closes the dialog and leaves the main screen running.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    /** Tapping the view asks for the screen, with the row's device as its extra. */
    private static void assertOpens(View view, Class<?> screen, String extra, String deviceUid) {
        // Drains earlier requests, so the next started screen is the one this tap asked for.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // earlier requests
        }
        view.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The extra holds the serialized device row; its uid must be the tapped row's.
        assertEquals(deviceUid, ((IndexCommonDeviceBean.DevicesListBean) intent.getSerializableExtra(extra)).getDevice_uid());
    }
}
