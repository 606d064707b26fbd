/*
 * Gives every app test a Robolectric runner, a reset before each test and the helpers that move
 * the app along. Before each test the cloud and gateway simulations are emptied and the app's
 * static singletons are set back through reflection, so no state carries over between tests. The
 * helpers rely on Robolectric's paused main looper: idle runs what is queued, and waitFor
 * alternates idling with short real sleeps until a condition holds. The shadow application's queue
 * of started intents tells which screen the app opened, and next builds that screen through its
 * lifecycle.
 */
package com.evtaro.miraro.smarthome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.begin.WelcomeActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;

/**
 * Base of the app's tests: the stand-ins start empty before each test, and the helpers drive the app as a user
 * would (launch it, follow the screens it opens, wait for the network and the gateway link).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStandIns() throws Exception {
        // start runs before every test, and reset then empties what the last test recorded.
        CloudStandIn.start();
        CloudStandIn.reset();
        XCloudSim.reset();
        freshProcess();
    }

    /**
     * Each test is a new start of the app: the app's process-wide singletons begin empty, as in a new process (the
     * event bus too: screens of an earlier test would stay registered on it and answer this test's events).
     */
    private static void freshProcess() throws Exception {
        // Each pair is a class name and a static field that is set to null, so each test starts
        // with these instances absent. A renamed class or field makes every test fail with
        // ClassNotFoundException or NoSuchFieldException.
        for (String[] f : new String[][]{{"com.velrovel.commom.network.SingleRequestQueue", "singleQueue"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"app.database.SmartDbHelper", "instance"}, {"com.welroLix.util.XLinkHelper", "xlinkHelper"},
                {"com.miraro.smarthome.utils.VideoDecoder", "instance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            // setAccessible is needed for fields that are not public; set with a null target
            // writes a static field.
            field.setAccessible(true);
            field.set(null, null);
        }
        // The static login flag that startGatewayLink waits on must start false.
        P2PCallbackService.loggedIn = false;
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The ButterKnife debouncer drops clicks while this static flag is false, so it is set
        // back to true in case an earlier test left it false.
        clicks.set(null, true);
        // The fragment's static map of gateway online states would otherwise carry over.
        MainIndexFragment.gatewayOnlineMap.clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what the main thread has queued now. */
    protected static void idle() {
        // Only tasks already due at the looper's current time run; delayed tasks wait for pass or
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run, its clock moving with real time, until the condition holds (network replies and
     * gateway reports arrive on it; delayed work of the app comes due).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A limit of 15 seconds of wall time, after which the test fails with the description.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Checked after the queued work has run, so a condition met by that work passes
            // without a sleep.
            if (condition.getAsBoolean()) return;
            try {
                // The real sleep lets background threads, such as network and gateway replies,
                // post their work to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Then moves the looper clock on by the same 20 ms, so delayed tasks come due in step
            // with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main thread run for the given time of its clock (timers and delayed work of the app). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the gateway link service as the host would (the application asks for it at start) and waits until
     * it has logged in to the XCloud stand-in.
     */
    protected static P2PCallbackService startGatewayLink() {
        // create runs onCreate only; the login finishes asynchronously and is awaited below.
        P2PCallbackService service = Robolectric.buildService(P2PCallbackService.class).create().get();
        waitFor("the XCloud login", () -> P2PCallbackService.loggedIn);
        return service;
    }

    /** Waits until the app starts the screen and returns the Intent it was started with. */
    protected static Intent startedIntent(Class<? extends Activity> expected) {
        // The lambda cannot assign a local, so the found intent is passed out through a
        // one-element array.
        Intent[] holder = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> {
            // Consumes queued intents, and intents for other activities or without a component are
            // discarded, so later lookups no longer see them.
            Intent i = shadowOf(app()).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(app()).getNextStartedActivity();
            }
            // Null while nothing matching has arrived, which keeps the wait going.
            holder[0] = i;
            return i != null;
        });
        return holder[0];
    }

    /** Builds the screen the app started, as the system would; its controller pauses, resumes or rotates it. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        // setup runs create, start, postCreate, resume and visible with the intent the app used,
        // so its extras reach the screen.
        return Robolectric.buildActivity(expected, startedIntent(expected)).setup();
    }

    /** Builds the activity that the app started last, as the system would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return nextController(expected).get();
    }

    /** Starts the app from its launcher screen and returns the screen it goes on to. */
    protected static <T extends Activity> T startApp(Class<T> expected) {
        // The welcome screen is the launcher screen, and next waits for the screen it starts,
        // including one started after a delay.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next(expected);
    }

    /** Logs in from the app's start through the login screen, as a user would, and returns the main screen. */
    protected static MainActivity login(String phone, String password) {
        // Starts from the welcome screen, so the login screen must be what the app opens for a
        // user who is not logged in.
        LoginActivity screen = startApp(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.login_user)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_pass)).setText(password);
        // Clicked without idle; the waitFor inside next runs the looper until the main screen is
        // started.
        screen.findViewById(R.id.sumbit_login).performClick();
        return next(MainActivity.class);
    }

    /** The texts a user sees on the screen (hints of empty fields too). */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible prunes its whole subtree; views under a visible parent can
        // still be scrolled off or clipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText gives its hint, while an empty plain TextView gives nothing.
            CharSequence s = t.getText().length() == 0 && v instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited depth-first in child order, so the texts come in layout order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
