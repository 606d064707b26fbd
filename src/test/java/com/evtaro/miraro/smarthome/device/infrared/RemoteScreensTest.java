/*
 * Sets up one account whose home holds one gateway, online both in the cloud and on the simulated
 * gateway, and gives subclasses the taps that reach a device's screen and drive its dialogs, lists
 * and keys. The order of calls matters: home() fills the user, the gateway and the cloud gateway
 * row, device() then pairs children under that row, and open() logs in on its first call and keeps
 * the main screen for later calls. The after-test hook drains the gateway's pending answers so
 * that a late answer cannot hold back the next test's main-thread events.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.LoadingDialog;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/**
 * Base of the infrared remote and air conditioner tests: a home with one gateway and its infrared repeater or VRV
 * controller (in the cloud and on the gateway), the way from the home list to their screens, and the taps a user
 * makes in their dialogs and lists.
 */
public abstract class RemoteScreensTest extends MainScreenTest {

    /**
     * Account and gateway uid shared by home(), which registers them, and open(), which logs in
     * with them.
     */
    protected static final String PHONE = "13800000063";
    protected static final String PASSWORD = "remote63";
    protected static final String GATEWAY = "GW0063";

    /**
     * Set by home(); device() writes child rows for this user, so home() must run first.
     */
    protected Store.User user;
    protected SimGateway gateway;
    /**
     * Cloud row of the gateway; childRow copies its uid, product id, vender type and name into
     * each child row.
     */
    private Map<String, Object> gatewayRow;
    /**
     * Null until the first open(); later opens reuse this screen, so each test logs in only once.
     */
    private MainActivity main;

    /** The test ends with the gateway's answers delivered (a late one would hold later main-thread events back). */
    @After
    public void deliverLastAnswers() {
        // Three rounds, so an answer handled on the main thread that sends a further command also
        // gets its reply delivered; a longer chain is not waited for.
        for (int i = 0; i < 3; i++) {
            XCloudSim.awaitIdle();
            idle();
        }
    }

    /** A registered account whose home has an online gateway. */
    protected void home() {
        user = AccountApi.register(PHONE, PASSWORD);
        // The last argument true puts the gateway online; MainScreensTest shows false leaving it
        // offline. Its password matches the cloud row's, so subscribing succeeds.
        gateway = XCloudSim.addGateway(GATEWAY, "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        gatewayRow = gatewayRow(user, GATEWAY, "Gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
    }

    /** A device paired to the home's gateway, in the user's home list and on the gateway. */
    protected SimChild device(String uid, String name, int typeCode) {
        // Both halves are needed: the cloud row puts the device in the home list, and the
        // simulated child lets the gateway report it online.
        childRow(user, gatewayRow, uid, name, typeCode);
        return gateway.addChild(uid, typeCode);
    }

    /** Logs in (once) and opens a device's screen with a tap on its row of the home list. */
    protected <T extends Activity> T open(Class<T> screen, String deviceName) {
        if (main == null) {
            // The gateway link has to be started before login, the same order as in
            // MainScreensTest.
            startGatewayLink();
            main = login(PHONE, PASSWORD);
        }
        // The home list shows child devices with "(b)" after their name; waiting for the online
        // status means the gateway has reported the device before the tap.
        homeRow(main, deviceName + "(b)", R.string.soket_online).performClick();
        return next(screen);
    }

    protected static void tap(View view) {
        view.performClick();
        // Runs the work the click posted, so the caller sees its result.
        idle();
    }

    /** Taps the tile or row of a list that shows this text. */
    protected static void tap(Activity screen, int listId, String text) {
        tap(row(screen.findViewById(listId), text));
    }

    /** Types into the input dialog on the screen and confirms it. */
    protected static void type(String text) {
        // Relies on the input dialog being the latest dialog shown; an older one would be typed
        // into instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_custom_content)).setText(text);
        tap(dialog.findViewById(R.id.custom_btn_ok));
    }

    /** Confirms the question the screen asks. */
    protected static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok));
    }

    /** Picks the entry with this text in the bottom list the screen shows under this tag. */
    protected static void pick(FragmentActivity screen, String tag, String text) {
        // The tag is the one the screen used when it showed the list; if no fragment has that tag,
        // getView() is called on null.
        DialogFragment list = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        tap(row((RecyclerView) list.getView().findViewById(R.id.recyclerview), text));
    }

    /** Whether the screen's loading spinner shows (a command or request waits for its answer). */
    protected static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null latest dialog fails the instanceof check, so no dialog yet counts as not loading.
        return dialog instanceof LoadingDialog && dialog.isShowing();
    }

    /** Taps a key and lets the gateway answer, without letting the screen's 3 s wait run out. */
    protected static void press(View key) {
        tap(key);
        XCloudSim.awaitIdle();
        idle();
        // The short pass keeps the screen's 3 s wait from expiring between the key and the
        // gateway's answer.
        pass(20);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user comes back to a screen from the one above it. */
    protected static void comeBack(Activity screen) {
        // Only onPause and onResume run, no stop or restart, so just the screen's resume work runs
        // again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    /** Waits until the screen holds a value in one of its fields (an answer that changes nothing on the screen). */
    protected static void waitForField(Activity screen, String field) {
        waitFor(field + " on " + screen.getClass().getSimpleName(), () -> {
            try {
                // getDeclaredField looks at the screen's own class only, not its superclasses; a
                // missing field throws and fails the test at once instead of waiting.
                Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                return f.get(screen) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }
}
