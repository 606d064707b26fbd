/*
 * Screen for adding a switch through a gateway, with device type 47. onGatewayBound either syncs
 * the gateway password when no gateway is needed, or it picks a registration command by product
 * id, sends it, sets the tip text for the ShunZhou and RUIYING cases and starts a countdown that
 * ends in a timeout dialog. Unlike the socket and temperature screens it has no JiaDe branch, so
 * SMART_JIADE products fall to the fallback log line.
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
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

/**
 * Screen for adding a switch through a gateway. Like the socket screen, it keeps the productId and
 * a registering flag, so onDestroy reverses the command that it sent.
 */
public class AddSwitchActivity extends BaseAddDeviceActivity implements AddChildDeviceView {
    
    @BindView(R.id.tips)
    TextView tips;

    /**
     * This is 30 seconds for SMART_HUABAIAN and 100 for ShunZhou, first-generation and RUIYING
     * gateways. The fallback branch keeps its previous value.
     */
    private int countDownSeconds;
    private int productId;
    /**
     * It stays true from the first gateway-needed bind on, because the else path never clears it.
     */
    private boolean registering = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_switch;
    }

    @Override
    public int getDeviceType() {
        return 47;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public String getLogTag() {
        return "ExAddSwitchActivity";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean mDevicesListBean) {
        Logger.log(getLogTag(),"countDownAction-----");
        if (needsGateway()) {
            // It is set before the product check, so a product matching no branch still sets it,
            // and onDestroy then matches nothing and sends no command.
            registering = true;
            productId = mDevicesListBean.getProduct_id();
            // Each test reads getProduct_id() again rather than the stored productId, and both
            // hold the same value here.
            if (mDevicesListBean.getProduct_id()== DDSmartConstants.SMART_HUABAIAN) {
                Logger.log(getLogTag(),"countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
                countDownSeconds = 30;
            } else if (mDevicesListBean.getProduct_id()==DDSmartConstants.SMART_SHUNZHOU
                    ||mDevicesListBean.getProduct_id()==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log(getLogTag(),"countDownAction-----顺舟网关发送注册指令");
                tips.setText(getResources().getString(R.string.switch_shunzhou_add_tip));
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 1);
            } else if (mDevicesListBean.getProduct_id()==DDSmartConstants.SMART_GATEWAY_RUIYING) {
                // The log text is the same as in the ShunZhou branch, but this branch uses a
                // RUIYING tip string and argument 5 instead of 1.
                Logger.log(getLogTag(),"countDownAction-----顺舟网关发送注册指令");
                tips.setText(getResources().getString(R.string.switch_ruiying_add_tip));
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 5);
            }else {
                Logger.log(getLogTag(),"countDownAction-----其它--发送注册命令");
            }

            // The countdown starts before its callback is set, and the callback shows
            // DialogHelper's timeout dialog.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(() -> DialogHelper.createTimeoutDialog(AddSwitchActivity.this).show());
        } else {
            syncGatewayPassword();
        }
    }

    /**
     * Sends the reverse of the command that onGatewayBound sent: stopRegister for startRegister,
     * and control-on with the same 1 or 5 as control-off.
     */
    @Override
    protected void onDestroy() {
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
        // Reverse commands go out before the base teardown runs.
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();

    }

    /**
     * Starts the screen with no Intent extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddSwitchActivity.class);
        context.startActivity(starter);
    }
}
