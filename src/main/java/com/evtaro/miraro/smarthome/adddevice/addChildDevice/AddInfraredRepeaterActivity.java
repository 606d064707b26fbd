/*
 * Pairs an infrared-repeater child device and also acts as an AddChildDeviceView. Unlike the other
 * add screens here, it gives SMART_GATEWAY_RUIYING its own branch that uses ShunZhouMessageUtil
 * with argument 5 instead of JiaDeCommander. onGatewayBound sends the start command and stores the
 * product id, and onDestroy sends the matching closing call. The screen shows no tip text. The
 * countdown ends in a timeout dialog, and without a gateway requirement syncGatewayPassword() runs
 * instead.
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

public class AddInfraredRepeaterActivity extends BaseAddDeviceActivity implements AddChildDeviceView {

    /**
     * Seconds for the countdown. The fallback branch leaves it unset, so it stays 0 until some
     * branch assigns it.
     */
    private int countDownSeconds;
    /**
     * True once the gateway path ran in onGatewayBound, which makes onDestroy send a closing
     * command.
     */
    private boolean commandSent=false;
    /**
     * Product id saved for onDestroy so that it uses the same branch as onGatewayBound.
     */
    private int productId;

    @Override
    protected void onDestroy() {
        if(commandSent) {
            if(productId== DDSmartConstants.SMART_HUABAIAN.intValue()){
                DeviceCommandSender.getInstance().sendStopRegisterCommand(gatewayUid);
            }else if(productId== DDSmartConstants.SMART_SHUNZHOU.intValue()){
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 1);
            }else if (productId==DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()){
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 5);
            }else if (productId==DDSmartConstants.SMART_JIADE.intValue()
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
        Intent intent = new Intent(context, AddInfraredRepeaterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_infrared_repeater;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getDeviceType() {
        // Type code 63, also passed to JiaDeCommander.sendControlOff below.
        return  63;
    }

    @Override
    public String getLogTag() {
        return "AddInfraredRepeater";
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean deviceBean) {
        if(needsGateway()) {
            // Set before the product check, so an unlisted product also marks a command as sent;
            // onDestroy then matches no branch.
            commandSent=true ;
            productId=deviceBean.getProduct_id();
            if(productId== DDSmartConstants.SMART_HUABAIAN.intValue()){
                Logger.debug(getLogTag(),"countDownAction-----华百安网关 发送注册指令");
                DeviceCommandSender.getInstance().sendRegisterCommand(gatewayUid);
                countDownSeconds =30;
            }else if(productId== DDSmartConstants.SMART_SHUNZHOU.intValue()) {
                Logger.debug(getLogTag(), "countDownAction-----顺舟网关发送注册指令");
                countDownSeconds =100;
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid,1);
            }else if(productId== DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()) {
                Logger.debug(getLogTag(), "countDownAction-----瑞赢网关发送注册指令");
                countDownSeconds =100;
                // Uses argument 5 where SMART_SHUNZHOU uses 1; onDestroy sends the same number
                // back with control-on.
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid,5);
            }else if(productId==DDSmartConstants.SMART_JIADE.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION.intValue()
                    ||productId==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID.intValue()){
                Logger.debug(getLogTag(), "countDownAction-----佳德网关发送注册指令-getType_code():"+deviceBean.getType_code());
                countDownSeconds =100;
                JiaDeCommander.getInstance().sendControlOff(gatewayUid,63);
            }else{
                Logger.debug(getLogTag(), "countDownAction-----其它--发送注册命令");
            }
            // Example: SMART_GATEWAY_RUIYING gives 100 seconds and SMART_HUABAIAN gives 30; an
            // unlisted product passes the stale value.
            countDownUtilTextView.startCountDown(countDownSeconds);
            countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {
                @Override
                public void onCountDownFinished() {
                    DialogHelper.createTimeoutDialog(AddInfraredRepeaterActivity.this).show();
                }
            });
        }else{
            // Reset so that onDestroy skips the closing command.
            commandSent=false;
            syncGatewayPassword();
        }
    }

}
