/*
 * Pairs a child device through a bound gateway, using one of two flows chosen in onGatewayBound by
 * the gateway's product id. HUABAIAN sends startRegister and shows a next button; pressing it
 * hides the button and starts a 30 second countdown. RUIYING sends control-off with 5 and starts a
 * 100 second countdown at once. Other product ids set registering and productId but change no view
 * and send nothing. onDestroy uses the saved productId to send stopRegister or control-on with 5.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

/**
 * 添加门锁页面
 */
public class AddLockActivity extends BaseAddDeviceActivity {

    /**
     * Visible only in the HUABAIAN flow. Its click starts that flow's countdown.
     */
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tips)
    TextView textTips;
    /**
     * Set only in the RUIYING branch, to 100. The HUABAIAN countdown uses a literal 30 in
     * onViewClicked instead.
     */
    private int countDownSeconds;
    /**
     * Saved so onDestroy can choose between stopRegister and control-on with 5.
     */
    private int productId;
    /**
     * True once a gateway-backed pairing is chosen, and cleared by the no-gateway path. onDestroy
     * reads it together with productId.
     */
    private boolean registering = false;

    @Override
    public int getDeviceType() {
        return 3;
    }

    @Override
    public String getLogTag() {
        return "AddLockActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lock;
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddLockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (registering) {
            // Only HUABAIAN and RUIYING get a reverse command. Any other saved product id sends
            // nothing here.
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                DeviceCommandSender.getInstance().stopRegister(gatewayUid);
            } else if (productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                ShunZhouMessageUtil.getInstance().sendGatewayControlOn(gatewayUid, 5);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean bean) {
        if (needsGateway()) {
            registering = true;
            productId = bean.getProduct_id();
            if (productId == DDSmartConstants.SMART_HUABAIAN) {
                // The countdown is hidden and not started yet. The user must first press next,
                // which starts it.
                btn_next.setVisibility(View.VISIBLE);
                countDownUtilTextView.setVisibility(View.GONE);
                textTips.setText(getResources().getString(R.string.lock_add_tip_1));
                DeviceCommandSender.getInstance().startRegister(gatewayUid);
            } else if (productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                // RUIYING hides the next button and starts counting at once, so onViewClicked
                // cannot be reached in this flow.
                btn_next.setVisibility(View.GONE);
                countDownUtilTextView.setVisibility(View.VISIBLE);
                textTips.setText(getResources().getString(R.string.lock_add_rui_yin_tip_1));
                ShunZhouMessageUtil.getInstance().sendGatewayControlOff(gatewayUid, 5);
                countDownSeconds = 100;
                countDownUtilTextView.startCountDown(countDownSeconds);
                countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView
                        .FinishCallback() {
                    @Override
                    public void onCountDownFinished() {
                        DialogHelper.createTimeoutDialog(AddLockActivity.this).show();
                    }
                });
            }
        } else {
            // Cleared so that a later onDestroy sends no reverse command after the no-gateway
            // path.
            registering = false;
            syncGatewayPassword();
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Hiding the button after the first press means the 30 second countdown and its callback
        // are set only once per HUABAIAN flow.
        btn_next.setVisibility(View.GONE);
        countDownUtilTextView.setVisibility(View.VISIBLE);
        textTips.setText(getResources().getString(R.string.lock_add_tip_2));
        countDownUtilTextView.startCountDown(30);
        countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView
                .FinishCallback() {
            @Override
            public void onCountDownFinished() {
                DialogHelper.createTimeoutDialog(AddLockActivity.this).show();
            }
        });
    }
}
