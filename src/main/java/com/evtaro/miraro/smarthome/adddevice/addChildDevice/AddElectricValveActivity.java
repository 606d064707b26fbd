/*
 * Pairs an electric-valve child device. When needsGateway() holds, onGatewayBound sends the
 * register command through DeviceCommandSender without checking the gateway's product id. It then
 * starts a 30 second countdown that ends in a timeout dialog, and onDestroy sends the stop command
 * only if that path ran. Otherwise syncGatewayPassword() runs.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;

public class AddElectricValveActivity extends BaseAddDeviceActivity{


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
            DeviceCommandSender.getInstance().sendStopRegisterCommand(gatewayUid);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddElectricValveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_electric_value;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getDeviceType() {
        // Device type code 65, reported to the base class.
        return  65;
    }

    @Override
    public String getLogTag() {
        return "AddElectricValveActivity";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean deviceBean) {
        if(needsGateway()) {
            //发送注册指令 只针对华百安
            registering = true;
            DeviceCommandSender.getInstance().sendRegisterCommand(gatewayUid);
            // Fixed at 30 seconds, the same window the other add screens give SMART_HUABAIAN
            // gateways.
            countDownUtilTextView.startCountDown(30);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {
                @Override
                public void onCountDownFinished() {
                    DialogHelper.createTimeoutDialog(AddElectricValveActivity.this).show();
                }
            });
        }else{
            // No command is sent here, so registering stays false.
            syncGatewayPassword();
        }
    }
}
