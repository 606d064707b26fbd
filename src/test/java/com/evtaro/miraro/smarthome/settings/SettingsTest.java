/*
 * Drives the settings jobs end to end through the app's own screens, checking what each screen
 * shows, what reached the recorded cloud calls and what changed in the simulated gateway and the
 * Store rows. Each test first registers an account and seeds rows for it, then adds a matching
 * simulated gateway and starts its link, and only then logs in, so the home list has something to
 * show. Then it taps through the screens. Cloud checks read the last recorded call for a path, so
 * they must come after the wait for the step that sends that call. The private helpers at the end
 * wrap clicks, waits and screen lookups, and static state such as Logger.debug is put back by the
 * test that changes it.
 */
package com.evtaro.miraro.smarthome.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.ConnectionWifiActivity;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.bean.HomeBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.AboutActivity;
import com.evtaro.miraro.smarthome.common.HelpActivity;
import com.evtaro.miraro.smarthome.common.HomeAddActivity;
import com.evtaro.miraro.smarthome.common.HomeContentActivity;
import com.evtaro.miraro.smarthome.common.HomeEditActivity;
import com.evtaro.miraro.smarthome.common.HomeManagementActivity;
import com.evtaro.miraro.smarthome.common.SetRelayActivity;
import com.evtaro.miraro.smarthome.common.SensorTimeActivity;
import com.evtaro.miraro.smarthome.common.ShareGateWayListActivity;
import com.evtaro.miraro.smarthome.common.SuggestionsActivity;
import com.evtaro.miraro.smarthome.common.SwitchDoubleControlActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.DeleteSceneActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.common.setting.SceneActivity;
import com.evtaro.miraro.smarthome.device.curtain.CurtainsActivity;
import com.evtaro.miraro.smarthome.device.expand.ExUpdateSocketActivity;
import com.evtaro.miraro.smarthome.device.video.SettingVideoPassActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.miraro.smarthome.utils.EncryptUtils;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import lib.tools.util.log.Logger;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsApi;
import standin.cloud.Store;

/**
 * The settings jobs from the app's start: a gateway's and a child device's settings (opened with the gear of their
 * home row), sharing a gateway, feedback, help and about.
 */
public class SettingsTest extends MainScreenTest {

