/*
 * The second AP-mode step checks whether the phone is joined to the gateway's own network, whose
 * SSID is "DDHome_" followed by the device id. refreshStatus shows either the joined or the
 * not-joined text and images. The Next button then either opens ApThirdFragment with the SSID or
 * opens the system Wi-Fi settings. initViews sets the first state from the SSID passed by
 * ApFirstFragment, and onResume checks again after the user returns from settings.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.customview.APTipsFragmentDialog;
import com.evtaro.miraro.smarthome.customview.RoundedButton;

public class ApSecondFragment extends BaseFragment implements View.OnTouchListener {

    @BindView(R.id.img_anim)
    ImageView imgAnim;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.btn_next)
    RoundedButton btnNext;
    /**
     * Set in onAttach; the gateway device id is read from its gatewayBean.
     */
    private ConnectAPActivity activity;
    /**
     * Set again on every resume that reads a non-empty SSID.
     */
    private boolean connected;
    private String wifiSsid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_ap_seconde;
    }

    @Override
    protected void initViews() {
        rootView.setOnTouchListener(this);
        activity.setToolbarTitle(activity.getString(R.string.connection_ap_one_title));
        wifiSsid = getArguments().getString("nowSSid");
        // Example: with device id ABC, only the SSID "DDHome_ABC" counts as connected; a null
        // argument leaves connected false.
        if (wifiSsid != null && wifiSsid.equals("DDHome_" + activity.gatewayBean.getDeviceId()))
            connected = true;
        refreshStatus();

    }

    /**
     * Needs the bound views, so it can only be called after initViews.
     */
    public void refreshStatus() {

        if (connected) {
            textTip.setText(getResources().getString(R.string.connection_ap_success_tip));
            btnNext.setText(getResources().getString(R.string.global_next));
            imgAnim.setBackgroundResource(R.drawable.has_connection);
            textTime.setText(getResources().getString(R.string.connection_ap_has_connect));
        } else {
            // The not-connected tip puts the device id into its format string, showing which
            // network to join.
            textTip.setText(String.format(getResources().getString(R.string.connection_ap_false_tip), activity.gatewayBean.getDeviceId()));
            btnNext.setText(getResources().getString(R.string.connection_ap_goto_connect));
            imgAnim.setBackgroundResource(R.drawable.not_connection);
            textTime.setText(getResources().getString(R.string.connection_ap_not_connect));
        }
    }


    @OnClick({R.id.btn_next})
    void onNextClick(View v) {
        // When connected, moves to the third step, passing on the SSID that was matched.
        if (connected) {
            Fragment fragment = new ApThirdFragment();
            Bundle bundle = new Bundle();
            bundle.putString("nowSSid", wifiSsid);
            fragment.setArguments(bundle);
            activity.showFragment(fragment, ApThirdFragment.class.getSimpleName());

        } else {
            // Opens the system Wi-Fi settings; the check runs again in onResume when the user
            // comes back.
            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
            startActivity(wifiSettingsIntent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @OnClick({R.id.text_how_to_connect})
    void onConnectClick(View v) {
        // Shows the AP help dialog on the activity's fragment manager.
        APTipsFragmentDialog.newInstance().show(activity.getSupportFragmentManager(), "APTipsFragmentDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ConnectAPActivity; the cast throws otherwise.
        activity = (ConnectAPActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            // Strips the quotes that getSSID puts around the name before comparing it with the
            // expected SSID.
            String ssid = wm.getConnectionInfo().getSSID().replace("\"", "");
            // An empty SSID keeps the previous SSID and state; any other value, including one that
            // does not match, sets connected again.
            if (!TextUtils.isEmpty(ssid)) {
                wifiSsid = ssid;
                connected = wifiSsid.equals("DDHome_" + activity.gatewayBean.getDeviceId());
            }
        }
        // Redraws the status on every resume, even if the SSID could not be read.
        refreshStatus();
    }


}
