/*
 * Drives a socket's timed tasks and countdowns end to end through the screens, checking each step
 * against both the simulated plug's timer list and the cloud task records. Each test opens the
 * socket screen through socket() and enters the task list. It adds a task on the add screen and
 * edits it by tapping its row. It switches the task off with the row's switch, then deletes it
 * through the toolbar subtitle, a row tap and the bottom button. After every step the list text,
 * the plug's timer fields and the recorded cloud calls must agree.
 */
package com.evtaro.miraro.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.timepicker.WheelCustomTimePicker;
import com.evtaro.miraro.smarthome.device.socket.AddSocketCountDownActivity;
import com.evtaro.miraro.smarthome.device.socket.AddTaskActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.device.socket.TaskListActivity;

import org.junit.Test;

import java.util.Map;

import Studio.Core.XLinkService.sim.SimChild;
import standin.cloud.CloudStandIn;
import standin.cloud.ControlApi;

public class SocketTaskTest extends ControlTest {

    /**
     * The simulated child behind the socket, read back for its timers after each screen action.
     */
    private SimChild plug;
    private SocketActivity socket;

    /**
     * Sets up a home on gateway GW0001, adds child 00158d0001 of type 14 and opens the socket
     * screen on a matching device row; both tests call it first so plug and socket are set before
     * any tap.
     */
    private void socket() {
        home("GW0001", 1001);
        plug = gateway.addChild("00158d0001", 14);
        socket = open(SocketActivity.class, child("00158d0001", "Desk socket", 14));
    }

    private static RecyclerView rows(TaskListActivity list) {
        return list.findViewById(R.id.recyclerview);
    }

