/*
 * Adds a central air conditioner as child device type 70. When a gateway is bound, only
 * SMART_SHUNZHOU, SMART_GATEWAY_RUIYING and SMART_GATEWAY_FIRST_GENERATION gateways get the
 * device-control-off command and a 100-second countdown. onDestroy sends device-control-on to the
 * same three products, using the product id saved at bind time. If no gateway is needed, the
 * gateway password is synced instead.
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
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

public class AddCenterConditionActivity extends BaseAddDeviceActivity implements AddChildDeviceView {
    /**
     * Set only in the three-product branch; otherwise it keeps its previous value, 0 by default.
     */
    private int countDownSeconds;
    private int productId;
    private boolean registering = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_center_air_condition;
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
        return "AddCenterConditionActivity";
    }

    @Override
    public int getDeviceType() {
        return 70;
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {
        if (needsGateway()) {
            registering = true;
            // productId is kept for onDestroy, which checks the same three constants.
            productId = device.getProduct_id();
            if (productId == DDSmartConstants.SMART_SHUNZHOU || productId == DDSmartConstants.SMART_GATEWAY_RUIYING ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                Logger.log("AddCenterConditionActivity", "countDownAction-----顺舟--瑞赢网关发送注册指令");
                countDownSeconds = 100;
                ShunZhouMessageUtil.getInstance().sendDeviceControlOff(gatewayUid);
            } else {
                // Any other product gets no command, but registering is still true and the
                // countdown still starts.
                Logger.log("AddCenterConditionActivity", "countDownAction-----其它--发送注册命令");
            }
            // The countdown starts before the callback that opens the dialog is set.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {

                @Override
                public void onCountDownFinished() {
                    DialogHelper.create(AddCenterConditionActivity.this).show();
                }
            });
        } else {
            // Cleared so that onDestroy sends nothing when no pairing was opened.
            registering = false;
            syncGatewayPassword();
        }
    }

    @Override
    protected void onDestroy() {
        if (registering) {
            // The same three-product test as in onGatewayBound, so control-on is sent only when
            // control-off was.
            if (productId == DDSmartConstants.SMART_SHUNZHOU || productId == DDSmartConstants.SMART_GATEWAY_RUIYING ||
                    productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                ShunZhouMessageUtil.getInstance().sendDeviceControlOn(gatewayUid);
            }
        }
        // The closing command goes out before the base class runs its own destroy.
        super.onDestroy();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddCenterConditionActivity.class);
        context.startActivity(intent);
    }
}
