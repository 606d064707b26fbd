/*
 * Drives the gateway link end to end against XCloudSim and records what it posts on the default
 * EventBus. Each test registers a Seen recorder, which collects every event of the listed types.
 * Assertions then read those events by type, and next() takes them in order, waiting for any that
 * arrive late. The tests cover logging in, a subscribed gateway going online and offline, how
 * raised messages are turned into event types, and how network changes and the minute tick lead to
 * a new login or a service restart. The recorder is unregistered after each test so that it stops
 * collecting.
 */
package com.evtaro.miraro.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtaro.miraro.smarthome.bean.DeviceListBean;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import com.miraro.smarthome.event.AlarmEvent;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.VersionBus;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.ConnectStatuBus;
import com.velrovel.commom.eventbus.NetWorks;
import com.velrovel.commom.eventbus.WatchBackBean;
import com.velrovel.commom.eventbus.XLinkLoginResultBus;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/** The gateway link: XCloud login, subscribing, commands to gateways and their replies as events. */
public class GatewayLinkTest extends MainScreenTest {

    /** The events the link posts, as a screen subscribed to them would see them. */
    public static class Seen {
        /**
         * Handlers add events on whatever thread posts them while the test thread filters this
         * list; a copy-on-write list lets that iteration run without a
         * ConcurrentModificationException.
         */
        public final List<Object> events = new CopyOnWriteArrayList<>();

        /**
         * There is one handler per event type, and a type without a handler here is never
         * recorded, so a test must add one before reading that type through all(), last() or
         * next().
         */
        @Subscribe public void on(XLinkLoginResultBus e) { events.add(e); }
        @Subscribe public void on(XLinkSubscribeSuccessBus e) { events.add(e); }
        @Subscribe public void on(ConnectStatuBus e) { events.add(e); }
        @Subscribe public void on(ShunZhouEvent e) { events.add(e); }
        @Subscribe public void on(XLinkTranslateDataBus e) { events.add(e); }
        @Subscribe public void on(WatchBackBean e) { events.add(e); }
        @Subscribe public void on(AlarmEvent e) { events.add(e); }
        @Subscribe public void on(VersionBus e) { events.add(e); }
        @Subscribe public void on(DeviceListBean e) { events.add(e); }
        @Subscribe public void on(NetWorks e) { events.add(e); }

        <T> List<T> all(Class<T> type) {
            // Filters the whole list again on every call, so the result includes events added
            // since the last call; it is empty if none matched.
            List<T> out = new ArrayList<>();
            for (Object e : events) if (type.isInstance(e)) out.add(type.cast(e));
            return out;
        }

        <T> T last(Class<T> type) {
            List<T> all = all(type);
            // Null when no event of the type has been seen; callers that call a getter on the
            // result rely on at least one having arrived.
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }

        /**
         * How many events of each type next() has already handed out; all() and last() ignore it.
         */
        private final java.util.Map<Class<?>, Integer> read = new java.util.HashMap<>();

        /** The next event of that type not read yet (waits for it). */
        <T> T next(Class<T> type) {
            // Example: after two next(ConnectStatuBus.class) calls, n is 2, so this call waits
            // until a third such event exists, returns the one at index 2 and records 3. Events of
            // one type are taken in order and none twice, whatever other types arrive in between.
            int n = read.getOrDefault(type, 0);
            waitFor("a " + type.getSimpleName(), () -> all(type).size() > n);
            read.put(type, n + 1);
            return all(type).get(n);
        }
    }

    /**
     * One recorder per test instance; watch() registers it and stopWatching() removes it.
     */
    private final Seen seen = new Seen();

    private Seen watch() {
        // Only events posted after this call are recorded, which is why some tests start the link
        // first and others watch first.
        EventBus.getDefault().register(seen);
        return seen;
    }

    @After
    public void stopWatching() {
        // Guarded because a test may end without having called watch().
        if (EventBus.getDefault().isRegistered(seen)) EventBus.getDefault().unregister(seen);
    }

