package com.evtaro.miraro.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.evtaro.miraro.smarthome.R;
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
}
