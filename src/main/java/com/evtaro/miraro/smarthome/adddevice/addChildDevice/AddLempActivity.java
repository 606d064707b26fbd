/*
 * Pairs a child device through a bound gateway. When onGatewayBound runs and needsGateway() is
 * true, it picks a pairing command by the gateway's product id, starts a countdown and shows a
 * timeout dialog when the countdown ends. The registering and productId fields carry that choice
 * to onDestroy, which sends the matching reverse command when the screen closes. When
 * needsGateway() is false, it only calls syncGatewayPassword and starts no countdown.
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
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import app.view.AddChildDeviceView;
import lib.tools.util.log.Logger;

/**
 * 添加灯页面
 */
public class AddLempActivity extends BaseAddDeviceActivity implements AddChildDeviceView {

    @BindView(R.id.tips)
    TextView tips;
    /**
     * Set in onGatewayBound: 30 for HUABAIAN, and 100 for SHUNZHOU, FIRST_GENERATION and RUIYING.
     * Any other product id leaves it unchanged, so it is 0 if it was never set.
     */
    private int countDownSeconds;
    /**
     * Product id of the bound gateway. onDestroy reads it to send the reverse command for the same
     * gateway type.
     */
    private int productId;
    /**
     * Set once a gateway-backed pairing starts. onDestroy sends nothing while it is false.
     */
    private boolean registering = false;

    @Override
    public int getDeviceType() {
        return 13;
    }

    @Override
    public String getLogTag() {
        return "AddLempActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lemp;
    }

    /**
     * Sends the reverse of the command that onGatewayBound sent: stopRegister for startRegister,
     * and control-on with the same 1 or 5 as control-off.
     */
    @Override
    protected void onDestroy() {
        // A screen closed before onGatewayBound ran still has false here, so no reverse command
        // goes out for a gateway that was never sent a pairing command.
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
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Only initializes the presenter. The pairing flow itself begins later, in onGatewayBound.
        initPresenter();
    }

    /**
     * Launches this screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddLempActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts into the event bus through the base class hook.
        return true;
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean bean) {
        // True sends the pairing command and starts a countdown. False only syncs the gateway
        // password, with no countdown or dialog.
        if (needsGateway()) {
            // Set before any command is sent, so onDestroy reverses it even if the screen closes
            // during the countdown.
            registering = true;
            productId = bean.getProduct_id();
            if (bean.getProduct_id() == DDSmartConstants.SMART_HUABAIAN) {
                Logger.log("AddLempActivity", "countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (bean.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU ||
                    bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log("AddLempActivity", "countDownAction-----顺舟网关发送注册指令");
                // SHUNZHOU and FIRST_GENERATION both get control-off with 1 and a 100 second
                // countdown. onDestroy pairs them with control-on with 1.
                tips.setText(getResources().getString(R.string.lemp_shunzhou_tip));
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                Logger.log("AddLempActivity", "countDownAction-----瑞赢网关发送注册指令");
                tips.setText(getResources().getString(R.string.lemp_shunzhou_tip));
                countDownSeconds = 100;
                // RUIYING uses the same ShunZhou helper but passes 5, matched by control-on with 5
                // in onDestroy.
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 5);
            } else {
                // Any other product id sends no command and keeps the earlier countDownSeconds,
                // which is 0 unless it was set before.
                Logger.log("AddLempActivity", "countDownAction-----其它--发送注册命令");
            }
            // The countdown starts in every gateway case. For example, HUABAIAN gives 30, so the
            // timeout dialog follows when a 30 second countdown ends.
            countDownUtilTextView.startCountDown(countDownSeconds);
            // The callback only shows the timeout dialog. Sending the reverse gateway command is
            // left to onDestroy.
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView
                    .FinishCallback() {
                @Override
                public void onCountDownFinished() {
                    DialogHelper.createTimeoutDialog(AddLempActivity.this).show();
                }
            });
        } else {
            syncGatewayPassword();
        }
    }
}
