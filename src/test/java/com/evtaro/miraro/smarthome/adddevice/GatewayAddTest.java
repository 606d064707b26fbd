/*
 * Adds gateways and cameras from the home tab against XCloudSim and the cloud. Before each test
 * the app's permissions are granted, an account is registered and the phone is put on the HomeNet
 * Wi-Fi. Tests open the add menu, feed the capture screen a generated QR preview frame or fill in
 * the by-hand form, and follow the result into binding, Wi-Fi set-up by sound, or hotspot set-up.
 * They then check the cloud calls, the device's state in XCloudSim, the stored row and the home
 * list.
 */
package com.evtaro.miraro.smarthome.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSocketActivity;
import com.evtaro.miraro.smarthome.adddevice.apmodel.ConnectAPActivity;
import com.evtaro.miraro.smarthome.common.AddDeviceManagerActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;
import com.evtaro.miraro.smarthome.main.MainScreenTest;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miraro.smarthome.utils.EncryptUtils;
import com.velrovel.commom.constants.DDSmartConstants;
import com.zxing.lib.activity.AddGatewayByCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import Studio.Core.XLinkService.sim.SimCommand;
import Studio.Core.XLinkService.sim.SimGateway;
import Studio.Core.XLinkService.sim.XCloudSim;
import standin.cloud.AccountApi;
import standin.cloud.CloudStandIn;
import standin.cloud.Store;
import voice.encoder.DataEncoder;

/**
 * Adding a gateway or camera from the home tab: the add menu, the QR code (through the camera), the torch, by
 * hand, the home Wi-Fi by sound wave, the hotspot (AP) mode; then the by-hand checks and the server's refusals.
 */