    /**
     * Registration and login use this same pair, so every test signs in as the account it has just
     * seeded.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    @Test
    public void gatewaySettingsCheckTheFirmwareRenameMoveChangeThePasswordUpgradeAndDelete() {
        // Read from resources so that the picker row and the stored zone are compared with the
        // exact text the app shows in the current locale.
        String bedroom = app().getString(R.string.room_bedroom);
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        // The Store row for the gateway; later assertions read gateway_name, zone and gateway_pwd
        // straight from this map to see what the cloud side changed.
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        // Same uid and password as the seeded row; the password change later sends 123456 as the
        // old password and expects this gateway to end up with the new one.
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        // Publishing 1.1.0 for the same product type is what makes the firmware check report a
        // newer version; the upgrade dialog later quotes both 1.0.0 and 1.1.0.
        SettingsApi.publishFirmware(DDSmartConstants.SMART_SHUNZHOU, "1.1.0", "faster");
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);

        GatewaySettingActivity screen = openGatewaySettings(main, "Hall gateway");
        TextView news = screen.findViewById(R.id.iv_new_version);
        // The firmware check answers asynchronously, so the label only matches the new-version
        // text after the reply has been handled.
        waitFor("the firmware check", () -> app().getString(R.string.setting_has_new_version).equals(news.getText().toString()));
        assertEquals("1.0.0 V1.0", ((TextView) screen.findViewById(R.id.text_version_name)).getText().toString());
        // The check request carries product_id 1001 and the current version 1.0.0, which is the
        // same version shown in the label as "1.0.0 V1.0".
        CloudStandIn.Call check = CloudStandIn.lastCall("/upgrade/get_gateway_version_v2");
        assertEquals("server.example", check.host);
        assertEquals("1001", check.param("product_id"));
        assertEquals("1.0.0", check.param("cur_gversion"));
        assertEquals("server.example", CloudStandIn.lastCall("/getHomeDeviceAreaInfo").host);

        // The device-name row opens the app's custom input dialog; the test writes into its edit
        // field and confirms.
        tap(screen.findViewById(R.id.layout_device_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.setting_device_name), ((TextView) rename.findViewById(R.id.custom_title)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_custom_content)).setText("Living gateway");
        tap(rename.findViewById(R.id.custom_btn_ok));
        waitForToast(R.string.modify_success);
        // upType "1" is what the gateway rename sends; the child-device rename in the next test
        // sends "2" on the same path.
        assertEquals("1", CloudStandIn.lastCall("/updateDeviceName").param("upType"));
        assertEquals("Living gateway", hall.get("gateway_name"));
        assertEquals("Living gateway", ((TextView) screen.findViewById(R.id.text_device_name)).getText().toString());
        // Looks up the home list row by its new name, so the main screen must have picked up the
        // rename and not only the settings screen.
        row(homeList(main), "Living gateway");

        // Without the reset, the rename's modify_success toast would still be the latest one, and
        // the next waitForToast would pass before the zone change finished.
        ShadowToast.reset();
        tap(row(openAreaPicker(screen), bedroom));
        waitForToast(R.string.modify_success);
        assertEquals("GW0001", CloudStandIn.lastCall("/updateHomeDeviceZone").param("gatewayUid"));
        assertEquals(bedroom, hall.get("zone"));
        assertEquals(bedroom, ((TextView) screen.findViewById(R.id.text_device_name_label2)).getText().toString());

        // Only the intent is checked: it must carry the gateway's bean and the from-settings flag
        // set to true.
        tap(screen.findViewById(R.id.layout_change_wifi));
        Intent wifi = started(ConnectionWifiActivity.class);
        assertEquals("GW0001", ((GatewayBean) wifi.getParcelableExtra("gatewayBean")).getDeviceId());
        assertTrue(wifi.getBooleanExtra("isFormSetting", false));

        // Unlike started(), next returns a built screen, so the fields can be filled and its
        // button tapped.
        tap(screen.findViewById(R.id.layout_modify_pwd));
        SettingVideoPassActivity pass = next(SettingVideoPassActivity.class);
        ((EditText) pass.findViewById(R.id.edit_old_pwd)).setText("123456");
        ((EditText) pass.findViewById(R.id.edite_new_pwd)).setText("654321");
        tap(pass.findViewById(R.id.btn_next));
        waitFor("the password screen to close", pass::isFinishing);
        // The Store keeps the password in EncryptUtils' encrypted form, while the simulated
        // gateway holds the plain text.
        assertEquals(EncryptUtils.encrypt("654321"), hall.get("gateway_pwd"));
        assertEquals("654321", gw.password);

        tap(screen.findViewById(R.id.layout_version));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.update_device_confirm, "1.0.0", "1.1.0"),
                ((TextView) upgrade.findViewById(R.id.custom_message)).getText().toString());
        tap(upgrade.findViewById(R.id.custom_btn_ok));
        // The gateway's "upgrades" counter reaching 1 shows that exactly one upgrade request got
        // through after the dialog was confirmed.
        waitFor("the gateway's upgrade", () -> Integer.valueOf(1).equals(gw.extra.get("upgrades")));
        assertEquals(app().getString(R.string.setting_version_tips), ShadowToast.getTextOfLatestToast());
        // The settings screen closes once the upgrade starts, so the delete below reopens it
        // through the row that now carries the new name.
        assertTrue(screen.isFinishing());

        screen = openGatewaySettings(main, "Living gateway");
        tap(screen.findViewById(R.id.layout_device_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok));
        waitFor("the settings screen to close", screen::isFinishing);
        // Keeps the last PUSH command sent to GW0001, because reduce keeps the later of each pair;
        // get() throws if no push was sent at all.
        SimCommand push = XCloudSim.commands("GW0001").stream().filter(c -> SimCommand.PUSH.equals(c.kind)).reduce((a, b) -> b).get();
        // The last push has enable 0, which turns the gateway's pushes off as part of deleting it.
        assertEquals(0, push.json().getIntValue("enable"));
        assertEquals("GW0001", CloudStandIn.lastCall("/unbundGateway").param("gatewayUid"));
        assertTrue(u.devices.isEmpty());
        View empty = main.findViewById(R.id.cl_nodevice);
        // With the account's only device gone, the main screen's no-device view has to become
        // visible.
        waitFor("the empty home", empty::isShown);
    }

    @Test
    public void childDeviceSettingsRenameMoveReverseACurtainDeleteAndOpenTheDeviceLinks() {
        String study = app().getString(R.string.room_study);
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        // The curtain is type 19. The four rows after it add one child of each type that has its
        // own settings link, and the end of the test opens each of those links.
        Map<String, Object> curtain = childRow(u, hall, "00158d0019", "Bay curtain", 19);
        childRow(u, hall, "00158d0014", "Desk socket", 14);
        childRow(u, hall, "00158d0005", "Door sensor", 5);
        childRow(u, hall, "00158d0047", "Wall switch", 47);
        childRow(u, hall, "00158d0069", "Scene keys", 69);
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        // Only the curtain exists on the simulated gateway, because the mode and delete commands
        // checked below are the only ones sent to it.
        gw.addChild("00158d0019", 19);
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);

        ChildDeviceSettingActivity screen = openChildSettings(main, "Bay curtain(b)");
        tap(screen.findViewById(R.id.layout_device_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_custom_content)).setText("Bay blind");
        tap(rename.findViewById(R.id.custom_btn_ok));
        waitForToast(R.string.modify_success);
        assertEquals("2", CloudStandIn.lastCall("/updateDeviceName").param("upType"));
        assertEquals("Bay blind", curtain.get("device_name"));
        row(homeList(main), "Bay blind(b)");

        ShadowToast.reset();
        tap(row(openAreaPicker(screen), study));
        waitForToast(R.string.modify_success);
        assertEquals(String.valueOf(curtain.get("device_id")), CloudStandIn.lastCall("/updateHomeDeviceZone").param("device_id"));
        assertEquals(study, curtain.get("zone"));

        // The mode is read before the tap because the setting flips it: 0 must become 1 and 1 must
        // become 0, hence the expected 1 - mode.
        int mode = CurtainsActivity.curtainMode;
        tap(screen.findViewById(R.id.layout_curtain_device));
        assertEquals(app().getString(R.string.setting_curtain_device_success), ShadowToast.getTextOfLatestToast());
        // Command 103 carries the new mode under para.st together with did 19, the curtain's type
        // number given to childRow and addChild.
        waitFor("the curtain's mode", () -> gw.lastCommand(103) != null);
        assertEquals(1 - mode, gw.lastCommand(103).getJSONObject("para").getJSONObject("st").getIntValue("mode"));
        assertEquals(19, gw.lastCommand(103).getJSONObject("para").getIntValue("did"));

        tap(screen.findViewById(R.id.layout_device_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok));
        waitFor("the settings screen to close", screen::isFinishing);
        // Command 104 names the deleted child by its uid, and the simulated gateway then has no
        // such child left.
        assertEquals("00158d0019", gw.lastCommand(104).getJSONObject("para").getString("id"));
        assertNull(gw.child("00158d0019"));
        CloudStandIn.Call delete = CloudStandIn.lastCall("/delete_equipment_info");
        assertEquals("server.example", delete.host);
        assertEquals("00158d0019", delete.param("device_uid"));
        assertNull(Store.findDevice(u, "00158d0019"));
        // Six devices were seeded (the gateway and five children); deleting the curtain leaves
        // five.
        assertEquals(5, u.devices.size());
        waitFor("the home list without the curtain (its header and the five rows left)",
                () -> homeList(main).getAdapter().getItemCount() == 6);

        // Each of these rows is only on the settings screen of its device type; started() checks
        // the launch intent without building the target screen.
        tap(openChildSettings(main, "Desk socket(b)").findViewById(R.id.layout_modify_device));
        started(ExUpdateSocketActivity.class);
        tap(openChildSettings(main, "Door sensor(b)").findViewById(R.id.layout_device_time_rl));
        started(SensorTimeActivity.class);
        tap(openChildSettings(main, "Wall switch(b)").findViewById(R.id.layout_switch_double_device));
        started(SwitchDoubleControlActivity.class);
        ChildDeviceSettingActivity keys = openChildSettings(main, "Scene keys(b)");
        tap(keys.findViewById(R.id.layout_device_scene));
        started(SceneActivity.class);
        tap(keys.findViewById(R.id.layout_device_scene_delete));
        started(DeleteSceneActivity.class);
    }

    @Test
    public void aGatewayIsSharedWithARegisteredPhoneAndTheShareIsCancelled() {
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        // Usernames are set so that the share list rows can be found by name.
        u.username = "Alice";
        Store.User bob = AccountApi.register("13800000002", "secret2");
        bob.username = "Bob";
        gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);

        tap(openGatewaySettings(main, "Hall gateway").findViewById(R.id.layout_share_gateway));
        ShareGateWayListActivity screen = next(ShareGateWayListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The owner's row shows the phone with its middle four digits masked, keeping the first
        // three and last four, plus the master label.
        assertTrue(visibleTexts(row(list, "Alice")).containsAll(Arrays.asList("138****0001", app().getString(R.string.setting_share_master))));
        assertEquals(u.openid, CloudStandIn.lastCall("/getSmarthomeUser").param("openId"));

        // The toolbar subtitle opens the dialog that asks for the phone number to share with.
        tap(screen.findViewById(R.id.toolbar_subtitle));
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.edit_custom_content)).setText("13800000002");
        tap(share.findViewById(R.id.custom_btn_ok));
        waitForToast(R.string.setting_device_share_success);
        // After the share, the gateway is shared with exactly the second account's openid and
        // nobody else.
        assertEquals(Collections.singletonList(bob.openid), SettingsApi.sharedWith("GW0001"));
        List<String> bobRow = visibleTexts(row(list, "Bob"));
        assertTrue(bobRow.contains("138****0002"));
        // A shared user's row shows the masked phone but not the master label.
        assertFalse(bobRow.contains(app().getString(R.string.setting_share_master)));

        // Tapping a shared user's row asks to cancel that share; confirming sends /unbundSmarthome
        // with that user's openid.
        tap(row(list, "Bob"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok));
        waitForToast(R.string.setting_device_cancel_share_succes);
        assertEquals(bob.openid, CloudStandIn.lastCall("/unbundSmarthome").param("openId"));
        assertTrue(SettingsApi.sharedWith("GW0001").isEmpty());
        // Only the owner's row is left once the share is gone.
        waitFor("the list without Bob", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        MainActivity main = login(PHONE, PASSWORD);
        SuggestionsActivity screen = openFromMyTab(main, R.id.layout_advice, SuggestionsActivity.class);
        EditText text = screen.findViewById(R.id.activity_suggestion_et);

        // An empty submit is refused on the device: the not-null toast is shown and no /feedBack
        // call is recorded.
        tap(screen.findViewById(R.id.activity_suggestion_submit));
        assertEquals(app().getString(R.string.my_not_null), ShadowToast.getTextOfLatestToast());
        assertNull(CloudStandIn.lastCall("/feedBack"));

        text.setText("Please add a night mode");
        tap(screen.findViewById(R.id.activity_suggestion_submit));
        waitForToast(R.string.global_submit_success);
        // After a successful submit the field is cleared; feedback goes to its own host, not to
        // the host that the device calls use.
        assertEquals("", text.getText().toString());
        assertEquals("feedback-host.example", CloudStandIn.lastCall("/feedBack").host);
        assertEquals(Collections.singletonList("Please add a night mode"), SettingsApi.feedback(u));
    }

    @Test
    public void helpAndAboutShowAndSevenTapsOnTheLogoTurnDebugLoggingOn() {
        AccountApi.register(PHONE, PASSWORD);
        // Logger.debug is static, so the test fixes it to false before counting taps and sets it
        // back to false afterwards for the tests that follow.
        Logger.debug = false;
        MainActivity main = login(PHONE, PASSWORD);

        tap(main.findViewById(R.id.navigation_notifications));
        tap(main.findViewById(R.id.layout_help));
        // The controller is kept so that this screen's pause, stop and destroy can be driven at
        // the end.
        ActivityController<HelpActivity> helpScreen = nextController(HelpActivity.class);
        HelpActivity help = helpScreen.get();
        assertEquals(app().getString(R.string.my_help), ((TextView) help.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(help.findViewById(R.id.webview).isShown());

        tap(main.findViewById(R.id.layout_about));
        ActivityController<AboutActivity> aboutScreen = nextController(AboutActivity.class);
        AboutActivity about = aboutScreen.get();
        assertEquals(app().getString(R.string.my_about), ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        View logo = about.findViewById(R.id.logo_iv);
        // Six taps must leave debug logging off; the seventh turns it on.
        for (int i = 0; i < 6; i++) {
            tap(logo);
        }
        assertFalse(Logger.debug);
        tap(logo);
        assertTrue(Logger.debug);
        Logger.debug = false;

        // closing either page destroys its web view
        WebView helpPage = help.findViewById(R.id.webview);
        // Both web views are fetched while the screens are alive, so their shadows can be asked
        // afterwards whether destroy was called.
        WebView aboutPage = about.findViewById(R.id.webview);
        // Stepping each screen through pause, stop and destroy runs the same lifecycle callbacks
        // that closing it would run.
        aboutScreen.pause().stop().destroy();
        helpScreen.pause().stop().destroy();
        assertTrue(shadowOf(aboutPage).wasDestroyCalled());
        assertTrue(shadowOf(helpPage).wasDestroyCalled());
    }

    @Test
    public void refusals() {
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        Map<String, Object> hall = gatewayRow(u, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);
        GatewaySettingActivity screen = openGatewaySettings(main, "Hall gateway");

        // a rename to an empty name: the dialog stays and nothing is sent
        tap(screen.findViewById(R.id.layout_device_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_custom_content)).setText("");
        tap(rename.findViewById(R.id.custom_btn_ok));
        assertEquals(app().getString(R.string.setting_device_name_empty), ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the next attempt reuses it.
        assertTrue(rename.isShowing());
        assertNull(CloudStandIn.lastCall("/updateDeviceName"));

        // the server's refusal shows its msg: the gateway left the account meanwhile
        u.devices.remove(hall);
        ((EditText) rename.findViewById(R.id.edit_custom_content)).setText("Living gateway");
        tap(rename.findViewById(R.id.custom_btn_ok));
        waitFor("the server's refusal", () -> "no such device".equals(ShadowToast.getTextOfLatestToast()));
        // The row goes back so that the share attempt below starts with the gateway in the account
        // again.
        Store.addDevice(u, hall);

        // a share with a phone that has no account
        tap(screen.findViewById(R.id.layout_share_gateway));
        ShareGateWayListActivity share = next(ShareGateWayListActivity.class);
        tap(share.findViewById(R.id.toolbar_subtitle));
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.edit_custom_content)).setText("13900000009");
        tap(phone.findViewById(R.id.custom_btn_ok));
        // An unknown phone is refused with the server's message, and the gateway remains shared
        // with nobody.
        waitFor("the server's refusal", () -> "this phone has no account".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SettingsApi.sharedWith("GW0001").isEmpty());
    }

    @Test
    public void theHomeScreensOpenFromAnIntentWithTheirFixedContentWhileTheMyTabWaitsForThem() {
        AccountApi.register(PHONE, PASSWORD);
        MainActivity main = login(PHONE, PASSWORD);
        tap(main.findViewById(R.id.navigation_notifications));
        tap(main.findViewById(R.id.layout_home_management));
        // The My tab's home-management entry only shows this fixed toast and opens no screen.
        assertEquals("请等待后期版本更新", ShadowToast.getTextOfLatestToast());

        // The screen is built directly because the tab never opens it; its list shows fixed homes
        // that do not come from the account.
        HomeManagementActivity homes = Robolectric.buildActivity(HomeManagementActivity.class).setup().get();
        RecyclerView list = homes.findViewById(R.id.activity_home_management_rv);
        row(list, "南山别墅");
        // A row's settings icon opens the edit screen with that home's name in it.
        tap(row(list, "宝安别墅").findViewById(R.id.adapter_item_home_set_iv));
        HomeEditActivity edit = next(HomeEditActivity.class);
        assertEquals("宝安别墅", ((TextView) edit.findViewById(R.id.activity_home_edit_name)).getText().toString());
        tap(homes.findViewById(R.id.activity_home_management_ll));
        next(HomeAddActivity.class);

        // The home is passed in the "homeBean" extra, and the screen shows its name in the title
        // and a fixed list of rooms.
        Intent content = new Intent(app(), HomeContentActivity.class).putExtra("homeBean", new HomeBean("南山别墅"));
        HomeContentActivity rooms = Robolectric.buildActivity(HomeContentActivity.class, content).setup().get();
        assertEquals("南山别墅", ((TextView) rooms.findViewById(R.id.activity_home_content_title2)).getText().toString());
        row(rooms.findViewById(R.id.activity_home_content_rv), app().getString(R.string.room_study));

        // An empty relay bean is enough for the relay screen to set up without finishing itself.
        IndexCommonDeviceBean.DevicesListBean relay = new IndexCommonDeviceBean.DevicesListBean();
        SetRelayActivity relayScreen = Robolectric.buildActivity(SetRelayActivity.class,
                new Intent(app(), SetRelayActivity.class).putExtra("RelayBean", relay)).setup().get();
        assertFalse(relayScreen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static GatewaySettingActivity openGatewaySettings(MainActivity main, String name) {
        // The gear on the named home row opens the settings screen, and next returns that screen
        // once built.
        tap(row(homeList(main), name).findViewById(R.id.device_set));
        return next(GatewaySettingActivity.class);
    }

    private static ChildDeviceSettingActivity openChildSettings(MainActivity main, String name) {
        tap(row(homeList(main), name).findViewById(R.id.device_set));
        return next(ChildDeviceSettingActivity.class);
    }

    /**
     * Opens the My tab and lets it settle before tapping the given entry; next returns the screen
     * that entry starts.
     */
    private static <T extends Activity> T openFromMyTab(MainActivity main, int link, Class<T> screen) {
        tap(main.findViewById(R.id.navigation_notifications));
        idle();
        tap(main.findViewById(link));
        return next(screen);
    }

