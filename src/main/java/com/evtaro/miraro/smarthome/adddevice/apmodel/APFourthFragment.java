/*
 * Runs the final step of adding a gateway in AP mode. Once the activity is created, it looks up
 * the BSSID of the home Wi-Fi and sends the SSID and password to the device with a background
 * ConfigTask. It also starts a loading animation and a one-second countdown in FragmentHandler,
 * and three seconds later asks WifiManager to join the home network. Each tick asks the presenter
 * whether the gateway is online, and every fifth tick broadcasts a LAN device search. Either a
 * successful online check or a matching DeviceListBean event stops the countdown and binds the
 * gateway on the server. The bind callbacks then close the activity, retry, or show a dialog.
 * onAttach must set activity before any of this runs.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.presenter.AddGatewayPresenterImp;
import app.view.AddGatewayView;

import wifi.config.ConfigResult;
import wifi.config.ConfigTask;

import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.DeviceListBean;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.miraro.smarthome.event.GatewayUidEvent;
import com.miraro.smarthome.event.RefreshEvent;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class APFourthFragment extends BaseFragment implements AddGatewayView, View.OnTouchListener {
    @BindView(R.id.img_anim)
    ImageView imgBg;
    @BindView(R.id.net_icon)
    ImageView net_icon;
    @BindView(R.id.text_time)
    TextView textTime;

    private WifiManager wifiManager;
    private FragmentHandler handler;
    private AnimationDrawable loadingAnimation;

    private ConnectAPActivity activity;
    private AddGatewayPresenterImp presenter;

    /**
     * Once true, online checks and LAN search events no longer start a new bind.
     */
    private boolean connected = false; //网关是否已添加成功
    private EditDialog passwordDialog;//输入设备密码的弹框
    /**
     * Starts at 121 and drops by one on each handler tick; when a tick finds it at zero, the wait
     * ends with a dialog.
     */
    private int countdown = 100 + 21;
    /**
     * Counts retries after a bind failed with no error message; onBindFailure allows at most
     * three.
     */
    private int retryCount = 0;
    private String wifiName;
    private String wifiPassword;

    /**
     * Both lists are created in onActivityCreated and rebuilt by scanWifi; ssidList holds the
     * SSIDs of scanResults in the same order.
     */
    private volatile List<ScanResult> scanResults;
    private volatile List<String> ssidList;
    /**
     * Null until onWifiChanged first runs; WifiConfigTask.onPostExecute compares it with the
     * configured SSID.
     */
    private String currentSsid;

    /**
     * The keys "wifiName" and "wifiPwd" are read back in initViews.
     */
    public static APFourthFragment newInstance(String ssid, String pwd) {
        APFourthFragment fragment = new APFourthFragment();
        Bundle args = new Bundle();

        args.putString("wifiName", ssid);
        args.putString("wifiPwd", pwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_wifi_third;
    }

    @Override
    protected void initViews() {
        rootView.setOnTouchListener(this);

        connected = false;
        // The presenter is reused if the view is rebuilt, but it is attached to this view every
        // time.
        if (presenter == null)
            presenter = new AddGatewayPresenterImp();
        presenter.attachView(APFourthFragment.this);
        // The local variable and the field set in onAttach refer to the same ConnectAPActivity.
        final ConnectAPActivity activity = ((ConnectAPActivity) getActivity());


        net_icon.setBackgroundResource(R.drawable.equipment_gateway_2);
        // The handler is created here, and onActivityCreated queues the first countdown tick on
        // it, so this method must run before that.
        handler = new FragmentHandler(APFourthFragment.this);
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_third_title));
        wifiName = getArguments().getString("wifiName");
        wifiPassword = getArguments().getString("wifiPwd");
        // The answer arrives in onOnlineSuccess.
        presenter.checkGatewayOnline(getActivity(), this.activity.gatewayBean.getDeviceId(), this.activity.gatewayBean.getDevicePwd());
    }


    @Override
    public void onBindSuccess(JSONMessage jsonMessage) {
        Log.i("APFourthFragment", "addGatewaySuccess: " + jsonMessage.getCode() + jsonMessage.getMsg());
        // stopConfig removes every pending handler message, so it must run before message 1 is
        // queued, or the delayed close would be removed too.
        stopConfig();
        connected = true;
        if (presenter != null) {
            presenter.showProgress(activity);//添加设备
            // Message 1 dismisses the progress view and finishes the activity two seconds later.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        // Only when the flow started from settings are other screens told to refresh and given the
        // new gateway id.
        if (activity.fromSetting) {
            RefreshEvent.post();
            GatewayUidEvent.post(activity.gatewayBean.getDeviceId());
        }
    }

    @Override
    public void onBindFailure(JSONMessage err) {
        stopConfig();

        // A non-null error carries a server answer; a null error is treated as a network failure
        // and retried.
        if (presenter != null && err != null) {
            Log.i("APFourthFragment", "addGatewayFail: " + err.getCode() + err.getMsg());
            // Code 3 asks the user for the device password, which showPasswordDialog sends with a
            // new bind.
            if (err.getCode() == 3) {
                showPasswordDialog();
            } else {
                presenter.showDialog(activity, err.getMsg());
            }
        } else {
            // With retryCount at 0, 1 and 2, a retry is queued as message 2 after three seconds;
            // the fourth such failure shows the no-network dialog instead.
            if (retryCount < 3) {
                retryCount++;
                handler.sendEmptyMessageDelayed(2, 3000);
            } else {
                presenter.showDialog(activity, getResources().getString(R.string.connection_ap_setwifi_notwork));
            }
        }
    }

    @Override
    public void onOnlineSuccess(JSONMessage jsonMessage) {
        Log.i("APFourthFragment", "checkGateWayIsOnline: ");
        stopConfig();
        // Binds only if not yet connected and the activity's static showFirstFragment flag is set;
        // otherwise the gateway counts as already added, and the screen closes after two seconds.
        if ((presenter != null) && !connected && ConnectAPActivity.showFirstFragment) {
            presenter.addGatewayToServer(getActivity(), activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), activity.gatewayBean.getDeviceName());
        } else {
            presenter.showProgress(getActivity());//添加设备
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onOnlineFailure(JSONMessage jsonMessage) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceListBean bean) {//局域网 搜索到设备
        LogUtil.e("APFourthFragment", "----局域网搜索到设备----" + bean.getDevice_id());
        LogUtil.e("APFourthFragment", "----要配网的网关id----" + activity.gatewayBean.getDeviceId());
        // A substring match, so any device id that contains the gateway id counts as the gateway.
        if (bean.getDevice_id().contains(activity.gatewayBean.getDeviceId())) {
            LogUtil.e("APFourthFragment", "该设备时候已经搜索到了----pString==");
            stopConfig();
            if ((presenter != null) && !connected && ConnectAPActivity.showFirstFragment) {
                presenter.addGatewayToServer(activity, activity.gatewayBean.getDeviceId(), activity.gatewayBean.getDevicePwd(), activity.gatewayBean.getDeviceName());
            } else {
                presenter.showProgress(getActivity());//添加设备
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs ConfigTask.start off the main thread; the result is only logged.
     */
    private class WifiConfigTask extends AsyncTask<String, Void, ConfigResult> implements DialogInterface.OnCancelListener {

        private final String configurator;
        private ConfigTask task;

        private WifiConfigTask(String configurator, String bssid, String password, boolean visible) {
            this.configurator = configurator;

            task = new ConfigTask(configurator, bssid, password, visible, activity);
        }

        @Override
        protected ConfigResult doInBackground(String... params) {
            try {
                // Any exception turns into a null result, which onPostExecute ignores.
                return task.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (task != null) {
                task.cancel();
                LogUtil.d("APFourthFragment", "取消配置");
            }
        }

        @Override
        protected void onPreExecute() {
            LogUtil.e("APFourthFragment", "开发板wifi配置中。。。。");
        }

        @Override
        protected void onPostExecute(ConfigResult o) {
            if (o == null) return;
            try {
                ConfigResult result = o;
                String message = "";
                if (result.isSuccess()) {
                    message = "配置成功";
                } else {
                    // A failure on a network other than the configured SSID is logged differently
                    // from a plain failure; currentSsid comes from onWifiChanged.
                    if (currentSsid.equals(configurator)) {
                        message = "配置失败";
                    } else {
                        message = "当前wifi与配置的wifi不同";
                    }
                }
                LogUtil.e("APFourthFragment", "message== 开发板wifi" + message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //wifi切换的监听
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onWifiChanged();
            }
        }
    };

    public enum TYPE_PASSWORD {
        TYPE_PASSWORD_NONE,
        TYPE_PASSWORD_WPA
    }

    /**
     * The network id from addNetwork is passed to enableNetwork with disableOthers set, so the
     * phone switches to this network; the result of enableNetwork is returned.
     */
    public boolean connectWifi(String sSID, String password, TYPE_PASSWORD type) {
        WifiConfiguration tempConfig = this.createWifiConfiguration(sSID, password, type);
        int netID = wifiManager.addNetwork(tempConfig);
        return wifiManager.enableNetwork(netID, true);
    }

    /**
     * The SSID is wrapped in quotes as a plain name. The password is wrapped in quotes, so "abc123" becomes
     * "\"abc123\"", which marks it as a text passphrase rather than a hex key.
     */
    private WifiConfiguration createWifiConfiguration(String sSID, String password, TYPE_PASSWORD type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + sSID + "\"";
        // An empty quoted WEP key with key management NONE describes an open network.
        if (type == TYPE_PASSWORD.TYPE_PASSWORD_NONE) {
            configuration.wepKeys[0] = "\"\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (type == TYPE_PASSWORD.TYPE_PASSWORD_WPA) {
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        }
        return configuration;
    }

    /**
     * Holds the fragment weakly, so delayed messages do not keep a destroyed fragment alive; what
     * 0 is a countdown tick, 1 closes the activity, 2 retries the bind.
     */
    static class FragmentHandler extends Handler {
        WeakReference<APFourthFragment> fragmentRef;

        FragmentHandler(APFourthFragment fragment) {
            fragmentRef = new WeakReference<APFourthFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            APFourthFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            if (msg.what == 0) { //等待中.ing
                // Example: from 121, the first tick shows 120s and searches, since 120 % 5 is 0.
                // The tick that reaches 0 also searches, and the next tick finds 0 and stops.
                if (fragment.countdown == 0) {
                    LogUtil.e("APFourthFragment", "---100S完了---");
                    fragment.stopConfig();
                    if (fragment.presenter != null) {
                        fragment.presenter.showDialog(fragment.activity, "");
                    }
                } else {
                    LogUtil.e("djw", "---countSecond---" + fragment.countdown);
                    fragment.countdown--;
                    if (fragment.countdown % 5 == 0) {
                        LogUtil.e("djw", "====正在发送搜索设备广播 countSecond==" + fragment.countdown);
                        XLinkMessageSender.getInstance().searchDevices(fragment.activity);
                    }
                    fragment.textTime.setText(fragment.countdown + "s");
                    sendEmptyMessageDelayed(0, 1000);
                    // The online check runs on every tick, so onOnlineSuccess can arrive at any
                    // second of the wait.
                    fragment.presenter.checkGatewayOnline(fragment.activity, fragment.activity.gatewayBean.getDeviceId(), fragment.activity.gatewayBean.getDevicePwd());
                }
            } else if (msg.what == 1) {//添加设备
                Log.i("APFourthFragment", "handleMessage: activity.connectAPActivity.finish()");
                if (fragment.presenter != null) {
                    fragment.presenter.dismissProgress();
                }
                fragment.activity.finish();
            } else if (msg.what == 2) {
                if ((fragment.presenter != null) && !fragment.connected && ConnectAPActivity.showFirstFragment) {
                    fragment.presenter.addGatewayToServer(fragment.activity, fragment.activity.gatewayBean.getDeviceId(), fragment.activity.gatewayBean.getDevicePwd(), "");
                }
            }
        }
    }

    //扫描附近的wifi，得到bssid
    private String findBssid(String ssid) {
        // Scans up to three times and returns the BSSID of the first result whose SSID matches
        // exactly; returns null for an empty SSID or no match.
        if (TextUtils.isEmpty(ssid))
            return null;
        int count = 0;
        while (count < 3) {
            scanWifi();

            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID.equals(ssid)) {
                    String pBSSID = scanResult.BSSID;
                    LogUtil.e("APFourthFragment", "bssid==" + pBSSID + "  ssid==" + ssid);
                    return pBSSID;
                }
            }


            count++;
        }
        return null;
    }

    /**
     * startScan does not wait for results, so getScanResults returns the latest list the system
     * already holds; wifiManager and ssidList must already exist from onActivityCreated.
     */
    private void scanWifi() {


        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();

        ssidList.clear();

        for (ScanResult scanResult : scanResults) {
            ssidList.add(scanResult.SSID);
        }
    }

    /**
     * Reuses one dialog; the callback resends the bind with the typed password instead of the
     * stored device password.
     */
    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new EditDialog(getActivity());
        }
        passwordDialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(final String password) {
                presenter.addGatewayToServer(getActivity(), activity.gatewayBean.getDeviceId(), password, activity.gatewayBean.getDeviceName());
                passwordDialog.dismiss();
            }
        });

        passwordDialog.setTitleText(getString(R.string.begin_pass));
        String oldPassword = "";
        if (!TextUtils.isEmpty(oldPassword)) {
            passwordDialog.setContent("");
        }
        passwordDialog.setContentHint(getString(R.string.begin_pass));
        // Shows the dialog and keyboard only if the dialog is not already open, so repeated
        // failures do not stack dialogs.
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
            passwordDialog.showKeyboard();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ConnectAPActivity; the cast throws otherwise.
        activity = (ConnectAPActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lists are created before findBssid, which needs them through scanWifi.
        scanResults = new ArrayList<>();
        ssidList = new ArrayList<>();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(wifiReceiver, intentFilter);
        try {
            if (wifiName != null && !wifiName.equals("")) {
                // findBssid runs on the main thread here and may return null, which is passed on
                // to ConfigTask as is.
                String bssid = findBssid(wifiName);
                LogUtil.e("djw", "bssid==" + bssid + "  ssid==" + wifiName);
                new WifiConfigTask(wifiName, bssid, wifiPassword, false).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startLoadingAnimation();
        // Queues the first countdown tick; each tick queues the next.
        handler.sendEmptyMessageDelayed(0, 1000);
        // Joins the home network three seconds after the config task starts.
        textTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wifiManager != null) {
                    connectWifi(wifiName, wifiPassword, TYPE_PASSWORD.TYPE_PASSWORD_WPA);
                }
            }
        }, 3000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        XLinkHelper.getIntance().broadcastCloseXLink();
        // Puts back the toolbar title of the previous step.
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_second_title));
        if (presenter != null) {
            presenter.detachView();
        }
        if (handler != null) {
            // Removing the pending ticks stops them from touching views after the view is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver);
        }
        if (presenter != null) {
            presenter.dismissProgress();
        }
        if (presenter != null) {
            presenter.dismissDialog();
        }
    }

    private void startLoadingAnimation() {
        // The cast assumes the resource inflates to an AnimationDrawable.
        imgBg.setImageDrawable(activity.getResources().getDrawable(R.drawable.anim_connection_wifi_loading));
        loadingAnimation = (AnimationDrawable) imgBg.getDrawable();
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Ends the wait: closes the XLink broadcast, stops the animation and drops all pending handler
     * messages, including queued ticks, closes and retries.
     */
    private void stopConfig() {
        XLinkHelper.getIntance().broadcastCloseXLink();
        stopLoadingAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    private void onWifiChanged() {
        // A null SSID becomes empty, and no rescan is done in that case.
        currentSsid = wifiManager.getConnectionInfo().getSSID();
        if (currentSsid == null) {
            currentSsid = "";
        }
        LogUtil.e("APFourthFragment", "当前的ssid==" + currentSsid);
        if (!TextUtils.isEmpty(currentSsid)) {
            scanWifi();
        }
    }


    /**
     * Consumes every touch on the root view, so touches do not reach views beneath this fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
