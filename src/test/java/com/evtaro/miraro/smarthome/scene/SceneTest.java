/*
 * Tests scenes and linkages kept on the gateway, and the keys of a scene switch, through the
 * dashboard tab and a device's settings. home builds the account, the gateway row and an online
 * gateway with one socket child; loginHome logs in once the gateway is subscribed; scene and
 * linkage build the JSON records held in the gateway's scenes and linkages lists, which tests both
 * seed and read back. The view helpers find a visible text anywhere in a view tree and climb
 * either to a clickable ancestor or to a RecyclerView row. Gateway traffic is checked by command
 * number: 305 and 405 list, 304 runs a scene, 406 toggles a linkage, 110 binds or unbinds a key,
 * and 301 is expected absent when the form is refused.
 */
package com.evtaro.miraro.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.DeleteSceneActivity;
import com.evtaro.miraro.smarthome.common.setting.SceneActivity;
import com.evtaro.miraro.smarthome.device.scene.SceneActionActivity;
import com.evtaro.miraro.smarthome.device.scene.SceneAddDeviceActivity;
import com.evtaro.miraro.smarthome.device.scene.SceneIndexActivity;
import com.evtaro.miraro.smarthome.bean.ScentLinkageBean;
import com.evtaro.miraro.smarthome.device.scene.scentlinkage.ScentLinkAgeActivity;
import com.evtaro.miraro.smarthome.device.scene.scentlinkage.ScentLinkAgeLockActivity;
import com.evtaro.miraro.smarthome.device.scene.scentlinkage.ScentLinkAgeVideoActivity;
import com.miraro.smarthome.event.PairEvent;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimCamera;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/** Scenes and linkages kept on the gateway, and scene keys: one test per job. */
public class SceneTest extends MainScreenTest {

    /**
     * Static because the static helpers home, loginHome and pickSocket build and reach the same
     * account and gateway from every test.
     */
    static final String PHONE = "13800000014";
    static final String PASSWORD = "secret14";
    static final String GW = "GW140001";

    /** A gateway answers over the network: after the screen that asked has registered for the answer. */
    @Before
    public void gatewayLatency() {
        XCloudSim.setReplyDelay(50);
    }

    /** An account whose home has an online gateway of this product with a smart socket (type 14) on it. */
    static SimGateway home(int productId) {
        // The gateway row and the gateway itself share the password "123456". The socket row is
        // given ep 1, matching the ep in the scene and linkage records below.
        Store.User u = AccountApi.register(PHONE, PASSWORD);
        Map<String, Object> gateway = gatewayRow(u, GW, "Hall gateway", "123456", productId);
        childRow(u, gateway, "SOCKET01", "Hall socket", 14).put("ep", 1);
        SimGateway gw = XCloudSim.addGateway(GW, "123456", productId, true);
        // Adding the child to the gateway as well lets tests read its state, as in
        // gw.child("SOCKET01").isOn(1).
        gw.addChild("SOCKET01", 14);
        return gw;
    }

    /** Logs in with the gateway link running and waits for the home list to subscribe the gateway. */
    static MainActivity loginHome() {
        startGatewayLink();
        MainActivity main = login(PHONE, PASSWORD);
        // Tests read the gateway's commands only after this wait, because the home list subscribes
        // to the gateway after login.
        waitFor("the gateway to be subscribed", () -> XCloudSim.isSubscribed(GW));
        return main;
    }

    /** A scene as the gateway keeps it: one action turning the socket on or off. */
    static JSONObject scene(int id, String name, int icon, int on) {
        // The record is built by string splicing, so the name must not hold a double quote. For
        // example, scene(1, "Evening", 3, 1) gives scene_id 1, scene_icon 3 and one socket action
        // with on 1.
        return JSON.parseObject("{\"scene_id\":" + id + ",\"scene_name\":\"" + name + "\",\"scene_icon\":" + icon
                + ",\"devices\":[{\"id\":\"SOCKET01\",\"did\":14,\"ep\":1,\"device_name\":\"Hall socket\",\"st\":{\"on\":"
                + on + "}}]}");
    }

