/*
 * Adds an air conditioner as child device type 24. When a gateway is bound it opens the gateway's
 * pairing window with startRegister and runs a 30-second countdown that ends in a dialog;
 * otherwise it only syncs the gateway password.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;

public class AddAirConditionerActivity extends BaseAddDeviceActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_air;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Set when onGatewayBound opens the gateway's pairing window, so onDestroy closes it.
     */
    private boolean registering = false;

    /**
     * Closes the pairing window that onGatewayBound opened.
     */
    @Override
    protected void onDestroy() {
        if (registering) {
            DeviceCommandSender.getInstance().stopRegister(gatewayUid);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    @Override
    public String getLogTag() {
        return "AddAirConditionerActivity";
    }

    @Override
    public int getDeviceType() {
        return 24;
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {
        // Unlike the product-specific activities, every gateway that needs pairing gets the same
        // startRegister command here, whatever its product id.
        if (needsGateway()) {
            registering = true;
            DeviceCommandSender.getInstance().startRegister(gatewayUid);
            // The countdown starts before its finish callback is set.
            countDownUtilTextView.startCountDown(30);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {

                @Override
                public void onCountDownFinished() {
                    DialogHelper.create(AddAirConditionerActivity.this).show();
                }
            });
        } else {
            // registering is not changed here, so it stays false unless an earlier bind set it.
            syncGatewayPassword();
        }
    }
}