public class GatewayAddTest extends MainScreenTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "pass1234";

    private Store.User user;

    @Before
    public void userWithGrantedPermissions() {
        // the user allowed what the main screen asks for (location is needed for Wi-Fi set-up)
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // The Wi-Fi name set here is what the Wi-Fi set-up screens prefill and encode.
        user = AccountApi.register(PHONE, PASSWORD);
        phoneOnWifi("HomeNet");
    }

    @Test
    public void addMenuOffersEveryKindAndTheScanner() {
        MainActivity main = login(PHONE, PASSWORD);
        main.findViewById(R.id.cl_nodevice).performClick();
        AddDeviceManagerActivity menu = next(AddDeviceManagerActivity.class);

        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        // The menu lists 18 kinds; entry 2 starts the socket pairing screen.
        assertEquals(18, grid.getAdapter().getItemCount());
        List<String> texts = visibleTexts(grid);
        assertTrue(texts.containsAll(Arrays.asList("Smart gateway", "Camera", "Smart socket", "Door lock")));
        kind(menu, 2).performClick();
        assertEquals(AddSocketActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The scan button opens the capture screen, which offers the by-hand link, and the menu
        // stays open behind it.
        menu.findViewById(R.id.layout_scan).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);
        assertTrue(visibleTexts(scan.getWindow().getDecorView()).contains("Enter the device ID by hand"));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void qrCodeOfAnOnlineGatewayBindsIt() {
        // GW0000 already belongs to the home, while GW0001 exists only on the XCloud, so scanning
        // GW0001 leads to binding.
        gatewayRow(user, "GW0000", "Hall", "123456", DDSmartConstants.SMART_SHUNZHOU);
        XCloudSim.addGateway("GW0000", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        MainActivity main = login(PHONE, PASSWORD);
        startGatewayLink();
        // The test waits for the home's gateway first, so the scanned gateway's subscription is
        // the later one.
        waitFor("the home's gateway to be subscribed", () -> XCloudSim.isSubscribed("GW0000"));
        AddDeviceManagerActivity menu = openAddMenu(main);
        kind(menu, 0).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);

        XCloudSim.setReplyDelay(1500); // the XCloud is slow to report the scanned gateway
        Camera camera = openCamera(scan);
        // The QR text holds the uid and the encrypted password; what is sent on is the plain
        // password, as the bind call and the first command to GW0001 show.
        shadowOf(camera).invokePreviewCallback(qrFrame("[uid=GW0001;pwd=" + EncryptUtils.encrypt("123456") + "]", scan.getScanRect()));
        // Polls until GW0001 has received a command, then removes the reply delay.
        waitFor("the scanned gateway to be subscribed", () -> !XCloudSim.commands("GW0001").isEmpty());
        XCloudSim.setReplyDelay(0);
        XCloudSim.raise(112, 0, 0, DDSmartConstants.xloudAccount); // the link logs in again: the home's gateways report first

        // The bind call carries the plain password and the name B类网关. The stored row keeps the
        // encrypted password and type code 39.
        waitFor("the bind request", () -> CloudStandIn.lastCall("bindGateway") != null);
        CloudStandIn.Call bind = CloudStandIn.lastCall("bindGateway");
        assertEquals("GW0001", bind.param("gatewayUid"));
        assertEquals("123456", bind.param("gatewayPwd"));
        assertEquals("B类网关", bind.param("gatewayName"));
        assertEquals("123456", XCloudSim.commands("GW0001").get(0).text); // subscribed with the code's password
        assertTrue(XCloudSim.commands("GW0001").stream().anyMatch(c -> SimCommand.PUSH.equals(c.kind))); // alarm push
        // Binding closes both the scan screen and the menu, and the new gateway appears in the
        // home list.
        waitFor("the scan screen to close", scan::isFinishing);
        assertTrue(menu.isFinishing());
        Map<String, Object> row = Store.findDevice(user, "GW0001");
        assertEquals(39, row.get("type_code"));
        assertEquals(EncryptUtils.encrypt("123456"), row.get("gateway_pwd"));
        assertNotNull(row(homeList(main), "B类网关"));
    }

    @Test
    public void qrCodeOfSomethingElseFailsAndClosesTheScanner() {
        MainActivity main = login(PHONE, PASSWORD);
        openAddMenu(main).findViewById(R.id.layout_scan).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);
        // The dialog showing before the scan is noted, so only a dialog opened afterwards counts
        // as the failure tip.
        Dialog before = ShadowDialog.getLatestDialog();

        // A QR text not in the bracketed uid and pwd form fails and closes the scanner.
        shadowOf(openCamera(scan)).invokePreviewCallback(qrFrame("https://shop.example.com/item/42", scan.getScanRect()));

        waitFor("the scan screen to close", scan::isFinishing);
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d != before).anyMatch(
                d -> visibleTexts(d.getWindow().getDecorView()).contains("Failed to add the device.")));
    }

    @Test
    public void torchBoxSwitchesTheCameraLight() {
        MainActivity main = login(PHONE, PASSWORD);
        openAddMenu(main).findViewById(R.id.layout_scan).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);
        Camera camera = openCamera(scan);
        Camera.Parameters parameters = camera.getParameters();
        // Supported flash modes are set first so that the torch box can switch to torch mode.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters); // this phone has a torch

        CheckBox torch = scan.findViewById(R.id.cb_lamp);
        // Each click toggles the flash mode between torch and off without stopping the preview.
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void byHandBindsAnOnlineGateway() {
        // The gateway exists only on the XCloud and is online, so the by-hand form goes straight
        // to binding.
        XCloudSim.addGateway("GW0003", "654321", DDSmartConstants.SMART_JIADE, true);
        MainActivity main = login(PHONE, PASSWORD);
        AddGatewayByHandActivity hand = openByHand(openAddMenu(main));

        enter(hand, "GW0003", "654321");

        waitFor("the screen to close", hand::isFinishing);
        // The form first asks whether the uid is bound, then checks it online and binds it with
        // the encrypted password; the stored row keeps the product id and vender_type 3 for this
        // product.
        assertEquals("GW0003", CloudStandIn.lastCall("isBindGateway").param("gatewayUid"));
        CloudStandIn.Call check = CloudStandIn.lastCall("checkOnlineAndBindGateway");
        assertEquals(EncryptUtils.encrypt("654321"), check.param("gatewayPwd"));
        Map<String, Object> row = Store.findDevice(user, "GW0003");
        assertEquals(DDSmartConstants.SMART_JIADE, row.get("product_id"));
        assertEquals(3, row.get("vender_type"));
        assertNotNull(row(homeList(main), "GW0003"));
    }

    @Test
    public void offlineCameraIsPutOnTheHomeWifiBySoundAndBound() {
        // The camera is offline, so scanning its code starts Wi-Fi set-up instead of binding.
        SimGateway camera = XCloudSim.addGateway("CAM001", "123456", DDSmartConstants.CAMERARODUCT, false);
        MainActivity main = login(PHONE, PASSWORD);
        startGatewayLink();
        AddDeviceManagerActivity menu = openAddMenu(main);
        kind(menu, 1).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);
        shadowOf(openCamera(scan)).invokePreviewCallback(qrFrame("[uid=CAM001;pwd=" + EncryptUtils.encrypt("123456") + "]", scan.getScanRect()));

        ConnectionWifiActivity wifi = next(ConnectionWifiActivity.class);
        // A camera gets the video variant of the first step; the second step prefills the phone's
        // current SSID.
        assertTrue(top(wifi) instanceof ConnectionVideoWifiFirstFragment);
        top(wifi).getView().findViewById(R.id.btn_next).performClick();
        idle();
        View second = top(wifi).getView();
        assertEquals("HomeNet", ((EditText) second.findViewById(R.id.edit_wifi_name)).getText().toString());
        ((EditText) second.findViewById(R.id.edit_wifi_pwd)).setText("homepass");
        second.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(top(wifi) instanceof ConnectionWifiThirdFragment);
        assertEquals("Connecting the device", ((TextView) wifi.findViewById(R.id.toolbar_title)).getText().toString());

        pass(4000); // the settings are played once as sound
        waitFor("the bind request", () -> CloudStandIn.lastCall("bindGateway") != null);
        // The camera received exactly the encoder's SSID and password payload and came online; it
        // was then bound under the name 摄像头 with type code 12.
        assertEquals(DataEncoder.encodeSSIDWiFi("HomeNet", "homepass"), camera.extra.get("wifi"));
        assertTrue(camera.isOnline());
        assertEquals("摄像头", CloudStandIn.lastCall("bindGateway").param("gatewayName"));
        waitFor("the set-up screen to close", wifi::isFinishing);
        assertEquals(12, Store.findDevice(user, "CAM001").get("type_code"));
        assertTrue(menu.isFinishing());
        assertNotNull(row(homeList(main), "摄像头"));
    }

    @Test
    public void hotspotModeGivesTheSocketGatewayTheHomeWifi() {
        // The socket gateway is offline; the scan results hold the home network and the device's
        // hotspot, named DDHome_ followed by its uid.
        SimGateway socket = XCloudSim.addGateway("SK0001", "123456", DDSmartConstants.SMART_SOCKET, false);
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("DDHome_SK0001", "00:11:22:33:44:66", "[ESS]", -30, 2412)));
        MainActivity main = login(PHONE, PASSWORD);
        // An offline socket gateway entered by hand starts hotspot (AP) set-up rather than
        // binding.
        enter(openByHand(openAddMenu(main)), "SK0001", "123456");

        ActivityController<ConnectAPActivity> controller = nextController(ConnectAPActivity.class);
        ConnectAPActivity ap = controller.get();
        top(ap).getView().findViewById(R.id.btn_next).performClick();
        idle();
        View second = top(ap).getView();
        // While the phone is still on HomeNet, the second step says it is not on the device
        // hotspot; the tips dialog names the DDHome_ prefix and goes away on done.
        assertTrue(visibleTexts(second).contains("Not connected to the device hotspot"));
        second.findViewById(R.id.text_how_to_connect).performClick();
        idle();
        DialogFragment tips = (DialogFragment) ap.getSupportFragmentManager().findFragmentByTag("APTipsFragmentDialog");
        assertTrue(visibleTexts(tips.getDialog().getWindow().getDecorView()).get(0).contains("DDHome_"));
        tips.getDialog().findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(null, ap.getSupportFragmentManager().findFragmentByTag("APTipsFragmentDialog"));
        second.findViewById(R.id.btn_next).performClick();
        // Next opens the system Wi-Fi settings. The screen is paused and stopped as if the user
        // had left, the phone joins the hotspot, and restart and resume make the step read the
        // connection again.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
        controller.pause().stop();
        phoneOnWifi("DDHome_SK0001"); // joined in the system settings
        controller.restart().resume();
        idle();
        assertTrue(visibleTexts(second).contains("Connected to the device hotspot"));
        second.findViewById(R.id.btn_next).performClick();
        idle();

        View third = top(ap).getView();
        // The dropdown lists networks, item 0 is picked and a password is entered, and then time
        // passes for the hand-over to the device.
        third.findViewById(R.id.dropview_image).performClick();
        shadowOf((ListView) third.findViewById(R.id.listview)).performItemClick(0);
        ((EditText) third.findViewById(R.id.edit_wifi_pwd)).setText("homepass");
        third.findViewById(R.id.btn_next).performClick();
        pass(3000);

        waitFor("the bind request", () -> CloudStandIn.lastCall("bindGateway") != null);
        // The socket received the SSID and password as JSON, and no log message may contain the
        // password.
        JSONObject heard = (JSONObject) socket.extra.get("wifi");
        assertEquals("HomeNet", heard.getString("ssid"));
        assertEquals("homepass", heard.getString("pwd"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("homepass"));
        }
        // gateway_is_online was called during set-up, and the stored row has the socket's product
        // id.
        assertNotNull(CloudStandIn.lastCall("gateway_is_online"));
        waitFor("the set-up screen to close", ap::isFinishing);
        assertEquals(DDSmartConstants.SMART_SOCKET, Store.findDevice(user, "SK0001").get("product_id"));
        assertNotNull(row(homeList(main), "SK0001"));
    }

    @Test
    public void gatewaySettingsPutTheGatewayOnAnotherWifi() {
        gatewayRow(user, "GW0007", "Hall", "123456", DDSmartConstants.SMART_SHUNZHOU);
        SimGateway gateway = XCloudSim.addGateway("GW0007", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        MainActivity main = login(PHONE, PASSWORD);
        startGatewayLink();
        // The gateway is already in the home; its online row leads to its settings, where the
        // Wi-Fi change opens the same set-up screen.
        homeRow(main, "Hall", R.string.soket_online).performClick();
        next(GatewaySettingActivity.class).findViewById(R.id.layout_change_wifi).performClick();
        ConnectionWifiActivity wifi = next(ConnectionWifiActivity.class);
        gateway.setOnline(false); // its set-up button: it leaves the old Wi-Fi and waits for the new one

        // A gateway, unlike a camera, gets the plain first step.
        assertTrue(top(wifi) instanceof ConnectionWifiFirstFragment);
        top(wifi).getView().findViewById(R.id.btn_next).performClick();
        idle();
        View second = top(wifi).getView();
        ((EditText) second.findViewById(R.id.edit_wifi_pwd)).setText("newpass");
        second.findViewById(R.id.btn_next).performClick();
        idle();
        // The device-list call seen now is kept, so a later, different call object shows that the
        // list was fetched again.
        CloudStandIn.Call listBefore = CloudStandIn.lastCall("getDevices");
        pass(4000);

        waitFor("the set-up screen to close", wifi::isFinishing);
        // The gateway got the new password for HomeNet and came back online, and no bind call is
        // made for a gateway that is already bound.
        assertEquals(DataEncoder.encodeSSIDWiFi("HomeNet", "newpass"), gateway.extra.get("wifi"));
        assertTrue(gateway.isOnline());
        assertEquals(null, CloudStandIn.lastCall("bindGateway"));
        assertTrue(CloudStandIn.lastCall("getDevices") != listBefore); // the list is fetched again
        homeRow(main, "Hall", R.string.soket_online);
    }

    @Test
    public void byHandChecksAndServerRefusals() {
        // GW0002 belongs to another account, GW0004 to this user, GW0005 has a different password,
        // and GW0006 is offline.
        Store.User other = AccountApi.register("13800000002", PASSWORD);
        gatewayRow(other, "GW0002", "Theirs", "123456", DDSmartConstants.SMART_SHUNZHOU);
        gatewayRow(user, "GW0004", "Mine", "123456", DDSmartConstants.SMART_SHUNZHOU);
        XCloudSim.addGateway("GW0002", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        XCloudSim.addGateway("GW0004", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
        XCloudSim.addGateway("GW0005", "111111", DDSmartConstants.SMART_SHUNZHOU, true);
        XCloudSim.addGateway("GW0006", "123456", DDSmartConstants.SMART_SHUNZHOU, false);
        MainActivity main = login(PHONE, PASSWORD);
        startGatewayLink();
        row(homeList(main), "Mine");
        AddDeviceManagerActivity menu = openAddMenu(main);
        menu.findViewById(R.id.layout_scan).performClick();
        AddGatewayByCaptureActivity scan = next(AddGatewayByCaptureActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        // The number of commands to GW0004 before the scan lets the test show that scanning an
        // already-added gateway subscribes nothing.
        int subscribes = XCloudSim.commands("GW0004").size();
        shadowOf(openCamera(scan)).invokePreviewCallback(qrFrame("[uid=GW0004;pwd=" + EncryptUtils.encrypt("123456") + "]", scan.getScanRect()));
        waitFor("the scan screen to close", scan::isFinishing); // after its tip, not subscribing
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d != before).anyMatch(
                d -> visibleTexts(d.getWindow().getDecorView()).contains("You have already added this gateway.")));
        assertEquals(subscribes, XCloudSim.commands("GW0004").size());

        AddGatewayByHandActivity hand = openByHand(menu);
        // An empty id and a 5-character password are refused locally with toasts, before any
        // isBindGateway call. A 6-character wrong password reaches the server, and its refusal
        // keeps the screen open.
        enter(hand, "", "123456");
        assertEquals("The device ID cannot be empty.", ShadowToast.getTextOfLatestToast());
        enter(hand, "GW0005", "12345");
        assertEquals("Please enter the device password.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, CloudStandIn.lastCall("isBindGateway"));
        enter(hand, "GW0005", "222222");
        waitFor("the wrong-password toast", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hand.isFinishing());

        // Each server refusal shows a dialog and closes the screen, so a new by-hand screen is
        // opened for the next case; an unknown uid gets the general failure message.
        assertEquals("This gateway is already bound to another account.", dialogAfter(hand, "GW0002", "123456"));
        waitFor("the screen to close", hand::isFinishing);
        hand = openByHand(menu);
        assertEquals("You have already added this gateway.", dialogAfter(hand, "GW0004", "123456"));
        waitFor("the screen to close", hand::isFinishing);
        assertEquals("Failed to add the device.", dialogAfter(openByHand(menu), "GW9999", "123456"));

        // An offline gateway entered by hand leads to Wi-Fi set-up without the hotspot option, and
        // the user still owns only GW0004.
        enter(hand = openByHand(menu), "GW0006", "123456");
        ConnectionWifiActivity wifi = next(ConnectionWifiActivity.class);
        assertTrue(top(wifi) instanceof ConnectionWifiFirstFragment);
        assertEquals(View.GONE, wifi.findViewById(R.id.ap_model).getVisibility());
        assertEquals(1, user.devices.size());
    }

    // ------------------------------------------------------------------ helpers

    private static AddDeviceManagerActivity openAddMenu(MainActivity main) {
        main.findViewById(R.id.toolbar_message).performClick();
        return next(AddDeviceManagerActivity.class);
    }

    /** The menu entry at the position (0 gateway, 1 camera, 2 socket, ...). */
    private static View kind(AddDeviceManagerActivity menu, int position) {
        // There is no layout step here, so this only works for entries the grid has already bound.
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_add_device);
    }

    private static AddGatewayByHandActivity openByHand(AddDeviceManagerActivity menu) {
        // The by-hand form is reached through the capture screen's manual-input link.
        menu.findViewById(R.id.layout_scan).performClick();
        next(AddGatewayByCaptureActivity.class).findViewById(R.id.text_manual_input).performClick();
        return next(AddGatewayByHandActivity.class);
    }

    private static void enter(AddGatewayByHandActivity hand, String id, String password) {
        ((EditText) hand.findViewById(R.id.edit_device_id)).setText(id);
        ((EditText) hand.findViewById(R.id.edit_device_pwd)).setText(password);
        hand.findViewById(R.id.btn_ok).performClick();
        // idle() lets the work posted by the click run before the caller checks toasts or dialogs.
        idle();
    }

    /** Enters the id and password and returns the text of the dialog that the server's reply brings up. */
    private static String dialogAfter(AddGatewayByHandActivity hand, String id, String password) {
        // Waits for a showing dialog other than the one noted before, and returns its last visible
        // text, which holds the message.
        Dialog before = ShadowDialog.getLatestDialog();
        enter(hand, id, password);
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        return texts.get(texts.size() - 1);
    }

    /** The surface of the preview comes up, as the system would make it; the screen opens the camera on it. */
    private static Camera openCamera(AddGatewayByCaptureActivity scan) {
        // Calling surfaceCreated on every registered callback is what makes the screen open the
        // camera. The camera instance is then read from the manager's private field so that
        // preview frames can be fed to it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(scan.getCameraManager().isOpen());
        return ReflectionHelpers.getField(scan.getCameraManager(), "camera");
    }

    /**
     * A camera preview frame (NV21, the sensor's landscape 640x480) that shows the QR code of the text inside the
     * scan rect of the upright screen.
     */
    private static byte[] qrFrame(String text, Rect scanRect) {
        // For example, a 600x600 scan rect gives a 580-pixel code, centred on the rect with a
        // 10-pixel margin on each side.
        int width = 640;
        int height = 480;
        int size = Math.min(scanRect.width(), scanRect.height()) - 20;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (Exception e) {
            // The writer's checked exception is turned into a test failure.
            throw new AssertionError(e);
        }
        int left = scanRect.centerX() - size / 2;
        int top = scanRect.centerY() - size / 2;
        // NV21 holds a full-size luma plane followed by a half-size chroma plane, 640*480*3/2 =
        // 460800 bytes; only the luma bytes are written, and the rest stay zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The sensor's landscape pixel (x, y) is the upright screen's pixel at column
                // height-1-y and row x, a quarter turn; subtracting left and top gives the code's
                // own coordinates. For example, x = top and y = height-1-left land on the code's
                // top-left module.
                int col = height - 1 - y - left; // upright column, from the sensor's row
                int row = x - top;
                // Pixels outside the code stay white (0xFF), and the code's dark modules become 0.
                boolean dark = col >= 0 && row >= 0 && col < size && row < size && code.get(col, row);
                frame[x + y * width] = dark ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    private static void phoneOnWifi(String ssid) {
        // The connection info makes the phone report this SSID; the hotspot test calls this again
        // to stand for joining the device hotspot.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The fragment on top of a step-by-step screen. */
    private static Fragment top(FragmentActivity screen) {
        // The last fragment in the manager's list is taken as the step on show.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

}
