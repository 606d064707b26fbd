/*
 * Drives the camera screens end to end under Robolectric against a simulated cloud and camera,
 * checking both the UI and what reached the simulated side. Each test opens the home screen for a
 * product kind, taps the camera's row and follows the screens that start: live view with a quality
 * switch and full screen, sound and push-to-talk, snapshots in the album, pan-tilt control,
 * settings, SD-card recordings, and an offline camera. Assertions lean on CameraHandlers' open
 * sessions and session log, the shared camera, row and user objects, and the calls recorded by
 * CloudStandIn and XCloudSim. Two static helpers at the end find a calendar day cell by walking
 * the view tree and reduce the open sessions to their stream types, which most tests compare as
 * ordered lists.
 */
package com.evtaro.miraro.smarthome.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.LocalPhotoBrowseActivity;
import com.evtaro.miraro.smarthome.common.ScreenshotActivity;
import com.evtaro.miraro.smarthome.common.ShareGateWayListActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.device.video.SettingSDCardActivity;
import com.evtaro.miraro.smarthome.device.video.SettingVideoPassActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_ShakeHeadVideoActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_VideoActivity;
import com.evtaro.miraro.smarthome.device.video.VideoBNetSpecialActivity;
import com.evtaro.miraro.smarthome.device.video.videotape.VideoHistoryActivity;
import com.evtaro.miraro.smarthome.device.video.videotape.VideoSDCardActivity;
import com.evtaro.miraro.smarthome.device.video.videotape.VideoSeleteDateActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.miraro.smarthome.utils.EncryptUtils;
import com.miraro.smarthome.utils.VideoDecoder;
import com.velrovel.commom.constants.DDSmartConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import Studio.Core.XLinkService.sim.CameraHandlers;
import Studio.Core.XLinkService.sim.SimCamera;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsApi;
/**
 * The helpers and fields used here without a declaration, such as home, waitFor, camera, row and
 * NAME, come from CameraTest or its ancestors, since the only static imports are the JUnit asserts
 * and shadowOf.
 */
public class CameraJobsTest extends CameraTest {

