/*
 * Checks the alarm features against the cloud records and a simulated gateway. home creates one
 * user whose gateway and two sensors exist both in the cloud store and in XCloudSim; alarms are
 * raised through the gateway, and the tests then read the toolbar icon, the message list, a
 * device's record list and the push dialog. The helpers imitate a finger with raw MotionEvents and
 * force a layout after scrolling, because findViewByPosition only finds rows that are laid out.
 * Paging is seen through the pageNum parameter of the recorded user_alarm and alarm_record
 * requests.
 */
package com.evtaro.miraro.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtaro.miraro.smarthome.customview.JPushFragmentDialogActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.message.MessageActivity;
import com.message.MessageDetailActivity;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.AlarmApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;

/** Alarms: the home toolbar badge, the alarm list, a device's alarm records, the push alert. */
public class AlarmMessagesTest extends MainScreenTest {

    private static final String PHONE = "13800000016";
    private static final String PASSWORD = "secret16";

    /**
     * Set by home, which each test calls first.
     */
    private Store.User user;
    private SimGateway gateway;

    /** A user whose home has a gateway with a smoke detector and a door magnet, in the cloud and on the gateway. */
    private void home() {
        user = AccountApi.register(PHONE, PASSWORD);
        // Child rows hang off this gateway row; the types 7 and 5 given below are the device types
        // of the smoke detector and the door magnet.
        Map<String, Object> hall = gatewayRow(user, "GW0016", "Hall gateway", "123456", DDSmartConstants.SMART_SHUNZHOU);
        childRow(user, hall, "SMOKE01", "Kitchen smoke", 7);
        childRow(user, hall, "DOOR01", "Front door", 5);
        // The same gateway id and code on the simulated gateway, with the same children, so alarms
        // reported there match the cloud rows.
        gateway = XCloudSim.addGateway("GW0016", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        gateway.addChild("SMOKE01", 7);
        gateway.addChild("DOOR01", 5);
    }

    private static int badge(MainActivity main) {
        // The badge is the drawable resource the toolbar icon was created from: home_nav_news with
        // nothing new, and home_nav_news2 after an alarm.
        return shadowOf(main.findViewById(R.id.toolbar_add).getBackground()).getCreatedFromResId();
    }

    private static MessageActivity openMessages(MainActivity main) {
        main.findViewById(R.id.toolbar_add).performClick();
        return next(MessageActivity.class);
    }

    private static RecyclerView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static void waitForItems(RecyclerView list, int count) {
        // Counts adapter items, not views, so rows off the screen count too.
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
    }

    /** A finger moving dy pixels over the view (negative: up) and lifting. */
    private static void drag(View v, int dy) {
        // All events share the down time t. A move to half the distance and one to the full
        // distance follow, then the lift, 50 ms apart; for example, dy of -300 from a centre y of
        // 400 moves to 250 and then to 100.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private static void scrollToEnd(RecyclerView list) {
        scrollTo(list, list.getAdapter().getItemCount() - 1);
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measures and lays out the list at its current size, so the rows scrolled to have views
        // before tapRow or unread look them up.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** A finger tapping the list's row at that adapter position (it must be on the screen). */
    private static void tapRow(RecyclerView list, int position) {
        // Null for a position without a view on the screen, and the lines below then throw; call
        // scrollTo first.
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // The row's centre in the list's coordinates, because the events go to the list and not to
        // the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean unread(RecyclerView list, int position) {
        // A row counts as unread while its status icon is visible; the row must be laid out.
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_msg_status).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSensorAlarmLightsTheMessageIconAndOpeningTheMessagesClearsIt() {
        home();
        MainActivity main = login(PHONE, PASSWORD);
        // Only this test runs the live gateway link; the others report alarms before login and
        // read them from the cloud list.
        startGatewayLink();
        assertEquals(R.drawable.home_nav_news, badge(main));

        // Reports alarm code 1 for the smoke detector while the main screen is open, so the icon
        // must change without a restart.
        gateway.reportAlarm("SMOKE01", 1);
        waitFor("the alarm badge", () -> badge(main) == R.drawable.home_nav_news2);

        MessageActivity messages = openMessages(main);
        RecyclerView rows = list(messages, R.id.recycler_view);
        waitForItems(rows, 1);
        // A row's text is the device name followed by the word alarm.
        assertTrue(visibleTexts(rows).contains("Kitchen smoke alarm"));
        // The list request identifies the user by openid.
        assertEquals(user.openid, CloudStandIn.lastCall("user_alarm").param("openId"));
        // Opening the messages clears the fragment's static alarmNotified flag.
        assertFalse(MainIndexFragment.alarmNotified);

        messages.finish();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The icon is checked after the main screen is paused and resumed, so its resume handling
        // must put back the plain icon.
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        idle();
        assertEquals(R.drawable.home_nav_news, badge(main));
    }

    @Test
    public void theAlarmListPagesAndATapOpensThatDevicesRecords() {
        home();
        // 21 alarms in all: the door alarm, reported last, is row 0 of the first page of 20, and
        // the last smoke alarm comes on page 2.
        for (int i = 0; i < 20; i++) gateway.reportAlarm("SMOKE01", 1);
        gateway.reportAlarm("DOOR01", 1);
        MessageActivity messages = openMessages(login(PHONE, PASSWORD));
        RecyclerView rows = list(messages, R.id.recycler_view);
        waitForItems(rows, 20);
        assertTrue(visibleTexts(rows).contains("Front door"));
        // The newest row starts unread.
        assertTrue(unread(rows, 0));

        scrollToEnd(rows);
        // Dragging up by 300 pixels at the end of the list triggers the layout's load-more, which
        // asks for page 2.
        drag(messages.findViewById(R.id.smartRefreshLayout), -300);
        waitForItems(rows, 21);
        assertEquals("2", CloudStandIn.lastCall("user_alarm").param("pageNum"));

        scrollTo(rows, 0);
        tapRow(rows, 0);
        // peekNextStartedActivity leaves the intent queued; the detail screen is not built here.
        Intent opened = shadowOf(app()).peekNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        // In this setup the smoke detector has device id 2 and the door magnet 3, the order in
        // which they were added.
        assertEquals("3", opened.getStringExtra("EXTRAS_DEVICE_ID"));
        assertEquals("Front door", opened.getStringExtra("EXTRAS_DEVICE_NAME"));
        assertEquals(5, opened.getIntExtra("EXTRAS_DEVICE_TYPE", -1));
        idle();
        // After the tap, row 0 no longer shows the unread icon.
        assertFalse(unread(rows, 0));

        // Dragging down pulls to refresh, which asks for page 1 again and leaves 20 rows.
        drag(messages.findViewById(R.id.smartRefreshLayout), 300);
        waitFor("the first page again", () -> "1".equals(CloudStandIn.lastCall("user_alarm").param("pageNum")));
        waitForItems(rows, 20);
    }

    @Test
    public void aDevicesAlarmRecordsArePagedAndReadingThemMarksTheMessagesRead() {
        home();
        // 21 alarms from one device, so both the message list and that device's records need a
        // second page.
        for (int i = 0; i < 21; i++) gateway.reportAlarm("SMOKE01", 2);
        MessageActivity messages = openMessages(login(PHONE, PASSWORD));
        RecyclerView rows = list(messages, R.id.recycler_view);
        waitForItems(rows, 20);
        tapRow(rows, 0);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        RecyclerView records = list(detail, R.id.rv_message_detail_list);
        waitForItems(records, 20);
        assertEquals("Kitchen smoke", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(visibleTexts(records).contains("Kitchen smoke alarm"));
        // The records request asks for device 2, the smoke detector.
        assertEquals("2", CloudStandIn.lastCall("alarm_record").param("device_id"));

        scrollToEnd(records);
        drag(detail.findViewById(R.id.smartRefreshLayout), -300);
        waitForItems(records, 21);
        assertEquals("2", CloudStandIn.lastCall("alarm_record").param("pageNum"));

        detail.finish();
        drag(messages.findViewById(R.id.smartRefreshLayout), 300);
        // Waits until the latest recorded request is user_alarm, that is, the reload came after
        // the detail screen's own requests.
        waitFor("the list again", () -> CloudStandIn.calls().get(CloudStandIn.calls().size() - 1).path.endsWith("user_alarm"));
        waitForItems(rows, 20);
        idle();
        // Reading the records marked the messages read in the cloud, so the reloaded row 0 is no
        // longer unread.
        assertFalse(unread(rows, 0));
    }

    @Test
    public void aPushAlertOpensTheDevicesRecordsOrCloses() {
        home();
        // One door alarm exists before login, so the detail list holds exactly one record.
        gateway.reportAlarm("DOOR01", 3);
        login(PHONE, PASSWORD);
        Bundle push = new Bundle();
        // The push extras AlarmApi builds for this phone, wrapped in a bundle under the key
        // bundle, which is what the dialog reads.
        push.putString(JPushInterface.EXTRA_EXTRA, AlarmApi.pushExtra(PHONE));
        Intent alert = new Intent(app(), JPushFragmentDialogActivity.class).putExtra("bundle", push);

        // Built directly from the push intent, as if the alert had been opened.
        JPushFragmentDialogActivity dialog = Robolectric.buildActivity(JPushFragmentDialogActivity.class, alert).setup().get();
        assertEquals("Front door alarm", ((TextView) dialog.findViewById(R.id.tv_alarm_tips)).getText().toString());
        assertTrue(dialog.getWindow().isFloating());
        // OK finishes the dialog and opens the records of the alarmed device.
        dialog.findViewById(R.id.custom_btn_ok).performClick();
        assertTrue(dialog.isFinishing());
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        waitForItems(list(detail, R.id.rv_message_detail_list), 1);
        assertEquals("3", CloudStandIn.lastCall("alarm_record").param("device_id"));

        // A second alert from the same intent is closed with cancel.
        JPushFragmentDialogActivity again = Robolectric.buildActivity(JPushFragmentDialogActivity.class, alert).setup().get();
        again.findViewById(R.id.custom_btn_cancel).performClick();
        idle();
        assertTrue(again.isFinishing());
        // Drains all queued started intents; none may be the detail screen, so cancel opened
        // nothing. Intents without a component compare as null.
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            assertFalse(MessageDetailActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }
}