    /** A linkage as the gateway keeps it: the socket turning on triggers turning it off again. */
    static JSONObject linkage(int id, String name, int enable) {
        // The condition always has on 1 and the execute on 0; enable is the only state that
        // varies.
        return JSON.parseObject("{\"linkage_id\":" + id + ",\"linkage_name\":\"" + name + "\",\"enable\":" + enable
                + ",\"conditions\":[{\"id\":\"SOCKET01\",\"device_name\":\"Hall socket\",\"did\":14,\"ep\":1,\"st\":{\"on\":1}}]"
                + ",\"executes\":[{\"id\":\"SOCKET01\",\"device_name\":\"Hall socket\",\"did\":14,\"ep\":1,\"st\":{\"on\":0}}]}");
    }

    /** Clicks the nearest clickable view that holds (or is) the visible text. */
    static void tap(View root, String text) {
        // A missing text fails with the list of texts that are visible, which shows what the
        // screen held instead.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // idle lets the work posted by the click run before the caller checks its result.
        idle();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * given one exactly. A view that is not VISIBLE hides its whole subtree.
     */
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

    /** The list row (child of the RecyclerView) that shows the text. */
    static View item(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static boolean shows(View root, String text) {
        // Any text in visibleTexts counts as shown; two views with the same text are not told
        // apart.
        return visibleTexts(root).contains(text);
    }

    @Test
    public void job1_scenesAreListedFromTheGatewayAndOneIsExecuted() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        gw.scenes.add(scene(1, "Evening", 3, 1));
        MainActivity main = loginHome();

        main.findViewById(R.id.navigation_dashboard).performClick();
        View screen = main.getWindow().getDecorView();
        waitFor("the gateway's scene in the tab", () -> shows(screen, "Evening"));
        // Listing scenes uses command 305 with protocol 1 for this product.
        assertEquals(Integer.valueOf(1), gw.lastCommand(305).getInteger("protocol"));

        tap(screen, "Evening");
        // Tapping a scene sends 304 with its scene_id; the socket switching on shows that the
        // gateway ran the scene's action.
        waitFor("the socket to be switched by the scene", () -> gw.child("SOCKET01").isOn(1));
        assertEquals(Integer.valueOf(1), gw.lastCommand(304).getInteger("scene_id"));
        // The executed notice is checked only after a second has passed.
        pass(1000);
        assertTrue(shows(screen, main.getString(R.string.scene_executed)));

        main.findViewById(R.id.navigation_home).performClick();
        idle();
        // The decor view is shared by both tabs, so the same shows call now checks the home strip.
        assertTrue(visibleTexts(screen).toString(), shows(screen, "Evening"));

        // the next start paints the scenes from the cache before (here: without) the gateway's answer
        gw.setOnline(false);
        // The gateway is offline, so it cannot answer; any scene seen here comes from the cache
        // the first start filled.
        MainActivity again = startAgain();
        View home = again.getWindow().getDecorView();
        waitFor("the cached scene on the home strip", () -> shows(home, "Evening"));
        again.findViewById(R.id.navigation_dashboard).performClick();
        waitFor("the cached scene in the tab", () -> shows(home, "Evening"));
    }

    @Test
    public void job2_aSceneIsCreatedWithNameIconAndADeviceAction() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginHome();
        main.findViewById(R.id.navigation_dashboard).performClick();
        View tab = main.getWindow().getDecorView();
        // awaitIdle is called inside the condition, so each poll also lets the gateway's reply be
        // delivered.
        waitFor("the empty scene list", () -> gw.lastCommand(305) != null && XCloudSim.awaitIdle());
        tap(tab, main.getString(R.string.scene_add));

        SceneIndexActivity edit = next(SceneIndexActivity.class);
        ((EditText) edit.findViewById(R.id.activity_scent_name_et)).setText("Movie night");
        edit.findViewById(R.id.scene_icon).performClick();
        // The icon grid opens as a popup window, reached through the app's latest popup rather
        // than a fragment tag.
        PopupWindow icons = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        RecyclerView grid = icons.getContentView().findViewById(R.id.popWindow_scent_rv);
        idle();
        // The sixth laid-out cell is picked, and the gateway later keeps scene_icon 5; picking an
        // icon also closes the popup.
        grid.getChildAt(5).findViewById(R.id.adapter_scene_icon_dialog_iv).performClick();
        assertFalse(icons.isShowing());

        tap(edit.findViewById(R.id.recyclerview), "选择设备");
        SceneAddDeviceActivity pick = next(SceneAddDeviceActivity.class);
        tap(pick.findViewById(R.id.recyclerview), "Hall socket(b)");
        SceneActionActivity action = next(SceneActionActivity.class);
        ((RadioButton) action.findViewById(R.id.activity_scene_action_light_one_open_bt)).setChecked(true);
        action.findViewById(R.id.activity_scene_action_save_bt).performClick();
        idle();
        // Saving the action closes both the action screen and the device picker, returning to the
        // scene editor with the socket listed.
        assertTrue(action.isFinishing() && pick.isFinishing());
        assertTrue(shows(edit.findViewById(R.id.recyclerview), "Hall socket"));

        edit.findViewById(R.id.buttom).performClick();
        waitFor("the scene to be saved", edit::isFinishing);
        assertEquals(edit.getString(R.string.device_add_success), ShadowToast.getTextOfLatestToast());
        JSONObject kept = gw.scenes.get(0);
        assertEquals("Movie night", kept.getString("scene_name"));
        assertEquals(5, kept.getIntValue("scene_icon"));
        assertEquals(1, kept.getJSONArray("devices").getJSONObject(0).getJSONObject("st").getIntValue("on"));
        waitFor("the new scene in the tab", () -> shows(tab, "Movie night"));
    }

