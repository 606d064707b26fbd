package com.evtaro.miraro.smarthome.device.doorlock;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import java.util.Map;

import Studio.Core.XLinkService.sim.DoorLockHandlers;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/**
 * Helpers of the door lock tests: a user whose home has a gateway with a door lock, known to both stand-ins, and
 * the way from the app's start to the lock's screen.
 */
public abstract class DoorLockTest extends MainScreenTest {

    protected static final String DID = "305419896";
    protected static final String NAME = "Front door";

    protected Store.User user;
    protected Map<String, Object> lockRow;
    protected SimGateway gateway;
    protected DoorLockHandlers.Lock lock;

    /** The cloud keeps the user's gateway and lock rows; the gateway is online with the lock paired. */
    protected void pairLock() {
        user = AccountApi.register("13800000001", "secret1");
        Map<String, Object> gw = gatewayRow(user, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        lockRow = childRow(user, gw, DID, NAME, 3);
        gateway = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        lock = DoorLockHandlers.addLock(gateway, DID);
    }

    /** From the app's start (login) to the lock's screen, through its row on the home list. */
    protected DoorIndexActivity openLock() {
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");
        homeRow(main, NAME + "(b)", R.string.soket_online).performClick();
        return next(DoorIndexActivity.class);
    }
}
