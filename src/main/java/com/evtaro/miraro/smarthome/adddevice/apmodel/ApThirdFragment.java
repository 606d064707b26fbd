/*
 * Collects the Wi-Fi name and password for AP-mode setup and passes them on. initViews sets the
 * title and wires the show-password box, then turns Wi-Fi on if needed, starts a scan and fills
 * the SSID drop-down with the results the system already has. The next button checks both inputs
 * and calls the XLink helpers with them. It then shows a loading message and, after three seconds,
 * opens APFourthFragment with the same values.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.customview.DropEditText;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import com.evtaro.miraro.smarthome.customview.WifiListAdapters.ScanResultAdapter;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入wifi密码
 */

public class ApThirdFragment extends BaseFragment implements View.OnTouchListener {

    @BindView(R.id.drop_edit)    DropEditText       dropEdit;
    @BindView(R.id.edit_wifi_pwd)    PrefixedEditText   editWifiPwd;
    @BindView(R.id.cb_wifi_show_pwd) CheckBox cbWifiShowPwd;

    private List<ScanResult> scanResults = new ArrayList<>();

    /**
     * Set in onAttach. initViews and the delayed step in onClick both use it, so neither may run
     * before the fragment is attached.
     */
    private ConnectAPActivity connectActivity;

    @Override protected int getLayoutId() {
        return R.layout.fragment_connection_ap_third;
    }

    @Override protected void initViews() {
        rootView.setOnTouchListener(this);
        connectActivity.setToolbarTitle(connectActivity.getString(R.string.connection_ap_setwifi_title));
        cbWifiShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.cb_wifi_show_pwd) {
                    if (isChecked) {
                        //显示密码
                        editWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        editWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // After the display mode changes, this puts the cursor after the last
                    // character of the password.
                    Editable etable = editWifiPwd.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
        // Emptied first so that a repeated initViews does not append a second copy of the scan
        // results.
        scanResults.clear();
        WifiManager wifiManager = (WifiManager) connectActivity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            // startScan only begins a scan, so getScanResults returns whatever results the system
            // already holds. They are copied into scanResults, which backs the drop-down adapter.
            wifiManager.startScan();
            //得到扫描结果
            List<ScanResult> scanResults1 = wifiManager.getScanResults();
            scanResults.addAll(scanResults1);
        }
        dropEdit.setAdapter(new ScanResultAdapter(connectActivity, scanResults));
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if any activity other than ConnectAPActivity hosts this
        // fragment.
        connectActivity = (ConnectAPActivity) context;
    }


    @OnClick(R.id.btn_next) void onClick(View view) {
        final String ssid = dropEdit.getText();
        final String wifiPwd = editWifiPwd.getText().toString();

        // The SSID is checked before the password, so when both are empty only the name toast
        // shows.
        if (TextUtils.isEmpty(ssid)) {
            showToast(getResources().getString(R.string.connection_wifi_second_name_empty));
            return;
        }
        if (TextUtils.isEmpty(wifiPwd)) {
            showToast(getResources().getString(R.string.connection_wifi_second_pwd_empty));
            return;
        }

        XLinkHelper.getIntance().broadcastOpenXLink();

        XLinkMessageSender.getInstance().sendWifiInfo(getActivity(), ssid, wifiPwd);

        showLoading(getString(R.string.global_loading_tips));
        // Posted on the clicked view. After 3000 ms the loading message closes and
        // APFourthFragment is added to the activity's back stack with the same SSID and password.
        view.postDelayed(new Runnable() {
            @Override public void run() {
                hideLoading();
                connectActivity.showFragment(APFourthFragment.newInstance(ssid,
                        wifiPwd), APFourthFragment.class.getSimpleName());
            }
        }, 3000);
    }

    /**
     * Consumes every touch on the root view so that taps do not reach the earlier steps. Those
     * steps stay beneath this one in the same container because showFragment adds rather than
     * replaces.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        return true;

    }
}