    @Test
    public void liveViewOnMobileDataAfterTheTipInBothQualitiesAndFullScreen() {
        // This test never calls onWifi, so the live screen shows the mobile-data tip over the play
        // overlay and opens no session until that overlay is tapped.
        MainActivity main = home(DDSmartConstants.CAMERARODUCT);
        homeRow(main, NAME, R.string.soket_online).performClick();
        // started returns the controller rather than the activity so the test can later drive
        // configuration changes itself.
        ActivityController<Smarthome_VideoActivity> controller = started(Smarthome_VideoActivity.class);
        Smarthome_VideoActivity live = controller.get();
        idle();

        assertEquals(NAME, text(live, R.id.tv_video_name));
        assertShown(live.findViewById(R.id.ll_bofang));
        assertEquals(app().getString(R.string.video_4g_tips), text(live.findViewById(R.id.ll_bofang), R.id.error_tips));
        // No stream may open before the user accepts the mobile-data tip.
        assertTrue(CameraHandlers.openSessions().isEmpty());

        live.findViewById(R.id.ll_bofang).performClick();
        // The picture is sampled at 2% of width and height from the top-left corner, where the
        // simulated frame is expected to show SKY.
        waitForPicture(live, 0.02f, 0.02f, SKY);
        assertHidden(live.findViewById(R.id.ll_bofang));
        assertHidden(live.findViewById(R.id.iv_alarm_video_bg));
        // A single open session of type 21 backs the default live picture.
        assertEquals(Arrays.asList(21), types());

        live.findViewById(R.id.tv_highvideo).performClick();
        // The quality menu is a PopupWindow, so it is found as the latest popup of the application
        // rather than through the activity's views.
        PopupWindow quality = shadowOf(app()).getLatestPopupWindow();
        quality.getContentView().findViewById(R.id.pop_hd).performClick();
        pass(1000);
        // Switching to HD must replace the type 21 session rather than add a second one, so the
        // list is exactly [20].
        waitFor("the HD stream", () -> types().equals(Arrays.asList(20)));
        // The default stream decodes to 320 pixels wide, as the snapshot test shows, so a width of
        // 640 proves frames now come from the HD stream.
        waitFor("HD pictures", () -> VideoDecoder.getInstance().getVideoWidth() == 640);
        waitForPicture(live, 0.02f, 0.02f, SKY);
        assertEquals("高清", text(live, R.id.tv_highvideo));

        // Requesting landscape does not rotate anything in Robolectric, so the test sets the land
        // qualifier and calls configurationChange itself; the recreated layout then shows the
        // quality label on btn_HM instead of tv_highvideo.
        live.findViewById(R.id.btn_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertEquals("高清", text(live, R.id.btn_HM));
        waitForPicture(live, 0.02f, 0.02f, SKY);
        // Back in full screen only returns to portrait, so a second back is needed to finish the
        // screen.
        pressBack(live);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle();
        assertShown(live.findViewById(R.id.tv_video_name));

        pressBack(live);
        assertTrue(live.isFinishing());
        // Sessions are closed asynchronously after finish, so the test polls instead of asserting
        // at once.
        waitFor("the sessions to close", () -> CameraHandlers.openSessions().isEmpty());
    }

    @Test
    public void theCameraScreenOpensInLandscape() {
        // Qualifiers are set to landscape before the camera row is tapped, so the screen's first
        // layout is the landscape one.
        MainActivity main = home(DDSmartConstants.CAMERARODUCT);
        RuntimeEnvironment.setQualifiers("+land");
        try {
            homeRow(main, NAME, R.string.soket_online).performClick();
            Smarthome_VideoActivity live = started(Smarthome_VideoActivity.class).get();
            idle();

            assertShown(live.findViewById(R.id.btn_HM));
            live.findViewById(R.id.btn_HM).performClick();
            assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        } finally {
            // The finally block restores portrait even when an assertion fails, so later steps do
            // not run with the landscape layout.
            RuntimeEnvironment.setQualifiers("+port");
        }
    }

    @Test
    public void soundOnAndOffAndPushToTalk() {
        onWifi();
        MainActivity main = home(DDSmartConstants.CAMERARODUCT);
        homeRow(main, NAME, R.string.soket_online).performClick();
        Smarthome_VideoActivity live = next(Smarthome_VideoActivity.class);
        waitForPicture(live, 0.02f, 0.02f, SKY);
        // A one-element array lets the listener lambda add to a counter it could not reassign as a
        // plain local.
        int[] played = {0};
        // Every byte the app writes to an AudioTrack is counted, so a positive total proves camera
        // sound reached playback.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);

        live.findViewById(R.id.tv_shot).performClick();
        // Turning sound on adds a type 12 session after the live one, giving [21, 12] in open
        // order.
        assertEquals(Arrays.asList(21, 12), types());
        waitFor("the camera's sound to play", () -> played[0] > 0);
        assertEquals(R.drawable.cam_icon_vol, shadowOf(live.findViewById(R.id.tv_shot).getBackground()).getCreatedFromResId());

        View talk = live.findViewById(R.id.recording_video);
        // Push-to-talk starts on ACTION_DOWN, so a raw touch is dispatched instead of a click.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // At least 1600 bytes of talk data must arrive at the simulated camera before release.
        waitFor("the voice to reach the camera", () -> camera.talkBytes >= 1600);
        // During talk the second open session is writable, which marks it as the sending one.
        assertTrue(types().contains(12) && CameraHandlers.openSessions().get(1).write);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After release the sound session is open again but no longer writable, and the log shows
        // session 3 of type 12 was closed.
        waitFor("the talk session to close and listening to resume", () -> types().equals(Arrays.asList(21, 12))
                && !CameraHandlers.openSessions().get(1).write);
        assertTrue(CameraHandlers.sessionLog().toString(), CameraHandlers.sessionLog().contains("close 3 type 12"));

        // A second tap on the same button turns sound off, leaving only the live session and
        // switching the icon to cam_icon_volx.
        live.findViewById(R.id.tv_shot).performClick();
        waitFor("the sound session to close", () -> types().equals(Arrays.asList(21)));
        assertEquals(R.drawable.cam_icon_volx, shadowOf(live.findViewById(R.id.tv_shot).getBackground()).getCreatedFromResId());
        pressBack(live);
    }

    @Test
    public void snapshotGoesToTheAlbumWhichShowsAndDeletesIt() throws Exception {
        Robolectric.setupContentProvider(NoMediaIndex.class, "media");
        onWifi();
        MainActivity main = home(DDSmartConstants.CAMERARODUCT);
        homeRow(main, NAME, R.string.soket_online).performClick();
        Smarthome_VideoActivity live = next(Smarthome_VideoActivity.class);
        waitForPicture(live, 0.02f, 0.02f, SKY);

        live.findViewById(R.id.video_capture).performClick();
        // The success toast uses a custom view, so its text is read from that view's screen_title.
        assertEquals(app().getString(R.string.video_photo_success), text(ShadowToast.getLatestToast().getView(), R.id.screen_title));
        File[] shots = album().listFiles();
        assertEquals(1, shots.length);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        assertEquals(320, shot.getWidth());
        // The alpha byte is masked off with 0xFFFFFF before the pixel is compared with SKY.
        assertTrue(near(shot.getPixel(2, 2) & 0xFFFFFF, SKY));
        pressBack(live);
        // a clip beside the photo is no photo
        File clip = new File(album(), shots[0].getName().replaceFirst("\\.[^.]*$", ".mp4"));
        assertTrue(clip.createNewFile());

        // The album entry sits on the notifications tab, so that tab is opened first and idle lets
        // it lay out.
        main.findViewById(R.id.navigation_notifications).performClick();
        idle();
        main.findViewById(R.id.layout_album).performClick();
        ScreenshotActivity albumScreen = next(ScreenshotActivity.class);
        ListView days = albumScreen.findViewById(R.id.activity_screenshot_lv);
        // Locale.US keeps the formatted date in ASCII digits so it matches the group title
        // exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(Arrays.asList(today), visibleTexts(days));
        GridView photos = days.getChildAt(0).findViewById(R.id.gv_group_photos);
        // Only the photo is counted; the mp4 beside it is left out of the grid.
        assertEquals(1, photos.getCount());

        photos.getChildAt(0).findViewById(R.id.iv_image_item).performClick();
        LocalPhotoBrowseActivity browser = next(LocalPhotoBrowseActivity.class);
        ViewPager pages = browser.findViewById(R.id.activity_local_photo_browse_vp);
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() != null);
        pressBack(browser);

        // The photo is selected, toolbar_subtitle starts the deletion, and the alert's positive
        // button confirms it.
        photos.getChildAt(0).findViewById(R.id.id_item_select).performClick();
        albumScreen.findViewById(R.id.toolbar_subtitle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertToast(R.string.operation_completed);
        // Deletion removes only the photo file, so the clip is the single file left and the day
        // list empties.
        assertEquals(Arrays.asList(clip), Arrays.asList(album().listFiles()));
        assertEquals(0, days.getAdapter().getCount());

        // a photo chosen and then left is no longer chosen when the album, now empty, opens again
        assertTrue(shots[0].createNewFile());
        pressBack(albumScreen);
        main.findViewById(R.id.layout_album).performClick();
        ScreenshotActivity again = next(ScreenshotActivity.class);
        ListView chosen = again.findViewById(R.id.activity_screenshot_lv);
        ((GridView) chosen.getChildAt(0).findViewById(R.id.gv_group_photos)).getChildAt(0).findViewById(R.id.id_item_select).performClick();
        pressBack(again);
        // The recreated photo is removed again after it was selected, so the album opens empty and
        // the delete tap must ask for a choice because the earlier selection was dropped.
        assertTrue(shots[0].delete());
        main.findViewById(R.id.layout_album).performClick();
        next(ScreenshotActivity.class).findViewById(R.id.toolbar_subtitle).performClick();
        assertToast(R.string.choose_photos_to_delete);
    }

    @Test
    public void panTiltCameraMovesStepByStepAndWhileHeld() {
        onWifi();
        // The SMART_ANFANG product opens the pan-tilt live screen rather than the plain one.
        MainActivity main = home(DDSmartConstants.SMART_ANFANG);
        homeRow(main, NAME, R.string.soket_online).performClick();
        Smarthome_ShakeHeadVideoActivity live = next(Smarthome_ShakeHeadVideoActivity.class);
        // The marker's centre is computed for a 320 by 180 frame before the pan and again after
        // it, so the test can check it left the old spot and appears at the new one.
        float[] centre = markerCentre(320, 180);
        waitForPicture(live, centre[0], centre[1], MARK);

        // Opening the control pad shows clcontol and hides clcusmon; ib_back reverses both.
        live.findViewById(R.id.video_shake).performClick();
        assertShown(live.findViewById(R.id.clcontol));
        assertHidden(live.findViewById(R.id.clcusmon));
        live.findViewById(R.id.control_left).performClick();
        waitFor("the camera to pan", () -> camera.moves.equals(Arrays.asList("left")));
        // One left step moves panX from 0 to -1.
        assertEquals(-1, camera.panX);
        waitForPicture(live, centre[0], centre[1], SKY);
        float[] moved = markerCentre(320, 180);
        waitForPicture(live, moved[0], moved[1], MARK);

        // A long press starts repeated tilting, and the following click is what the screen treats
        // as the release.
        live.findViewById(R.id.control_up).performLongClick();
        waitFor("the tilt to repeat", () -> camera.moves.size() >= 3);
        live.findViewById(R.id.control_up).performClick();
        XCloudSim.awaitIdle();
        int moves = camera.moves.size();
        try {
            // The 700 ms sleep gives any remaining repeat time to fire, and awaitIdle before and
            // after lets queued commands reach the camera before moves are counted.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError so the test fails instead of continuing with
            // a short wait.
            throw new AssertionError(e);
        }
        XCloudSim.awaitIdle();
        assertTrue("at most the step already under way follows the release", camera.moves.size() <= moves + 1);
        assertEquals("up", camera.moves.get(camera.moves.size() - 1));
        // The move list also holds the first left step, so the up steps number size minus 1; each
        // lowers panY by 1 until PAN_LIMIT stops it, so one left and four ups give -4 when
        // PAN_LIMIT is at least 4.
        assertEquals(-Math.min(SimCamera.PAN_LIMIT, camera.moves.size() - 1), camera.panY);

        live.findViewById(R.id.ib_back).performClick();
        assertHidden(live.findViewById(R.id.clcontol));
        assertShown(live.findViewById(R.id.clcusmon));
        pressBack(live);
    }

    @Test
    public void cameraSettings() {
        // A newer firmware 1.1.0 is published first so the settings screen finds an update when it
        // opens.
        SettingsApi.publishFirmware(DDSmartConstants.SMART_ANFANG, "1.1.0", "Sharper night picture");
        MainActivity main = home(DDSmartConstants.SMART_ANFANG);
        homeRow(main, NAME, R.string.soket_online).findViewById(R.id.device_set).performClick();
        VideoSettingActivity settings = next(VideoSettingActivity.class);
        View firmware = settings.findViewById(R.id.set_update);
        waitFor("the firmware check", () -> text(firmware, R.id.tv_new_version).equals(app().getString(R.string.setting_has_new_version)));
        // The value row joins the current firmware and hardware versions with four spaces.
        assertEquals("1.0.0    V1.0", text(firmware, R.id.set_value));
        CloudStandIn.Call check = CloudStandIn.lastCall("/upgrade/get_gateway_version_v2");
        // The version check sends product_id, current firmware, hardware version and edition;
        // joined with spaces they must read 2020 1.0.0 V1.0 1.
        assertEquals("2020 1.0.0 V1.0 1", check.param("product_id") + " " + check.param("cur_gversion") + " "
                + check.param("cur_hversion") + " " + check.param("edition"));

        settings.findViewById(R.id.set_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_custom_content)).setText("Porch camera");
        confirm();
        waitFor("the new name", () -> "Porch camera".equals(text(settings.findViewById(R.id.set_name), R.id.set_value)));
        assertToast(R.string.modify_success);
        // Renaming must update the stored device row as well as the screen.
        assertEquals("Porch camera", row.get("device_name"));

        // The lambda taps the area row again on every poll, because a tap before the home's areas
        // have loaded opens nothing.
        waitFor("the area picker (it opens once the home's areas have come)", () -> {
            settings.findViewById(R.id.set_area).performClick();
            idle();
            return settings.getSupportFragmentManager().findFragmentByTag("BottomFragmentPositionListDialog") != null;
        });
        RecyclerView areas = ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("BottomFragmentPositionListDialog")).getDialog().findViewById(R.id.recyclerview);
        row(areas, "卧室").findViewById(R.id.layout_control).performClick();
        waitFor("the new area", () -> "卧室".equals(row.get("zone")));
        assertEquals("卧室", text(settings.findViewById(R.id.set_area), R.id.set_value));

