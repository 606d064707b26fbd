/*
 * Shows the first step of regular Wi-Fi setup inside ConnectionWifiActivity. It shows an AP-mode
 * link only for product type 39 with product ID SMART_MANAGER. That link hands the host's bean to
 * ConnectAPActivity and finishes the host. The next button goes on only when a location provider
 * is on, and then layers ConnectionWifiSecondFragment on top.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.apmodel.ConnectAPActivity;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.common.BaseFragment;

/**
 * name: ConnectionWifiFirstFragment
 * description: 常规配网第一步
 */
public class ConnectionWifiFirstFragment extends BaseFragment {
    @BindView(R.id.ap_model)
    TextView textViewAp;
    private ConnectionWifiActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_wifi_first;
    }

    @Override
    protected void initViews() {
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_first_title));

        int type = activity.gatewayBean.getProduct_type();
        String productId = activity.gatewayBean.getProductId();
        // The link is shown only when both tests hold. For example, type 39 with any other product
        // ID hides it.
        if (39 == type && productId.equals(DDSmartConstants.SMART_MANAGER + "")) {
            textViewAp.setVisibility(View.VISIBLE);
        } else {
            textViewAp.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true when either the GPS or the network location provider is enabled. It needs an
     * attached context to reach LocationManager.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        //定位卫星是否可用
        boolean gpsService = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //基站定位是否可用
        boolean networkService = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsService || networkService) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ConnectionWifiActivity, whose public fields the other
        // methods read.
        activity = (ConnectionWifiActivity) context;
    }

    @OnClick(R.id.ap_model)
    public void onModelClicked(View view) {
        GatewayBean gatewayBean = activity.gatewayBean;
        // With no bean the click does nothing. Otherwise it forwards the ID, password, product ID,
        // online status and the host's isFromSetting.
        if (gatewayBean != null) {
            // Copies the static flag that AddGatewayByHandActivity may have set, so
            // ConnectAPActivity starts on the matching first screen.
            ConnectAPActivity.showFirstFragment = ConnectionWifiActivity.fromApMode;
            ConnectAPActivity.start(activity, gatewayBean.getDeviceId(), gatewayBean.getDevicePwd(),
                    gatewayBean.getProductId(),
                    gatewayBean.getOnlineStatus(),
                    activity.isFromSetting);
            // Finishing the host removes the whole setup screen, so back from the AP flow does not
            // return here.
            activity.finish();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked(View view) {
        //判断定位是否打开
        if (!isLocationEnabled()) {
            Toast.makeText(getContext(), getString(R.string.location_power_switch), Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when a location provider is on; the new step stacks on this one.
        activity.showFragment(new ConnectionWifiSecondFragment(), ConnectionWifiSecondFragment.class.getSimpleName());
    }
}
