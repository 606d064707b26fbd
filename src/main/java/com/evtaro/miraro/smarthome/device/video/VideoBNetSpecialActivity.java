/*
 * Sends a Wi-Fi SSID and password to one gateway and closes once the gateway confirms. initView
 * fills the SSID dropdown from the device's last Wi-Fi scan. The button validates both fields and
 * hands them to XLinkMessageSender. A MessageEvent whose text matches the chosen SSID shows a
 * success dialog, and DismissHandler closes the dialog and the screen 2000 ms later.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.DropEditText;
import com.evtaro.miraro.smarthome.customview.LoadingDialog2;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import com.evtaro.miraro.smarthome.customview.RoundedButton;
import com.evtaro.miraro.smarthome.customview.WifiListAdapters.ScanResultAdapter;
import com.miraro.smarthome.event.MessageEvent;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoBNetSpecialActivity extends BaseActivity {

    @BindView(R.id.drop_edit)
    DropEditText dropEdit;
    @BindView(R.id.edit_wifi_pwd)
    PrefixedEditText editWifiPwd;
    @BindView(R.id.cb_wifi_show_pwd)
    CheckBox cbWifiShowPwd;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.btn_next)
    RoundedButton btn_next;

    /**
     * Target gateway, read from the "gateway_uid" extra that start() puts in.
     */
    private String gatewayUid;
    private LoadingDialog2 loadingDialog2;
    private DismissHandler handler;

    /**
     * Backing list for the SSID dropdown adapter. It is cleared and refilled once in initView.
     */
    private List<ScanResult> scanResults = new ArrayList<ScanResult>();

    @OnClick(R.id.btn_next)
    void onClick(View v){
        String ssid = dropEdit.getText();
        String wifiPwd = editWifiPwd.getText().toString();
        // Empty SSID or password stops the send with a toast, checked in that order.
        if(TextUtils.isEmpty(ssid)) {
            showToast(this.getResources().getString(R.string.connection_wifi_second_name_empty));
            return;
        }

        if(TextUtils.isEmpty(wifiPwd)) {
            showToast(this.getResources().getString(R.string.connection_wifi_second_pwd_empty));
            return;
        }

        XLinkMessageSender.getInstance().sendWifiConfig(gatewayUid,ssid,wifiPwd);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a message equal to the SSID currently in the dropdown counts as confirmation. Any
        // other text is ignored.
        if(event.getMessage().equals(dropEdit.getText())){
            loadingDialog2.show();
            // What = 0 and a 2000 ms delay, so the success dialog stays up about two seconds
            // before the handler finishes the activity.
            handler.sendEmptyMessageDelayed(0,2000);
        }
    }

    /**
     * Holds the activity through a WeakReference, so the delayed message does not keep a destroyed
     * activity in memory. If the activity is already collected, the message does nothing.
     */
    static class DismissHandler extends Handler {

        WeakReference<VideoBNetSpecialActivity> activityRef;

        DismissHandler(VideoBNetSpecialActivity activity) {
            this.activityRef = new WeakReference<VideoBNetSpecialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoBNetSpecialActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog2.dismiss();
                activity.finish();
            }
        }
    }

    @Override
    protected void initView() {
        gatewayUid = getIntent().getStringExtra("gateway_uid");

        tips.setText(getString(R.string.video_net_start_wifi_tips));
        btn_next.setText(getString(R.string.video_net_start_wifi));

        // The success dialog is built once here and only shown after a confirming MessageEvent.
        loadingDialog2 = DialogHelper.createLoadingDialog(this,getResources().getString(R.string.video_net_start_wifi_success));
        setToolbarTitle(getString(R.string.connection_ap_setwifi_title));
        handler = new DismissHandler(this);
        cbWifiShowPwd.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean on) {
                switch (view.getId()) {
                    case R.id.cb_wifi_show_pwd: {
                        if (on) {
                            editWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            editWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Moves the cursor back to the end of the password, because changing the
                        // transformation method resets the selection.
                        Editable text = editWifiPwd.getText();
                        Selection.setSelection(text, text.length());
                        break;
                    }
                }
            }
        });

        scanResults.clear();
        WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifi != null) {
            // Wi-Fi is switched on if off, so that a scan can run.
            if(!wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(true);
            }
            // startScan() returns before the scan finishes, so getScanResults() yields the most
            // recent results already held. A fresh scan may not be reflected.
            wifi.startScan();
            scanResults.addAll(wifi.getScanResults());
        }
        dropEdit.setAdapter(new ScanResultAdapter(this, scanResults));

    }

    public static void start(Context context, String gatewayUid) {
        Intent intent = new Intent(context, VideoBNetSpecialActivity.class);
        intent.putExtra("gateway_uid", gatewayUid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_special;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
