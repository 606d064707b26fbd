/*
 * The first AP-mode step. On each resume it records the SSID the phone is connected to, and the
 * Next button opens ApSecondFragment with that SSID as the "nowSSid" argument through the hosting
 * ConnectAPActivity.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseFragment;

public class ApFirstFragment extends BaseFragment implements View.OnTouchListener {

    private ConnectAPActivity activity;
    /**
     * Null until a resume reads a usable SSID; if it is still null, ApSecondFragment gets a null
     * "nowSSid".
     */
    private String wifiSsid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_ap_first;
    }

    @Override
    protected void initViews() {
        rootView.setOnTouchListener(this);
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_first_title));

    }

    /**
     * Each click builds a new ApSecondFragment, passing the SSID known at the time of the click.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        Fragment fragment = new ApSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nowSSid", wifiSsid);
        fragment.setArguments(bundle);
        activity.showFragment(fragment, ApSecondFragment.class.getSimpleName());
    }

    /**
     * Consumes every touch on the root view, so touches do not reach views beneath this fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ConnectAPActivity; initViews and onResume use this field.
        activity = (ConnectAPActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            // Strips the quotes getSSID puts around the name. An empty or unknown result keeps the
            // previous value.
            String ssid = wm.getConnectionInfo().getSSID().replace("\"", "");
            if (!TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid)) {
                wifiSsid = ssid;
            }
        }
    }

}
