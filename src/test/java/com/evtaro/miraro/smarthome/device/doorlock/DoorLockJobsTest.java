/*
 * Walks each door-lock job from the lock's main screen: status, unlocking by password,
 * fingerprints, cards and passwords, open records and settings. Every step is checked three ways:
 * the screen's texts and list counts, the frames the simulated gateway received for the lock, and
 * the rows kept in the cloud's lock and settings records. pairLock() from the base class sets up
 * lock, lockRow, user and DID, and each test calls it before openLock(). Frame bytes are compared
 * as SimFrame.hex strings, where byte n starts at character 3n.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.setting.DoorSettingsActivity;
import com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage.AddPasswordActivity;
import com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage.PasswordDetailActivity;
import com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage.PasswordManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import Studio.Core.XLinkService.sim.SimFrame;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;
import standin.cloud.LockApi;
import standin.cloud.SettingsApi;
import standin.cloud.Store;

/** The door lock jobs, each from the app's start with a lock paired in the stand-ins. */
public class DoorLockJobsTest extends DoorLockTest {

    @Test
    public void theLockScreenShowsTheLockOnlineWithItsBattery() {
        pairLock();
        lock.battery = 60;

        DoorIndexActivity screen = openLock();

        TextView power = screen.findViewById(R.id.door_power);
        waitFor("the battery", () -> power.getText().toString().equals(app().getString(R.string.door_power_text) + "60%"));
        // Opening the screen sends the lock a 0x22 frame, and the battery text follows.
        assertEquals(DID, gateway.lastFrame(0x22).device);
        List<String> texts = visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.contains(app().getString(R.string.door_online)));
        // All six menu labels must be on the main screen.
        for (int label : new int[]{R.string.door_open_text, R.string.door_finger_text, R.string.door_card_text,
                R.string.door_pass_text, R.string.door_record_text, R.string.door_help_text}) {
            assertTrue(texts.contains(app().getString(label)));
        }
    }

    @Test
    public void aPasswordOfTheLockOpensTheDoorFromThePhone() {
        pairLock();
        lock.addPassword("246810", 0x01, null);
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_open_text);
        type(unlockField(screen), "246810");

        waitFor("the door to open", () -> app().getString(R.string.door_open_success).equals(ShadowToast.getTextOfLatestToast()));
        SimFrame unlock = gateway.lastFrame(0x30);
        assertEquals(DID, unlock.device);
        // After four zero bytes and 01 the typed digits ride two to a byte, so 246810 becomes 24
        // 68 10.
        assertEquals("00 00 00 00 01 24 68 10", SimFrame.hex(unlock.data));
        assertEquals("[246810]", lock.opened.toString());
    }

    @Test
    public void fingerprintsArePagedRenamedAndDeletedFromTheLockAndTheCloud() {
        pairLock();
        // 21 fingerprints in the cloud and on the lock, one more than the 20-row first page.
        for (int i = 1; i <= 21; i++) {
            LockApi.addAttr(user, lockRow, 2, 2, "Finger " + i, "" + i);
            lock.fingerprints.add(i);
        }
        // the lock answers the list sync once the fingerprint screen is up (it reloads its list 1.5 s after)
        XCloudSim.setReplyDelay(300);
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_finger_text);
        DoorFingerActivity fingers = next(DoorFingerActivity.class);
        RecyclerView list = fingers.findViewById(R.id.recycler_view);
        waitFor("the lock's list sync and the reload after it", () -> calls("/hywaLock/getLockAttrs") == 2);
        settle(300);
        // The fingerprint screen syncs with a 0x28 frame whose byte 4 is 1; the card screen sends
        // 3 and the password screen 2.
        assertEquals(1, gateway.lastFrame(0x28).data(4));
        // Only the first page of 20 shows, though 21 exist.
        assertEquals(20, list.getAdapter().getItemCount());
        CloudStandIn.Call load = CloudStandIn.lastCall("/hywaLock/getLockAttrs");
        assertEquals("2", load.param("type"));
        assertEquals(String.valueOf(lockRow.get("device_id")), load.param("device_id"));

        pullUp(fingers.findViewById(R.id.smartRefreshLayout), list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        assertEquals("2", CloudStandIn.lastCall("/hywaLock/getLockAttrs").param("pageNum"));
        // Each row reads as name and lock number, as in "Finger 21 (21)".
        row(list, "Finger 21 (21)");
        pullUp(fingers.findViewById(R.id.smartRefreshLayout), list); // page 3 is empty: the list stays
        waitFor("the third page", () -> "3".equals(CloudStandIn.lastCall("/hywaLock/getLockAttrs").param("pageNum")));
        settle(300);
        // An empty third page must neither clear nor change the 21 rows.
        assertEquals(21, list.getAdapter().getItemCount());

        row(list, "Finger 1 (1)").findViewById(R.id.tv_door_work).performClick();
        answerEditDialog("Thumb");
        // attrs(...).get(0) is Finger 1, so the rename must reach the cloud row and then the row
        // label.
        waitFor("the rename", () -> "Thumb".equals(LockApi.attrs(user, lockRow, 2).get(0).get("attr_name")));
        row(list, "Thumb (1)");

        row(list, "Finger 2 (2)").findViewById(R.id.tv_door_delete).performClick();
        confirm();
        waitFor("the delete", () -> LockApi.attrs(user, lockRow, 2).size() == 20 && list.getAdapter().getItemCount() == 20);
        SimFrame delete = gateway.lastFrame(0x11);
        // Delete frame: four zero bytes, the cloud type (2 for fingerprints) and the lock number
        // in two bytes, 00 02.
        assertEquals("00 00 00 00 02 00 02", SimFrame.hex(delete.data));
        assertFalse(lock.fingerprints.contains(2));
        assertFalse(visibleTexts(list).contains("Finger 2 (2)"));
    }

    @Test
    public void cardsAreListedRenamedAndDeletedFromTheLockAndTheCloud() {
        pairLock();
        LockApi.addAttr(user, lockRow, 6, 2, "Blue card", "3");
        LockApi.addAttr(user, lockRow, 6, 3, "Guest card", "4");
        lock.cards.add(3);
        lock.cards.add(4);
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_card_text);
        DoorCardActivity cards = next(DoorCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        // Guest card differs from Blue card only in addAttr's fourth argument, 3 instead of 2, and
        // its row must carry the temp-card label.
        View guest = row(list, "Guest card (4)");
        assertTrue(visibleTexts(guest).contains(app().getString(R.string.door_temp_card)));
        assertEquals(3, gateway.lastFrame(0x28).data(4));

        row(list, "Blue card (3)").findViewById(R.id.tv_door_work).performClick();
        answerEditDialog("Red card");
        waitFor("the rename", () -> "Red card".equals(LockApi.attrs(user, lockRow, 6).get(0).get("attr_name")));

        click(guest.findViewById(R.id.tv_door_delete));
        confirm();
        waitFor("the delete", () -> LockApi.attrs(user, lockRow, 6).size() == 1 && list.getAdapter().getItemCount() == 1);
        // The same delete layout with type 6 and card number 4.
        assertEquals("00 00 00 00 06 00 04", SimFrame.hex(gateway.lastFrame(0x11).data));
        assertEquals("[3]", lock.cards.toString());
        row(list, "Red card (3)");

        pullUp(cards.findViewById(R.id.smartRefreshLayout), list); // page 2 is empty: the list stays
        waitFor("the second page", () -> "2".equals(CloudStandIn.lastCall("/hywaLock/getLockAttrs").param("pageNum")));
        settle(300);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aTimeLimitedPasswordIsAddedThenRenamedAndDeleted() {
        pairLock();
        LockApi.addAttr(user, lockRow, 1, 2, "Nanny", "1");
        lock.addPassword("111111", 0x01, null);
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_pass_text);
        PasswordManageActivity passwords = next(PasswordManageActivity.class);
        RecyclerView list = passwords.findViewById(R.id.rv_pwd_list);
        row(list, "Nanny (1)");
        // The password list's sync frame carries 2 in byte 4.
        assertEquals(2, gateway.lastFrame(0x28).data(4));

        click(passwords.findViewById(R.id.lay_add_pwd));
        AddPasswordActivity add = next(AddPasswordActivity.class);
        ((EditText) add.findViewById(R.id.et_password_note)).setText("Cleaner");
        type(add.findViewById(R.id.et_password_content), "135790");
        click(add.findViewById(R.id.rb_password_limit));
        assertTrue(add.findViewById(R.id.lay_valid_limit).isShown());
        // DatePickerDialog months count from 0, so (2030, 0, 1) is 1 January and (2030, 11, 31) is
        // 31 December.
        pickDate(add, R.id.tv_valid_date_from, 2030, 0, 1);
        pickDate(add, R.id.tv_valid_date_to, 2030, 11, 31);
        pickTime(add, R.id.tv_valid_time_from, 8, 30);
        pickTime(add, R.id.tv_valid_time_to, 18, 0);
        click(add.findViewById(R.id.tv_add_password));

        waitFor("the new password in the list", () -> visibleTexts(list).contains("Cleaner (2)"));
        // After the prefix, 13 57 90 is the password; the last ten bytes are the two dates as
        // year, month and day (30 01 01, 30 12 31) and the two times as hour and minute (08 30, 18
        // 00).
        assertEquals("00 00 00 00 01 13 57 90 05 FF 30 01 01 30 12 31 08 30 18 00", SimFrame.hex(gateway.lastFrame(0x15).data));
        assertEquals("30 01 01 30 12 31 08 30 18 00", lock.password(2).validity);
        // The cloud row keeps type 1, number 2 and the dates in plain text, and the add screen
        // closes only after the lock accepted.
        CloudStandIn.Call saved = CloudStandIn.lastCall("/hywaLock/addLockAttr");
        assertEquals("1", saved.param("type"));
        assertEquals("2", saved.param("ucode"));
        assertEquals(user.openid, saved.param("creator_id"));
        assertEquals("2030-01-01", saved.param("effective_day"));
        assertEquals("18:00", saved.param("invalid_time"));
        assertTrue(add.isFinishing());

        tap(list, row(list, "Cleaner (2)"));
        PasswordDetailActivity detail = next(PasswordDetailActivity.class);
        List<String> shown = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("2030-01-01~2030-12-31"));
        assertTrue(shown.contains("08:30~18:00"));

        click(detail.findViewById(R.id.lay_note));
        answerEditDialog("Cleaner Mo");
        waitFor("the rename in the list", () -> visibleTexts(list).contains("Cleaner Mo (2)"));

        // The detail screen's delete needs no confirm step here, and it closes the detail screen
        // once done.
        click(detail.findViewById(R.id.lay_del));
        waitFor("the delete", () -> detail.isFinishing() && !visibleTexts(list).contains("Cleaner Mo (2)"));
        assertEquals("00 00 00 00 01 00 02", SimFrame.hex(gateway.lastFrame(0x11).data));
        assertNull(lock.password(2));
        assertEquals(1, LockApi.attrs(user, lockRow, 1).size());
    }

    @Test
    public void theOpenRecordsAndTheHelpPageShow() {
        pairLock();
        lock.addPassword("135790", 0x01, null);
        DoorIndexActivity screen = openLock();
        menu(screen, R.string.door_open_text);
        type(unlockField(screen), "135790");
        // The open is stored in lock.openedAt, which the records screen reads back.
        waitFor("the door to open", () -> lock.openedAt.size() == 1);

        menu(screen, R.string.door_record_text);
        DoorOpenRecordActivity records = next(DoorOpenRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // A record row reads as the opening's local HH:mm from hiTime, then how it was opened.
        row(list, hiTime(lock.openedAt.get(0)) + " Opened from the phone");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(String.valueOf(lockRow.get("device_id")), CloudStandIn.lastCall("/smarthome/getDeviceOperationLog").param("device_id"));

        menu(screen, R.string.door_help_text);
        DoorHelpActivity help = next(DoorHelpActivity.class);
        assertTrue(visibleTexts(help.getWindow().getDecorView()).contains(app().getString(R.string.door_help_content)));
    }

    @Test
    public void theSecondPageOfOpenRecordsGoesBelowTheFirst() {
        pairLock();
        long now = System.currentTimeMillis();
        // Counting down from 21 puts the oldest opening at index 0 and the newest, a minute ago,
        // at index 20.
        for (int i = 21; i >= 1; i--) {
            lock.openedAt.add(now - i * 60_000L); // 21 openings, a minute apart
        }
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_record_text);
        DoorOpenRecordActivity records = next(DoorOpenRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 21 records.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        pullUp(records.findViewById(R.id.smartRefreshLayout), list);
        waitFor("the second page", () -> "2".equals(CloudStandIn.lastCall("/smarthome/getDeviceOperationLog").param("pageNum")));
        settle(300);
        assertEquals(21, list.getAdapter().getItemCount());
        row(list, hiTime(lock.openedAt.get(20)) + " Opened from the phone");
        // Both the newest and the oldest record must be present once the second page is added.
        row(list, hiTime(lock.openedAt.get(0)) + " Opened from the phone");
    }

    @Test
    public void theLockSettingsShowTheLockAndChangeIt() {
        pairLock();
        lock.language = 0x01;
        lock.volume = 0x03;
        lock.version = "V2.1";
        DoorIndexActivity screen = openLock();

        click(screen.findViewById(R.id.toolbar_subtitle));
        DoorSettingsActivity settings = next(DoorSettingsActivity.class);
        TextView language = settings.findViewById(R.id.tv_tone_language);
        TextView volume = settings.findViewById(R.id.tv_volume_level);
        TextView version = settings.findViewById(R.id.tv_ver_name);
        // Language 0x01 and volume 0x03 must show as "英文" and "低".
        waitFor("the lock's status", () -> "英文".equals(language.getText().toString()) && "低".equals(volume.getText().toString()));
        // The firmware version arrives only after this extra time, later than the status.
        pass(4000);
        waitFor("the firmware", () -> "V2.1".equals(version.getText().toString()));
        assertEquals(NAME, ((TextView) settings.findViewById(R.id.tv_note_content)).getText().toString());

        // With refuseAll set the lock turns down every frame, so the mute fails and the volume
        // stays 0x03.
        lock.refuseAll = true;
        click(settings.findViewById(R.id.lay_volume));
        click(dialogFragment(settings, "DoorLockVolumeDialog").findViewById(R.id.btn_mute));
        waitFor("the lock's refusal", () -> "设置失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0x03, lock.volume);
        lock.refuseAll = false;
        click(settings.findViewById(R.id.lay_volume));
        click(dialogFragment(settings, "DoorLockVolumeDialog").findViewById(R.id.btn_high));
        // btn_high must set volume 0x01, and btn_zh below sets language 0x00.
        waitFor("the volume", () -> lock.volume == 0x01 && "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(settings.findViewById(R.id.lay_tone));
        click(dialogFragment(settings, "DoorLockLanguageDialog").findViewById(R.id.btn_zh));
        waitFor("the language", () -> lock.language == 0x00 && "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(settings.findViewById(R.id.lay_sync));
        waitFor("the clock", () -> lock.clock != null && "同步门锁时间成功！".equals(ShadowToast.getTextOfLatestToast()));
        // substring(12) skips the first four bytes, three characters each, leaving the clock bytes
        // the lock stored.
        assertEquals(lock.clock, SimFrame.hex(gateway.lastFrame(0x26).data).substring(12));

        click(settings.findViewById(R.id.lay_note));
        answerEditDialog("Back door");
        waitFor("the new name", () -> "Back door".equals(((TextView) settings.findViewById(R.id.tv_note_content)).getText().toString()));
        // The rename must reach the cloud's device row, not only the label.
        assertEquals("Back door", lockRow.get("device_name"));

        // The area list has to be loaded before its dialog opens, hence the wait and the settle.
        waitFor("the areas", () -> CloudStandIn.lastCall("/getHomeDeviceAreaInfo") != null);
        settle(200);
        click(settings.findViewById(R.id.layout_device_pace));
        RecyclerView areas = dialogFragment(settings, "BottomFragmentPositionListDialog").findViewById(R.id.recyclerview);
        // Takes the third area from the cloud's list; choosing it must write zone into the device
        // row and show on the label.
        String area = (String) SettingsApi.areas(user).get(2).get("area");
        click(row(areas, area).findViewById(R.id.layout_control));
        waitFor("the area", () -> area.equals(lockRow.get("zone")));
        assertEquals(area, ((TextView) settings.findViewById(R.id.text_device_name_label2)).getText().toString());

        click(settings.findViewById(R.id.lay_del));
        confirm();
        // Deleting the lock closes both the settings and main screens and removes the device from
        // the store.
        waitFor("the delete", () -> settings.isFinishing() && screen.isFinishing());
        assertNull(Store.findDevice(user, DID));
    }

    @Test
    public void passwordRulesAndARefusedFrame() {
        pairLock();
        lock.addPassword("111111", 0x01, null);
        DoorIndexActivity screen = openLock();

        menu(screen, R.string.door_open_text);
        type(unlockField(screen), "222222");
        // A wrong password gets the open-failed toast and leaves lock.opened empty.
        waitFor("the lock's refusal", () -> app().getString(R.string.door_open_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lock.opened.isEmpty());

        menu(screen, R.string.door_pass_text);
        PasswordManageActivity passwords = next(PasswordManageActivity.class);
        click(passwords.findViewById(R.id.lay_add_pwd));
        AddPasswordActivity add = next(AddPasswordActivity.class);
        EditText password = add.findViewById(R.id.et_password_content);
        ((EditText) add.findViewById(R.id.et_password_note)).setText("Guest");
        type(password, "12ab34");
        // Letters are dropped as they are typed, leaving four digits.
        assertEquals("1234", password.getText().toString());
        click(add.findViewById(R.id.tv_add_password));
        // Under six digits the screen refuses with a toast before any 0x15 frame goes out.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertNull(gateway.lastFrame(0x15));

        // Two more digits make six, so this time the lock is asked.
        type(password, "56");
        click(add.findViewById(R.id.rb_password_limit));
        pickDate(add, R.id.tv_valid_date_from, 2030, 5, 1);
        // The end date, 1 January, falls before the start date, 1 June.
        pickDate(add, R.id.tv_valid_date_to, 2030, 0, 1);
        click(add.findViewById(R.id.tv_add_password));
        waitFor("the lock's refusal", () -> "添加密码失败".equals(ShadowToast.getTextOfLatestToast()));
        // Characters 30 to 47 are bytes 10 to 15, the two dates: 30 06 01 and 30 01 01.
        assertEquals("30 06 01 30 01 01", SimFrame.hex(gateway.lastFrame(0x15).data).substring(30, 47));
        assertNull(lock.password(2));
        // The lock's refusal keeps the password out of the cloud and the add screen open.
        assertNull(CloudStandIn.lastCall("/hywaLock/addLockAttr"));
        assertFalse(add.isFinishing());
    }

    /**
     * Formats in the default time zone, the same way the record rows are matched.
     */
    private static String hiTime(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * Opens the field's date dialog, sets it and confirms with the positive button, as a user
     * would.
     */
    private static void pickDate(AddPasswordActivity screen, int field, int year, int month, int day) {
        click(screen.findViewById(field));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The same for the time dialog, taking the hour from 0 to 23.
     */
    private static void pickTime(AddPasswordActivity screen, int field, int hour, int minute) {
        click(screen.findViewById(field));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