    @Test
    public void theServiceLogsInToTheXCloudAndASubscribedGatewayComesOnline() {
        // The account and its gateway row exist before login, so the link has GW0004 to subscribe
        // to once the user logs in.
        Store.User u = AccountApi.register("13800000004", "secret4");
        gatewayRow(u, "GW0004", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        SimGateway gw = XCloudSim.addGateway("GW0004", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        watch();

        // watch() ran before this, so the login result from starting the link is recorded, and
        // exactly one is expected.
        startGatewayLink();
        assertTrue(XCloudSim.isLoggedIn());
        // The first host used is built from index 0 of the three host constants as
        // address:port/poto.
        assertEquals(DDSmartConstants.array[0] + ":" + DDSmartConstants.port[0] + "/" + DDSmartConstants.poto[0], XCloudSim.hosts().get(0));
        assertEquals(1, seen.all(XLinkLoginResultBus.class).size());

        // Logging in to the app makes the link subscribe to the home's gateway; the subscribe
        // event carries its uid, product id, status and a type that this test expects to be 39.
        login("13800000004", "secret4");
        XLinkSubscribeSuccessBus online = seen.next(XLinkSubscribeSuccessBus.class);
        assertEquals("GW0004", online.getProduct_uid());
        assertEquals(DDSmartConstants.SMART_SHUNZHOU.intValue(), online.getProduct_id());
        assertTrue(online.getProduct_status());
        assertEquals(39, online.getProduct_type());
        // The main screen's online map can be updated after the event reaches this recorder, so it
        // is polled.
        waitFor("the gateway online on the main screen", () -> Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get("GW0004")));
        // A HELLO among the commands the gateway received shows the link talked to it after
        // subscribing.
        assertTrue(gw.received().stream().anyMatch(c -> SimCommand.HELLO.equals(c.kind)));

        // Taking the gateway offline yields a status event with statu 0 and sets its entry in the
        // map to false.
        gw.setOnline(false);
        ConnectStatuBus offline = seen.next(ConnectStatuBus.class);
        assertEquals("GW0004", offline.getDevice_uid());
        assertEquals(0, offline.getStatu());
        waitFor("the gateway offline on the main screen", () -> Boolean.FALSE.equals(MainIndexFragment.gatewayOnlineMap.get("GW0004")));
    }

    @Test
    public void theDispatchFollowsTheMessageTypeAndItsMethod() {
        // Here the recorder is registered after the link starts, so the link's login events are
        // not recorded and next() starts from the raised messages.
        startGatewayLink();
        watch();

        // Method 204 comes out as a ShunZhouEvent and method 201 as an AlarmEvent. A message with
        // no method whose devices carry a device_version becomes a VersionBus holding the gateway
        // uid and g_version.
        XCloudSim.raise(119, 0, 0, "{\"method\":204,\"gateway_uid\":\"GW0004\",\"result\":0}");
        assertEquals(204, seen.next(ShunZhouEvent.class).getMethod());
        XCloudSim.raise(119, 0, 0, "{\"method\":201,\"gateway_uid\":\"GW0004\",\"para\":{\"id\":\"SMOKE01\",\"alarm_type\":1}}");
        seen.next(AlarmEvent.class);
        XCloudSim.raise(119, 0, 0, "{\"device_id\":\"GW0004\",\"device_type\":39,\"devices\":[{\"device_id\":\"GW0004\",\"device_type\":39,"
                + "\"services\":{\"device_version\":{\"g_version\":\"2.1\",\"h_version\":\"1.0\",\"edition\":3}}}]}");
        VersionBus version = seen.next(VersionBus.class);
        assertEquals("GW0004", version.getGateway_uid());
        assertEquals("2.1", version.getG_version());
        // Raised with code 110 and msg_type search, the message becomes a DeviceListBean even
        // though it has an extra unknown field.
        XCloudSim.raise(110, 0, 0, "{\"device_id\":\"GW0009\",\"device_type\":39,\"msg_type\":\"search\",\"unknown\":1}");
        assertEquals("GW0009", seen.next(DeviceListBean.class).getDevice_id());

        // an unknown method is dropped; a method-less message of an unknown device type and a text that is not
        // JSON go on as they are
        XCloudSim.raise(119, 0, 0, "{\"method\":999,\"gateway_uid\":\"GW0004\",\"result\":0}");
        XCloudSim.raise(119, 0, 0, "{\"device_id\":\"GW0004\",\"device_type\":77}");
        assertEquals("{\"device_id\":\"GW0004\",\"device_type\":77}", seen.next(WatchBackBean.class).getpString());
        XCloudSim.raise(119, 0, 0, "not json");
        assertEquals("not json", seen.next(WatchBackBean.class).getpString());
        // There is still only one ShunZhouEvent: the method 999 message posted nothing, and the
        // 201 went to AlarmEvent instead.
        assertEquals(1, seen.all(ShunZhouEvent.class).size());

        // a 131 frame with one part is dropped; one not starting with "=" is passed on whole
        XCloudSim.reportSign("8812345", "s1,extra");
        XCloudSim.report131("=8812345\n");
        XCloudSim.report131("FE 01 02");
        // The first frame event holds the whole text and a null id; a count of one proves that the
        // single-part "=" frame posted nothing.
        XLinkTranslateDataBus frame = seen.next(XLinkTranslateDataBus.class);
        assertEquals("FE 01 02", frame.getDoorValue());
        assertNull(frame.getId());
        assertEquals(1, seen.all(XLinkTranslateDataBus.class).size());

        // a subscribe report that is not JSON posts nothing
        XCloudSim.raise(127, 0, 0, "{bad");
        // Used as a marker: waiting for its WatchBackBean gives the earlier bad subscribe report
        // time to be handled before the check that no subscribe event appeared.
        XCloudSim.raise(119, 0, 0, "not json either");
        seen.next(WatchBackBean.class);
        assertTrue(seen.all(XLinkSubscribeSuccessBus.class).isEmpty());
    }

    @Test
    public void theNetworkWatcherLogsInAgainOnAChangeAndKeepsTheServiceRunning() {
        startGatewayLink();
        watch();
        // The connectivity shadow sets which network is active before the broadcast is sent.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The watcher posts the network name, here wifi, and the link then logs in again; the
        // service's loggedIn flag is polled because that login completes later.
        assertEquals("wifi", seen.last(NetWorks.class).getNetWork());
        seen.next(XLinkLoginResultBus.class);
        waitFor("the XCloud login again", () -> P2PCallbackService.loggedIn);

        // With no Wi-Fi or mobile network info, the next NetWorks event carries a null network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(seen.last(NetWorks.class).getNetWork());

        // once a minute: the service is started when it is not running
        while (shadowOf(app()).getNextStartedService() != null) {
            // dropped
        }
        // With the queue of started services drained, the activity manager reports the service as
        // running, so a tick must start nothing. With an empty service list, the next tick starts
        // P2PCallbackService.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), P2PCallbackService.class);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertNull(shadowOf(app()).getNextStartedService());
        shadowOf(am).setServices(new ArrayList<>());
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        Intent restart = shadowOf(app()).getNextStartedService();
        assertEquals(P2PCallbackService.class.getName(), restart.getComponent().getClassName());
    }
}
