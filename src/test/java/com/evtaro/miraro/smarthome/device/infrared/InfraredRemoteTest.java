/*
 * Tests the infrared repeater's remote screens. hubWithRemotes puts a repeater in the home with
 * two remotes on the cloud and their code sets (rids) kept on the repeater; openHub opens its tile
 * list; addScreen fills the add form with a name, a kind and a brand. What the repeater was told
 * is read back from the gateway's received commands: sent keeps the st objects of method-103
 * commands aimed at the hub, triedCodes takes the rids of those carrying a test pulse, and keys
 * takes the fkey of plain key presses for one rid. The tests compare these lists, the cloud's last
 * calls and RemoteApi.remotes against the taps made on the screens.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import Studio.Core.XLinkService.sim.InfraredHandlers;
import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;
import standin.cloud.RemoteApi;

/** An infrared repeater's remotes: the list, adding one from the code library, using, renaming and deleting one. */
public class InfraredRemoteTest extends RemoteScreensTest {

    /**
     * The repeater's device uid, used for its cloud remotes and as the id filter in sent.
     */
    private static final String HUB = "00158d0063";
    /**
     * Fragment tags under which pick finds the kind list and the brand list.
     */
    private static final String TYPE_DIALOG = "InfraredTypeBottomFragmentPositionListDialog";
    private static final String BRAND_DIALOG = "InfraredBrandBottomFragmentPositionListDialog";

    /**
     * The repeater child; InfraredHandlers.savedRids(hub) is the list of code sets it keeps.
     */
    private SimChild hub;

    /** The home's repeater, with a TV and an air-conditioner remote the user learned before (kept on the repeater). */
    private void hubWithRemotes() {
        // addRemote's last three numbers are kept as type, brandId and rid; the add test reads
        // them back through RemoteApi.find in that order.
        home();
        hub = device(HUB, "Living hub", 63);
        RemoteApi.addRemote(user, GATEWAY, HUB, "Bedroom TV", 2, 7001, 300101);
        RemoteApi.addRemote(user, GATEWAY, HUB, "Hall AC", 5, 7101, 310101);
        // The same rids go onto the repeater's saved list; while a rid is on that list, its keys
        // are sent without a loading wait.
        InfraredHandlers.savedRids(hub).add(300101);
        InfraredHandlers.savedRids(hub).add(310101);
    }

    private InfraredRepeaterActivity openHub() {
        InfraredRepeaterActivity screen = open(InfraredRepeaterActivity.class, "Living hub");
        // The add tile is looked up before returning, so callers start from a list that has been
        // drawn.
        row(screen.findViewById(R.id.infrared_repeater_rv), app().getString(R.string.air_add));
        return screen;
    }

    /** From the repeater's "add" tile: the add screen with a name, a kind and a brand chosen. */
    private AddInfraredRepeaterConditionerActivity addScreen(InfraredRepeaterActivity hubScreen, String name, String kind, String brand) {
        tap(hubScreen, R.id.infrared_repeater_rv, app().getString(R.string.air_add));
        AddInfraredRepeaterConditionerActivity add = next(AddInfraredRepeaterConditionerActivity.class);
        tap(add.findViewById(R.id.remote_name_rl));
        type(name);
        tap(add.findViewById(R.id.remote_type_rl));
        pick(add, TYPE_DIALOG, kind);
        // The brand list is opened only once the screen's brandList field has been loaded for the
        // chosen kind. Likewise the method returns only after infraredRidList has been loaded for
        // the brand.
        waitForField(add, "brandList");
        tap(add.findViewById(R.id.remote_brand_rl));
        pick(add, BRAND_DIALOG, brand);
        waitForField(add, "infraredRidList");
        return add;
    }

    /** What the repeater was told to send (st of its 103 commands), oldest first. */
    private List<JSONObject> sent() {
        // Commands whose JSON is null are skipped, and so is any command whose para.id is another
        // device. Only hub commands are left, in the order the gateway received them.
        return gateway.received().stream().map(c -> c.json()).filter(j -> j != null && j.getIntValue("method") == 103)
                .map(j -> j.getJSONObject("para")).filter(p -> HUB.equals(p.getString("id")))
                .map(p -> p.getJSONObject("st")).collect(Collectors.toList());
    }