    /** Taps the area row until the picker opens (once the home's areas have come) and returns its list. */
    private static RecyclerView openAreaPicker(FragmentActivity screen) {
        // Must match the tag under which the settings screen adds its area picker fragment.
        String tag = "BottomFragmentPositionListDialog";
        // The tap sits inside the waited condition, so it is repeated on every check; until the
        // home's areas have arrived a tap shows no picker.
        waitFor("the area picker", () -> {
            tap(screen.findViewById(R.id.layout_device_pace));
            return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
        });
        // The area rows are inside the dialog fragment's own view, not in the activity's view
        // tree.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.recyclerview);
    }

    /** The screen the app asked for (not built: only the link is checked). */
    private static Intent started(Class<? extends Activity> screen) {
        // A one-slot array, because the lambda cannot assign to a plain local variable.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            // Drains the queue of started intents, so intents for other screens are dropped on the
            // way and a later call cannot find them.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped, so only launches that name an explicit
                // class can match.
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A tap, and what the app posts on it runs (the bound click handlers take one tap per frame). */
    private static void tap(View view) {
        // Clicks and then idles, so whatever the click posts has run before the next step.
        view.performClick();
        idle();
    }

    private static void waitForToast(int text) {
        // Compares only against the latest toast, so an earlier toast with the same text also
        // satisfies it; callers reset the toasts first when that matters.
        String want = app().getString(text);
        waitFor("the toast " + want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }
}
