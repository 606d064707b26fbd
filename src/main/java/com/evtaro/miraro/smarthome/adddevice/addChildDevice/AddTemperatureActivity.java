/*
 * Screen for adding a temperature and humidity sensor, device type 17, through a gateway.
 * onGatewayBound either clears countingDown and syncs the gateway password, or it records the
 * product id, sends a registration command and starts a countdown that ends in a timeout dialog.
 * onDestroy uses the same product grouping to send the reverse command. Here RUIYING and
 * first-generation gateways are grouped with JiaDe, not with ShunZhou as on the socket screen, and
 * no tip text is changed.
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
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.JiaDeCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

public class AddTemperatureActivity extends BaseAddDeviceActivity implements AddChildDeviceView {

    /**
     * This is 30 for SMART_HUABAIAN and 100 for the ShunZhou and JiaDe groups, and the fallback
     * leaves it unchanged.
     */
    private int countDownSeconds;
    private int productId;
    /**
     * It gates onDestroy's reverse commands and is reset on the no-gateway path.
     */
    private boolean countingDown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_temperature_humidity;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public String getLogTag() {
        return "AddTemperatureActivity";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean mDevicesListBean) {
        if (needsGateway()) {
            countingDown = true;
            // The product id is kept for onDestroy so that the reverse command matches the one
            // sent here.
            productId = mDevicesListBean.getProduct_id();

            if (productId==DDSmartConstants.SMART_HUABAIAN) {
                //华百安网关
                Logger.log(getLogTag(),"countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (productId==DDSmartConstants.SMART_SHUNZHOU) {
                //顺舟网关
                Logger.log(getLogTag(),"countDownAction-----顺舟网关发送注册指令");
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (productId==DDSmartConstants.SMART_JIADE
                    || productId==DDSmartConstants.SMART_GATEWAY_RUIYING
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log(getLogTag(),"countDownAction-----佳德网关发送注册指令-");
                countDownSeconds = 100;
                // Passes 17, the value getDeviceType returns. For example, a SMART_GATEWAY_RUIYING
                // product lands here and gets sendControlOn on destroy.
                JiaDeCommander.getInstance().sendControlOff(gatewayUid, 17);
            }else {
                Logger.log(getLogTag(),"countDownAction-----其它--发送注册命令");
            }

            // The timeout dialog callback is attached after the countdown starts.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(() -> DialogHelper.createTimeoutDialog(AddTemperatureActivity.this).show());
        } else {
            // The explicit reset means a later bind without a gateway cancels any earlier
            // registration's reverse command in onDestroy.
            countingDown = false;
            syncGatewayPassword();
        }
    }

    @Override
    public int getDeviceType() {
        return 17;
    }

    @Override
    protected void onDestroy() {
        // The branches mirror onGatewayBound: stopRegister, ShunZhou control-on with 1, or JiaDe
        // control-on. A fallback product gets nothing.
        if (countingDown) {
            if (productId==DDSmartConstants.SMART_HUABAIAN) {
                    DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if (productId==DDSmartConstants.SMART_SHUNZHOU) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            } else if (productId==DDSmartConstants.SMART_JIADE
                    || productId==DDSmartConstants.SMART_GATEWAY_RUIYING
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                JiaDeCommander.getInstance().sendControlOn(gatewayUid);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    /**
     * Launches the screen without Intent extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddTemperatureActivity.class);
        context.startActivity(starter);
    }


}