    /** The code sets (rids) whose test pulse the repeater sent, oldest first. */
    private List<Integer> triedCodes() {
        // A "pulse" entry marks a code tried during matching, as opposed to a key press.
        return sent().stream().filter(st -> st.containsKey("pulse")).map(st -> st.getInteger("rid")).collect(Collectors.toList());
    }

    /** The keys the repeater sent from this code set, oldest first. */
    private List<String> keys(int rid) {
        // A key press is an st with fkey and no pulse; for a learned remote the rid tells which
        // code set was used.
        return sent().stream().filter(st -> st.containsKey("fkey") && !st.containsKey("pulse") && st.getIntValue("rid") == rid)
                .map(st -> st.getString("fkey")).collect(Collectors.toList());
    }

    @Test
    public void theRepeaterListsItsRemotesAndATileOpensTheRemoteOfItsKind() {
        hubWithRemotes();
        RemoteApi.addRemote(user, GATEWAY, HUB, "Desk fan", 8, 7201, 320101);
        InfraredRepeaterActivity screen = openHub();
        RecyclerView tiles = screen.findViewById(R.id.infrared_repeater_rv);
        // Looking the fan tile up first brings it into view, so visibleTexts sees all three
        // remotes and the add tile in list order.
        row(tiles, "Desk fan");
        assertEquals(List.of("Bedroom TV", "Hall AC", "Desk fan", app().getString(R.string.air_add)), visibleTexts(tiles));
        assertEquals(HUB, CloudStandIn.lastCall("getRemoteControl").param("device_uid"));
        assertEquals(user.openid, CloudStandIn.lastCall("getRemoteControl").param("openId"));

        tap(screen, R.id.infrared_repeater_rv, "Bedroom TV");
        assertEquals("Bedroom TV", text(next(InfraredTvControlActivity.class), R.id.toolbar_title));
        tap(screen, R.id.infrared_repeater_rv, "Hall AC");
        assertEquals("Hall AC", text(next(InfraredAirConditionControlActivity.class), R.id.toolbar_title));
        tap(screen, R.id.infrared_repeater_rv, "Desk fan");
        // Tapping the type-8 tile opens no control screen and shows the Wait_later_update toast
        // instead.
        assertEquals(app().getString(R.string.Wait_later_update), toast());
    }

    @Test
    public void aRemoteIsAddedWithTheCodeFromTheLibraryThatTheTvAnswers() {
        hubWithRemotes();
        InfraredRepeaterActivity hubScreen = openHub();
        AddInfraredRepeaterConditionerActivity add = addScreen(hubScreen, "Kids TV", "电视", "Aurelon");
        assertEquals(List.of("Kids TV", "电视", "Aurelon"), List.of(text(add, R.id.remote_device_name_tv),
                text(add, R.id.remote_type_name_tv), text(add, R.id.remote_brand_name_tv)));
        // The chosen kind is sent to the brand query as type "2", and the chosen brand as brandId
        // "7001".
        assertEquals("2", CloudStandIn.lastCall("findBrandListByType").param("type"));
        assertEquals("7001", CloudStandIn.lastCall("findRidsListByTypeAndBrand").param("brandId"));

        tap(add.findViewById(R.id.remote_add_bt));
        InfraredAddMatchActivity match = next(InfraredAddMatchActivity.class);
        // Each press of the manual match button sends the next code set's test pulse: the first
        // gives 300101 and the second, 3 s later, 300102.
        press(match.findViewById(R.id.remote_manual_match_bt));
        pass(3000);
        press(match.findViewById(R.id.remote_manual_match_bt));
        assertEquals(List.of(300101, 300102), triedCodes());
        JSONObject st = gateway.lastCommand(103).getJSONObject("para").getJSONObject("st");
        assertEquals("38000,8900,4400,600,1650,600,600,600,600,600", st.getString("pulse"));
        pass(3000);

        tap(match.findViewById(R.id.remote_sure_save_add_bt));
        waitFor("the remote to be saved", match::isFinishing);
        assertTrue(add.isFinishing());
        // Saving tells the repeater to store the last tried set, 300102, which is appended after
        // the two it already held. The cloud keeps the remote with the typed name, type 2 and
        // brandId 7001.
        assertEquals(300102, gateway.lastCommand(103).getJSONObject("para").getJSONObject("st").getIntValue("save_std_rid"));
        assertEquals(List.of(300101, 310101, 300102), InfraredHandlers.savedRids(hub));
        Map<String, Object> saved = RemoteApi.find(RemoteApi.remotes, HUB, 300102);
        assertEquals(List.of("Kids TV", 2, 7001), List.of(saved.get("name"), saved.get("type"), saved.get("brandId")));
        assertEquals(app().getString(R.string.global_submit_success), toast());
        comeBack(hubScreen);
        row(hubScreen.findViewById(R.id.infrared_repeater_rv), "Kids TV");
    }

