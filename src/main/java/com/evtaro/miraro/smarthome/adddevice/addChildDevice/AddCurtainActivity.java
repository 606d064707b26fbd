/*
 * Adds a curtain as child device type 19. When a gateway is bound, the product id picks the
 * opening command: startRegister with 30 seconds for SMART_HUABAIAN, gateway control-off with flag
 * 1 and 100 seconds for SMART_SHUNZHOU and SMART_GATEWAY_FIRST_GENERATION, or flag 5 and 100
 * seconds for SMART_GATEWAY_RUIYING. The last two branches also show the curtain-specific tip.
 * onDestroy reads the saved product id and registering flag to send the matching closing command.
 * If no gateway is needed, the gateway password is synced instead.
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
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

public class AddCurtainActivity extends BaseAddDeviceActivity implements AddChildDeviceView {
    @BindView(R.id.tips)
    TextView tips;

    /**
     * Left at its previous value, 0 by default, when the product matches no branch.
     */
    private int countDownSeconds;
    private int productId;
    /**
     * Set in onGatewayBound and read by onDestroy; the no-gateway path does not reset it.
     */
    private boolean registering = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_curtain;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Sends the reverse of the command that onGatewayBound sent: stopRegister for startRegister,
     * and control-on with the same 1 or 5 as control-off.
     */
    @Override
    protected void onDestroy() {
        // Any other product id gets no closing command.
        if (registering) {
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU
                    || productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            } else if (productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 5);
            }
        }
        // The gateway is told to close pairing before the base class destroys the activity.
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    @Override
    public String getLogTag() {
        return "AddCurtainActivity";
    }

    @Override
    public int getDeviceType() {
        return 19;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddCurtainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {
        if (needsGateway()) {
            registering = true;
            // Saved for onDestroy; the branches below read the same value from device again.
            productId = device.getProduct_id();
            //通知网关开始注册
            if (device.getProduct_id() == DDSmartConstants.SMART_HUABAIAN) {
                Logger.log("AddCurtainActivity", "countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (device.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU || device.getProduct_id() ==
                    DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log("AddCurtainActivity", "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds = 100;
                // The gateway control-off branches swap the tip text; the SMART_HUABAIAN branch
                // keeps the layout's tip.
                tips.setText(getResources().getString(R.string.curtain_shunzhou_tip));
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (device.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                Logger.log("AddCurtainActivity", "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds = 100;
                tips.setText(getResources().getString(R.string.curtain_shunzhou_tip));
                // Flag 5 here, where the other control-off branch uses 1; onDestroy sends the same
                // flag back with control-on.
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 5);
            } else {
                // No command is sent, but registering is already true and the countdown still
                // starts.
                Logger.log("AddCurtainActivity", "countDownAction-----其它--发送注册命令");
            }
            countDownUtilTextView.startCountDown(countDownSeconds);
            // The callback is set after the countdown has started.
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {

                @Override
                public void onCountDownFinished() {
                    DialogHelper.create(AddCurtainActivity.this).show();
                }
            });
        } else {
            syncGatewayPassword();
        }
    }
}
