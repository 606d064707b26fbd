/*
 * Shows the first step of camera-style Wi-Fi setup inside ConnectionWifiActivity. It sets the
 * toolbar title and picks an illustration from the host's gatewayBean product ID. Its next button
 * layers ConnectionWifiSecondFragment on top of it.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseFragment;

/**
 * name: ConnectionVideoWifiFirstFragment
 * description: 连接摄像头Wi-Fi界面
 */
public class ConnectionVideoWifiFirstFragment extends BaseFragment {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Assigned in onAttach, and initViews and the click handler both rely on it being set.
     */
    private ConnectionWifiActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connection_addvideo;
    }

    @Override
    protected void initViews() {
        activity.setToolbarTitle(activity.getString(R.string.connection_wifi_first_title));
        // The product ID is stored as a string, so it is compared with the decimal text of
        // SMART_ANFANG. That product gets img_haeundae_2, and every other product gets img_cam2.
        if (activity.gatewayBean.getProductId().equals(DDSmartConstants.SMART_ANFANG + "")) {
            ivIcon.setBackgroundResource(R.drawable.img_haeundae_2);
        } else {
            ivIcon.setBackgroundResource(R.drawable.img_cam2);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be hosted by ConnectionWifiActivity; any other
        // host throws ClassCastException.
        activity = (ConnectionWifiActivity) context;
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // showFragment adds the new step on top and pushes it to the back stack, so back returns
        // to this step.
        activity.showFragment(new ConnectionWifiSecondFragment(), ConnectionWifiSecondFragment.class.getSimpleName());
    }
}
