package com.evtaro.miraro.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.XLinkMessageSender;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.WatchBackBean;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;

public class GatewayLinkTest extends AppTest {

    public static class Seen {
        public final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(XLinkSubscribeSuccessBus e) { events.add(e); }

        @Subscribe
        public void on(ShunZhouEvent e) { events.add(e); }

        @Subscribe
        public void on(XLinkTranslateDataBus e) { events.add(e); }

        @Subscribe
        public void on(WatchBackBean e) { events.add(e); }

        <T> T last(Class<T> type) {
            for (int i = events.size() - 1; i >= 0; i--) if (type.isInstance(events.get(i))) return type.cast(events.get(i));
            return null;
        }
    }

    @Test
    public void probe() {
        SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        gw.addChild("00158d0001", 14);
        SimGateway gw2 = XCloudSim.addGateway("GW0002", "654321", DDSmartConstants.SMART_HUABAIAN, true);
        gw2.addChild("8812345", 14).setOn(1, true);
        startGatewayLink();
        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        XLinkMessageSender.getInstance().subscribeDevice("GW0001", "123456");
        waitFor("online", () -> seen.last(XLinkSubscribeSuccessBus.class) != null);
        XLinkSubscribeSuccessBus bus = seen.last(XLinkSubscribeSuccessBus.class);
        assertEquals("GW0001", bus.getProduct_uid());
        assertTrue(bus.getProduct_status());
        ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery("GW0001", "00158d0001", 1);
        waitFor("101", () -> seen.last(ShunZhouEvent.class) != null);
        ShunZhouEvent ev = seen.last(ShunZhouEvent.class);
        System.out.println("EV " + ev.getMethod() + " " + ev.getGatewayUid() + " " + ev.getDeviceId() + " " + ev.getStatus() + " " + ev.getDevices().size());
        DeviceCommandSender.getInstance().sendStatusQuery("GW0002", "8812345");
        waitFor("131", () -> seen.last(XLinkTranslateDataBus.class) != null);
        XLinkTranslateDataBus t = seen.last(XLinkTranslateDataBus.class);
        System.out.println("T " + t.getId() + " " + t.getSign());
    }
}
