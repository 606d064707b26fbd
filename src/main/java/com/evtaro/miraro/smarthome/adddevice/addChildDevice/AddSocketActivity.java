/*
 * Screen for adding a socket as a child device of a gateway. When the base screen reports a bound
 * gateway through onGatewayBound, the code either syncs the gateway password or, when a gateway is
 * needed, picks a registration command by product id, sends it and starts a countdown whose end
 * shows a timeout dialog. The productId and countingDown fields carry that choice to onDestroy,
 * which sends the reverse command before the base class tears down.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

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

public class AddSocketActivity extends BaseAddDeviceActivity implements AddChildDeviceView {
    
    @BindView(R.id.tips)
    TextView tips;

    /**
     * Seconds for the countdown: 30 for SMART_HUABAIAN and 100 for the other known gateways. The
     * fallback branch leaves it unchanged, so it is 0 on the first call.
     */
    private int countDownSeconds;
    private int productId;
    /**
     * Set once a registration path starts, and onDestroy sends a reverse command only while it is
     * true. The no-gateway path leaves it as it was.
     */
    private boolean countingDown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_socket;
    }

    @Override
    public int getDeviceType() {
        // This is the same 14 that the JiaDe branch passes to sendControlOff.
        return 14;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public String getLogTag() {
        return "ExAddSocketActivity";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean mDevicesListBean) {
        if (needsGateway()) {
            // It is set even in the fallback branch, where no command is sent, and onDestroy then
            // matches no product and sends nothing.
            countingDown = true;
            productId = mDevicesListBean.getProduct_id();
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                Logger.log(getLogTag(),"countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU
                    || productId== DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log(getLogTag(),"countDownAction-----顺舟网关发送注册指令");
                tips.setText(getResources().getString(R.string.socket_shunzhou_add_tip));
                countDownSeconds = 100;
                // ShunZhou and first-generation gateways share argument 1. RUIYING below uses 5
                // but shows the same tip text.
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (productId==DDSmartConstants.SMART_GATEWAY_RUIYING) {
                Logger.log(getLogTag(),"countDownAction-----瑞赢网关发送注册指令");
                tips.setText(getResources().getString(R.string.socket_shunzhou_add_tip));
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 5);
            } else if (productId==DDSmartConstants.SMART_JIADE
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
                Logger.log(getLogTag(),"countDownAction-----佳德网关发送注册指令");
                countDownSeconds = 100;
                JiaDeCommander.getInstance().sendControlOff(gatewayUid, 14);
            }else {
                Logger.log(getLogTag(),"countDownAction-----其它--发送注册命令");
            }

            // Starts the countdown with the seconds chosen above, for example 100 for SMART_JIADE.
            // The callback set next shows DialogHelper's timeout dialog when the countdown reports
            // back.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(() -> DialogHelper.createTimeoutDialog(AddSocketActivity.this).show());
        } else {
            syncGatewayPassword();
        }
    }

    @Override
    protected void onDestroy() {
        // Each reverse command mirrors its opening one: stopRegister for startRegister, ControlOn
        // with the same 1 or 5 as ControlOff, and JiaDe control-on for JiaDe control-off. They are
        // sent before super.onDestroy().
        if (countingDown) {
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if(productId == DDSmartConstants.SMART_SHUNZHOU
                    || productId== DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            } else if (productId==DDSmartConstants.SMART_GATEWAY_RUIYING) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 5);
            } else if (productId==DDSmartConstants.SMART_JIADE
                    || productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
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
     * Launches the screen with an Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddSocketActivity.class);
        context.startActivity(starter);
    }
}
