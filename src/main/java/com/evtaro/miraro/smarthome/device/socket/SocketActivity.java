/*
 * Shows and controls one smart socket: the device record arrives through the launching Intent, the
 * screen asks the device for its state, and tapping the switch sends an on or off command.
 * Commands go through ShunZhouMessageUtil for vendor types 1 and 5 or DeviceCommandSender for type
 * 2. Replies come back as EventBus events matched against the device uid. switchOn is the shared
 * state: the event handlers set it from replies and onSwitchClicked sends its opposite. Each
 * request starts the base class countdown and a loading dialog, which a matching reply or the
 * countdown's end dismisses.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.AliGenieView;
import app.presenter.AliGeniePresenterImp;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AliObjDetailBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.MarkerEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.DeviceCommandSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 插座
 */
public class SocketActivity extends BaseActivity implements AliGenieView {
    private final static String TAG = "SocketActivity";
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.text_close)
    TextView textClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.socket_image)
    ImageView socketImage;
    @BindView(R.id.socket_text)
    TextView socketText;
    @BindView(R.id.switch_btn)
    ImageButton switchBtn;
    @BindView(R.id.countdown_btn)
    ImageButton countdownBtn;
    @BindView(R.id.timedtask_btn)
    ImageButton timedtaskBtn;
    @BindView(R.id.countdown_detail)
    TextView countdownDetail;
    @BindView(R.id.timedtask_detail)
    TextView timedtaskDetail;
    @BindView(R.id.socket_real)
    RelativeLayout socketReal;
    /**
     * Device record read from the Intent in initView; the handlers below use it without a null
     * check.
     */
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * Last known switch state; it starts true, so if no reply ever arrives the first tap sends an
     * off command.
     */
    private boolean switchOn = true;
    private AliGeniePresenterImp presenter;
    /**
     * Chooses the command channel: 1 and 5 use ShunZhouMessageUtil with that number as its last
     * argument, 2 uses DeviceCommandSender, and any other value sends nothing.
     */
    private int venderType;
    /**
     * Static, so the list is shared by every instance and outlives the activity; each successful
     * fetch replaces its whole content.
     */
    public static List<AliObjDetailBean> aliObjDetails = new ArrayList<>();//天猫插座面板所有属性集合

    /**
     * The device is passed as a Serializable extra under "resultListBean", the same key initView
     * reads back.
     */
    public static void launch(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, SocketActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }

    @OnClick(R.id.title)
    public void onTitleClicked(View v) {
        //TODO 此处为跳转设置界面逻辑
        ChildDeviceSettingActivity.startActivity(this, device);
    }

    /**
     * "timing" and "delay_task" below are also the preference keys onResume reads to fill the
     * detail texts.
     */
    @OnClick(R.id.timedtask_btn)
    public void onTimetaskClicked(View v) {
        //跳转定时云端列表
        TaskListActivity.start(this, device, "timing");
    }

    @OnClick(R.id.countdown_btn)
    public void onCountdownClicked(View v) {
        //跳转定时云端列表
        TaskListActivity.start(this, device, "delay_task");
    }

    @OnClick(R.id.switch_btn)
    public void onSwitchClicked(View v) {
        // Only one command may be in flight: while the countdown from the last request runs, a tap
        // only shows a toast.
        if(isCountdownFinished()){
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            // The command is the opposite of switchOn: on sends state 0 or closeSwitch, off sends
            // state 1 or openSwitch. switchOn itself is not changed here; it only changes when the
            // device's reply arrives.
            if (switchOn) {
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().setSwitchState(device.getGateway_uid(), device.getDevice_uid(), 0,1);
                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().setSwitchState(device.getGateway_uid(), device.getDevice_uid(), 0,5);
                } else if (venderType == 2) {
                    DeviceCommandSender.getInstance().closeSwitch(device.getGateway_uid(), device.getDevice_uid(),1);
                }
            } else {
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().setSwitchState(device.getGateway_uid(), device.getDevice_uid(), 1,1);
                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().setSwitchState(device.getGateway_uid(), device.getDevice_uid(), 1,5);
                } else if (venderType == 2) {
                    DeviceCommandSender.getInstance().openSwitch(device.getGateway_uid(), device.getDevice_uid(),1);
                }
            }
        } else {
            showToast(getString(R.string.global_loading_tips));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        initToolbar();

        // Countdown and dialog start before the query, so a query that gets no reply still ends
        // when the countdown finishes.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        venderType = device.getVender_type();
        Logger.log(TAG, "initData-----Vender_type:" + venderType);
        //查询网关设备在线
        Boolean isOnline = MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid());
        // A gateway missing from the map yields null, which Boolean.TRUE.equals treats as offline,
        // so no query is sent and a toast is shown.
        if (Boolean.TRUE.equals(isOnline)) {
            if (venderType == 1) {
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(device.getGateway_uid(), device.getDevice_uid(),1);
            } else if (venderType == 5) {
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(device.getGateway_uid(), device.getDevice_uid(),5);
            } else if (venderType == 2) {
                DeviceCommandSender.getInstance().queryDeviceState(device.getGateway_uid(), device.getDevice_uid());
            }
        } else {
            showToast(getString(R.string.device_offline));
        }
        // Any status other than "1" disables the controls and greys the screen, whatever the
        // gateway check above found.
        if (!device.getDstatus().equals("1")) {
            setOnlineState(false);
        }
        // The device id is turned into a string by concatenation; the result arrives in
        // getAliObjByDeviceIdSuccess.
        presenter.getAliObjByDeviceId(this, device.getDevice_id() + "");
    }

    private void initToolbar() {
        // With no device or an empty name the default socket title is used.
        if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.socket_chazuo));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        // The subtitle becomes a settings button showing the settings icon and opening the same
        // screen as onTitleClicked.
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //TODO 此处为跳转设置界面逻辑
                ChildDeviceSettingActivity.startActivity(SocketActivity.this, device);
            }
        });

    }

    /**
     * 读插座状态
     *
     * @param switchState
     */
    private void applySwitchBits(int switchState) {
        // The state is read from the third character of the binary string, left-padded to at least
        // three digits. Example: 5 is "101", so the character is 1 and the socket is on; 2 pads to
        // "010", giving 0 and off; 0 pads to "000", also off. For values with four or more binary
        // digits the third character from the left is no longer the lowest bit.
        String binary = Integer.toBinaryString(switchState);
        int length = binary.length();
        if (length < 3) {
            for (int i = 0; i < 3 - length; i++) {
                binary = "0" + binary;
            }
        }
        String log1 = binary.substring(2, 3);
        // The single character parses to 0 or 1, so switchOn is true only for "1".
        switchOn = (Integer.valueOf(log1) == 1);
        updateSwitchView(switchOn);
    }

    private void setOffState(int type) {
        // Only type 1 changes the state; every other value leaves switchOn and the view as they
        // are.
        if (type == 1) {
            switchOn = false;
            updateSwitchView(false);
        }
    }

    private void setOnState(int type) {
        if (type == 1) {
            switchOn = true;
            updateSwitchView(true);
        }
    }

    /**
     * Enables or disables all three control buttons and recolours the screen; it writes the same
     * views as updateSwitchView, so whichever runs last decides the picture and text shown.
     */
    public void setOnlineState(boolean localState) {
        switchBtn.setEnabled(localState);
        countdownBtn.setEnabled(localState);
        timedtaskBtn.setEnabled(localState);
        if (localState) {
            socketImage.setBackgroundResource(R.drawable.icon_socket_open);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            socketReal.setBackgroundResource(R.color.color17ddb2);
            socketText.setText(getString(R.string.soket_online));
            setStatusBarColor(R.color.color17ddb2);
        } else {
            socketImage.setBackgroundResource(R.drawable.icon_socket_close);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            socketReal.setBackgroundResource(R.color.color_a0a0a0);
            socketText.setText(getString(R.string.soket_offline));
            setStatusBarColor(R.color.color_a0a0a0);
        }
    }

    /**
     * Green with the open text when on, grey with the close text when off; it does not change
     * whether the buttons are enabled.
     */
    private void updateSwitchView(boolean localOn) {
        if (localOn) {
            socketImage.setBackgroundResource(R.drawable.icon_socket_open);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            socketReal.setBackgroundResource(R.color.color17ddb2);
            socketText.setText(getString(R.string.socket_open));
            setStatusBarColor(R.color.color17ddb2);
        } else {
            socketImage.setBackgroundResource(R.drawable.icon_socket_close);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            socketReal.setBackgroundResource(R.color.color_a0a0a0);
            socketText.setText(getString(R.string.socket_close));
            setStatusBarColor(R.color.color_a0a0a0);
        }
    }

    @Override
    public void onError(JSONMessage message) {

    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage message) {

    }

    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage message) {
        //解析数据
        Log.i(TAG, "getAliObjByDeviceIdSuccess: " + message.getData());
        // Cleared before adding, so a repeated fetch, for example after a MarkerEvent, replaces
        // rather than appends.
        aliObjDetails.clear();
        aliObjDetails.addAll(JSON.parseArray(message.getData(), AliObjDetailBean.class));
    }

    @Override
    public void updateAliGenieFail(JSONMessage message) {

    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage message) {

    }

    @Override
    public void updateAliGenieSuccess(JSONMessage message) {

    }

    @Override
    public void getAliGenieFail(JSONMessage message) {

    }

    @Override
    public void getAliGenieSuccess(JSONMessage message) {

    }

    /**
     * Runs when no matching reply arrived in time; it only hides the dialog and leaves switchOn
     * unchanged.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent text) {
        if (text == null) {
            return;
        }

        setToolbarTitle(text.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent text) {
        if (text == null) {
            return;
        }
        // A GatewayTextEvent closes this screen whatever its content.
        LogUtil.e(TAG, "--DeleteChildDeviceBus--");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent text) {
        if (text == null) {
            return;
        }
        // Only this screen's copy of the device record gets the new zone.
        device.setZone(text.getNotice());
    }

    /*Android端跟网关是否在线*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {
        LogUtil.e(TAG, "--ChildDeviceStatusBus--");
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        String text = event.getTitle();
        boolean on = event.getUrgent();

        // "ALL" marks every gateway as disconnected; a title equal to this device's gateway uid
        // sets the online state from the urgent flag; any other title is ignored.
        if (text.equals("ALL")) {
            //android端跟网关断开
            setOnlineState(false);
        } else if (text.equals(device.getGateway_uid())) {
            //网关上下线
            setOnlineState(on);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus bean) {
        // Events without an id or sign, or for another device, are dropped without dismissing the
        // loading dialog.
        if (bean == null || TextUtils.isEmpty(bean.getId()) || TextUtils.isEmpty(bean.getSign())) {
            return;
        }
        if (!bean.getId().equals(device.getDevice_uid())) {
            return;
        }
        // A matching event ends the pending request before it is interpreted, even if no branch
        // below recognises the sign.
        dismissLoading();
        cancelCountdown();
        // The sign is a letter followed by a number parsed from the second character on; a bare
        // letter gives 0. Each branch tests contains rather than the first character, so one sign
        // can run more than one branch. Example: "s5" gives 5, which applySwitchBits reads as on.
        // A non-numeric remainder makes Integer.valueOf throw.
        if (bean.getSign().contains("s")) {
            int sign = 0;
            if (bean.getSign().length() > 1) {
                sign = Integer.valueOf(bean.getSign().substring(1, bean.getSign().length()));
            }
            applySwitchBits(sign);
        }
        if (bean.getSign().contains("m")) {
            int sign = 0;
            if (bean.getSign().length() > 1) {
                sign = Integer.valueOf(bean.getSign().substring(1, bean.getSign().length()));
            }
            // Only 10 (off) and 11 (on) are acted on; other "m" numbers change nothing.
            if (sign == 10) {
                switchOn = false;
                updateSwitchView(false);
            } else if (sign == 11) {
                switchOn = true;
                updateSwitchView(true);
            }
        }
        if (bean.getSign().contains("n")) {
            int sign = 0;
            if (bean.getSign().length() > 1) {
                sign = Integer.valueOf(bean.getSign().substring(1, bean.getSign().length()));
            }
            // "n1" turns the view on and "f1" turns it off; other numbers leave the state alone.
            setOnState(sign);
        }
        if (bean.getSign().contains("f")) {
            int sign = 0;
            if (bean.getSign().length() > 1) {
                sign = Integer.valueOf(bean.getSign().substring(1, bean.getSign().length()));
            }
            setOffState(sign);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerEvent bean) {
        if (bean == null) {
            return;
        }
        // Reloads the static attribute list whenever a MarkerEvent arrives.
        presenter.getAliObjByDeviceId(this, device.getDevice_id() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the texts refresh when the task list screens return; an unset
        // key shows empty text.
        String timedtask = CommonSharedPreferences.getString(this, 0, "timing", "");
        String countdown = CommonSharedPreferences.getString(this, 0, "delay_task", "");
        timedtaskDetail.setText(timedtask);
        countdownDetail.setText(countdown);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent bean) {
        Logger.log(TAG, "ShunZhouEvent-----");
        if (bean == null) {
            return;
        }
        Logger.log(TAG, "ShunZhouEvent-----event.getMethod:" + bean.getMethod() + ";event.getDeviceId():" + bean.getDeviceId() + ";mResultListBean.getDevice_uid():" + device.getDevice_uid());
        // Only replies for this socket end the pending request; others return before the dialog is
        // touched.
        if (!bean.getDeviceId().equals(device.getDevice_uid())) {
            return;
        }
        dismissLoading();
        cancelCountdown();
        // Only the first device entry is read: an on value of 1 means on, anything else off. An
        // empty or missing list leaves switchOn unchanged, though the dialog is already closed.
        if (bean.getMethod() == 101) {
            List<ShunZhou101Bean.DevicesBean> objects = bean.getDevices();
            if (objects != null && objects.size() > 0) {
                Logger.log(TAG, "ShunZhouEvent---------进来了");
                ShunZhou101Bean.DevicesBean devicesBean = objects.get(0);
                Logger.log(TAG, "ShunZhouEvent---------进来了--devicesBean：" + devicesBean + ";devicesBean.getSt().getOn():" + devicesBean.getSt().getOn());
                if (devicesBean.getSt().getOn() == 1) {
                    Logger.log(TAG, "ShunZhouEvent-----开");
                    switchOn = true;
                    updateSwitchView(true);
                } else {
                    Logger.log(TAG, "ShunZhouEvent-----关");
                    switchOn = false;
                    updateSwitchView(false);
                }
            }
        } else if (bean.getMethod() == 105) {
            // Method 105 is acted on only when its state is 2; other states and other methods just
            // end the pending request.
            if (bean.getState() == 2) {
                Logger.log(TAG, "ShunZhouEvent-----105---event.getOn():" + bean.getOn());
                if (bean.getOn() == 1) {
                    switchOn = true;
                    updateSwitchView(true);
                } else {
                    switchOn = false;
                    updateSwitchView(false);
                }
            }
        }
    }
}