    @Test
    public void tvAndAirConditionerKeysGoToTheRepeaterAndEachWaitEndsOnItsAnswer() {
        hubWithRemotes();
        InfraredRepeaterActivity hubScreen = openHub();
        tap(hubScreen, R.id.infrared_repeater_rv, "Bedroom TV");
        InfraredTvControlActivity tv = next(InfraredTvControlActivity.class);
        press(tv.findViewById(R.id.activity_tv_vol_add_iv));
        assertFalse(loading());
        press(tv.findViewById(R.id.activity_tv_channel_jian_iv));
        assertFalse(loading());
        assertEquals(List.of("volume_up", "channel_down"), keys(300101));

        // With 300101 removed from the repeater, the power key shows a loading wait. The 103
        // report for device 00158d0014 does not end it; it is gone once 3000 ms have passed.
        InfraredHandlers.savedRids(hub).remove(Integer.valueOf(300101));
        press(tv.findViewById(R.id.activity_tv_open_iv));
        XCloudSim.report119(JSON.parseObject("{\"method\":103,\"gateway_uid\":\"" + GATEWAY + "\",\"result\":0,"
                + "\"para\":{\"id\":\"00158d0014\",\"ep\":1,\"did\":14,\"st\":{\"on\":1}}}"));
        XCloudSim.awaitIdle();
        pass(20);
        assertTrue(loading());
        pass(3000);
        assertFalse(loading());
        assertEquals("power", keys(300101).get(2));

        tap(hubScreen, R.id.infrared_repeater_rv, "Hall AC");
        InfraredAirConditionControlActivity ac = next(InfraredAirConditionControlActivity.class);
        // The AC screen opens at 23 degrees with its first mode and wind speed. One press each of
        // power, temperature up, mode and wind makes it show 24 and the next mode and speed.
        assertEquals(List.of("23", "制冷", "中速"), List.of(text(ac, R.id.activity_air_temp_tv),
                text(ac, R.id.activity_air_mode_tv), text(ac, R.id.activity_air_wind_mode_tv)));
        press(ac.findViewById(R.id.activity_air_power_open_btn_iv));
        press(ac.findViewById(R.id.activity_air_tem_add_iv));
        press(ac.findViewById(R.id.activity_air_mode_btn_iv));
        press(ac.findViewById(R.id.activity_air_wind_btn_iv));
        assertEquals(List.of("24", "制热", "高速"), List.of(text(ac, R.id.activity_air_temp_tv),
                text(ac, R.id.activity_air_mode_tv), text(ac, R.id.activity_air_wind_mode_tv)));
        press(ac.findViewById(R.id.activity_air_power_shut_btn_iv));
        assertFalse(loading());
        // Every key name after power_on carries the shown temperature, for example T24 after the
        // add press, and changes with each mode and wind press.
        assertEquals(List.of("power_on", "M0_T24_S2", "M1_T24_S2", "M1_T24_S3", "power_off"), keys(310101));
    }

