/*
 * Checks the socket's timed-task and countdown screens: how kept tasks are read into the editor,
 * how new ones are numbered and limited, and which inputs are refused before anything is sent.
 * kept() seeds matching tasks in ControlApi.tasks and in the plug's timers. It needs the plug and
 * row fields, which the test sets first. The test runs as one chain, each step building on the
 * list the step before left.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.timepicker.WheelCustomTimePicker;
import com.evtaro.miraro.smarthome.device.socket.AddSocketCountDownActivity;
import com.evtaro.miraro.smarthome.device.socket.AddTaskActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.device.socket.TaskListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import standin.cloud.ControlApi;

/** The rules of the socket's tasks: the weekdays, the task numbers, the limits and the checks before sending. */
public class SocketTaskRulesTest extends ControlTest {

    private SimChild plug;
    private Map<String, Object> row;

    /** A timed task the cloud and the socket already keep. */
    private void kept(int id, int snr, String day, int hour) {
        // The cloud's row holds the task under its id and its slot number, snr. The timer is a
        // copy of that map plus service "timing", so adding that key leaves the cloud's row
        // untouched.
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("snr", snr);
        t.put("device_id", row.get("device_id"));
        t.put("gateway_id", row.get("gateway_id"));
        t.put("operation_type", "timing");
        t.put("status", 1);
        t.put("enable", 1);
        t.put("day", day);
        t.put("hour", hour);
        t.put("minute", 0);
        ControlApi.tasks.add(t);
        JSONObject timer = new JSONObject(new LinkedHashMap<>(t));
        timer.put("service", "timing");
        plug.timers.add(timer);
    }

    /**
     * Counts the text commands that name "timing" in quotes; commands without text are skipped.
     */
    private long timingCommands() {
        return gateway.received().stream().filter(c -> c.text != null && c.text.contains("\"timing\"")).count();
    }

    @Test
    public void tasksFollowTheirRules() {
        home("GW0001", 1001);
        plug = gateway.addChild("00158d0001", 14);
        row = child("00158d0001", "Desk socket", 14);
        // Slots 1, 2, 4 and 5 are taken, which leaves 3 as the smallest free slot. The days
        // "1-3-7" should read as Monday, Wednesday and Sunday.
        kept(101, 1, "1-3-7", 6);
        kept(102, 2, "6", 7);
        kept(103, 4, "2", 8);
        kept(104, 5, "5", 9);
        SocketActivity socket = open(SocketActivity.class, row);
        tap(socket.findViewById(R.id.timedtask_btn));
        TaskListActivity list = enter(TaskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("the kept tasks", () -> rows.getAdapter().getItemCount() == 4);

        // a task is edited with the weekdays it has
        tap(rows.getChildAt(0));
        // The first row is the 1-3-7 task, so exactly those three boxes are checked.
        AddTaskActivity edit = enter(AddTaskActivity.class);
        assertTrue(((CheckBox) edit.findViewById(R.id.socket_monday)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.socket_tuesday)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.socket_wednesday)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.socket_sunday)).isChecked());
        back(edit);

        // a new task needs a weekday
        tap(list.findViewById(R.id.buttom));
        AddTaskActivity add = enter(AddTaskActivity.class);
        // Saving with no weekday is refused with a toast and sends no timing command.
        tap(add.findViewById(R.id.buttom));
        assertEquals("请先选择定时任务执行的日期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, timingCommands());

        // the weekdays go out Monday first whatever order they were picked in, and all seven read "every day";
        // the task takes the smallest free number
        for (int day : new int[]{R.id.socket_sunday, R.id.socket_saturday, R.id.socket_friday, R.id.socket_Thursday,
                R.id.socket_wednesday, R.id.socket_tuesday, R.id.socket_monday}) {
            // The days are tapped from Sunday back to Monday, yet they go out as "1-2-3-4-5-6-7".
            tap(add.findViewById(day));
        }
        tap(add.findViewById(R.id.buttom));
        leave(add);
        // Leaving the add screen lists the new task as every day. The plug's newest timer is the
        // one just sent, with snr 3.
        row(rows, "每天");
        JSONObject sent = plug.timers.get(plug.timers.size() - 1);
        assertEquals("1-2-3-4-5-6-7", sent.getString("day"));
        assertEquals(3, sent.getIntValue("snr"));

        // five tasks are the most
        assertEquals(5, rows.getAdapter().getItemCount());
        // With five tasks, the add button only shows the limit toast. The loop drains every
        // started intent and fails if any of them opens AddTaskActivity.
        tap(list.findViewById(R.id.buttom));
        assertEquals("最多只能添加五个任务!", ShadowToast.getTextOfLatestToast());
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse("no add screen", i.getComponent() != null && i.getComponent().getClassName().equals(AddTaskActivity.class.getName()));
        }
        back(list);

        // a countdown of no time is refused
        tap(socket.findViewById(R.id.countdown_btn));
        TaskListActivity countdowns = enter(TaskListActivity.class);
        tap(countdowns.findViewById(R.id.buttom));
        AddSocketCountDownActivity countdown = enter(AddSocketCountDownActivity.class);
        // Turning the first wheel back by 8 leaves the countdown at no time. That is refused with
        // its toast, and no delay_task is sent.
        turn(((WheelCustomTimePicker) countdown.findViewById(R.id.wheel)).getChildAt(0), -8);
        tap(countdown.findViewById(R.id.buttom));
        assertEquals("此任务无意义", ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.received().stream().anyMatch(c -> c.text != null && c.text.contains("\"delay_task\"")));

        // nothing is sent while the gateway is offline
        gateway.setOnline(false);
        // The wait watches MainIndexFragment's online map for the gateway's uid, so the screen
        // sees the gateway as offline before the save.
        waitFor("the gateway to go offline", () -> !com.evtaro.miraro.smarthome.main.MainIndexFragment.gatewayOnlineMap.get(gateway.uid));
        // The third wheel is turned so the countdown has a time, leaving the offline gateway as
        // the only reason to refuse.
        turn(((WheelCustomTimePicker) countdown.findViewById(R.id.wheel)).getChildAt(2), 10);
        tap(countdown.findViewById(R.id.buttom));
        assertEquals(app().getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.received().stream().anyMatch(c -> c.text != null && c.text.contains("\"delay_task\"")));
    }
}
