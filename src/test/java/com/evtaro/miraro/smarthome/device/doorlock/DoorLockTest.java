/*
 * Base for the door lock tests, built on MainScreenTest. pairLock seeds one user, one gateway and
 * one lock into both the cloud rows and the gateway simulation. openLock then drives the app from
 * login through the home list to DoorIndexActivity, so pairLock must run first. The static helpers
 * act as a user's touches and typing on the lock screens, wait for dialogs to appear, count cloud
 * requests by path and let the app run in real time so that replies in flight arrive.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.velrovel.commom.constants.DDSmartConstants;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import Studio.Core.XLinkService.sim.DoorLockHandlers;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;

/**
 * Helpers of the door lock tests: a user whose home has a gateway with a door lock, known to both stand-ins
 * (the cloud's rows, the gateway stand-in's lock), the way from the app's start to the lock's screen, and the
 * touches a user makes on the lock screens.
 */
public abstract class DoorLockTest extends MainScreenTest {

    /**
     * The lock's device id, given both to the cloud's child row and to the gateway's lock so that
     * the two describe one device.
     */
    protected static final String DID = "305419896";
    /**
     * Shown on the home list; openLock looks the row up by this name with "(b)" appended.
     */
    protected static final String NAME = "Front door";

    /**
     * These four fields are set only by pairLock and stay null until it runs.
     */
    protected Store.User user;
    protected Map<String, Object> lockRow;
    protected SimGateway gateway;
    protected DoorLockHandlers.Lock lock;

    /** The cloud keeps the user's gateway and lock rows; the gateway is online with the lock paired. */
    protected void pairLock() {
        // openLock logs in with these same credentials, so changing them here means changing them
        // there.
        user = AccountApi.register("13800000001", "secret1");
        // The gateway uid, code and constant here match the XCloudSim.addGateway call below, so
        // the cloud's row and the simulated gateway name the same device.
        Map<String, Object> gw = gatewayRow(user, "GW0001", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        // Kept so that tests can read the cloud's lock row.
        lockRow = childRow(user, gw, DID, NAME, 3);
        gateway = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        lock = DoorLockHandlers.addLock(gateway, DID);
    }

    /** From the app's start (login) to the lock's screen, through its row on the home list. */
    protected DoorIndexActivity openLock() {
        // The gateway link is started before login, so the app is already linked when the home
        // screen loads.
        startGatewayLink();
        MainActivity main = login("13800000001", "secret1");
        // The row is looked up by its label together with the soket_online status text, then
        // clicked.
        homeRow(main, NAME + "(b)", R.string.soket_online).performClick();
        // next returns the activity that the click started.
        return next(DoorIndexActivity.class);
    }

    /** Taps the icon of the lock menu's entry with this label. */
    protected static void menu(DoorIndexActivity screen, int label) {
        RecyclerView menu = screen.findViewById(R.id.recyclerview);
        // The entry is found by its text, but the click goes to the entry's icon view, not to the
        // row itself.
        row(menu, app().getString(label)).findViewById(R.id.scene_imagview).performClick();
    }

    /**
     * Taps a view and lets the frame end (the app's click handlers accept one click a frame: a second one in the
     * same frame is dropped, as a finger cannot make it).
     */
    protected static void click(View view) {
        view.performClick();
        // Ending the frame here lets a following click count as a new one instead of being
        // dropped.
        idle();
    }

    /** Types on the field's keyboard, key by key (digits and letters). */
    protected static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // The key code is an offset from KEYCODE_0 or KEYCODE_A. For example, '7' gives
            // KEYCODE_0 + 7, which is KEYCODE_7, and 'B' is lowercased to 'b', giving KEYCODE_A +
            // 1, which is KEYCODE_B. Only digits and ASCII letters map to their own keys.
            int code = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (Character.toLowerCase(c) - 'a');
            // Each character is sent as a key down followed by a key up, as a hardware keyboard
            // would.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** A dialog fragment the screen shows under this tag, once shown. */
    protected static View dialogFragment(FragmentActivity screen, String tag) {
        // A one-element array lets the lambda keep the fragment it found, because a captured local
        // variable must be effectively final.
        DialogFragment[] found = new DialogFragment[1];
        // The wait ends only once the fragment exists and its view is created; a fragment that has
        // been added but not yet laid out still has a null view.
        waitFor(tag, () -> (found[0] = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getView() != null);
        return found[0].getView();
    }

    /** The remote-unlock dialog's digit field, once the dialog has put the keyboard on it (300 ms after showing). */
    protected static EditText unlockField(FragmentActivity screen) {
        View dialog = dialogFragment(screen, "DoorPassFragmentDialog");
        // Moves the app's clock past the dialog's 300 ms delay before the field is read.
        pass(300);
        // The digit field is the container's second child, at index 1.
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.pass_dialog_pay)).getChildAt(1);
    }

    /** Types into the edit dialog on top and presses its OK button. */
    protected static void answerEditDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_custom_content)).setText(text);
        click(dialog.findViewById(R.id.custom_btn_ok));
    }

    /** Presses OK on the confirm dialog on top. */
    protected static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_btn_ok));
    }

    /** Taps a row of a list with a finger (lists that watch touches instead of clicks). */
    protected static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The touch point is the row's centre, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the list to its end and pulls the refresh container up with a finger (load more). */
    protected static void pullUp(View refresh, RecyclerView list) {
        // Jumps to the last item, at index count - 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The finger starts 10 px above the container's bottom edge.
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 10 ms apart, each 40 px higher: y-40, y-80 and so on up to y-200. The up
        // event at t+60 lands on the last move's point.
        for (int i = 1; i <= 5; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** The number of requests to a path the cloud stand-in has received. */
    protected static int calls(String pathEnd) {
        int n = 0;
        for (CloudStandIn.Call c : CloudStandIn.calls()) {
            // This matches by suffix, so a short pathEnd can count calls to several endpoints.
            if (c.path.endsWith(pathEnd)) n++;
        }
        return n;
    }

    /** Lets the app run this long (real time, its clock moving with it): replies in flight arrive. */
    protected static void settle(long ms) {
        // The deadline is wall-clock time, because replies come from other threads in real time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each round runs pending work, sleeps 20 ms of real time so background replies can
            // land, then moves the app's clock 20 ms, keeping app time in step with real time.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure.
                throw new AssertionError(e);
            }
            pass(20);
        }
    }
}
