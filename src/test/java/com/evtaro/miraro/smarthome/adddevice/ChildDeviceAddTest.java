/*
 * Drives the add-device flow end to end under Robolectric. Each test registers an account, puts
 * gateways in the user's home and brings them online, logs in, and taps through the add-device
 * menu into a pairing screen. It then checks the commands the gateway received and the device rows
 * the cloud kept. Opening a pairing screen sends the gateway a 102 command with control 0, and a
 * 102 command with control 1 follows only after leave has destroyed the finished screen. A
 * pair-button press on the gateway opens a naming screen, where the name, area and channel objects
 * are chosen and the save goes to the cloud. The private helpers find list rows, choose areas and
 * read the countdown.
 */
package com.evtaro.miraro.smarthome.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddLempActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddMagneticActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSmokeActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSocketActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSwitchActivity;
import com.evtaro.miraro.smarthome.common.AddDeviceManagerActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.device.expand.ExAddSocketActivity;
import com.evtaro.miraro.smarthome.device.expand.ExAddSwitchActivity;
import com.evtaro.miraro.smarthome.device.expand.ExCommondActivity;
import com.evtaro.miraro.smarthome.device.expand.ExUpdateSocketActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.SettingsApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;

/**
 * Pairing child devices through a gateway from the add-device menu, naming and saving them, and changing a
 * socket's smart-speaker type from its settings.
 */
public class ChildDeviceAddTest extends MainScreenTest {

    /**
     * Credentials registered before each test and used by every login; chooseArea also looks the
     * user up by PHONE because it is static and cannot reach the user field.
     */
    private static final String PHONE = "13800000008";
    private static final String PASSWORD = "secret8";

    /**
     * The registered account, used to look up the cloud rows that a save writes, such as
     * Store.findDevice(user, uid).
     */
    private Store.User user;

    @Before
    public void anAccount() {
        // Registering here lets gateway() attach its cloud row to this user before any login
        // happens.
        user = AccountApi.register(PHONE, PASSWORD);
    }

    @Test
    public void aJsonGatewayPairsASocketAtOnce() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginWithGatewaysOnline("GW0001");

        ActivityController<AddSocketActivity> add = openAddScreen(main, 2, AddSocketActivity.class);
        idle();
        // With a single online gateway nothing is shown under the "BaseAddDeviceActivity" tag; the
        // two-gateway test finds its picker dialog under that same tag.
        assertNull(add.get().getSupportFragmentManager().findFragmentByTag("BaseAddDeviceActivity"));
        // A start of 100 passes if the screen shows any value from 96 to 100, which allows for a
        // few seconds already having passed.
        assertCountingDownFrom(100, add.get());
        // Waits for the gateway side to finish its work, so lastCommand sees the join command the
        // screen has just sent.
        XCloudSim.awaitIdle();
        JSONObject join = gw.lastCommand(102);
        assertEquals(0, join.getJSONObject("para").getIntValue("control"));
        assertEquals(1, join.getIntValue("protocol"));
        assertTrue(gw.isJoinOpen());

        // The arguments are the child's uid, a type code of 14 and 1. In the switch test the last
        // argument is 2, and that naming screen then lists two channel rows.
        gw.pressPairButton("00158d0001", 14, 1);
        ExAddSocketActivity naming = nextController(ExAddSocketActivity.class).get();
        assertEquals("00158d0001", naming.getIntent().getStringExtra("DEVICE_UID"));
        assertEquals("GW0001", naming.getIntent().getStringExtra("GATEWAY_UID"));
        // The socket types arrive after the naming screen opens, so the test polls for a type
        // label instead of reading the list at once.
        waitFor("the socket types", () -> visibleTexts(naming.getWindow().getDecorView()).contains("Fan"));