    @Test
    public void job3_aSceneIsLoadedEditedAndDeleted() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        gw.scenes.add(scene(1, "Evening", 3, 1));
        MainActivity main = loginHome();
        main.findViewById(R.id.navigation_dashboard).performClick();
        View tab = main.getWindow().getDecorView();
        waitFor("the scene in the tab", () -> shows(tab, "Evening"));

        // The row's settings icon, found through item, opens the editor for that scene, not the
        // row itself.
        item(tab, "Evening").findViewById(R.id.adapter_fragment_scent_set_iv).performClick();
        SceneIndexActivity edit = next(SceneIndexActivity.class);
        View devices = edit.findViewById(R.id.recyclerview);
        // The editor loads the scene's actions from the gateway after opening, so their text is
        // polled for.
        waitFor("the scene's action from the gateway", () -> shows(devices, "Hall socket"));
        assertTrue(shows(item(devices, "Hall socket"), edit.getString(R.string.scent_action_open_simple)));
        ((EditText) edit.findViewById(R.id.activity_scent_name_et)).setText("Late evening");
        edit.findViewById(R.id.buttom).performClick();
        waitFor("the scene to be saved", edit::isFinishing);
        assertEquals(1, gw.scenes.size());
        assertEquals("Late evening", gw.scenes.get(0).getString("scene_name"));
        assertEquals(1, gw.scenes.get(0).getIntValue("scene_id"));
        waitFor("the new name in the tab", () -> shows(tab, "Late evening") && !shows(tab, "Evening"));

        item(tab, "Late evening").findViewById(R.id.adapter_fragment_scent_set_iv).performClick();
        SceneIndexActivity again = next(SceneIndexActivity.class);
        // Delete is offered inside the editor; it empties the gateway's list and the tab drops the
        // scene.
        tap(again.getWindow().getDecorView(), again.getString(R.string.scent_linkage_delete));
        waitFor("the scene to be deleted", again::isFinishing);
        assertEquals(again.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(gw.scenes.isEmpty());
        waitFor("the scene to leave the tab", () -> !shows(tab, "Late evening"));
    }

