/*
 * Checks the curtain control screen against simulated gateways. The tests cover showing the
 * position a child reports, moving the curtain with the buttons and the bar, driving a curtain on
 * the endpoint the gateway reports, and running calibration and its failure. Each test builds a
 * home, adds a curtain child with a starting state and opens the screen. It then waits on the seek
 * bar, the child's state, the gateway's latest frames or commands, or fragments found by tag.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.device.curtain.CurtainsActivity;

import org.junit.Test;

import Studio.Core.XLinkService.sim.SimChild;

public class CurtainTest extends ControlTest {

    private static SeekBar position(CurtainsActivity screen) {
        return screen.findViewById(R.id.progress);
    }

    private static void waitForPosition(CurtainsActivity screen, int percent) {
        waitFor("the curtain at " + percent + "%", () -> position(screen).getProgress() == percent);
    }

    /** Drags the position bar's thumb to a percentage and lets go. */
    private static void drag(SeekBar bar, int percent) {
        float y = bar.getHeight() / 2f;
        // Maps the percentage onto the track between the paddings. A width of 300 with 10 padding
        // on each side and 60 percent gives 10 + 280 × 0.6 = 178.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        long t = android.os.SystemClock.uptimeMillis();
        // The press lands at the track's left end, and the move carries it to x, 50 ms later.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static DialogFragment dialog(CurtainsActivity screen, String tag) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aVendor2CurtainShowsWhereItIsAndMovesWhereItIsSent() {
        home("GW0002", 1002);
        // A starting pt of 40 makes the first wait show that the screen reads the child's reported
        // position.
        SimChild curtain = gateway.addChild("C10001", 19).set("pt", 40);
        CurtainsActivity screen = open(CurtainsActivity.class, child("C10001", "Bedroom curtain", 19));
        waitForPosition(screen, 40);

        tap(screen.findViewById(R.id.curtain_open));
        waitForPosition(screen, 100);
        tap(screen.findViewById(R.id.curtain_half_open));
        waitForPosition(screen, 50);
        tap(screen.findViewById(R.id.curtain_close));
        waitForPosition(screen, 0);
        drag(position(screen), 60);
        // Waits on the child's state, since the bar already reads 60 from the drag itself.
        waitFor("the curtain to go to 60%", () -> curtain.st(1).getIntValue("pt") == 60);
        tap(screen.findViewById(R.id.curtain_stop));
        // Read straight after the tap, so the frame must go out while the tap's queued work runs.
        assertEquals(5, gateway.lastFrame(0x0B).data(0));
        waitForPosition(screen, 60);
    }

    @Test
    public void aJsonGatewayCurtainIsDrivenOnTheEndpointItReports() {
        home("GW0001", 1001);
        SimChild curtain = gateway.addChild("00124b0001", 19).set("mode", 1);
        CurtainsActivity screen = open(CurtainsActivity.class, child("00124b0001", "Living curtain", 19));
        // Opening the screen alone sends command 101 for this child. Once answered has run, both
        // static fields hold 1, and the child was added with mode 1.
        assertEquals("00124b0001", gateway.lastCommand(101).getString("device_uid"));
        answered();
        assertEquals(1, CurtainsActivity.devicePort);
        assertEquals(1, CurtainsActivity.curtainMode);

        tap(screen.findViewById(R.id.curtain_half_open));
        waitFor("the gateway to move it", () -> curtain.st(1).getIntValue("pt") == 50);
        // The half-open command names endpoint 1 and did 19, and 19 is the type code the child was
        // added and opened with.
        JSONObject para = gateway.lastCommand(103).getJSONObject("para");
        assertEquals(1, para.getIntValue("ep"));
        assertEquals(19, para.getIntValue("did"));
        assertEquals(1, para.getJSONObject("st").getIntValue("cts"));

        tap(screen.findViewById(R.id.curtain_open));
        waitFor("the curtain to open", () -> curtain.st(1).getIntValue("pt") == 100);
        tap(screen.findViewById(R.id.curtain_stop));
        answered();
        assertEquals(2, gateway.lastCommand(103).getJSONObject("para").getJSONObject("st").getIntValue("cts"));
        assertEquals(100, curtain.st(1).getIntValue("pt"));
    }

    @Test
    public void aCurtainThatNeedsCalibrationIsCalibratedWithItsSteps() {
        home("GW0002", 1002);
        // A pt of 110 is what makes the screen show its calibration steps, here and in the next
        // test.
        SimChild curtain = gateway.addChild("C10002", 19).set("pt", 110);
        CurtainsActivity screen = open(CurtainsActivity.class, child("C10002", "Study curtain", 19));
        waitFor("the calibration steps", () -> dialog(screen, "CurtainsActivity") != null);
        assertTrue(dialog(screen, "CurtainsActivity").getDialog().isShowing());

        // The steps dialog closes by itself. Afterwards the child, the bar and the latest 0x0C
        // frame's first data byte all read 0.
        waitFor("the steps to close", () -> dialog(screen, "CurtainsActivity") == null);
        assertEquals(0, curtain.st(1).getIntValue("pt"));
        assertEquals(0, position(screen).getProgress());
        assertEquals(0, gateway.lastFrame(0x0C).data(0));
    }

    @Test
    public void aCalibrationThatNeverEndsEndsInTheErrorDialog() {
        home("GW0002", 1002);
        SimChild curtain = gateway.addChild("C10003", 19).set("pt", 110);
        // With ol at 0 the calibration steps never close, so the screen goes on to its error
        // dialog.
        curtain.ol = 0;
        CurtainsActivity screen = open(CurtainsActivity.class, child("C10003", "Hall curtain", 19));
        waitFor("the calibration steps", () -> dialog(screen, "CurtainsActivity") != null);

        // Two passes of 120000 come before the error dialog is checked. Over that time the 0x0C
        // frame is expected exactly twice.
        pass(120000);
        pass(120000);
        DialogFragment error = dialog(screen, "CurtainInitErrorFragmentDialog");
        TextView tips = error.getDialog().findViewById(R.id.tips);
        assertEquals(app().getString(R.string.curtain_error_tip_3), tips.getText().toString());
        assertEquals(2, gateway.received().stream().filter(c -> c.frame() != null && c.frame().function == 0x0C).count());
        tap(error.getDialog().findViewById(R.id.custom_btn2));
        assertTrue(screen.isFinishing());
    }
}
