/*
 * Pairs a child device through a bound gateway. onGatewayBound stores the gateway's product id and
 * sends a pairing command chosen by it: startRegister for HUABAIAN, ShunZhou control-off with 1
 * for SHUNZHOU, and JiaDe control-off with 7 for JIADE, RUIYING, FIRST_GENERATION and
 * FIRST_ANDROID. It then starts a countdown whose end shows a timeout dialog. onDestroy sends the
 * reverse command for the saved id, and the no-gateway path only calls syncGatewayPassword.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.JiaDeCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import app.view.AddChildDeviceView;
import lib.tools.util.log.Logger;

/**
 * 添加烟感界面
 */
public class AddSmokeActivity extends BaseAddDeviceActivity implements AddChildDeviceView {

    @BindView(R.id.tips)
    TextView tips;
    /**
     * 30 for HUABAIAN and 100 for the other listed gateways. An unlisted id leaves it unchanged,
     * so it is 0 if it was never set.
     */
    private int countDownSeconds;
    /**
     * Saved so onDestroy sends the reverse command through the same helper that started pairing.
     */
    private int productId;
    /**
     * Guards onDestroy. It is set in the gateway path and cleared in the no-gateway path.
     */
    private boolean registering = false;

    @Override
    public int getDeviceType() {
        return 7;
    }

    @Override
    public String getLogTag() {
        return "AddSmokeActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_smoke;
    }

    @Override
    protected void initView() {
        // Only initializes the presenter. Pairing begins in onGatewayBound.
        initPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddSmokeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Reverses the pairing command by the saved productId. HUABAIAN gets stopRegister, SHUNZHOU
     * gets ShunZhou control-on, and JIADE, RUIYING, FIRST_GENERATION and FIRST_ANDROID get JiaDe control-on.
     * Nothing is sent unless a gateway-backed pairing started.
     */
    @Override
    protected void onDestroy() {
        if (registering) {
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            } else if (productId == DDSmartConstants.SMART_JIADE || productId == DDSmartConstants.SMART_GATEWAY_RUIYING ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
                JiaDeCommander.getInstance().sendControlOn(gatewayUid);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean bean) {
        // needsGateway() chooses between the countdown flow and a plain syncGatewayPassword call.
        if (needsGateway()) {
            registering = true;
            productId = bean.getProduct_id();
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                Logger.log("AddSmokeActivity", "countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (productId == DDSmartConstants.SMART_SHUNZHOU) {
                Logger.log("AddSmokeActivity", "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (productId == DDSmartConstants.SMART_JIADE ||
            productId == DDSmartConstants.SMART_GATEWAY_RUIYING
                    || productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log("AddSmokeActivity", "countDownAction-----佳德网关发送注册指令" +
                        "-getType_code():" + bean.getType_code());
                countDownSeconds = 100;
                // Passes 7 where the magnetic screen passes 5. The sendControlOn call in onDestroy
                // takes no such value.
                JiaDeCommander.getInstance().sendControlOff(gatewayUid, 7);
                tips.setText(getResources().getString(R.string.smoke_xun_yin_add_tip));
            }  else if (productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
                Logger.log("AddSmokeActivity", "countDownAction-----佳德网关发送注册指令" +
                        "-getType_code():" + bean.getType_code());
                tips.setText(getResources().getString(R.string.smoke_xun_yin_add_tip));
                countDownSeconds = 100;
                JiaDeCommander.getInstance().sendControlOff(gatewayUid, 7);
            }else {
                Logger.log("AddSmokeActivity", "countDownAction-----其它--发送注册命令");
            }
            // For example, HUABAIAN gives a 30 second countdown, after which the callback shows
            // the timeout dialog.
            countDownUtilTextView.startCountDown(countDownSeconds);
            // The callback only shows the dialog. Reversing the gateway command is left to
            // onDestroy.
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView
                    .FinishCallback() {
                @Override
                public void onCountDownFinished() {
                    DialogHelper.createTimeoutDialog(AddSmokeActivity.this).show();
                }
            });
        } else {
            // Cleared so that onDestroy sends no reverse command after this path.
            registering = false;
            syncGatewayPassword();
        }
    }
}
