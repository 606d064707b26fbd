/*
 * Runs the third step of adding a gateway or camera: it sends the chosen Wi-Fi SSID and password
 * to the device, then waits for it to come online and bind to the account. startConfig picks a
 * provisioning route from the gateway's product type and id: a ConfigTask on a background thread,
 * ElianNative smart connection, the SCLibrary packet sender, or audio tones from VoicePlayer. Most
 * routes add the audio tones, which loop until released. At the same time CountdownHandler ticks
 * once a second, sends a LAN search broadcast every fifth second and shows a failure or password
 * dialog at zero. Bus events and presenter callbacks report progress, share the connecting latch
 * and pendingRetry, and finish the activity after a short delay.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import wifi.config.ConfigResult;
import wifi.config.ConfigTask;
import lib.tools.util.log.Logger;
import app.presenter.AddGatewayPresenterImp;
import app.view.AddGatewayView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mediatek.elian.ElianNative;
import com.realtek.simpleconfiglib.SCLibrary;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.ConnectStatuBus;
import com.velrovel.commom.network.JSONMessage;
import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.DeviceListBean;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.utils.test.AesUtil;
import com.evtaro.miraro.smarthome.utils.test.ScanResultHolder;
import com.evtaro.miraro.smarthome.utils.test.WifiConfigHelper;
import com.miraro.smarthome.event.GatewayUidEvent;
import com.miraro.smarthome.event.RefreshEvent;
import com.miraro.smarthome.utils.ByteEncoder;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * description: 第三步
 */

public class ConnectionWifiThirdFragment extends BaseFragment implements AddGatewayView, VoicePlayerListener {

    /**
     * Target of the loading animation that startLoadingAnimation installs and closeXLinkAndStop
     * stops.
     */
    @BindView(R.id.img_anim)
    ImageView imgBg;

    /**
     * Host activity, set in onAttach; initViews and most callbacks read gatewayBean and flags from
     * it, so they need onAttach to have run.
     */
    private ConnectionWifiActivity activity;
    public GatewayBean gatewayBean;
    private AnimationDrawable animDrawable;
    /**
     * Presenter that talks to the server; attachView in initViews routes its onBind and onOnline
     * results back to this fragment.
     */
    private AddGatewayPresenterImp connector;
    /**
     * Created in initViews and first used in onActivityCreated, so initViews must run before
     * onActivityCreated posts the first tick.
     */
    private CountdownHandler handler;
    private EditDialog passwordDialog;
    @BindView(R.id.net_icon)
    ImageView net_icon;
    private VoicePlayer voicePlayer;
    private CountDownTimer countDownTimer;
    /**
     * Volatile because scanWifi replaces it; findBssid reads whatever the last scan returned.
     */
    private volatile List<ScanResult> scanResults;
    private WifiManager wifiManager;
    /**
     * SSID reported by WifiManager after the latest connectivity broadcast; null until the first
     * one arrives. Only WifiConfigTask's result log reads it.
     */
    private String currentSsid;
    /**
     * Seconds left on the countdown. At 121 the first tick shows 120s and the last shows 0s, so
     * the timeout fires about 122 seconds after start. The SCLibrary routes raise it to 181.
     */
    private int countdownSeconds = 121;
    @BindView(R.id.text_time)
    TextView textTime;
    private String wifiName;
    private String wifiPassword;
    private SCLibrary mSCLibrary;
    /**
     * One-shot latch: the first of the success, failure or password paths sets it, and the later
     * ones are skipped. Only submitting the password dialog resets it, and showPasswordDialog also
     * returns early once it is set.
     */
    private boolean connecting = false;
    static {
        // Runs when the class is first initialized; if the native library is missing, loading
        // fails with UnsatisfiedLinkError before any fragment can be created.
        System.loadLibrary("voiceRecog");
    }

