/*
 * Pairs an infrared child device through a gateway. onGatewayBound checks the gateway's product id
 * and then sends that family's start command, sets a 30 or 100 second countdown, and for the
 * SHUNZHOU and JiaDe families replaces the tip text. The countdown ends in a timeout dialog.
 * commandSent and productId let onDestroy send the matching closing command. Without a gateway
 * requirement, syncGatewayPassword() runs instead.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.JiaDeCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

public class AddInfraredActivity extends BaseAddDeviceActivity {

    @BindView(R.id.tips)
    TextView tips;
    /**
     * Countdown seconds chosen by the product branch. The fallback branch leaves it unchanged,
     * which is 0 on a first call.
     */
    private int countDownSeconds;
    /**
     * True once the gateway path ran, so onDestroy knows a closing command is due.
     */
    private boolean commandSent=false;
    /**
     * Product id recorded in onGatewayBound so that onDestroy selects the same family.
     */
    private int productId;

    @Override
    protected void onDestroy() {
        // Each branch closes what onGatewayBound opened for that product. A product id no branch
        // matched produces no message.
        if(commandSent) {
            if(productId== DDSmartConstants.SMART_HUABAIAN.intValue()){
                DeviceCommandSender.getInstance().sendStopRegisterCommand(gatewayUid);
            }else if(productId== DDSmartConstants.SMART_SHUNZHOU.intValue()){
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            }else if (productId==DDSmartConstants.SMART_JIADE.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID.intValue()){
                JiaDeCommander.getInstance().sendControlOn(gatewayUid);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddInfraredActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_infrared;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getDeviceType() {
        // Type code 4, matching the value sent with JiaDeCommander.sendControlOff.
        return  4;
    }

    @Override
    public String getLogTag() {
        return "AddInfraredActivity";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean deviceBean) {
        if(needsGateway()) {
            // Set ahead of the branches, so an unlisted product also ends up with commandSent true
            // but nothing to close.
            commandSent=true;
            productId=deviceBean.getProduct_id();
            if(productId== DDSmartConstants.SMART_HUABAIAN.intValue()){
                Logger.debug(getLogTag(),"countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().sendRegisterCommand(gatewayUid);
                countDownSeconds =30;
            }else if(productId== DDSmartConstants.SMART_SHUNZHOU.intValue()) {
                Logger.debug(getLogTag(), "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds =100;
                // Only this screen's SMART_SHUNZHOU branch sets its own tip; the JiaDe-family
                // branches below use a different string.
                tips.setText(getResources().getString(R.string.infrared_shunzhou_add_tip));
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid,1);
            }else if(productId==DDSmartConstants.SMART_JIADE.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()){
                Logger.debug(getLogTag(), "countDownAction-----佳德网关发送注册指令-getType_code():"+deviceBean.getType_code());
                countDownSeconds =100;
                JiaDeCommander.getInstance().sendControlOff(gatewayUid,4);
                tips.setText(getResources().getString(R.string.infrared_xun_yin_add_tip));
            }else if(productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID.intValue()){
                Logger.debug(getLogTag(), "countDownAction-----佳德网关发送注册指令-getType_code():"+deviceBean.getType_code());
                tips.setText(getResources().getString(R.string.infrared_xun_yin_add_tip));
                countDownSeconds =100;
                JiaDeCommander.getInstance().sendControlOff(gatewayUid,4);
            }else{
                Logger.debug(getLogTag(), "countDownAction-----其它--发送注册命令");
            }
            // Example: SMART_HUABAIAN gives 30 here and SMART_JIADE gives 100; an unlisted product
            // passes the old value.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {
                @Override
                public void onCountDownFinished() {
                    DialogHelper.createTimeoutDialog(AddInfraredActivity.this).show();
                }
            });
        }else{
            // Cleared so that onDestroy sends nothing for this path.
            commandSent=false;
            syncGatewayPassword();
        }
    }
}