        // The pairing screen finished itself when the device appeared, but the closing control-1
        // command is checked only after leave has paused, stopped and destroyed it.
        leave(add);
        XCloudSim.awaitIdle();
        assertEquals(1, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));
        assertFalse(gw.isJoinOpen());
    }

    @Test
    public void leavingTheSmokeSensorScreenEndsAFirstAndroidGatewaysPairing() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID);
        MainActivity main = loginWithGatewaysOnline("GW0001");

        ActivityController<AddSmokeActivity> add = openAddScreen(main, 4, AddSmokeActivity.class);
        idle();
        XCloudSim.awaitIdle();
        assertEquals(0, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));
        assertTrue(gw.isJoinOpen());

        // Back finishes the screen; leave checks isFinishing before taking it down, so this call
        // must come first.
        add.get().onBackPressed();
        leave(add);
        XCloudSim.awaitIdle();
        assertEquals(1, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));
        assertFalse(gw.isJoinOpen());
    }

    @Test
    public void leavingTheLampScreenEndsAShunZhouGatewaysPairing() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginWithGatewaysOnline("GW0001");

        ActivityController<AddLempActivity> add = openAddScreen(main, 12, AddLempActivity.class);
        idle();
        XCloudSim.awaitIdle();
        assertEquals(0, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));

        add.get().onBackPressed();
        leave(add);
        XCloudSim.awaitIdle();
        assertEquals(1, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));
        assertFalse(gw.isJoinOpen());
    }

    @Test
    public void aVendor2GatewayChosenInTheDialogPairsAndSavesADoorMagnet() {
        gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        SimGateway gw2 = gateway("GW0002", "Garage gateway", DDSmartConstants.SMART_HUABAIAN);
        MainActivity main = loginWithGatewaysOnline("GW0001", "GW0002");

        ActivityController<AddMagneticActivity> add = openAddScreen(main, 3, AddMagneticActivity.class);
        idle();
        DialogFragment picker = (DialogFragment) add.get().getSupportFragmentManager().findFragmentByTag("BaseAddDeviceActivity");
        RecyclerView gateways = picker.getDialog().findViewById(R.id.recycler_view);
        // Each picker row shows the gateway's name, its uid and a letter, joined by "---".
        assertEquals("Garage gateway---GW0002---A", ((TextView) row(gateways, 1).findViewById(R.id.text_gateway1)).getText().toString());
        row(gateways, 1).performClick();
        idle();
        // After the second gateway is chosen the countdown starts at 30, not the 100 seen in the
        // first test.
        assertCountingDownFrom(30, add.get());
        XCloudSim.awaitIdle();
        // This gateway gets frame 0x01 when joining opens and frame 0x02 after the pairing screen
        // is left.
        assertNotNull(gw2.lastFrame(0x01));
        assertTrue(gw2.isJoinOpen());

        // A child of type code 5 opens ExCommondActivity as its naming screen instead of the
        // socket naming screen.
        gw2.pressPairButton("8812399", 5, 1);
        ExCommondActivity naming = nextController(ExCommondActivity.class).get();
        // The pairing screen is taken down before the naming form is filled; the 0x02 frame
        // checked next depends on that.
        leave(add);
        XCloudSim.awaitIdle();
        assertNotNull(gw2.lastFrame(0x02));

        ((EditText) naming.findViewById(R.id.et_switch_note)).setText("Front door");
        chooseArea(naming, "卧室");
        naming.findViewById(R.id.add_device).performClick();
        waitFor("the door magnet saved", () -> naming.isFinishing());

        // The row the cloud kept holds the typed name, type code 5, the chosen gateway's uid,
        // vender_type 2 and the picked area.
        Map<String, Object> saved = Store.findDevice(user, "8812399");
        assertEquals("Front door", saved.get("device_name"));
        assertEquals(5, saved.get("type_code"));
        assertEquals("GW0002", saved.get("gateway_uid"));
        assertEquals(2, saved.get("vender_type"));
        assertEquals("卧室", saved.get("zone"));
        // The single-channel door magnet's save sends no "ep" parameter, while the two-channel
        // switch's save sends ep "2".
        assertNull(CloudStandIn.lastCall("add_equipment_info").param("ep"));
        assertEquals(app().getString(R.string.device_add_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoorMagnetWhoseSaveCannotReachTheCloudSaysItFailed() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginWithGatewaysOnline("GW0001");
        openAddScreen(main, 3, AddMagneticActivity.class);
        gw.pressPairButton("00158d0005", 5, 1);
        ExCommondActivity naming = nextController(ExCommondActivity.class).get();
        ((EditText) naming.findViewById(R.id.et_switch_note)).setText("Front door");
        chooseArea(naming, "卧室");

        String save = "api.smarthome.example/v2/authorized_api/smarthome/add_equipment_info";
        // While this route is in place, every call to the save endpoint throws instead of reaching
        // the cloud's normal handling.
        CloudStandIn.start().route(save, call -> {
            throw new IllegalStateException("the cloud is unreachable");
        });
        try {
            naming.findViewById(R.id.add_device).performClick();
            waitFor("the failure", () -> app().getString(R.string.device_add_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CloudStandIn.start().route(save, null);
        }
        // The failed save leaves no cloud row for the device uid.
        assertNull(Store.findDevice(user, "00158d0005"));
    }

    @Test
    public void aTwoChannelSwitchIsNamedSavedAndShownAtHome() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginWithGatewaysOnline("GW0001");
        ActivityController<AddSwitchActivity> add = openAddScreen(main, 6, AddSwitchActivity.class);
        gw.pressPairButton("00158d0047", 47, 2);
        ExAddSwitchActivity naming = nextController(ExAddSwitchActivity.class).get();
        leave(add);
        XCloudSim.awaitIdle();
        // Joining is closed by the 102 control-1 command as soon as the pairing screen is
        // destroyed, before the naming form is filled.
        assertEquals(1, gw.lastCommand(102).getJSONObject("para").getIntValue("control"));
        RecyclerView channels = naming.findViewById(R.id.recyclerView);
        assertEquals(2, channels.getAdapter().getItemCount());
        // Channel i takes row i of the object dialog; the save's extensions then list "Ceiling
        // light" for channel 0 and "Desk lamp" for channel 1.
        for (int channel = 0; channel < 2; channel++) {
            row(channels, channel).findViewById(R.id.layout_add_socket).performClick();
            // The object dialog is added after the click returns, so the test polls for its tag
            // before casting it.
            waitFor("the objects", () -> naming.getSupportFragmentManager().findFragmentByTag("SwitchControlObjDialog") != null);
            DialogFragment objects = (DialogFragment) naming.getSupportFragmentManager().findFragmentByTag("SwitchControlObjDialog");
            row(objects.getDialog().findViewById(R.id.recyclerView), channel).findViewById(R.id.layout_control).performClick();
            idle();
        }
        ((EditText) naming.findViewById(R.id.et_switch_note)).setText("Hall switch");
        chooseArea(naming, "客厅");
        naming.findViewById(R.id.tv_add_device).performClick();
        waitFor("the switch saved", () -> naming.isFinishing());

        // The save call carries type_code "47", ep "2" (the channel count), the zone, and an
        // extensions JSON array with one name per channel.
        CloudStandIn.Call saveCall = CloudStandIn.lastCall("add_equipment_info");
        assertEquals("47", saveCall.param("type_code"));
        assertEquals("2", saveCall.param("ep"));
        assertEquals("客厅", saveCall.param("zone"));
        JSONArray extensions = JSON.parseArray(saveCall.param("extensions"));
        assertEquals("Ceiling light", extensions.getJSONObject(0).getString("aliDevice_name"));
        assertEquals("Desk lamp", extensions.getJSONObject(1).getString("aliDevice_name"));
        assertEquals("Hall switch", Store.findDevice(user, "00158d0047").get("device_name"));
        assertEquals(app().getString(R.string.device_add_success), ShadowToast.getTextOfLatestToast());
        // After the cloud save, the gateway is sent frame 0x03 carrying the new device's uid.
        XCloudSim.awaitIdle();
        assertEquals("00158d0047", gw.lastFrame(0x03).device);
        // The saved switch is then looked up on the home list, labelled with its name plus "(b)".
        row(homeList(main), "Hall switch(b)");
    }

    @Test
    public void aSocketsSpeakerTypeIsChangedFromItsSettings() {
        gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU).addChild("00158d0001", 14);
        // The map childRow returns is read again after the save. The test expects it to show the
        // cloud's update, so this is the row the cloud keeps.
        Map<String, Object> socket = childRow(user, Store.findDevice(user, "GW0001"), "00158d0001", "Desk socket", 14);
        socket.put("ep", 1);
        socket.put("extensions", "[{\"aliDevice_name\":\"Socket\",\"device_type\":\"outlet\",\"extension\":\"1\"}]");
        // The speaker object id is derived as device_id * 100 + 1; for example, device_id 7 gives
        // 701.
        int speakerId = (Integer) socket.get("device_id") * 100 + 1;
        MainActivity main = loginWithGatewaysOnline("GW0001");

        row(homeList(main), "Desk socket(b)").performClick();
        SocketActivity control = nextController(SocketActivity.class).get();
        // The control screen fills the static SocketActivity.aliObjDetails list; its settings are
        // opened only after an object with that id and uid has arrived.
        waitFor("the speaker objects", () -> SocketActivity.aliObjDetails.stream()
                .anyMatch(o -> o.getId() == speakerId && "00158d0001".equals(o.getDevice_uid())));
        control.findViewById(R.id.toolbar_subtitle).performClick();
        ChildDeviceSettingActivity settings = nextController(ChildDeviceSettingActivity.class).get();
        settings.findViewById(R.id.layout_modify_device).performClick();
        ExUpdateSocketActivity change = nextController(ExUpdateSocketActivity.class).get();
        RecyclerView types = change.findViewById(R.id.recyclerView);
        waitFor("the socket types", () -> types.getAdapter().getItemCount() > 0);

        // Choosing row 2 of the types and saving sends replaceConnectionDevice with the speaker
        // id. It also turns extension 0 into device_type "television" with the name "TV".
        row(types, 2).findViewById(R.id.layout_add_socket).performClick();
        change.findViewById(R.id.tv_save_device).performClick();
        waitFor("the change saved", () -> change.isFinishing());

        assertEquals(String.valueOf(speakerId),
                JSON.parseArray(CloudStandIn.lastCall("replaceConnectionDevice").param("replaceContent")).getJSONObject(0).getString("id"));
        JSONObject speaker = JSON.parseArray((String) socket.get("extensions")).getJSONObject(0);
        assertEquals("television", speaker.getString("device_type"));
        assertEquals("TV", speaker.getString("aliDevice_name"));
    }

    @Test
    public void pairingTimesOutAndAnEmptyNameIsRefused() {
        SimGateway gw = gateway("GW0001", "Hall gateway", DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginWithGatewaysOnline("GW0001");

        // nobody presses the pairing button: after the 100 s the timeout tip shows; Back closes the window
        main.findViewById(R.id.toolbar_message).performClick();
        // The menu screen is kept open so that both pairing screens are opened from it, using the
        // AddDeviceManagerActivity overload.
        AddDeviceManagerActivity menu = nextController(AddDeviceManagerActivity.class).get();
        ActivityController<AddSocketActivity> add = openAddScreen(menu, 2, AddSocketActivity.class);
        // At 99 s no dialog has appeared yet; the 2 extra seconds pass the 100-second mark, and
        // the timeout dialog then shows.
        pass(99_000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pass(2_000);
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.add_device_timeout_tips), shadowOf(timeout).getMessage().toString());
        // The dialog's positive button only closes it; Back is what finishes the pairing screen,
        // and leave then closes joining on the gateway.
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.get().onBackPressed();
        leave(add);
        XCloudSim.awaitIdle();
        assertFalse(gw.isJoinOpen());

        // a door magnet found, saved without a name: the cloud's refusal is shown and nothing is saved
        ActivityController<AddMagneticActivity> magnet = openAddScreen(menu, 3, AddMagneticActivity.class);
        gw.pressPairButton("00158d0005", 5, 1);
        ExCommondActivity naming = nextController(ExCommondActivity.class).get();
        leave(magnet);
        chooseArea(naming, "厨房");
        naming.findViewById(R.id.add_device).performClick();
        // The refusal text is the cloud's own message shown as a toast; the naming screen stays
        // open and no row is written.
        waitFor("the refusal", () -> "device name is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(naming.isFinishing());
        assertNull(Store.findDevice(user, "00158d0005"));
    }

    // ------------------------------------------------------------------ helpers

    /** A gateway of the user's home (its row on the cloud, the device on the XCloud), online. */
    private SimGateway gateway(String uid, String name, int productId) {
        // The cloud row and the gateway are given the same password, "pw" plus the uid (for
        // example "pwGW0001"). The final true brings the gateway online.
        gatewayRow(user, uid, name, "pw" + uid, productId);
        return XCloudSim.addGateway(uid, "pw" + uid, productId, true);
    }

    private MainActivity loginWithGatewaysOnline(String... uids) {
        // The gateway link is started before login so the main screen can report gateway states.
        // Each uid is then awaited in MainIndexFragment.gatewayOnlineMap; Boolean.TRUE.equals
        // treats a missing entry (null) as not yet online.
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);
        for (String uid : uids) {
            waitFor(uid + " online", () -> Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(uid)));
        }
        return main;
    }

    /** Taps the add-device button of the main screen, then the menu entry; returns the pairing screen. */
    private static <T extends Activity> ActivityController<T> openAddScreen(MainActivity main, int menuId, Class<T> screen) {
        // toolbar_message opens the add-device menu, which the overload below then uses.
        main.findViewById(R.id.toolbar_message).performClick();
        return openAddScreen(nextController(AddDeviceManagerActivity.class).get(), menuId, screen);
    }

    private static <T extends Activity> ActivityController<T> openAddScreen(AddDeviceManagerActivity menu, int menuId, Class<T> screen) {
        // menuId is a row position in the menu list (for example 2 for sockets, 3 for door
        // magnets), not a resource id.
        row(menu.findViewById(R.id.recycler_view), menuId).findViewById(R.id.layout_add_device).performClick();
        return nextController(screen);
    }

    /** The screen has finished itself; the system takes it down. */
    private static void leave(ActivityController<?> screen) {
        // Asserting isFinishing first means a screen that did not finish itself fails the test
        // instead of being torn down anyway. pause, stop and destroy then run the remaining
        // lifecycle, which is when joining is closed.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Opens the area list of a naming screen (once the screen has it) and picks the area. */
    private static void chooseArea(FragmentActivity screen, String area) {
        // The click is repeated inside the poll because the area list may not be ready when the
        // screen first opens; the poll stops once the dialog's tag is present.
        waitFor("the area list", () -> {
            screen.findViewById(R.id.layout_device_pace).performClick();
            idle();
            return screen.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog") != null;
        });
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog");
        RecyclerView areas = dialog.getDialog().findViewById(R.id.recyclerview);
        // The row position is the area's index in the user's area list from SettingsApi. An area
        // not in that list gives -1, for which row finds no holder.
        int position = SettingsApi.areas(Store.users.get(PHONE)).stream().map(a -> a.get("area")).collect(java.util.stream.Collectors.toList()).indexOf(area);
        row(areas, position).findViewById(R.id.layout_control).performClick();
        idle();
        // The picked area replaces the label text on the naming screen.
        assertEquals(area, text(screen, R.id.text_device_name_label));
    }

    /** The row of a list at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out rows. Measuring and laying out at the list's current
        // size makes the holder for the position exist, so findViewHolderForAdapterPosition can
        // return it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The countdown shows "Ns", a little under the start value. */
    private static void assertCountingDownFrom(int seconds, Activity screen) {
        // The label has the form "<seconds>s"; for example "97s" parses to 97.
        String shown = text(screen, R.id.text_time);
        int left = Integer.parseInt(shown.substring(0, shown.length() - 1));
        assertTrue(shown, left <= seconds && left > seconds - 5);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