    /**
     * Stores the SSID and password in the arguments bundle so they survive fragment recreation;
     * initViews reads them back under the same keys.
     */
    public static ConnectionWifiThirdFragment newInstance(String wifiSSID,String wifiPwd) {
        ConnectionWifiThirdFragment fragment = new ConnectionWifiThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wifiName",wifiSSID);
        bundle.putString("wifiPwd",wifiPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // Copies the activity's bean so the timeout path can pass it to showGatewayDialog.
        gatewayBean = activity.gatewayBean;
        if (connector == null) connector = new AddGatewayPresenterImp();
        connector.attachView(this);
        // This local shadows the field with the same activity obtained through getActivity().
        ConnectionWifiActivity activity = (ConnectionWifiActivity) getActivity();
        // The product id is stored as a string; a non-numeric value throws NumberFormatException
        // here, and nothing in this method catches it.
        int productId = Integer.parseInt(activity.gatewayBean.getProductId());
        // Picks the device picture: camera-like ids get the camera image, except SMART_ANFANG,
        // which has its own; everything else gets the gateway image.
        if (isCameraProduct(productId)) {
            if (activity.gatewayBean.getProductId().equals("" + DDSmartConstants.SMART_ANFANG))
                net_icon.setBackgroundResource(R.drawable.equipment_haeundae);
            else net_icon.setBackgroundResource(R.drawable.equipment_cam);
        } else net_icon.setBackgroundResource(R.drawable.equipment_gateway_2);
        handler = new CountdownHandler(this);
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_third_title));
        wifiName = getArguments().getString("wifiName");
        wifiPassword = getArguments().getString("wifiPwd");

    }

    /**
     * startScan only asks for a scan; getScanResults right after it returns the results the system
     * already has, not the ones from this request.
     */
    private void scanWifi() {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
    }

    @Override
    public void onOnlineFailure(JSONMessage response) {
        Log.i("ConnectionWifiThirdFrag", "checkGateWayIsFail: " + response.getMsg());
    }

    @SuppressLint("StaticFieldLeak")
    private class WifiConfigTask extends AsyncTask<String, Void, ConfigResult> implements DialogInterface.OnCancelListener {
        private final String wifiName;

        private ConfigTask configTask;

        private WifiConfigTask(String ssid, String bssid, String password, boolean isHidden) {
            wifiName = ssid;
            configTask = new ConfigTask(ssid, bssid, password, isHidden,activity);
        }

        @Override
        protected void onPreExecute() {
            Logger.debug("ConnectionWifiThirdFrag", "开发板wifi配置中。。。。");
        }

        @Override
        protected ConfigResult doInBackground(String... ssid) {
            try {
                // start() blocks until configuration ends; any exception is printed and turned
                // into a null result.
                return configTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ConfigResult result) {
            // Only logs the outcome. Success is detected elsewhere, through the bus events and
            // presenter callbacks.
            if (result != null) {
                try {
                    // Sits in a try block because currentSsid stays null until a connectivity
                    // broadcast has arrived.
                    Logger.debug("ConnectionWifiThirdFrag", "message== 开发板wifi" + (result.isSuccess() ? "配置成功" : (currentSsid.equals(wifiName) ? "配置失败" : "当前wifi与配置的wifi不同")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (configTask != null) {
                configTask.cancel();
                Logger.info("ConnectionWifiThirdFrag", "取消配置");
            }
        }
    }

    /**
     * Reached only from the countdown timeout when pendingRetry is set. The dialog is created once
     * and reused, and each call installs a fresh callback.
     */
    private void showPasswordDialog() {
        if (connecting) return;
        connecting = true;
        if (passwordDialog == null) passwordDialog = new EditDialog(getActivity());
        passwordDialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                // Clears the latch so later success or failure callbacks can act again, then
                // retries the bind with the password the user typed in place of the stored one.
                connecting = false;
                connector.addGatewayToServer(getActivity(), activity.gatewayBean.getDeviceId(), content, activity.gatewayBean.getDeviceName());
                passwordDialog.dismiss();
            }
        });
        passwordDialog.setTitleText(getString(R.string.begin_pass));
        if (!TextUtils.isEmpty("")) passwordDialog.setContent("");
        passwordDialog.setContentHint(getString(R.string.begin_pass));
        // Avoids showing the same dialog twice and pops up the keyboard for the password field.
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
            passwordDialog.showKeyboard();
        }
    }

    /**
     * Swaps in the animated drawable and starts it; stopLoadingAnimation can only stop it after
     * this has run.
     */
    private void startLoadingAnimation() {
        imgBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.anim_connection_wifi_loading));
        animDrawable = (AnimationDrawable) imgBg.getDrawable();
        animDrawable.start();
    }

    private void stopLoadingAnimation() {
        if (animDrawable != null) animDrawable.stop();
    }

    /**
     * Ends a provisioning attempt: it closes XLink, stops the animation and removes every pending
     * message, both countdown ticks and the delayed finish. Anything that must still happen
     * afterwards has to be posted after this call.
     */
    private void closeXLinkAndStop() {
        XLinkHelper.getIntance().broadcastCloseXLink();
        stopLoadingAnimation();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView; it reacts only to
     * connectivity changes.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))) {
                onWifiChanged();
            }
        }
    };

    /**
     * Records the current SSID, using an empty string when none is reported, and refreshes scan
     * results only while connected to a network.
     */
    private void onWifiChanged() {
        currentSsid = wifiManager.getConnectionInfo().getSSID();
        if (currentSsid == null) currentSsid = "";
        Logger.debug("ConnectionWifiThirdFrag", "当前的ssid==" + currentSsid);
        if (!TextUtils.isEmpty(currentSsid)) {
            scanWifi();
        }
    }

    /**
     * Starts provisioning in this order: receiver, volume, startConfig for the product route,
     * XLink, animation, then the first countdown tick one second later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scanResults = new ArrayList<>();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter wifiFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(wifiReceiver, wifiFilter);
        // Sets the volume before startConfig, since most routes start playing tones at once.
        adjustVolume();
        startConfig();
        XLinkHelper.getIntance().broadcastOpenXLink();
        startLoadingAnimation();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ConnectionWifiActivity) context;
    }

    /**
     * Undoes onActivityCreated and initViews: it restores the second-step title, detaches the
     * presenter, drops pending ticks, unregisters the receiver, stops SCLibrary and ends the tone
     * loop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_second_title));
        if (connector != null) connector.detachView();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (wifiReceiver != null) activity.unregisterReceiver(wifiReceiver);
        if (connector != null) connector.cancelRequests();
        if (connector != null) connector.release();
        if (mSCLibrary != null) mSCLibrary.rtk_sc_stop();
        releaseResources();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_wifi_third;
    }

    /**
     * Device connection status from the bus; only status 1 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectStatuBus connectStatuBus) {
        Logger.debug("ConnectionWifiThirdFrag", "onEvent-----connectStatuBus:" + connectStatuBus);
        if(connectStatuBus == null) return;
        Logger.debug("ConnectionWifiThirdFrag", "onEvent---ConnectStatuBus--device_uid:" + connectStatuBus.getDevice_uid() + ";connectStatuBus.getStatu:" + connectStatuBus.getStatu());
        if (connectStatuBus.getStatu() == 1) {
            // In AP mode the device is bound at once with its stored password. Otherwise the
            // gateway list is fetched under the latch, and a finish message is posted for three
            // seconds later.
            if (connector != null && ConnectionWifiActivity.fromApMode) {
                Logger.debug("ConnectionWifiThirdFrag", "onEvent-----connectStatuBus--正在添加到网关服务器中---");
                connector.addGatewayToServer(getActivity(), activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), activity.gatewayBean.getDeviceName());
            } else if (connector != null && !connecting) {
                connecting = true;
                connector.getGatewayList(activity);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    /**
     * Stops the countdown whatever the error, and shows the server message once. A later failure
     * finds the latch set and only stops again.
     */
    @Override
    public void onBindFailure(JSONMessage response) {
        Logger.debug("ConnectionWifiThirdFrag", "addGatewayFail-----response.getMsg():" + response.getMsg());
        if (connector != null && response != null) {
            closeXLinkAndStop();
            if(!connecting){
                connecting = true;
                connector.showDialog(activity, response.getMsg());
            }
        }
    }

    /**
     * Same branching as the status-1 bus event: bind in AP mode, otherwise refresh the list once
     * and finish after three seconds.
     */
    @Override
    public void onOnlineSuccess(JSONMessage response) {
        if (connector != null && ConnectionWifiActivity.fromApMode) {
            connector.addGatewayToServer(getActivity(), activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), activity.gatewayBean.getDeviceName());
        } else if (connector != null && !connecting) {
            connecting = true;
            connector.getGatewayList(activity);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * Static with a weak reference so pending delayed messages do not keep a destroyed fragment
     * reachable. What 0 is the one-second tick and what 1 finishes the activity.
     */
    static class CountdownHandler extends Handler {
        WeakReference<ConnectionWifiThirdFragment> fragmentReference;

        CountdownHandler(ConnectionWifiThirdFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ConnectionWifiThirdFragment fragment = fragmentReference.get();
            if (fragment == null) return;
            if (msg.what == 0) {
                // Timeout. Once countdownSeconds has reached zero, this tick ends provisioning
                // and, instead of re-posting, shows the password dialog, the gateway dialog or the
                // generic failure dialog.
                if (fragment.countdownSeconds == 0) {
                    Logger.debug("ConnectionWifiThirdFrag", "---100S完了---");
                    fragment.closeXLinkAndStop();
                    int product_type = fragment.activity.gatewayBean.getProduct_type();
                    String productId = fragment.activity.gatewayBean.getProductId();
                    // Set when the server answered code 3 to a bind, so the user is asked to enter
                    // the password.
                    if (fragment.pendingRetry) {
                        fragment.showPasswordDialog();
                    } else {
                        // Only the SMART_MANAGER gateway with product type 39 gets the gateway
                        // dialog; every other product gets showDialog with an empty message.
                        if (39 == product_type && productId.equals("" + DDSmartConstants.SMART_MANAGER)) {
                            if (fragment.connector != null)
                                fragment.connector.showGatewayDialog(fragment.activity, "", fragment.gatewayBean, fragment.activity.isFromSetting);
                        } else {
                            fragment.connector.showDialog(fragment.activity, "");
                        }
                    }
                } else {
                    Logger.debug("dev", "---countSecond---" + fragment.countdownSeconds);
                    // Example from 121: this tick makes it 120, which divides by 5, so a search
                    // broadcast goes out and "120s" is shown. Broadcasts repeat at 115, 110 and so
                    // on down to 0.
                    fragment.countdownSeconds -= 1;
                    if (fragment.countdownSeconds % 5 == 0) {
                        Logger.debug("dev", "====正在发送搜索设备广播 countSecond==" + fragment.countdownSeconds);
                        XLinkMessageSender.getInstance().sendSearchBroadcast(fragment.activity);
                    }
                    if (fragment.textTime != null) {
                        final String time = fragment.countdownSeconds + "s";
                        fragment.textTime.setText(time);
                    }
                    // Re-posts itself; the chain stops only at zero or when closeXLinkAndStop or
                    // onDestroyView clears the queue.
                    sendEmptyMessageDelayed(0, 1000);
                }
            } else if (msg.what == 1) {
                if (fragment.activity.isFromSetting) {
                    RefreshEvent.post();
                    GatewayUidEvent.post(fragment.activity.gatewayBean.getDeviceId());
                }
                if (fragment.connector != null) {
                    fragment.connector.cancelRequests();
                }
                fragment.activity.finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replays the tones each time a round ends, for as long as the activity lives;
     * releaseResources ends the loop by clearing this listener.
     */
    @Override
    @SuppressLint("NewApi")
    public void onPlayEnd(VoicePlayer vp) {

        if (activity != null && !activity.isDestroyed()) {
            playEncodedSsid();
        }
    }

    @Override
    public void onPlayStart(VoicePlayer vp) {
    }

    /**
     * Clears the listener before stop so that onPlayEnd cannot start another round of tones.
     */
    private void releaseResources() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (voicePlayer != null) {
            voicePlayer.setListener(null);
            voicePlayer.stop();
        }
    }

    /**
     * Chooses the provisioning route from product type and id. Only NumberFormatException is
     * caught here, so any other exception from these libraries propagates to onActivityCreated.
     */
    private void startConfig() {
        try {
            int product_type = activity.gatewayBean.getProduct_type();
            String productId = activity.gatewayBean.getProductId();
            Logger.debug("ConnectionWifiThirdFrag", "classifyType-----product_type:" + product_type + ";productId:" + productId);
            // SMART_MANAGER route: it looks up the access point's BSSID, which may be null if
            // three scans miss the SSID, and runs ConfigTask in the background. No tones are
            // played for this route.
            if (39 == product_type && productId.equals("" + DDSmartConstants.SMART_MANAGER)) {
                try {
                    if (wifiName != null && !wifiName.equals("")) {
                        String bssid = findBssid(wifiName);
                        Logger.debug("dev", "bssid==" + bssid + "  ssid==" + wifiName);
                        WifiConfigTask task = new WifiConfigTask(wifiName, bssid, wifiPassword, false);
                        task.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ((39 == product_type && productId.equals("" + DDSmartConstants.SMART_HUABAIAN)) || productId.equals("" + DDSmartConstants.CAMERAIPCW05RODUCT)) {
                Logger.debug("ConnectionWifiThirdFrag", "进入示例网关配网------wifiName:" + wifiName);
                if (wifiName != null) {
                    // A failed library load only shows a toast; the calls that follow still run.
                    if (!ElianNative.LoadLib())
                        showToast("WIFI搜索初始化失败");
                    ElianNative mElianNative = new ElianNative();
                    mElianNative.InitSmartConnection(null, 0, 1);
                    mElianNative.StartSmartConnection(wifiName, wifiPassword, "");
                    createVoicePlayer();
                    // Both Elian smart connection and the audio tones carry the credentials on
                    // this route.
                    playEncodedSsid();
                }
            } else if (12 == product_type && activity.gatewayBean.getProductId().equals("" + DDSmartConstants.SMART_ANFANG)) {
                Logger.debug("ConnectionWifiThirdFrag", "进入物主机配网------wifiName:" + wifiName);
                // 181 ticks give this route about three minutes, and the same value sets
                // TotalConfigTimeMs below (181 × 1000 = 181000).
                countdownSeconds = 181;
                mSCLibrary = new SCLibrary();
                mSCLibrary.rtk_sc_init();
                mSCLibrary.TreadMsgHandler = new ScLibraryHandler(this);
                mSCLibrary.WifiInit(getContext());
                int ip = mSCLibrary.WifiGetIpInt();
                int nCount = 10;
                // 等待获取到本机 IP，最多重试 10 次
                while (nCount > 0 && ip == 0) {
                    ip = mSCLibrary.WifiGetIpInt();
                    --nCount;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Builds a ScanResult through Gson that carries only the SSID, an empty BSSID and
                // "[ESS]" capabilities. A saved configuration for that SSID is looked up from it
                // and, if found, removed from the device.
                String jscallflist = "{\"SSID\":\"" + wifiName + "\",\"BSSID\":\"" + "" + "\",\"capabilities\":\"[ESS]\",\"level\":0,\"frequency\":0}";
                ScanResultHolder.scanResult = new Gson().fromJson(jscallflist, new TypeToken<ScanResult>() {
                }.getType());

                WifiManager curWifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String connectFlag = WifiConfigHelper.Security.getSecurity(ScanResultHolder.scanResult);
                WifiConfiguration wifiConfig = WifiConfigHelper.getConfiguration(curWifi, ScanResultHolder.scanResult, connectFlag);
                if (null != wifiConfig) {
                    int wifiNet = wifiConfig.networkId;
                    curWifi.removeNetwork(wifiNet);
                }

                mSCLibrary.rtk_sc_set_packet_type(false);

                SCLibrary.TotalConfigTimeMs = countdownSeconds * 1000;
                SCLibrary.OldModeConfigTimeMs = Integer.parseInt("0");
                SCLibrary.ProfileSendRounds = (byte) Integer.parseInt("1");
                SCLibrary.ProfileSendTimeIntervalMs = Integer.parseInt("1000");
                SCLibrary.PacketSendTimeIntervalMs = Integer.parseInt("0");
                // This one model gets a 10 ms gap between packets instead of 0.
                if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.MODEL.equalsIgnoreCase("G9008")) {
                    SCLibrary.PacketSendTimeIntervalMs = 10;
                }
                SCLibrary.EachPacketSendCounts = (byte) Integer.parseInt("1");

                mSCLibrary.rtk_sc_reset();
                // The same PIN string is set as both default and current PIN and is built into the
                // discover packet, which is broadcast before the SSID and password are set and
                // sending starts.
                mSCLibrary.rtk_sc_set_default_pin("57289961");
                mSCLibrary.rtk_sc_set_ssid(wifiName);
                mSCLibrary.rtk_sc_set_pin("57289961");
                byte[] discoverPacket = buildDiscoverPacket("57289961");
                mSCLibrary.rtk_sc_send_discover_packet(discoverPacket, "255.255.255.255");
                mSCLibrary.rtk_sc_set_bssid(wifiName);
                mSCLibrary.rtk_sc_set_password(wifiPassword);
                mSCLibrary.rtk_sc_start("", "");
                createVoicePlayer();
                playEncodedSsid();
            } else if (productId.equals("" + DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID)) {
                Logger.debug("ConnectionWifiThirdFrag", "进入物主机配网------wifiName:" + wifiName);
                countdownSeconds = 181;
                mSCLibrary = new SCLibrary();
                mSCLibrary.rtk_sc_init();
                mSCLibrary.TreadMsgHandler = new ScLibraryHandler(this);
                mSCLibrary.WifiInit(getContext());
                int ip = mSCLibrary.WifiGetIpInt();
                int nCount = 10;
                while (nCount > 0 && ip == 0) {
                    ip = mSCLibrary.WifiGetIpInt();
                    --nCount;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                String jscallflist = "{\"SSID\":\"" + wifiName + "\",\"BSSID\":\"" + "" + "\",\"capabilities\":\"[ESS]\",\"level\":0,\"frequency\":0}";
                ScanResultHolder.scanResult = new Gson().fromJson(jscallflist, new TypeToken<ScanResult>() {
                }.getType());

                WifiManager curWifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String connectFlag = WifiConfigHelper.Security.getSecurity(ScanResultHolder.scanResult);
                WifiConfiguration wifiConfig = WifiConfigHelper.getConfiguration(curWifi, ScanResultHolder.scanResult, connectFlag);
                if (null != wifiConfig) {
                    int wifiNet = wifiConfig.networkId;
                    curWifi.removeNetwork(wifiNet);
                }

                mSCLibrary.rtk_sc_set_packet_type(false);

                SCLibrary.TotalConfigTimeMs = countdownSeconds * 1000;
                SCLibrary.OldModeConfigTimeMs = Integer.parseInt("0");
                SCLibrary.ProfileSendRounds = (byte) Integer.parseInt("1");
                SCLibrary.ProfileSendTimeIntervalMs = Integer.parseInt("1000");
                SCLibrary.PacketSendTimeIntervalMs = Integer.parseInt("0");
                if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.MODEL.equalsIgnoreCase("G9008")) {
                    SCLibrary.PacketSendTimeIntervalMs = 10;
                }
                SCLibrary.EachPacketSendCounts = (byte) Integer.parseInt("1");

                mSCLibrary.rtk_sc_reset();
                mSCLibrary.rtk_sc_set_default_pin("57289961");
                mSCLibrary.rtk_sc_set_ssid(wifiName);
                mSCLibrary.rtk_sc_set_pin("57289961");
                byte[] discoverPacket = buildDiscoverPacket("57289961");
                mSCLibrary.rtk_sc_send_discover_packet(discoverPacket, "255.255.255.255");
                mSCLibrary.rtk_sc_set_bssid(wifiName);
                mSCLibrary.rtk_sc_set_password(wifiPassword);
                mSCLibrary.rtk_sc_start("", "");
                createVoicePlayer();
                playEncodedSsid();
            } else {
                // Any other product uses only the audio tones.
                Logger.debug("ConnectionWifiThirdFrag", "进入 其它方式 配网------wifiName:" + wifiName);
                createVoicePlayer();
                playEncodedSsid();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before playEncodedSsid, which dereferences voicePlayer; registering this fragment
     * as listener sets up the replay loop in onPlayEnd.
     */
    private void createVoicePlayer() {
        voicePlayer = new VoicePlayer();
        voicePlayer.setListener(this);
    }

    /**
     * True as soon as one character falls in the CJK range that isChineseChar checks; false for
     * null or empty.
     */
    public boolean containsChinese(String str) {
        if (str == null) return false;
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (isChineseChar(c)) return true;
        }
        return false;
    }

    /**
     * 判断是否为中文字符
     *
     * @param c 字符
     * @return 是否
     */
    public boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字节码判断
    }

    /**
     * Exact match against the listed product constants; used only to choose the icon.
     */
    private boolean isCameraProduct(int productId) {
        if (productId == DDSmartConstants.CAMERARODUCT || productId == DDSmartConstants.CAMERAIPCW06RODUCT
                || productId == DDSmartConstants.CAMERAIPCW05RODUCT || productId == DDSmartConstants.CAMERAD02RODUCT
                || productId == DDSmartConstants.CAMERAA01RODUCT || productId == DDSmartConstants.CAMERALEDRODUCT
                || productId == DDSmartConstants.SWEEPPRODUCT || productId == DDSmartConstants.PETPRODUCT
                || productId == DDSmartConstants.LIVETELECASTCAMERAPRODUCT || productId == DDSmartConstants.CAMERAV200PRODUCT || productId == DDSmartConstants.CAMERAD0SAFE) {
            return true;
        }
        return false;
    }

    /**
     * Sets music volume to 30% of the maximum, truncated: a maximum of 15 gives 4.5, so 4.
     */
    public void adjustVolume() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            double max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.3D), 0);
        }
    }

    private void playEncodedSsid() {
        if (wifiName == null)
            wifiPassword = "";
        // Uses a fixed frequency table for the tones.
        voicePlayer.setFreqs(new int[]{4000, 4200, 4600, 4800, 5000, 5200, 5400, 5600, 5800, 6000, 6200, 6400, 6600, 6800, 7000, 7200, 7400, 7600, 7800});
        String sound = null;
        // SSIDs with CJK characters are sent as '#' followed by the hex of their bytes in the
        // platform default charset; other SSIDs are sent as is.
        if (containsChinese(wifiName)) {
            String toHexUTF8 = ByteEncoder.toHex(wifiName.getBytes());
            sound = DataEncoder.encodeSSIDWiFi("#" + toHexUTF8, wifiPassword);
            Logger.debug("ConnectionWifiThirdFrag", "encodeName:" + toHexUTF8 + ";encodeName.length:" + toHexUTF8.length());
        } else {
            sound = DataEncoder.encodeSSIDWiFi(wifiName, wifiPassword);
        }
        Logger.debug("ConnectionWifiThirdFrag", "encode to sound;player:" + voicePlayer);
        voicePlayer.play(sound, 1, 4000);
    }

    /**
     * Tries up to three scans and returns the BSSID of the first result whose SSID equals the
     * given one; returns null for an empty SSID or when no scan has a match.
     */
    private String findBssid(String ssid) {
        if (TextUtils.isEmpty(ssid)) return null;
        for (int i = 0; i < 3; i++) {
            scanWifi();
            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID.equals(ssid)) {
                    String bssid = scanResult.BSSID;
                    Logger.debug("ConnectionWifiThirdFrag", "bssid==" + bssid + "  ssid==" + ssid);
                    return bssid;
                }
            }
        }
        return null;
    }

    /**
     * Set when a bind answers code 3 and cleared on any other bind result; the countdown timeout
     * reads it to decide between the password dialog and a failure dialog.
     */
    private boolean pendingRetry = false;

    @Override
    public void onBindSuccess(JSONMessage response) {
        Logger.debug("ConnectionWifiThirdFrag", "addGatewaySuccess-----response.getCode:" + response.getCode());
        // Code 3 starts one more bind with the stored password and an empty name, and waits for
        // its result. The countdown keeps running.
        if (response.getCode() == 3) {
            pendingRetry = true;
            connector.addGatewayToServer(activity, activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), "");
        } else {
            // Success: it stops the tones and the countdown before posting the finish message,
            // because closeXLinkAndStop would remove that message if it came later.
            releaseResources();
            closeXLinkAndStop();
            pendingRetry = false;
            if (connector != null && !connecting) {
                connecting = true;
                connector.getGatewayList(activity);
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            // This posts the refresh events right away, and message 1 posts them again when it
            // finishes.
            if (activity.isFromSetting) {
                RefreshEvent.post();
                GatewayUidEvent.post(activity.gatewayBean.getDeviceId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceListBean deviceListBean) {
        Logger.debug("ConnectionWifiThirdFrag", "----局域网搜索到设备----" + deviceListBean.getDevice_id());
        Logger.debug("ConnectionWifiThirdFrag", "----要配网的网关id----" + activity.gatewayBean.getDeviceId());
        if (deviceListBean.getDevice_id().contains(activity.gatewayBean.getDeviceId())) {
            Logger.debug("ConnectionWifiThirdFrag", "该设备时候已经搜索到了----pString==");
            if (connector != null && ConnectionWifiActivity.fromApMode) {
                connector.addGatewayToServer(activity, activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), "");
            } else {
                if (connector != null) connector.getGatewayList(activity);
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    // 配网
    public static byte[] buildDiscoverPacket(String pin) {
        int nDataLength = 92;
        byte[] nPacket = new byte[nDataLength];
        Arrays.fill(nPacket, (byte) 0);
        nPacket[0] += 0;
        nPacket[0] += 0;
        nPacket[0] += 0;
        nPacket[3] = (byte) 1;
        int nEncryptLength = 1;
        //random
        if (nPacket[3] == 1) {
            for (int n = 0; n < 64; n++) {
                nPacket[4 + n] = (byte) (new Random().nextInt(256) + 1);
            }
        }

        // The length counter reaches 65 here: 1 for the flag byte plus 64 random bytes.
        nEncryptLength = nEncryptLength + 64;

        // Encrypts the 64 random bytes followed by the PIN bytes, which makes 72 bytes for an
        // 8-character ASCII PIN. The pin length is used as a byte count, so the PIN must be
        // single-byte characters.
        byte[] PacketTemp = new byte[pin.length() + 64];
        System.arraycopy(nPacket, 4, PacketTemp, 0, 64);
        System.arraycopy(pin.getBytes(), 0, PacketTemp, 64, pin.length());

        byte[] nEncryptData = new byte[0];
        try {
            nEncryptData = AesUtil.encrypt(PacketTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the first 16 encrypted bytes to offset 65 + 3 = 68, filling bytes 68–83, so
        // encrypt must return at least 16 bytes. Bytes 84–91 stay zero.
        System.arraycopy(nEncryptData, 0, nPacket, nEncryptLength + 3, 16);
        nEncryptLength = nEncryptLength + 16;

        //sum
        nEncryptLength = nEncryptLength + 6;
        //checksum
        nEncryptLength = nEncryptLength + 2;

        // The final length is 65 + 16 + 6 + 2 = 89, written big-endian into bytes 1–2 as 0x00 and
        // 0x59.
        byte[] tmpLen = new byte[2];
        tmpLen[0] = (byte) ((nEncryptLength >> 8) & 0xFF);
        tmpLen[1] = (byte) (nEncryptLength & 0xFF);
        System.arraycopy(tmpLen, 0, nPacket, 1, 2);
        return nPacket;
    }

    /**
     * Receives SCLibrary's thread messages through a weak reference; it only logs what 0 and -1
     * and ignores any other code.
     */
    class ScLibraryHandler extends Handler {
        WeakReference<ConnectionWifiThirdFragment> fragmentReference;

        ScLibraryHandler(ConnectionWifiThirdFragment scmlivefragmentview) {
            fragmentReference = new WeakReference<>(scmlivefragmentview);
        }

        @Override
        public void handleMessage(Message msg) {
            ConnectionWifiThirdFragment scmLiveFragmentView = fragmentReference.get();
            if (scmLiveFragmentView == null) return;
            switch (msg.what) {
                case 0x00:
                    Logger.debug(">>>>>>", "0x00");
                    break;
                case -1:
                    Logger.debug(">>>>>>", "~0x00");
                    break;
                default:
                    break;
            }
        }
    }


}