    @Test
    public void aRemoteIsRenamedAndDeletedFromItsSettings() {
        hubWithRemotes();
        InfraredRepeaterActivity hubScreen = openHub();
        tap(hubScreen, R.id.infrared_repeater_rv, "Bedroom TV");
        InfraredTvControlActivity tv = next(InfraredTvControlActivity.class);
        tap(tv.findViewById(R.id.toolbar_subtitle));
        InfraredDeviceSetActivity settings = next(InfraredDeviceSetActivity.class);
        assertEquals("Bedroom TV", text(settings, R.id.text_device_name));

        tap(settings.findViewById(R.id.layout_device_name));
        type("Kids TV");
        waitFor("the rename", () -> !loading());
        assertEquals(app().getString(R.string.global_submit_success), toast());
        assertEquals("Kids TV", text(settings, R.id.text_device_name));
        assertEquals(List.of("Kids TV", 2, 7001), List.of(RemoteApi.find(RemoteApi.remotes, HUB, 300101).get("name"),
                RemoteApi.find(RemoteApi.remotes, HUB, 300101).get("type"), RemoteApi.find(RemoteApi.remotes, HUB, 300101).get("brandId")));
        assertEquals(2, RemoteApi.remotes.size());

        tap(settings.findViewById(R.id.layout_device_delete));
        confirm();
        waitFor("the settings to close", settings::isFinishing);
        assertTrue(tv.isFinishing());
        assertEquals(app().getString(R.string.delete_success), toast());
        // The delete goes to the cloud as delRemoteControl with the remote's rid.
        assertEquals("300101", CloudStandIn.lastCall("delRemoteControl").param("rid"));
        assertNull(RemoteApi.find(RemoteApi.remotes, HUB, 300101));
        comeBack(hubScreen);
        RecyclerView tiles = hubScreen.findViewById(R.id.infrared_repeater_rv);
        waitFor("the list without it", () -> visibleTexts(tiles).equals(List.of("Hall AC", app().getString(R.string.air_add))));
    }

    @Test
    public void addingStopsWithoutABrandOrAKindItCanUseRunsRoundTheCodesAndTakesNoNameTwice() {
        hubWithRemotes();
        InfraredRepeaterActivity hubScreen = openHub();
        tap(hubScreen, R.id.infrared_repeater_rv, app().getString(R.string.air_add));
        AddInfraredRepeaterConditionerActivity add = next(AddInfraredRepeaterConditionerActivity.class);
        tap(add.findViewById(R.id.remote_brand_rl));
        // Opening brands before a kind is chosen only shows the get_brand_fail toast.
        assertEquals(app().getString(R.string.get_brand_fail), toast());
        tap(add.findViewById(R.id.remote_type_rl));
        DialogFragment kinds = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag(TYPE_DIALOG);
        assertEquals(13, ((RecyclerView) kinds.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        pick(add, TYPE_DIALOG, "风扇");
        tap(add.findViewById(R.id.remote_add_bt));
        // With the kind picked at this point, the add button shows the infrared_add_trip2 toast
        // instead of opening the match screen.
        assertEquals(app().getString(R.string.infrared_add_trip2), toast());

        // "Hall AC" is already a remote's name, so this add reaches the cloud and is refused
        // there.
        add = addScreen(hubScreen, "Hall AC", "电视", "Aurelon");
        tap(add.findViewById(R.id.remote_add_bt));
        InfraredAddMatchActivity match = next(InfraredAddMatchActivity.class);
        tap(match.findViewById(R.id.remote_sure_save_add_bt));
        assertEquals("遥控器ID不能为空", toast());
        for (int i = 0; i < 5; i++) {
            press(match.findViewById(R.id.remote_manual_match_bt));
            pass(3000);
        }
        // Five presses 3 s apart send four pulses: after 300103 the list starts again at 300101,
        // and the end-of-list toast is shown.
        assertEquals(List.of(300101, 300102, 300103, 300101), triedCodes());
        assertEquals("已经到底了", toast());

        tap(match.findViewById(R.id.remote_sure_save_add_bt));
        waitFor("the cloud's answer", () -> !loading());
        assertEquals("name already used", toast());
        assertFalse(match.isFinishing());
        // The repeater is told to store 300101 even though the cloud refuses the name; the cloud's
        // remotes stay the same two.
        assertEquals(300101, gateway.lastCommand(103).getJSONObject("para").getJSONObject("st").getIntValue("save_std_rid"));
        assertEquals(List.of("Bedroom TV", "Hall AC"), RemoteApi.remotes.stream().map(r -> r.get("name")).collect(Collectors.toList()));

        // a tap while a code's wait runs sends nothing, and the code saved is the one last sent
        press(match.findViewById(R.id.remote_manual_match_bt));
        press(match.findViewById(R.id.remote_manual_match_bt));
        pass(3000);
        // Of two quick presses only the first sends a pulse (300102), and the next save uses that
        // last-sent set.
        assertEquals(List.of(300101, 300102, 300103, 300101, 300102), triedCodes());
        tap(match.findViewById(R.id.remote_sure_save_add_bt));
        waitFor("the cloud's answer", () -> !loading());
        assertEquals(300102, gateway.lastCommand(103).getJSONObject("para").getJSONObject("st").getIntValue("save_std_rid"));
    }
}
