/*
 * Shows one acousto-optic alarm device, sends it bell-on and bell-silent commands, and keeps its
 * online look in step with bus events. initView reads the device from the "resultListBean" extra
 * set by start(), queries its status only when its gateway is marked online, and shows the offline
 * look when dstatus is not "1". Each bell command opens a countdown and a loading dialog, which an
 * XLinkTranslateDataBus event carrying this device's uid closes.
 */
package com.evtaro.miraro.smarthome.device.alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decs: 声光报警器 界面.
 */
public class AcoustoOpticAlarmActivity extends BaseActivity {

    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.bell_btn) ImageButton bell_btn;
    @BindView(R.id.bell_silent_btn) ImageButton bell_silent_btn;
    @BindView(R.id.optic_image) ImageView opticImage;
    @BindView(R.id.optic_real) RelativeLayout opticReal;
    @BindView(R.id.optic_text) TextView opticText;

    /**
     * Set once in initView from the intent extra and read by every command, every event filter and
     * the settings screen, so the activity must be opened through start() for it to be present.
     */
    private IndexCommonDeviceBean.DevicesListBean device;

    /**
     * The extra key must match the one initView reads back with getSerializableExtra.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devListInfo) {
        Intent intent = new Intent(context, AcoustoOpticAlarmActivity.class);
        intent.putExtra("resultListBean",devListInfo);
        context.startActivity(intent);
    }

    /**
     * Falls back to the optic_title string when the device is missing or its name is empty.
     */
    private void initToolbar() {
        if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.optic_title));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the buttons' enabled state together with the colors and text, so the bells can only
     * be pressed while the green online look is shown.
     */
    public void setOnlineState(boolean state) {
        bell_btn.setEnabled(state);
        bell_silent_btn.setEnabled(state);
        if (state) {
            // 在线
            opticImage.setBackgroundResource(R.drawable.icon_alarm_open);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            opticReal.setBackgroundResource(R.color.color17ddb2);
            opticText.setText(getString(R.string.soket_online));
            setStatusBarColor(R.color.color17ddb2);
        } else {
            // 离线
            opticImage.setBackgroundResource(R.drawable.icon_alarm_close);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            opticReal.setBackgroundResource(R.color.color_a0a0a0);
            opticText.setText(getString(R.string.soket_offline));
            setStatusBarColor(R.color.color_a0a0a0);
        }
    }

    /**
     * The countdown and dialog start before sending, and only the XLinkTranslateDataBus handler
     * that sees this device's uid ends them. The silent button below follows the same order.
     */
    @OnClick(R.id.bell_btn)
    public void onBellClicked(View view) {
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        DeviceCommandSender.getInstance().sendBellOn(device.getGateway_uid(), device.getDevice_uid(), 1);
    }

    @OnClick(R.id.bell_silent_btn)
    public void onBellSilentClicked(View view) {
        Logger.log("AcoustoOpticAlarmActivity", "bell_silent_btn");
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        DeviceCommandSender.getInstance().sendBellSilent(device.getGateway_uid(), device.getDevice_uid(), 1);
        Logger.log("AcoustoOpticAlarmActivity", "bell_silent_btn--2");
    }

    @OnClick(R.id.bell_set_btn)
    public void onBellSetClicked(View view){
        ChildDeviceSettingActivity.startActivity(AcoustoOpticAlarmActivity.this,device);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (event == null)return;
        String text = event.getText();
        setToolbarTitle(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optic_alarm;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        Logger.log("AcoustoOpticAlarmActivity", "initData");
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // 标题
        initToolbar();

        // Boolean.TRUE.equals treats a missing or null gateway entry as offline, so the user gets
        // the toast instead of a status query.
        if(Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))){
            DeviceCommandSender.getInstance().sendStatusQuery(device.getGateway_uid(), device.getDevice_uid());
        }else {
            showToast(getString(R.string.device_offline));
        }

        // 设备离线
        if (!device.getDstatus().equals("1")) {
            // initView never calls setOnlineState(true), so an online device keeps the look set by
            // initToolbar until a FlaggedTextEvent changes it.
            setOnlineState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if (event == null) return;
        // The zone is stored on the same device object that onBellSetClicked later passes to the
        // settings screen.
        device.setZone(event.getNotice());
    }

    /**
     * 设备状态 更改时.
     * @param ddsFlaggedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent ddsFlaggedEvent) {
        LogUtil.e("AcoustoOpticAlarmActivity","--ChildDeviceStatusBus--");
        // The title carries an id. "ALL" forces offline whatever the flag says, a title equal to
        // this device's gateway uid applies getUrgent() as the state, and any other title is
        // ignored. For example, title "ALL" with urgent true still shows offline.
        if (ddsFlaggedEvent == null || TextUtils.isEmpty(ddsFlaggedEvent.getTitle())) return;
        String id = ddsFlaggedEvent.getTitle();
        boolean isOnline = ddsFlaggedEvent.getUrgent();
        if(id.equals("ALL")){
            setOnlineState(false);
        }else if(id.equals(device.getGateway_uid())){
            setOnlineState(isOnline);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus event){
        Logger.log("AcoustoOpticAlarmActivity", "initData--onEvent--XLinkTranslateDataBus");
        if (event == null || TextUtils.isEmpty(event.getId()) || TextUtils.isEmpty(event.getSign())) return;
        Logger.log("AcoustoOpticAlarmActivity", "initData--onEvent--XLinkTranslateDataBus--1--event.getId():"+event.getId()+";mResultListBean.getDevice_uid():"+device.getDevice_uid());
        // Only the uid is compared, not the payload, so any translated data for this device counts
        // as the reply to a pending bell command.
        if(event.getId().equals(device.getDevice_uid())){
            Logger.log("AcoustoOpticAlarmActivity", "initData--onEvent--XLinkTranslateDataBus--2");
            dismissLoading();
            cancelCountdown();
        }
    }

}
