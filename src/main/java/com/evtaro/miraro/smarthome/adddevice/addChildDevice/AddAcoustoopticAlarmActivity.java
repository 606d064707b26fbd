/*
 * Adds a child device of type 60 through a gateway. When the gateway is bound, the product id
 * chooses which vendor command opens pairing and how long the countdown runs. A dialog opens when
 * the countdown ends. onDestroy sends the command that closes pairing for the same product, using
 * the product id and flag saved at bind time. If no gateway is needed, the gateway password is
 * synced instead and nothing has to be closed.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;

import lib.tools.util.log.Logger;
import app.view.AddChildDeviceView;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.JiaDeCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

public class AddAcoustoopticAlarmActivity extends BaseAddDeviceActivity implements AddChildDeviceView {
    private int countDownSeconds;
    private int productId;
    /**
     * True only after a pairing command was attempted, so onDestroy knows it has to send the
     * closing command.
     */
    private boolean registering = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_acoustooptic_alarm;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    @Override
    public String getLogTag() {
        return "AddAcoustoopticAlarmActivity";
    }

    @Override
    public int getDeviceType() {
        return 60;
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {

        // productId is saved because onDestroy chooses its closing command from it, not from the
        // device.
        if (needsGateway()) {
            registering = true;
            productId = device.getProduct_id();
            //通知网关开始注册
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                Logger.log("AddAcoustoopticAlarmActivity", "countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                // Timings: 30 seconds for SMART_HUABAIAN, 100 for SMART_SHUNZHOU and for the group
                // that uses JiaDeCommander.
                countDownSeconds = 30;
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU) {
                Logger.log("AddAcoustoopticAlarmActivity", "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if ((productId == DDSmartConstants.SMART_JIADE) || productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION ||
                productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID || productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                Logger.log("AddAcoustoopticAlarmActivity", "countDownAction-----佳德网关发送注册指令-");
                countDownSeconds = 100;
                // Passes 60, the same value getDeviceType returns; onDestroy's sendControlOn takes
                // only the gateway uid.
                JiaDeCommander.getInstance().sendControlOff(gatewayUid, 60);
            } else {
                // No command is sent here and countDownSeconds keeps its current value, which is 0
                // if no earlier branch set it.
                Logger.log("AddAcoustoopticAlarmActivity", "countDownAction-----其它--发送注册命令");
            }
            // The countdown starts before its finish callback is set.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {

                @Override
                public void onCountDownFinished() {
                    DialogHelper.create(AddAcoustoopticAlarmActivity.this).show();
                }
            });
        } else {
            // Cleared so that onDestroy sends no closing command when pairing was never opened.
            registering = false;
            syncGatewayPassword();
        }
    }

    @Override
    protected void onDestroy() {
        // For each product, the closing command matches the opening command sent in
        // onGatewayBound; any other product id gets nothing.
        if (registering) {
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            } else if ((productId == DDSmartConstants.SMART_JIADE) || productId == DDSmartConstants.SMART_GATEWAY_RUIYING ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
                JiaDeCommander.getInstance().sendControlOn(gatewayUid);
            }
        }
        // The gateway commands go out before the base class finishes destroying the activity.
        super.onDestroy();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddAcoustoopticAlarmActivity.class);
        context.startActivity(intent);
    }
}
