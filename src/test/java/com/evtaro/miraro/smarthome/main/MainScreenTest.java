/*
 * Builds a user's home the way the cloud stores it, as gateway rows and child rows that copy their
 * gateway's fields, and finds rows of the app's lists by their text and status. The lookups poll
 * through waitFor: row() scrolls the list step by step until a cell shows the name, and
 * rowWithStatus and homeRow look the row up again on each poll because a cell may be rebound. The
 * rest restart the app from its launcher screen, pull the list down to refresh it, and pick the
 * next started screen by its intent action.
 */
package com.evtaro.miraro.smarthome.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.AppTest;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.EncryptUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import standin.cloud.Store;

/**
 * Helpers of the main screens' tests: a home as the cloud keeps it, the rows of the home list and their
 * status. Tests of other areas may use them to go from the main screen to a device.
 */
public abstract class MainScreenTest extends AppTest {

    /** A gateway row of the user's home (its password as the app sends it to the cloud). */
    protected static Map<String, Object> gatewayRow(Store.User u, String uid, String name, String password, int productId) {
        // Maps the product id to the vender type: 1002 gives 2, 1003 gives 3, 1005 gives 5, and
        // any other id, such as 1004, gives 1.
        int vender = productId == 1002 ? 2 : productId == 1003 ? 3 : productId == 1005 ? 5 : 1;
        // A gateway row has type 39 and its own uid as gateway uid; its password is stored
        // encrypted, so the app sees what it would send.
        return Store.addDevice(u, Store.device(uid, name, 39, uid, EncryptUtils.encrypt(password), productId, vender));
    }

    /** A child row under a gateway row. */
    protected static Map<String, Object> childRow(Store.User u, Map<String, Object> gateway, String uid, String name, int typeCode) {
        // A child row takes the gateway's uid, product id and vender type and keeps an empty
        // password.
        Map<String, Object> row = Store.device(uid, name, typeCode, (String) gateway.get("gateway_uid"), "",
                (Integer) gateway.get("product_id"), (Integer) gateway.get("vender_type"));
        row.put("gateway_name", gateway.get("device_name"));
        return Store.addDevice(u, row);
    }

    /**
     * Starts the app again from its launcher screen (the user logged in before) and returns the main screen.
     * Screens asked for before and not opened (the permission request) are dropped first.
     */
    protected static MainActivity startAgain() {
        // Drains the started-activity queue, so only screens started after the restart are found
        // later.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
        return startApp(MainActivity.class);
    }

    /**
     * Pulls the refresh container down with a finger (from its top, 600 px) and lets it go. Its spinner then
     * moves into place; the refresh starts when that animation ends on a drawn frame, which the test host
     * does not draw, so the end is told to the spinner as the frame would.
     */
    protected static void pullToRefresh(ViewGroup refresh) {
        // The finger goes down at y 10, moves ten times by 60 px every 10 ms to y 610, and lifts
        // at 120 ms: a 600 px pull.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Gives the spinner's move into place time to run before its end is delivered.
        pass(500);
        try {
            // onAnimationEnd is looked up on View and called on every child of the container, the
            // spinner among them.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < refresh.getChildCount(); i++) {
                end.invoke(refresh.getChildAt(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app asked for with this action (one the system or another app shows), once asked. */
    protected static Intent startedActivity(String action) {
        // One-element array, because the lambda can only capture an effectively final local.
        Intent[] found = new Intent[1];
        waitFor("a screen for " + action, () -> {
            // Each poll takes intents off the queue; ones with another action are dropped and
            // later callers can't see them.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The home tab's device list. */
    protected static RecyclerView homeList(MainActivity main) {
        return main.findViewById(R.id.recyclerview);
    }

    /** The row (grid cell) of a list that shows this name, once it shows (the list scrolls to find it). */
    public static View row(RecyclerView list, String name) {
        View[] found = new View[1];
        // Position the next unsuccessful poll scrolls to; it grows by one each time.
        int[] next = {0};
        waitFor("a row " + name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View cell = list.getChildAt(i);
                if (visibleTexts(cell).contains(name)) {
                    found[0] = cell;
                    return true;
                }
            }
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            // Scrolls round the list: with 5 items, polls scroll to 0, 1, 2, 3, 4, then 0 again.
            // With no adapter or no items it only keeps polling.
            if (count > 0) list.scrollToPosition(next[0]++ % count);
            return false;
        });
        return found[0];
    }

    /** Waits until the named row shows this status text. */
    protected static View rowWithStatus(RecyclerView list, String name, int statusText, int statusId) {
        String want = app().getString(statusText);
        // Looks the row up again on every poll, since the cell found earlier may have been rebound
        // to another device.
        waitFor(name + " to show " + want, () -> want.equals(((TextView) row(list, name).findViewById(statusId)).getText().toString()));
        // Returns a fresh lookup once the status matches, not a cell kept from an earlier poll.
        return row(list, name);
    }

    /** Waits until the named home row shows this status text. */
    protected static View homeRow(MainActivity main, String name, int statusText) {
        return rowWithStatus(homeList(main), name, statusText, R.id.device_statue);
    }
}