        settings.findViewById(R.id.set_share).performClick();
        // The share list is opened for this camera's uid.
        assertEquals(CAM, next(ShareGateWayListActivity.class).getIntent().getStringExtra("gateway_uid"));

        settings.findViewById(R.id.set_pass).performClick();
        SettingVideoPassActivity pass = next(SettingVideoPassActivity.class);
        ((EditText) pass.findViewById(R.id.edit_old_pwd)).setText("123456");
        ((EditText) pass.findViewById(R.id.edite_new_pwd)).setText("654321");
        pass.findViewById(R.id.btn_next).performClick();
        waitFor("the password change", pass::isFinishing);
        assertToast(R.string.video_set_pass_success);
        // The stored password is the encrypted form, so the check relies on encrypt returning the
        // same output for the same input.
        assertEquals(EncryptUtils.encrypt("654321"), row.get("gateway_pwd"));

        settings.findViewById(R.id.set_time).performClick();
        assertToast(R.string.video_set_time_tip);
        idle();
        settings.findViewById(R.id.set_filp).performClick();
        // Exactly one time sync must reach the camera, and the flip must be set.
        waitFor("the time and the flip", () -> camera.timeSyncs.size() == 1 && camera.flipped);
        assertToast(R.string.video_set_flip_tip);

        ScanResult garden = new ScanResult();
        garden.SSID = "Garden";
        // A single scanned network is installed on the shadow WifiManager before the Wi-Fi screen
        // opens, so the drop list holds only Garden at position 0.
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(garden));
        idle();
        settings.findViewById(R.id.set_wifi).performClick();
        VideoBNetSpecialActivity wifi = next(VideoBNetSpecialActivity.class);
        wifi.findViewById(R.id.dropview_image).performClick();
        ListView networks = wifi.findViewById(R.id.listview);
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0);
        assertEquals("Garden", text(wifi.findViewById(R.id.drop_edit), R.id.dropview_edit));
        ((EditText) wifi.findViewById(R.id.edit_wifi_pwd)).setText("garden-pass");
        wifi.findViewById(R.id.btn_next).performClick();
        waitFor("the camera to take the Wi-Fi", wifi::isFinishing);
        // The simulated gateway keeps the joined network as JSON under wifi, with ssid and pwd
        // fields.
        JSONObject joined = (JSONObject) XCloudSim.gateway(CAM).extra.get("wifi");
        assertEquals("Garden garden-pass", joined.getString("ssid") + " " + joined.getString("pwd"));

        settings.findViewById(R.id.set_update).performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("1.1.0"));
        confirm();
        // Confirming the update sends one upgrade command and closes the settings screen.
        waitFor("the upgrade command", () -> Integer.valueOf(1).equals(XCloudSim.gateway(CAM).extra.get("upgrades")));
        assertTrue(settings.isFinishing());

        // The home row is now found by its new name, which shows the rename reached the home list.
        homeRow(main, "Porch camera", R.string.soket_online).findViewById(R.id.device_set).performClick();
        VideoSettingActivity again = next(VideoSettingActivity.class);
        // The SD-card screen is opened only after the version report has filled the update row and
        // both back ends are idle.
        waitFor("the version report", () -> !text(again.findViewById(R.id.set_update), R.id.set_value).isEmpty());
        XCloudSim.awaitIdle();
        idle();
        again.findViewById(R.id.set_card).performClick();
        SettingSDCardActivity card = next(SettingSDCardActivity.class);
        // The card screen shows 1024 MB in total and 768 MB remaining.
        assertEquals("1024 MB 768 MB", text(card.findViewById(R.id.sdcard_all), R.id.set_value) + " "
                + text(card.findViewById(R.id.sdcard_remain), R.id.set_value));
        card.findViewById(R.id.sdcard_delete).performClick();
        confirm();
        // Erasing must format the card once and leave no used storage, after which both the card
        // and settings screens finish.
        waitFor("the SD card to be erased", () -> camera.formats == 1 && camera.usedStorage == 0);
        assertTrue(card.isFinishing() && again.isFinishing());

        homeRow(main, "Porch camera", R.string.soket_online).findViewById(R.id.device_set).performClick();
        VideoSettingActivity last = next(VideoSettingActivity.class);
        last.findViewById(R.id.set_delete).performClick();
        confirm();
        waitFor("the camera to leave the home", last::isFinishing);
        // Deleting the camera empties the user's device list, and the home list drops the row.
        assertTrue(user.devices.isEmpty());
        waitFor("the home list without the camera", () -> !visibleTexts(homeList(main)).contains("Porch camera"));
    }

    @Test
    public void sdCardRecordingsOfADayPageByPageAndPlayingOne() {
        onWifi();
        MainActivity main = home(DDSmartConstants.CAMERARODUCT);
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        // Recording i starts at hour i/4 and minute (i%4)*15, so i=0 gives 0000, i=5 gives 0115
        // and i=24 gives 0600: 25 files a quarter-hour apart from 00:00.
        for (int i = 0; i < 25; i++) camera.addRecordings(String.format("rec_%s%02d%02d.mp4", today, i / 4, i % 4 * 15));
        // The other day is the 1st, or the 2nd when today is the 1st, so it always differs from
        // today and lies in the month the calendar shows.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        String other = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        camera.addRecordings("rec_" + other + "0930.mp4");
        homeRow(main, NAME, R.string.soket_online).performClick();
        Smarthome_VideoActivity live = next(Smarthome_VideoActivity.class);

        live.findViewById(R.id.video_sdcard).performClick();
        ActivityController<VideoHistoryActivity> history = started(VideoHistoryActivity.class);
        RecyclerView list = history.get().findViewById(R.id.recycler_view);
        TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_text);
        assertEquals(app().getString(R.string.global_loading_tips), loading.getText().toString());
        // The first page holds 20 of the 25 recordings.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // The row's date is today's yyyyMMdd cut after 4 and 6 characters and joined with dashes.
        assertTrue(visibleTexts(row(list, "00:00  定时录像")).contains(today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6)));
        list.scrollToPosition(19);
        idle();
        View pull = history.get().findViewById(R.id.smartRefreshLayout);
        // A drag from y 300 up to y 100 on the refresh layout, after scrolling to the last row,
        // asks for the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // The second page brings the remaining 5, and the last record request asked for page 2.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
        assertEquals(2, JSON.parseObject(lastService("get_video_record")).getIntValue("page"));

        history.get().findViewById(R.id.toolbar_subtitle).performClick();
        // The history activity is driven by its own controller, so the test pauses it when the
        // date picker opens and resumes it after the pick to replay the lifecycle.
        history.pause();
        VideoSeleteDateActivity dates = next(VideoSeleteDateActivity.class);
        dayOfMonth(dates.findViewById(R.id.calendarView), day.get(Calendar.DAY_OF_MONTH)).performClick();
        assertTrue(dates.isFinishing());
        history.resume();
        // After a new day is picked, the list reloads for that day, which holds the single 09:30
        // recording.
        waitFor("the other day's recording", () -> list.getAdapter().getItemCount() == 1);

        row(list, "09:30  定时录像").performClick();
        ActivityController<VideoSDCardActivity> playing = started(VideoSDCardActivity.class);
        waitForPicture(playing.get(), 0.02f, 0.02f, camera.recordingColor);
        assertEquals(NAME, text(playing.get(), R.id.tv_video_name));
        // Playing a recording opens two sessions for the same file, session 2 with type 59 and
        // session 3 with type 58.
        assertTrue(CameraHandlers.sessionLog().toString(), CameraHandlers.sessionLog().containsAll(Arrays.asList(
                "open 2 CAM0001 file rec_" + other + "0930.mp4 type 59", "open 3 CAM0001 file rec_" + other + "0930.mp4 type 58")));
        pressBack(playing.get());
        // Leaving playback closes both file sessions, leaving only the live session of type 21.
        waitFor("the file sessions to close", () -> types().equals(Arrays.asList(21)));
        // The playback controller is taken through pause, stop and destroy by hand.
        playing.pause().stop().destroy();
        pressBack(live);
    }

    @Test
    public void anOfflineCameraAndRefusedSettings() {
        onWifi();
        // The false argument makes the home show the camera as offline.
        MainActivity main = home(DDSmartConstants.CAMERARODUCT, false);
        homeRow(main, NAME, R.string.soket_offline).performClick();
        Smarthome_VideoActivity live = next(Smarthome_VideoActivity.class);
        assertToast(R.string.video_offline_tips);
        assertShown(live.findViewById(R.id.ll_statu));
        live.findViewById(R.id.video_capture).performClick();
        live.findViewById(R.id.tv_shot).performClick();
        assertToast(R.string.video_offline_tips);
        // With the camera offline, neither the snapshot nor the sound button opens any session.
        assertTrue(CameraHandlers.sessionLog().isEmpty());
        // The album folder may not exist at all, which also counts as no photos.
        assertEquals(0, album().exists() ? album().list().length : 0);

        live.findViewById(R.id.video_sdcard).performClick();
        next(VideoHistoryActivity.class);
        // After 8000 ms the history screen reports no data, though the record request was still
        // sent.
        pass(8000);
        assertToast(R.string.video_history_nodata);
        assertTrue(lastService("get_video_record") != null);
        pressBack(live);

        homeRow(main, NAME, R.string.soket_offline).findViewById(R.id.device_set).performClick();
        VideoSettingActivity settings = next(VideoSettingActivity.class);
        settings.findViewById(R.id.set_update).performClick();
        // The update row reports the current version as the newest.
        assertToast(R.string.setting_is_new_version2);
        idle();
        settings.findViewById(R.id.set_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_custom_content)).setText("");
        confirm();
        // An empty name is refused on the screen.
        assertToast(R.string.setting_device_name_empty);
        idle();
        settings.findViewById(R.id.set_pass).performClick();
        SettingVideoPassActivity pass = next(SettingVideoPassActivity.class);
        pass.findViewById(R.id.btn_next).performClick();
        // Confirming with both password fields empty is refused before any request.
        assertToast(R.string.video_set_pass_not_null);
        ((EditText) pass.findViewById(R.id.edit_old_pwd)).setText("000000");
        ((EditText) pass.findViewById(R.id.edite_new_pwd)).setText("654321");
        idle();
        pass.findViewById(R.id.btn_next).performClick();
        // The wrong old password is refused with that text as a toast, and the screen stays open.
        waitFor("the refusal", () -> "wrong old password".equals(toast()));
        assertFalse(pass.isFinishing());
        // Neither the stored password nor the device name changed.
        assertEquals(EncryptUtils.encrypt("123456"), row.get("gateway_pwd"));
        assertEquals(NAME, row.get("device_name"));
    }

    /** The calendar's cell of that day of the shown month. */
    static View dayOfMonth(View calendar, int day) {
        // The search is depth-first in child order and returns the first match, or null when none
        // is found; the text must equal the day exactly, so day 5 matches a cell showing 5 and not
        // 15, and isShown skips cells that are not displayed.
        if (calendar.getClass().getSimpleName().equals("DayView") && calendar.isShown()
                && ((TextView) calendar).getText().toString().equals(String.valueOf(day))) {
            return calendar;
        }
        if (calendar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) calendar).getChildCount(); i++) {
                View found = dayOfMonth(((ViewGroup) calendar).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The stream types of the open sessions. */
    static List<Integer> types() {
        // Types keep the order of openSessions, so live view with sound on gives [21, 12].
        List<Integer> types = new ArrayList<>();
        for (CameraHandlers.Session s : CameraHandlers.openSessions()) types.add(s.type);
        return types;
    }
}
