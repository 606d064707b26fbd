/*
 * Drives the colour and white lamp screens against a simulated gateway and checks both what
 * reaches the lamp and what the cloud keeps. Taps and drags go to the screen's own views, and
 * slide() does the drags. lastLevels() then reads the newest light frame the gateway got, and
 * waitForSaved() polls ControlApi.colours for the device's stored levels. Each test builds its
 * home, adds the lamp to the gateway and as a child row, and only then opens the screen, so both
 * exist before the screen sends anything. The closing steps reopen the screen to show that the
 * saved levels come back.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.device.lemp.ColorLempActivity;
import com.evtaro.miraro.smarthome.device.lemp.CommonLempActivity;

import org.junit.Test;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import Studio.Core.XLinkService.sim.SimFrame;
import standin.cloud.CloudStandIn;
import standin.cloud.ControlApi;

public class LampTest extends ControlTest {

    /** Drags a level bar's thumb to a value and lets go. */
    private static void slide(SeekBar bar, int value) {
        // The touch lands at mid-height, at value/max of the track between the paddings. For a
        // 300-wide bar with 10 padding on each side and max 255, value 100 gives 10 + 280 * 100 /
        // 255 ≈ 119.8. The product is taken in int before the float division.
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up at one spot, 50 ms apart, make one whole drag. The idle() at the end
        // lets the release's work run, so a caller can read lastLevels() straight after, as the
        // white lamp test does.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The levels of the last light frame: d0 d1 cold warm red green blue. */
    private String lastLevels() {
        // Joins the values of the newest frame of function 0x08, separated by spaces with none in
        // front, for example "0 31 255 255 255 255 255". Such a frame must already have been
        // received.
        SimFrame frame = gateway.lastFrame(0x08);
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < frame.data.length; i++) levels.append(i == 0 ? "" : " ").append(frame.data(i));
        return levels.toString();
    }

    private static void waitForSaved(Map<String, Object> row, String d1, int cold, int warm) {
        waitFor("the colour to be saved", () -> {
            // Stays false until the device has a stored colour. d1 is compared as a string, while
            // cold and warm are boxed to Integer, so the stored levels must be Integers to match.
            Map<String, Object> saved = ControlApi.colours.get((Integer) row.get("device_id"));
            return saved != null && d1.equals(saved.get("d1")) && saved.get("d2_c").equals(cold) && saved.get("d3_w").equals(warm);
        });
    }

    @Test
    public void aColourLampTakesColoursLevelsAndPresetsAndComesBackWithTheSavedColour() {
        home("GW0002", 1002);
        SimChild lamp = gateway.addChild("L10001", 66);
        Map<String, Object> row = child("L10001", "Desk lamp", 66);
        ColorLempActivity screen = open(ColorLempActivity.class, row);
        waitFor("the saved colour to be asked for", () -> CloudStandIn.lastCall("aliGenie/getLightRgb") != null);

        tap(screen.findViewById(R.id.lemp_btn2));
        // White saves d1 as "31" with both levels at 255. The frame carries d0 as 0, d1 as 31 and
        // every other level at 255.
        waitForSaved(row, "31", 255, 255);
        assertEquals("0 31 255 255 255 255 255", lastLevels());

        View wheel = screen.findViewById(R.id.color_picker_view);
        long t = android.os.SystemClock.uptimeMillis();
        // Pressing at the wheel's centre and moving to a quarter of its height picks a colour. The
        // colour is read back from the swatch so that the expected frame can be built from its
        // red, green and blue.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, wheel.getWidth() / 2f, wheel.getHeight() / 4f, 0));
        int picked = ((ColorDrawable) screen.findViewById(R.id.iv_color).getBackground()).getColor();
        // The device's record already exists from the white press, so the result of get() is used
        // without a null check.
        waitFor("the picked colour to be saved", () -> ControlApi.colours.get((Integer) row.get("device_id")).get("d4_r").equals(Color.red(picked)));
        assertEquals("0 31 255 255 " + Color.red(picked) + " " + Color.green(picked) + " " + Color.blue(picked), lastLevels());

        // Dragging cold to 3 is expected to be stored and sent as 10, while warm stays at 255.
        slide(screen.findViewById(R.id.progressCold), 3);
        waitForSaved(row, "31", 10, 255);
        answered();
        assertEquals(10, lamp.st(1).getIntValue("cold"));

        tap(screen.findViewById(R.id.lemp_default));
        RecyclerView presets = screen.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, presets.getVisibility());
        // The third preset row sets the lamp's mode to 2.
        tap(presets.getChildAt(2));
        answered();
        assertEquals(2, lamp.st(1).getIntValue("mode"));

        tap(screen.findViewById(R.id.lemp_btn3));
        // Off saves d1 as "0" and keeps the dragged levels.
        waitForSaved(row, "0", 10, 255);
        answered();
        assertEquals(false, lamp.isOn(1));

        back(screen);
        ColorLempActivity again = open(ColorLempActivity.class, row);
        // The reopened screen fills its bars from the saved record, hence the wait. It then sends
        // a frame with d1 as 0, the saved levels and the picked colour.
        waitFor("the saved levels", () -> ((SeekBar) again.findViewById(R.id.progressCold)).getProgress() == 10);
        assertEquals(255, ((SeekBar) again.findViewById(R.id.progressWarm)).getProgress());
        assertEquals("0 0 10 255 " + Color.red(picked) + " " + Color.green(picked) + " " + Color.blue(picked), lastLevels());
    }

    @Test
    public void aJsonGatewayColourLampIsDrivenOnTheEndpointItReports() {
        home("GW0001", 1001);
        SimChild lamp = gateway.addChild("00158d00aa", 66).set("fac", "lamp");
        ColorLempActivity screen = open(ColorLempActivity.class, child("00158d00aa", "Ceiling lamp", 66));
        // Opening the screen on this gateway first sends command 101 naming the lamp's uid.
        assertEquals("00158d00aa", gateway.lastCommand(101).getString("device_uid"));
        answered();

        tap(screen.findViewById(R.id.lemp_btn1));
        waitFor("the lamp to be on", () -> lamp.isOn(1));
        // The on command, 103, addresses endpoint 1 and carries the 66 the lamp was added with as
        // did.
        JSONObject para = gateway.lastCommand(103).getJSONObject("para");
        assertEquals(1, para.getIntValue("ep"));
        assertEquals(66, para.getIntValue("did"));

        tap(screen.findViewById(R.id.lemp_btn2));
        // White shows on this gateway as brightness 254.
        waitFor("the lamp to be white", () -> lamp.st(1).getIntValue("bri") == 254);
        tap(screen.findViewById(R.id.lemp_btn3));
        waitFor("the lamp to be off", () -> !lamp.isOn(1));
    }

    @Test
    public void aWhiteLampKeepsItsTwoLevels() {
        home("GW0002", 1002);
        SimChild lamp = gateway.addChild("L20001", 67);
        Map<String, Object> row = child("L20001", "Hall lamp", 67);
        CommonLempActivity screen = open(CommonLempActivity.class, row);
        // A new white lamp screen starts its cold bar at 255.
        assertEquals(255, ((SeekBar) screen.findViewById(R.id.progressCold)).getProgress());

        slide(screen.findViewById(R.id.progressCold), 100);
        // Each drag goes out at once. A warm drag to 4 comes out as 10, as the cold drag did on
        // the colour lamp.
        assertEquals("0 31 100 255 255 255 255", lastLevels());
        slide(screen.findViewById(R.id.progressWarm), 4);
        assertEquals("0 31 100 10 255 255 255", lastLevels());
        tap(screen.findViewById(R.id.lemp_btn3));
        waitFor("the lamp to be off", () -> !lamp.isOn(1));
        tap(screen.findViewById(R.id.lemp_btn1));
        waitFor("the lamp to be on", () -> lamp.isOn(1));
        // Turning the lamp off and on again keeps the cold level at 100.
        assertEquals(100, lamp.st(1).getIntValue("cold"));

        back(screen);
        CommonLempActivity again = open(CommonLempActivity.class, row);
        // The reopened screen shows both kept levels and the online text.
        assertEquals(100, ((SeekBar) again.findViewById(R.id.progressCold)).getProgress());
        assertEquals(10, ((SeekBar) again.findViewById(R.id.progressWarm)).getProgress());
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains(app().getString(R.string.lemp_online)));
    }
}
