/*
 * Builds a signed-up user whose home holds one simulated gateway and its child rows, then walks
 * the app from login through the main screen's home list into a device's control screen. Every
 * screen built is kept on a stack of Robolectric controllers, so leave can end the top one and
 * resume the one below it, as the system would. Tests call home first, then child for each device,
 * then open. tap, turn, answered and waitForText drive and check the screen, and back or leave
 * unwinds it.
 */
package com.evtaro.miraro.smarthome.device;


import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/**
 * Base of the device control tests: a home with one gateway, its child devices as the cloud and the gateway keep
 * them, and the way from the main screen's home list to a device's control screen.
 */
public abstract class ControlTest extends MainScreenTest {

    protected static final String PHONE = "13800000009";
    protected static final String PASSWORD = "pass1234";

    protected Store.User user;
    protected SimGateway gateway;
    /**
     * Set by home and read by child, so child needs home to have run first.
     */
    protected Map<String, Object> gatewayRow;
    /**
     * Null until the first open; every later open reuses this logged-in main screen.
     */
    protected MainActivity main;
    /**
     * Controllers in the order their screens were built, with the top screen last; leave walks the
     * list from the end.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A registered account with a gateway (product id) that is online at the XCloud and in the user's home. */
    protected void home(String gatewayUid, int productId) {
        user = AccountApi.register(PHONE, PASSWORD);
        gateway = XCloudSim.addGateway(gatewayUid, "123456", productId, true);
        gatewayRow = gatewayRow(user, gatewayUid, "Gateway", "123456", productId);
    }

    /** A child row of the home's gateway, as the app named it when it was paired. */
    protected Map<String, Object> child(String uid, String name, int typeCode) {
        return childRow(user, gatewayRow, uid, name, typeCode);
    }

    /** Opens the control screen of a device: a tap on its row of the home list once it shows online (logs in first, once). */
    protected <T extends Activity> T open(Class<T> screen, Map<String, Object> row) {
        if (main == null) {
            startGatewayLink();
            main = login(PHONE, PASSWORD);
        }
        // The row's vender_type indexes these suffixes, which the home list adds to the name. For
        // example, type 2 looks for "Bedroom curtain(a)", and type 0 or 4 looks for the bare name.
        // A type outside 0 to 5 throws.
        String suffix = new String[]{"", "(b)", "(a)", "(c)", "", "(r)"}[(Integer) row.get("vender_type")];
        homeRow(main, row.get("device_name") + suffix, R.string.soket_online).performClick();
        return enter(screen);
    }

    /** The user goes back from the screen (the toolbar's back arrow). */
    protected void back(Activity screen) {
        tap(screen.findViewById(R.id.home_back));
        leave(screen);
    }

    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup runs the screen up to resumed. Keeping the controller lets leave pause, stop and
        // destroy it later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Builds the screen the app started last, as the system would (and keeps it, to end or resume it later). */
    protected <T extends Activity> T enter(Class<T> screen) {
        return build(screen, startedIntent(screen));
    }

    /** Waits until the screen finishes itself, then ends it as the system would; the screen under it comes back. */
    protected void leave(Activity screen) {
        waitFor(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        // The search runs from the top, so the latest copy of a screen is matched. The screen
        // below it, if any, is paused and resumed so its resume code runs again.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get() == screen) {
                screens.remove(i).pause().stop().destroy();
                if (i > 0) screens.get(i - 1).pause().resume();
                break;
            }
        }
        idle();
    }

    /** Every answer the gateways have sent so far has reached the screens. */
    protected static void answered() {
        // The simulator settles first so that its answers are queued before idle runs them.
        XCloudSim.awaitIdle();
        idle();
    }

    /** A tap on a view; the screen runs what the tap queued (a user's next tap comes a frame later at the soonest). */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Drags a wheel of a picker by whole items: steps > 0 goes on to later items, steps < 0 back. */
    protected static void turn(View wheel, int steps) {
        // One item is taken as a fifth of the wheel's height. With a height of 500 and steps of 2,
        // the finger goes 200 up from the centre, which moves the wheel on to later items. No idle
        // follows, so the caller runs what the drag queued.
        float item = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - steps * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - steps * item, 0));
    }

    /** The screen's texts contain this one, once they do. */
    protected static void waitForText(Activity screen, String text) {
        waitFor("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> visibleTexts(screen.getWindow().getDecorView()).contains(text));
    }
}
