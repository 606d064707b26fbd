/*
 * Sets up camera tests on top of MainScreenTest. home registers an account, adds the camera's row
 * to the cloud store and its gateway to XCloudSim under the same id, starts the gateway link and
 * logs in, leaving user, row and camera in fields for the test. pictureAt draws the video view
 * into a bitmap, and near compares colours with a tolerance. markerCentre turns the simulated
 * camera's marker into view fractions, and lastService searches the commands XCloudSim recorded
 * for the camera; markerCentre reads the camera field, so home must run first.
 */
package com.evtaro.miraro.smarthome.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.miraro.smarthome.utils.EncryptUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimCamera;
import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.Store;

/**
 * Helpers of the camera tests: a camera bound to the user's home (the cloud's row and the XCloud's camera), the
 * app logged in on its main screen, the screens the camera rows open, and what the video view shows.
 */
public abstract class CameraTest extends MainScreenTest {

    /**
     * Serves as the cloud row's id and the simulated gateway's uid at once, so the app's device
     * list and XCloudSim describe one camera; lastService reads XCloudSim's commands under this
     * id.
     */
    static final String CAM = "CAM0001";
    static final String NAME = "Door camera";
    /** The camera's background colour and the colour of its pan/tilt marker. */
    static final int SKY = 0x3366CC, MARK = 0xF0F0F0;

    /**
     * Set by home and null until it runs; markerCentre dereferences camera, so it needs home
     * first.
     */
    Store.User user;
    Map<String, Object> row;
    SimCamera camera;

    /** A camera of this product bound to a new account and online; the app logged in, on its main screen. */
    MainActivity home(int productId) {
        return home(productId, true);
    }

    /**
     * register runs first because addDevice needs the user it returns, and both the cloud row and
     * the gateway exist before the link starts and the app logs in. The password goes to the cloud
     * row encrypted with EncryptUtils but to XCloudSim as plain text, and online false adds the
     * gateway offline.
     */
    MainActivity home(int productId, boolean online) {
        user = AccountApi.register("13800000001", "secret1");
        row = Store.addDevice(user, Store.device(CAM, NAME, 12, CAM, EncryptUtils.encrypt("123456"), productId, 0));
        camera = SimCamera.of(XCloudSim.addGateway(CAM, "123456", productId, online));
        startGatewayLink();
        return login("13800000001", "secret1");
    }

    /** The phone is on Wi-Fi (Robolectric's default network is mobile data). */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The screen the app started last, built as the system would; its controller rotates, pauses and resumes it. */
    static <T extends Activity> ActivityController<T> started(Class<T> expected) {
        return nextController(expected);
    }

    /** The colour (0xRRGGBB) the video view shows at a point given as fractions of its width and height. */
    static int pictureAt(Activity screen, float fx, float fy) {
        // The bitmap takes the view's current size, so the screen must be laid out; a view of
        // width or height 0 makes Bitmap.createBitmap throw.
        View video = screen.findViewById(R.id.avm_video);
        Bitmap bitmap = Bitmap.createBitmap(video.getWidth(), video.getHeight(), Bitmap.Config.ARGB_8888);
        video.draw(new Canvas(bitmap));
        // Scaling by size minus one keeps fractions 0 to 1 inside the bitmap: on a 640-wide view
        // fx 1.0 gives column 639 and fx 0.5 gives 319; the mask drops the alpha byte.
        return bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1))) & 0xFFFFFF;
    }

    /** Waits until the video view shows about this colour there (the YUV round trip moves it a little). */
    static void waitForPicture(Activity screen, float fx, float fy, int rgb) {
        // pictureAt redraws the view on every poll, so the check sees frames that arrive while
        // waiting.
        waitFor(String.format("the picture to show %06X at %.2f,%.2f", rgb, fx, fy), () -> near(pictureAt(screen, fx, fy), rgb));
    }

    /** Two colours (0xRRGGBB) differ by at most 16 in each channel. */
    static boolean near(int seen, int rgb) {
        // Shifts 0, 8 and 16 pick blue, green and red. For SKY 0x3366CC against 0x3A60C0 the
        // differences are 12, 6 and 7, so near is true, while 0x3366B0 differs by 28 in blue and
        // fails.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((seen >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 16) return false;
        }
        return true;
    }

    /** Where the camera's marker is now, as fractions of a picture of width x height: its centre. */
    float[] markerCentre(int width, int height) {
        // markerAt gives the marker's top-left corner in pixels, and adding height / 8 to both
        // coordinates reaches its centre. At 640x360, half is 45, so a corner at 100,50 becomes
        // 145/640 and 95/360, about 0.23 and 0.26.
        int[] at = camera.markerAt(width, height);
        int half = height / 8;
        return new float[]{(at[0] + half) / (float) width, (at[1] + half) / (float) height};
    }

    /** The value (JSON text) of a service in the last envelope the camera was sent with it, or null. */
    static String lastService(String service) {
        // Walks the recorded commands from newest to oldest and returns on the first whose first
        // device carries the service. Commands without JSON, devices or services are skipped, and
        // devices after the first are never looked at.
        List<SimCommand> sent = XCloudSim.commands(CAM);
        for (int i = sent.size() - 1; i >= 0; i--) {
            JSONObject json = sent.get(i).json();
            JSONArray devices = json == null ? null : json.getJSONArray("devices");
            JSONObject services = devices == null ? null : devices.getJSONObject(0).getJSONObject("services");
            if (services != null && services.containsKey(service)) return services.getString(service);
        }
        return null;
    }

    static void pressBack(Activity screen) {
        // Sends only a key-down event straight to the activity's onKeyDown; no key-up follows.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a button of the dialog shown last (ConfirmDialog, EditDialog: custom_btn_ok). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.custom_btn_ok).performClick();
        // idle follows the click so the work the button queues has run before confirm returns.
        idle();
    }

    /** The screenshots folder the album lists. */
    static File album() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** Stand-in for the system's media index, which Robolectric lacks: it knows no pictures. */
    public static class NoMediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with an empty MatrixCursor holding the columns asked for, so a
         * reader gets zero rows rather than null; inserts give null, and deletes and updates
         * change 0 rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void assertShown(View view) {
        // isShown is false when the view or any ancestor is not visible or the view is not
        // attached to a window, so a view inside a hidden parent counts as hidden.
        assertTrue(view.isShown());
    }

    static void assertHidden(View view) {
        assertFalse(view.isShown());
    }

    static void assertToast(int text) {
        // Compares against the latest toast only, so an older toast with the same text does not
        // satisfy it.
        assertEquals(app().getString(text), toast());
    }
}
