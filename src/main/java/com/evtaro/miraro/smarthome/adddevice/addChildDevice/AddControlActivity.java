/*
 * Adds a remote control as child device type 62 in two stages. When a gateway that needs pairing
 * is bound, startRegister opens pairing right away, but no countdown runs. The 30-second countdown
 * starts only when the user taps the next button, which also hides the button and changes the tip.
 * onDestroy sends stopRegister if pairing was opened.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;

public class AddControlActivity extends BaseAddDeviceActivity {

    /**
     * Hidden in onViewClicked so the countdown cannot be started a second time from the same
     * screen.
     */
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tips)
    TextView textTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_control;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Set when onGatewayBound opens the gateway's pairing window, so onDestroy closes it.
     */
    private boolean registering = false;

    /**
     * Closes the pairing window that onGatewayBound opened.
     */
    @Override
    protected void onDestroy() {
        if (registering) {
            DeviceCommandSender.getInstance().stopRegister(gatewayUid);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    @Override
    public String getLogTag() {
        return "AddControlActivity";
    }

    @Override
    public int getDeviceType() {
        return 62;
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {
        // Pairing opens here without a countdown; the countdown waits for onViewClicked.
        if (needsGateway()) {
            registering = true;
            DeviceCommandSender.getInstance().startRegister(gatewayUid);
        } else {
            // registering is left unchanged, so onDestroy sends nothing unless an earlier bind set
            // it.
            syncGatewayPassword();
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // The button is swapped for the countdown view, and the tip is changed to the second-stage
        // text.
        btn_next.setVisibility(View.GONE);
        countDownUtilTextView.setVisibility(View.VISIBLE);
        textTips.setText(getResources().getString(R.string.control_tip2));
        // The dialog opens after 30 seconds counted from the tap, not from when pairing opened.
        countDownUtilTextView.startCountDown(30);
        countDownUtilTextView.setTimeCallBack(new CountDownUtilTextView.FinishCallback() {

            @Override
            public void onCountDownFinished() {
                DialogHelper.create(AddControlActivity.this).show();
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddControlActivity.class);
        context.startActivity(intent);
    }
}