    @Test
    public void job4_linkagesAreListedAndOneIsDisabled() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        gw.linkages.add(linkage(1, "Night guard", 1));
        MainActivity main = loginHome();
        main.findViewById(R.id.navigation_dashboard).performClick();
        View screen = main.getWindow().getDecorView();
        idle();
        tap(screen, main.getString(R.string.scent_linkage_title));
        waitFor("the gateway's linkage in the tab", () -> shows(screen, "Night guard"));
        assertEquals(Integer.valueOf(1), gw.lastCommand(405).getInteger("protocol"));

        item(screen, "Night guard").findViewById(R.id.text_action).performClick();
        waitFor("the linkage to be disabled on the gateway", () -> gw.linkages.get(0).getIntValue("enable") == 0);
        assertEquals(Integer.valueOf(1), gw.lastCommand(406).getInteger("linkage_id"));
        // The second tap waits for the first answer's toast, so the two 406 commands do not
        // overlap.
        waitFor("the gateway's answer", () -> ShadowToast.shownToastCount() > 0);

        item(screen, "Night guard").findViewById(R.id.text_action).performClick();
        waitFor("the linkage to be enabled again", () -> gw.linkages.get(0).getIntValue("enable") == 1);

        // a linkage deleted and another added on the gateway: the tab drops the old one
        gw.linkages.set(0, linkage(2, "Morning guard", 1));
        pullToRefresh(main.findViewById(R.id.linkageSwipeRefreshLayout));
        waitFor("the new linkage in the tab", () -> shows(screen, "Morning guard"));
        assertFalse(shows(screen, "Night guard"));
    }

    /** Picks the socket in the device picker that opened and sets the radio button in its action screen. */
    static void pickSocket(int radio) {
        // Shared by both linkage pickers; the radio id decides whether the saved st sets on to 1
        // or to 0.
        SceneAddDeviceActivity pick = next(SceneAddDeviceActivity.class);
        tap(pick.findViewById(R.id.recyclerview), "Hall socket(b)");
        SceneActionActivity action = next(SceneActionActivity.class);
        ((RadioButton) action.findViewById(radio)).setChecked(true);
        action.findViewById(R.id.activity_scene_action_save_bt).performClick();
        idle();
    }

    @Test
    public void job5_aLinkageIsCreatedLoadedEditedAndDeleted() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        MainActivity main = loginHome();
        main.findViewById(R.id.navigation_dashboard).performClick();
        View screen = main.getWindow().getDecorView();
        idle();
        tap(screen, main.getString(R.string.scent_linkage_title));
        tap(screen, main.getString(R.string.linkage_add));

        ScentLinkAgeActivity create = next(ScentLinkAgeActivity.class);
        ((EditText) create.findViewById(R.id.activity_linkage_name_et)).setText("Wake up");
        tap(create.getWindow().getDecorView(), create.getString(R.string.linkage_trigger_add));
        pickSocket(R.id.activity_scene_action_light_one_open_bt);
        // The trigger pick fills activity_linkage_touch_rl, while the action pick below fills the
        // activity_linkage_rv list.
        assertTrue(shows(create.findViewById(R.id.activity_linkage_touch_rl), create.getString(R.string.switch_open)));
        tap(create.findViewById(R.id.activity_linkage_rv), "选择设备");
        pickSocket(R.id.activity_scene_action_light_one_close_bt);
        assertTrue(shows(create.findViewById(R.id.activity_linkage_rv), "Hall socket"));
        create.findViewById(R.id.activity_linkage_bottom_ll).performClick();
        waitFor("the linkage to be saved", create::isFinishing);
        JSONObject kept = gw.linkages.get(0);
        assertEquals("Wake up", kept.getString("linkage_name"));
        assertEquals(1, kept.getJSONArray("conditions").getJSONObject(0).getJSONObject("st").getIntValue("on"));
        assertEquals(0, kept.getJSONArray("executes").getJSONObject(0).getJSONObject("st").getIntValue("on"));
        waitFor("the new linkage in the tab", () -> shows(screen, "Wake up"));

        tap(screen, "Wake up");
        ScentLinkAgeActivity edit = next(ScentLinkAgeActivity.class);
        waitFor("the linkage's trigger from the gateway", () -> shows(edit.findViewById(R.id.activity_linkage_touch_rl), "Hall socket"));
        assertTrue(shows(edit.findViewById(R.id.activity_linkage_rv), "Hall socket"));
        ((EditText) edit.findViewById(R.id.activity_linkage_name_et)).setText("Wake up early");
        edit.findViewById(R.id.activity_linkage_bottom_ll).performClick();
        waitFor("the linkage to be saved", edit::isFinishing);
        // Renaming leaves a single linkage, so the edit replaced the record instead of adding one.
        assertEquals(1, gw.linkages.size());
        assertEquals("Wake up early", gw.linkages.get(0).getString("linkage_name"));
        waitFor("the new name in the tab", () -> shows(screen, "Wake up early"));

        tap(screen, "Wake up early");
        ScentLinkAgeActivity delete = next(ScentLinkAgeActivity.class);
        tap(delete.getWindow().getDecorView(), delete.getString(R.string.scent_linkage_delete));
        // Deleting asks for confirmation in a custom dialog, which is reached as the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok).performClick();
        waitFor("the linkage to be deleted", delete::isFinishing);
        assertEquals(delete.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(gw.linkages.isEmpty());
        waitFor("the linkage to leave the tab", () -> !shows(screen, "Wake up early"));
    }

    @Test
    public void job6_aSceneIsBoundToASceneSwitchKeyAndUnbound() {
        SimGateway gw = home(DDSmartConstants.SMART_GATEWAY_RUIYING);
        Map<String, Object> keys = childRow(Store.users.get(PHONE), Store.findDevice(Store.users.get(PHONE), GW), "KEYS01",
                "Scene switch", 69);
        keys.put("ep", 3);
        gw.addChild("KEYS01", 69, 3);
        gw.scenes.add(scene(1, "Evening", 3, 1));
        gw.scenes.add(scene(2, "Morning", 0, 0));
        // Key 1 (ep 1) starts bound to scene 2 ("Morning"), which both binding screens must show
        // before their key taps.
        gw.child("KEYS01").extra.put("bound_scenes",
                JSON.parseArray("[{\"ep\":1,\"scene_id\":2,\"scene_name\":\"Morning\"}]"));
        MainActivity main = loginHome();
        row(homeList(main), "Scene switch(r)").findViewById(R.id.device_set).performClick();
        ChildDeviceSettingActivity settings = next(ChildDeviceSettingActivity.class);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.ex_add_tips6));
        SceneActivity bind = next(SceneActivity.class);
        waitFor("the key bindings", () -> "Morning".equals(((TextView) bind.findViewById(R.id.scene1_name)).getText().toString()));
        // With ep 3 on the row, the screen shows the third key slot and hides the fourth.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.scene3).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.scene4).getVisibility());
        // The key's scene list is filled from the gateway's 305 answer, so it is awaited before
        // key 3 is tapped.
        waitFor("the gateway's scenes", () -> XCloudSim.awaitIdle() && gw.lastCommand(305) != null);
        idle();
        tap(bind.getWindow().getDecorView(), bind.getString(R.string.scene_key_3));
        idle();
        View list = ((DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog"))
                .getDialog().getWindow().getDecorView();
        idle();
        // Both gateway scenes are offered, including scene 2, which is already bound to key 1.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(list, "Evening");
        waitFor("the key to be bound", () -> "Evening".equals(((TextView) bind.findViewById(R.id.scene3_name)).getText().toString()));
        assertEquals(bind.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // Binding sends 110 with set_bind_scene entries; the first carries the key's ep (3) and
        // the chosen scene_id (1).
        JSONObject set = gw.lastCommand(110).getJSONObject("para").getJSONArray("set_bind_scene").getJSONObject(0);
        assertEquals(3, set.getIntValue("ep"));
        assertEquals(1, set.getIntValue("scene_id"));
        tap(bind.getWindow().getDecorView(), bind.getString(R.string.scene_key_2));
        DialogFragment again = (DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog");
        // After key 3 is bound, key 2's list still offers both scenes.
        assertEquals(2, ((RecyclerView) again.getDialog().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        again.dismiss();

        tap(settings.getWindow().getDecorView(), settings.getString(R.string.ex_add_tips7));
        DeleteSceneActivity unbind = next(DeleteSceneActivity.class);
        waitFor("the key bindings", () -> "Morning".equals(((TextView) unbind.findViewById(R.id.scene1_name)).getText().toString()));
        tap(unbind.getWindow().getDecorView(), unbind.getString(R.string.scene_key_1));
        waitFor("the key to be unbound", () -> ((TextView) unbind.findViewById(R.id.scene1_name)).getText().length() == 0);
        assertEquals(unbind.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Unbinding key 1 sends its scene_id 2 in delete_bind_scene; the gateway then keeps only
        // the ep 3 binding.
        assertEquals(2, gw.lastCommand(110).getJSONObject("para").getJSONArray("delete_bind_scene").getJSONObject(0).getIntValue("scene_id"));
        JSONArray bound = (JSONArray) gw.child("KEYS01").extra.get("bound_scenes");
        assertEquals(1, bound.size());
        assertEquals(3, bound.getJSONObject(0).getIntValue("ep"));
    }

    /** Counts the locks the lock picker hands back. */
    public static class Picks {
        int count;

        @Subscribe
        public void onEvent(PairEvent event) {
            count++;
        }
    }

    @Test
    public void job7_linkageHelpersOpenedByIntent() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        // dtype_code 3 is set on the lock row next to its type code 3, and the picker lists it.
        childRow(Store.users.get(PHONE), Store.findDevice(Store.users.get(PHONE), GW), "LOCK01", "Front door lock", 3)
                .put("dtype_code", 3);
        // A second gateway entry of another product, wrapped as a camera whose moves and presets
        // the test reads.
        SimCamera camera = SimCamera.of(XCloudSim.addGateway("CAM140001", "123456", DDSmartConstants.SMART_ANFANG, true));
        MainActivity main = loginHome();
        row(homeList(main), "Front door lock(b)");

        Intent lockIntent = new Intent(app(), ScentLinkAgeLockActivity.class).putExtra("gateway_uid", GW);
        ScentLinkAgeLockActivity locks = Robolectric.buildActivity(ScentLinkAgeLockActivity.class, lockIntent).setup().get();
        Picks picks = new Picks();
        // Registered after the lock screen is set up and before the tap, so count reflects only
        // the pick.
        EventBus.getDefault().register(picks);
        assertEquals(1, ((RecyclerView) locks.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(locks.findViewById(R.id.recyclerview), "Front door lock");
        assertTrue(locks.isFinishing());
        assertEquals(1, picks.count);

        // The camera's uid and password here match the camera entry added above.
        ScentLinkageBean linkage = new ScentLinkageBean("Porch camera", "CAM140001", "123456", "1");
        Intent videoIntent = new Intent(app(), ScentLinkAgeVideoActivity.class).putExtra("scentLinkageBean", linkage);
        ScentLinkAgeVideoActivity preset = Robolectric.buildActivity(ScentLinkAgeVideoActivity.class, videoIntent).setup().get();
        assertTrue(shows(preset.getWindow().getDecorView(), "Porch camera"));
        preset.findViewById(R.id.control_left).performClick();
        waitFor("the camera to turn", () -> !camera.moves.isEmpty());
        // The save happens half a second after the camera first reports a move.
        pass(500);
        preset.findViewById(R.id.ib_save).performClick();
        waitFor("the preset to be saved", preset::isFinishing);
        assertEquals(1, camera.presets.size());
        assertEquals(preset.getString(R.string.scent_linkage_preset_success_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sceneScreenRules() {
        SimGateway gw = home(DDSmartConstants.SMART_SHUNZHOU);
        Store.User u = Store.users.get(PHONE);
        gatewayRow(u, "GW140002", "Attic gateway", "654321", DDSmartConstants.SMART_SHUNZHOU).put("dstatus", "1");
        XCloudSim.addGateway("GW140002", "654321", DDSmartConstants.SMART_SHUNZHOU, true);
        MainActivity main = loginHome();
        main.findViewById(R.id.navigation_dashboard).performClick();
        View tab = main.getWindow().getDecorView();
        idle();

        // two gateways: the user picks one; without a name or an action nothing is sent
        tap(tab, main.getString(R.string.scene_add));
        SceneIndexActivity create = next(SceneIndexActivity.class);
        // With two gateways the editor opens a picker under the "SceneIndexActivity" tag before
        // anything else.
        DialogFragment gateways = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("SceneIndexActivity");
        View choice = gateways.getDialog().getWindow().getDecorView();
        assertTrue(shows(choice, create.getString(R.string.device_scent_which_gateway)));
        tap(row(choice.findViewById(R.id.recycler_view), "Attic gateway---GW140002---B"), "Attic gateway---GW140002---B");
        create.findViewById(R.id.buttom).performClick();
        assertEquals("场景名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.activity_scent_name_et)).setText("Attic");
        pass(1000);
        create.findViewById(R.id.buttom).performClick();
        assertEquals("执行设备不能为空", ShadowToast.getTextOfLatestToast());
        // Neither gateway received a 301 command after the two refused saves.
        assertTrue(XCloudSim.awaitIdle() && gw.lastCommand(301) == null && XCloudSim.gateway("GW140002").lastCommand(301) == null);
        // the picker offers the chosen gateway's devices only
        tap(create.findViewById(R.id.recyclerview), "选择设备");
        SceneAddDeviceActivity pick = next(SceneAddDeviceActivity.class);
        // The socket belongs to the other gateway, so the picker for the attic gateway is empty.
        assertEquals(0, ((RecyclerView) pick.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // cancelling the gateway choice closes the screen
        tap(tab, main.getString(R.string.scene_add));
        SceneIndexActivity cancelled = next(SceneIndexActivity.class);
        View again = ((DialogFragment) cancelled.getSupportFragmentManager().findFragmentByTag("SceneIndexActivity"))
                .getDialog().getWindow().getDecorView();
        tap(again, cancelled.getString(R.string.global_cancel));
        assertTrue(cancelled.isFinishing());

        // a gateway that keeps no scenes answers 5: its scenes leave the tab (and the cache)
        gw.scenes.add(scene(1, "Evening", 3, 1));
        pullToRefresh(main.findViewById(R.id.scentSwipeRefreshLayout));
        waitFor("the scene in the tab", () -> shows(tab, "Evening"));
        gw.scenes.clear();
        pullToRefresh(main.findViewById(R.id.scentSwipeRefreshLayout));
        waitFor("the scene to leave the tab", () -> !shows(tab, "Evening"));

        // a scene deleted and another added on one gateway: the tab and the home strip drop the old one and keep
        // the other gateway's scene of the same id
        SimGateway attic = XCloudSim.gateway("GW140002");
        attic.scenes.add(scene(1, "Attic", 3, 1));
        // Both gateways now hold a scene with id 1 under different names, so the tab must keep
        // them apart by gateway.
        gw.scenes.add(scene(1, "Evening", 3, 1));
        pullToRefresh(main.findViewById(R.id.scentSwipeRefreshLayout));
        waitFor("both gateways' scenes in the tab", () -> shows(tab, "Evening") && shows(tab, "Attic"));
        // The attic gateway goes offline, so its "Attic" scene can only come from what the app
        // already held.
        attic.setOnline(false);
        gw.scenes.set(0, scene(2, "Night", 3, 1));
        pullToRefresh(main.findViewById(R.id.scentSwipeRefreshLayout));
        waitFor("the new scene in the tab", () -> shows(tab, "Night"));
        // Only the refreshed gateway's scenes change: "Evening" is gone and "Attic" remains.
        assertEquals(Arrays.asList(false, true), Arrays.asList(shows(tab, "Evening"), shows(tab, "Attic")));
        main.findViewById(R.id.navigation_home).performClick();
        idle();
        // After switching to the home tab the same decor view shows the home strip with "Night"
        // and "Attic", without "Evening".
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(shows(tab, "Night"), shows(tab, "Evening"), shows(tab, "Attic")));
    }
}