    /**
     * Reads which drawable the first row's switch button was created from, through the Robolectric
     * shadow, so the on/off image can be checked without any visible text.
     */
    private static int switchImage(TaskListActivity list) {
        View row = rows(list).getChildAt(0);
        return shadowOf(row.findViewById(R.id.switch_btn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scheduledTasksAreListedAddedEditedSwitchedAndDeleted() {
        socket();
        tap(socket.findViewById(R.id.timedtask_btn));
        TaskListActivity list = enter(TaskListActivity.class);
        waitForText(list, app().getString(R.string.socket_timetask));
        // The list asks the cloud for its tasks on open; operation_type "timing" marks the
        // timed-task list, as against the countdown list opened from countdown_btn.
        waitFor("the task list to be asked for", () -> CloudStandIn.lastCall("receptacle/getTask") != null);
        assertEquals("timing", CloudStandIn.lastCall("receptacle/getTask").param("operation_type"));

        tap(list.findViewById(R.id.buttom));
        AddTaskActivity add = enter(AddTaskActivity.class);
        WheelCustomTimePicker wheel = add.findViewById(R.id.wheel);
        // The wheel turns are relative moves, so the expected 07:30 below follows from these two
        // turns and the picker's starting time.
        turn(wheel.getChildAt(0), -1);
        turn(wheel.getChildAt(2), 30);
        tap(add.findViewById(R.id.socket_monday));
        tap(add.findViewById(R.id.socket_wednesday));
        // timedtask_close makes the task switch the socket off, which is why the list shows "关"
        // and the plug timer's status is 0.
        tap(add.findViewById(R.id.timedtask_close));
        tap(add.findViewById(R.id.buttom));
        leave(add);
        waitForText(list, "07:30关");
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("周一 周三 "));
        // Monday and Wednesday become day "1-3" in both the plug timer and the cloud row, and snr
        // 1 is the first task's number.
        JSONObject timer = plug.timers.get(0);
        assertEquals("timing 1 1-3 7 30 0", timer.getString("service") + " " + timer.get("snr") + " " + timer.get("day")
                + " " + timer.get("hour") + " " + timer.get("minute") + " " + timer.get("status"));
        Map<String, Object> task = ControlApi.tasks.get(0);
        assertEquals("1-3", task.get("day"));
        assertEquals(1, task.get("snr"));
        // The cloud task is tied to the gateway's device_id, not to the socket's.
        assertEquals(gatewayRow.get("device_id"), task.get("gateway_id"));

        tap(rows(list).getChildAt(0));
        AddTaskActivity edit = enter(AddTaskActivity.class);
        // Two steps on the hour wheel move 07:30 to 09:30; the update call names the same cloud
        // id, so the edit replaces the task instead of adding one.
        turn(((WheelCustomTimePicker) edit.findViewById(R.id.wheel)).getChildAt(0), 2);
        tap(edit.findViewById(R.id.buttom));
        leave(edit);
        waitForText(list, "09:30关");
        assertEquals(String.valueOf(task.get("id")), CloudStandIn.lastCall("receptacle/updateTask").param("id"));
        assertEquals(9, plug.timers.get(0).getIntValue("hour"));

        back(list);
        // Back on the socket screen the next task shows as "9:30" with no leading zero, followed
        // by the close text.
        waitForText(socket, "9:30" + app().getString(R.string.soket_close_2));

        tap(socket.findViewById(R.id.timedtask_btn));
        list = enter(TaskListActivity.class);
        waitForText(list, "09:30关");
        // Switching off only clears enable, in the cloud row and on the plug; the task stays in
        // the list.
        tap(rows(list).getChildAt(0).findViewById(R.id.switch_btn));
        // Copied into an effectively final local so the waitFor lambdas can capture it.
        TaskListActivity shown = list;
        waitFor("the task to be switched off", () -> switchImage(shown) == R.drawable.switch_off);
        assertEquals(0, task.get("enable"));
        assertEquals(0, plug.timers.get(0).getIntValue("enable"));

        // Subtitle, row tap, then bottom button is the delete path, which must empty the list, the
        // plug timers and the cloud tasks together.
        tap(list.findViewById(R.id.toolbar_subtitle));
        tap(rows(list).getChildAt(0));
        tap(list.findViewById(R.id.buttom));
        waitFor("the task to be deleted", () -> rows(shown).getChildCount() == 0);
        assertTrue(plug.timers.isEmpty());
        assertTrue(ControlApi.tasks.isEmpty());
    }

    @Test
    public void countdownsAreAddedEditedSwitchedAndDeleted() {
        socket();
        tap(socket.findViewById(R.id.countdown_btn));
        TaskListActivity list = enter(TaskListActivity.class);
        waitForText(list, app().getString(R.string.socket_countdown_timetask));

        tap(list.findViewById(R.id.buttom));
        AddSocketCountDownActivity add = enter(AddSocketCountDownActivity.class);
        WheelCustomTimePicker wheel = add.findViewById(R.id.wheel);
        // Hours go -7 and minutes +5 from the start, giving 1 hour 5 minutes; without
        // timedtask_close the countdown turns the socket on, so the text ends in "开" and status is
        // 1.
        turn(wheel.getChildAt(0), -7);
        turn(wheel.getChildAt(2), 5);
        tap(add.findViewById(R.id.buttom));
        leave(add);
        waitForText(list, "1小时5分钟后开");
        JSONObject timer = plug.timers.get(0);
        assertEquals("delay_task 0 1 5 1", timer.getString("service") + " " + timer.get("day") + " " + timer.get("hour")
                + " " + timer.get("minute") + " " + timer.get("status"));
        // A countdown is saved in the cloud as a single run, cycle_times "1".
        assertEquals("1", CloudStandIn.lastCall("receptacle/addTask").param("cycle_times"));

        // The same RecyclerView is reused after the edit, since the list rebinds its rows in
        // place.
        RecyclerView rows = rows(list);
        tap(rows.getChildAt(0));
        AddSocketCountDownActivity edit = enter(AddSocketCountDownActivity.class);
        // One hour less leaves 0 hours 5 minutes, so the text drops the hour part; timedtask_close
        // flips the action to off.
        turn(((WheelCustomTimePicker) edit.findViewById(R.id.wheel)).getChildAt(0), -1);
        tap(edit.findViewById(R.id.timedtask_close));
        tap(edit.findViewById(R.id.buttom));
        leave(edit);
        waitForText(list, "5分钟后关");

        tap(rows.getChildAt(0).findViewById(R.id.switch_btn));
        // Switching a countdown off leaves its day field at 0, as it was when added.
        waitFor("the countdown to be switched off", () -> ControlApi.tasks.get(0).get("enable").equals(0));
        assertEquals(0, plug.timers.get(0).getIntValue("day"));

        tap(list.findViewById(R.id.toolbar_subtitle));
        tap(rows.getChildAt(0));
        tap(list.findViewById(R.id.buttom));
        waitFor("the countdown to be deleted", () -> rows.getChildCount() == 0);
        assertTrue(plug.timers.isEmpty());
        // Deleting a countdown must leave a message containing "del_delay" as the last one the
        // gateway received.
        assertTrue(gateway.received().get(gateway.received().size() - 1).text.contains("\"del_delay\""));
    }
}
