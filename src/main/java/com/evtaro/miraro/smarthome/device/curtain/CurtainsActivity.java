/*
 * Runs the control screen for one curtain device passed in the launch intent. It queries the
 * device and sends commands through a sender picked by venderType: 1 and 5 go through
 * ShunZhouMessageUtil, 2 goes through DeviceCommandSender. Two panel images are animated to mirror
 * the curtain position. Device replies arrive as EventBus events on the main thread, and a sign of
 * the form "g" plus a number either sets the position (0–100) or, at 110, drives an initialization
 * sequence. That sequence shares commandState, a two-minute CountDownTimer, the timeout flags and
 * delayed ActivityHandler messages that update the tip dialog. Connectivity events enable or grey
 * out every control through setControlsEnabled.
 */
package com.evtaro.miraro.smarthome.device.curtain;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.CurtainInitErrorFragmentDialog;
import com.evtaro.miraro.smarthome.customview.CurtainTipFragmentDialog;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 窗帘
 */

public class CurtainsActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_curtain_top)
    ImageView ivCurtainTop;
    @BindView(R.id.iv_curtain_left)
    ImageView ivCurtainLeft;
    @BindView(R.id.iv_curtain_right)
    ImageView ivCurtainRight;
    @BindView(R.id.left_part)
    ImageView ivPartLeft;
    @BindView(R.id.right_part)
    ImageView ivPartRight;
    @BindView(R.id.curtain_text)
    TextView curtainText;
    @BindView(R.id.cl_curtain)
    ConstraintLayout clCurtain;
    @BindView(R.id.progress)
    SeekBar seekBar;
    @BindView(R.id.curtain_open)
    ImageButton curtainOpen;
    @BindView(R.id.curtain_half_open)
    ImageButton curtainHalfOpen;
    @BindView(R.id.curtain_close)
    ImageButton curtainClose;
    @BindView(R.id.curtain_stop)
    ImageButton curtainStop;

    /**
     * 顺舟厂商的port
     */
    public static int devicePort = 8;
    /**
     * 顺舟厂商的mode
     */
    public static int curtainMode = 0;
    /**
     * Read from the intent in initView; every command and every event filter below uses its
     * gateway and device uids, so it must be set before any click or event is handled.
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean;//设备
    /**
     * Replaced on each moveCurtain call; onStopClicked cancels the pair created last, which
     * freezes the panels where they are.
     */
    private ObjectAnimator leftAnimator, rightAnimator;
    /**
     * Picks the command path: 1 and 5 use ShunZhouMessageUtil with the same value as last
     * argument, 2 uses DeviceCommandSender; any other value still animates but sends nothing.
     */
    private int venderType;
    private CurtainTipFragmentDialog tipDialog;//提示弹窗
    /**
     * Runs delayed steps by message code: 4 and 5 update the tip dialog, 6 dismisses it, 7 queries
     * the device, 8 re-sends initCurtain(false), and any other code (such as -1) resets the dialog
     * to (0, 0).
     */
    private ActivityHandler handler;
    private CurtainInitErrorFragmentDialog errorDialog;//初始化错误弹窗
    /**
     * Created on the first restartTimeoutTimer call and reused after that, so it exists only once
     * the init sequence has started.
     */
    private CountDownTimer timeoutTimer;//指令2分钟超时
    /**
     * Set by the timer's onFinish and cleared when a position report arrives while the tip dialog
     * shows; secondTimedOut decides whether a retry re-sends init with true or false.
     */
    private boolean firstTimedOut = false, secondTimedOut = false;//记录指令超时


    @Override
    protected int getLayoutId() {
        return R.layout.activity_curtains;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // The intent must carry the bean under "resultListBean", as start puts it, because the
        // next line dereferences it.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        venderType = deviceBean.getVender_type();

        initToolbar();
        // Boolean.TRUE.equals treats a gateway missing from the map the same as one marked
        // offline, so no query is sent for it.
        if (Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(deviceBean.getGateway_uid()))) {
            Logger.log("CurtainsActivity", "initData--发送查询指令--");
            //发送查询指令
            if (venderType == 1) {
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 1);
            } else if (venderType == 5) {
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5);
            } else if (venderType == 2) {
                DeviceCommandSender.getInstance().queryDevice(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
            }
        } else {
            showToast(getString(R.string.device_offline));
        }
        Logger.log("CurtainsActivity", "initData---mResultListBean.getGateway_uid:" + deviceBean.getGateway_uid() + ";mResultListBean.getDevice_uid:" + deviceBean.getDevice_uid() + ";mResultListBean.getDstatus:" + deviceBean.getDstatus());
        seekBar.setOnSeekBarChangeListener(this);
        handler = new ActivityHandler(this);
        // Built here but only shown by runInitSequence when the first 110 report arrives; its
        // click leads to the exit variant of the error dialog.
        tipDialog = new CurtainTipFragmentDialog();
        tipDialog.setListener(new CurtainTipFragmentDialog.ClickCallback() {
            @Override
            public void onClick() {
                //超时退出
                showInitError(CurtainInitErrorFragmentDialog.STATE_OUT);
            }
        });
        //状态不为1时控件不可用
        if (!deviceBean.getDstatus().equals("1")) {
            // Any dstatus other than "1" greys out the controls and starts no loading spinner. For
            // "1", the spinner waits for a query reply; the event handlers dismiss it, and so does
            // onCountdownFinish if it fires first.
            setControlsEnabled(false);
        } else {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
        }
    }

    /**
     * start
     *
     * @param context context
     * @param bean    CurtainsActivity bean
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean bean) {
        // Puts the bean as a Serializable extra under the same key that initView reads back.
        Intent intent = new Intent(context, CurtainsActivity.class);
        intent.putExtra("resultListBean", bean);
        context.startActivity(intent);
    }

    /**
     * 关闭
     */
    @OnClick(R.id.curtain_close)
    public void onVCloseClicked(View view) {
        // A setProgress call from code does not trigger onStopTrackingTouch, so only the close
        // command (type 2) is sent here, not an extra percentage command.
        seekBar.setProgress(0);
        moveCurtain(2, 0, true);
    }

    /**
     * 打开
     *
     * @param view view
     */
    @OnClick(R.id.curtain_open)
    public void onOpenClicked(View view) {
        // Moves the bar to 100 and sends command type 1 (full open).
        seekBar.setProgress(100);
        moveCurtain(1, 0, true);
    }

    /**
     * 半开
     */
    @OnClick(R.id.curtain_half_open)
    public void onHalfOpenClicked(View view) {
        // Moves the bar to 50 and sends command type 3 (half open), which uses its own fixed
        // offset rather than 50 percent.
        seekBar.setProgress(50);
        moveCurtain(3, 0, true);
    }

    /**
     * 停止
     */
    @OnClick(R.id.curtain_stop)
    public void onStopClicked(View view) {
        // Stop is command value 5 on the same setThermostatPoint / controlCurtain calls that
        // moveCurtain uses for 1 (open), 2 (close) and 3 (half).
        if (venderType == 1) {
            //停止
            ShunZhouMessageUtil.getInstance().setThermostatPoint(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5, devicePort, 1);
        } else if (venderType == 5) {
            ShunZhouMessageUtil.getInstance().setThermostatPoint(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5, devicePort, 5);
        } else if (venderType == 2) {
            DeviceCommandSender.getInstance().controlCurtain(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5);
        }
        // The animators are null until the first move, hence the checks.
        if (null != leftAnimator) {
            leftAnimator.cancel();
        }
        if (null != rightAnimator) {
            rightAnimator.cancel();
        }
    }

    /**
     * Left empty because a command is sent only once, when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final bar position as the percentage; type 4 selects the proportional branch
        // in moveCurtain.
        moveCurtain(4, seekBar.getProgress(), true);
    }

    /**
     * Slides the left panel by -move and the right panel by +move, so a translation of 0 is fully
     * closed. With a top width of 800, top / 2 - 50 = 350 for full open and top / 4 - 50 = 150 for
     * half. A percentage of 40 gives 40 * 350 / 100 = 140. The divisions by 2 and 4 are integer
     * divisions done before the float cast. When issued is false, as for device reports, only the
     * animation runs.
     */
    private void moveCurtain(int type, int percentage, boolean issued) {
        int top = ivCurtainTop.getWidth();
        if (type == 1) {
            //全开
            float move = (float) (top / 2 - 50);
            leftAnimator = ObjectAnimator.ofFloat(ivCurtainLeft, "translationX", -move);
            rightAnimator = ObjectAnimator.ofFloat(ivCurtainRight, "translationX", move);
        } else if (type == 3) {
            //半开
            float move = (float) (top / 4 - 50);
            leftAnimator = ObjectAnimator.ofFloat(ivCurtainLeft, "translationX", -move);
            rightAnimator = ObjectAnimator.ofFloat(ivCurtainRight, "translationX", move);
        } else if (type == 2) {
            leftAnimator = ObjectAnimator.ofFloat(ivCurtainLeft, "translationX", 0);
            rightAnimator = ObjectAnimator.ofFloat(ivCurtainRight, "translationX", 0);
        } else {
            float move = (float) percentage * (float) (top / 2 - 50) / 100;
            leftAnimator = ObjectAnimator.ofFloat(ivCurtainLeft, "translationX", -move);
            rightAnimator = ObjectAnimator.ofFloat(ivCurtainRight, "translationX", move);
            // The command then carries the percentage itself as its type argument instead of 4.
            type = percentage;
        }
        // Both panels animate for 2000 ms from wherever they currently are to the new offset.
        leftAnimator.setDuration(2000);
        leftAnimator.start();

        rightAnimator.setDuration(2000);
        rightAnimator.start();

        //发送指令
        if (issued) {
            // Same vendor dispatch as onStopClicked, with type being 1, 2, 3 or a percentage.
            if (venderType == 1) {
                ShunZhouMessageUtil.getInstance().setThermostatPoint(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), type, devicePort, 1);
            } else if (venderType == 5) {
                ShunZhouMessageUtil.getInstance().setThermostatPoint(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), type, devicePort, 5);
            } else if (venderType == 2) {
                DeviceCommandSender.getInstance().controlCurtain(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), type);
            }
        }
    }

    @Override
    public void onCountdownFinish() {
        // Ends the loading spinner when no device reply came before the countdown ran out.
        super.onCountdownFinish();
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is non-null only if the init sequence started; cancelling it stops a pending
        // onFinish from touching dialogs after the screen is gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();//及时取消计时器
        }
    }

    private void initToolbar() {
        // Falls back to the generic curtain title when there is no bean or its name is empty.
        if (null != deviceBean && !TextUtils.isEmpty(deviceBean.getDevice_name())) {
            setToolbarTitle(deviceBean.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.curtain_title));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);//toolbar

        toolbarSubtitle.setVisibility(View.VISIBLE);
        // The subtitle shows only a settings icon on its right, and tapping it opens the
        // child-device settings for this bean.
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildDeviceSettingActivity.startActivity(CurtainsActivity.this, deviceBean);
            }
        });
    }

    /**
     * Called with false for a dstatus other than "1", for an "ALL" event, and for an offline event
     * on this gateway; with true only for an online event on this gateway. It toggles all five
     * controls together and swaps between the green and grey colour schemes.
     */
    public void setControlsEnabled(boolean why) {
        curtainOpen.setEnabled(why);
        curtainHalfOpen.setEnabled(why);
        curtainClose.setEnabled(why);
        curtainStop.setEnabled(why);
        seekBar.setEnabled(why);
        if (why) {
            ivPartLeft.setBackgroundResource(R.color.color17ddb2);
            ivPartRight.setBackgroundResource(R.color.color17ddb2);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            clCurtain.setBackgroundResource(R.color.color17ddb2);
            curtainText.setText(getString(R.string.curtain_online));
            setStatusBarColor(R.color.color17ddb2);
        } else {
            ivPartLeft.setBackgroundResource(R.color.color_a0a0a0);
            ivPartRight.setBackgroundResource(R.color.color_a0a0a0);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            clCurtain.setBackgroundResource(R.color.color_a0a0a0);
            curtainText.setText(getString(R.string.curtain_offline));
            setStatusBarColor(R.color.color_a0a0a0);
        }
    }


    /**
     * 子设备删除
     *
     * @param gatewayTextEvent 子设备删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent gatewayTextEvent) {
        // Any non-null event closes the screen; the event is not checked against this device.
        if (gatewayTextEvent == null) {
            return;
        }
        //子设备删除事件
        Logger.log("CurtainsActivity", "--DeleteChildDeviceBus--");
        finish();
    }

    /**
     * 在线、离线
     *
     * @param flaggedTextEvent 在线、离线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent flaggedTextEvent) {
        Logger.log("CurtainsActivity", "--ChildDeviceStatusBus--");
        // The title carries the gateway uid and getUrgent carries the online flag.
        if (flaggedTextEvent == null || TextUtils.isEmpty(flaggedTextEvent.getTitle())) {
            return;
        }
        String gateway_uid = flaggedTextEvent.getTitle();
        boolean isOnline = flaggedTextEvent.getUrgent();
        Logger.log("CurtainsActivity", "--ChildDeviceStatusBus--gateway_uid:" + gateway_uid + ";isOnline:" + isOnline);
        // "ALL" greys out the controls whatever the flag says.
        if (gateway_uid.equals("ALL")) {
            setControlsEnabled(false);
            return;
        }
        // Events for other gateways are ignored.
        if (gateway_uid.equals(deviceBean.getGateway_uid())) {
            Logger.log("CurtainsActivity", "--ChildDeviceStatusBus--isOnline:" + isOnline);
            setControlsEnabled(isOnline);
        }
    }

    /**
     * 初始化错误提示
     *
     * @param error 错误提示
     */
    private void showInitError(String error) {
        // The dialog and its callbacks are built on the first call only; later calls just switch
        // its state with setState before showing it again under the same tag.
        if (errorDialog == null) {
            errorDialog = CurtainInitErrorFragmentDialog.newInstance(error)
                    .setListener(new CurtainInitErrorFragmentDialog.ErrorCallback() {
                        @Override
                        public void onOutClicked() {
                            //退出
                            finish();
                        }

                        @Override
                        public void onAgainClicked(String type) {
                            //重试,已知
                            if (type.equals(CurtainInitErrorFragmentDialog.STATE_AGAIN)) {
                                // After a second timeout, a retry sets the tip dialog to (3, 3)
                                // and sends initCurtain with false; otherwise it sets (3, 1) and
                                // sends it with true.
                                if (secondTimedOut) {
                                    //第二次超时需要刷新dialog
                                    tipDialog.updateStates(3, 3);
                                    DeviceCommandSender.getInstance().initCurtain(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), false);
                                } else {
                                    tipDialog.updateStates(3, 1);
                                    //初始化窗帘
                                    DeviceCommandSender.getInstance().initCurtain(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), true);
                                }
                            } else if (type.equals(CurtainInitErrorFragmentDialog.STATE_KNOWN)) {
                                // The known-error choice closes the tip dialog and then the
                                // screen.
                                tipDialog.dismiss();
                                //已知,退出
                                finish();
                            }
                        }
                    });
        } else {
            errorDialog.setState(error);
        }
        errorDialog.show(getSupportFragmentManager(), "CurtainInitErrorFragmentDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent textEvent) {
        if (textEvent == null) return;
        // Replaces the toolbar title with the event text, for example after a rename.
        setToolbarTitle(textEvent.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent noticeEvent) {
        // The zone is written into the held bean, which is the same object the settings icon later
        // passes on.
        if (noticeEvent == null) return;
        //设备所在分区
        deviceBean.setZone(noticeEvent.getNotice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus xLinkTranslateDataBus) {
        Logger.log("CurtainsActivity", "--onEvent--XLinkTranslateDataBus");
        // Reports without an id or a sign are dropped.
        if (xLinkTranslateDataBus == null || TextUtils.isEmpty(xLinkTranslateDataBus.getId()) || TextUtils.isEmpty(xLinkTranslateDataBus.getSign())) {
            return;
        }
        // Reports for other devices are ignored.
        if (!xLinkTranslateDataBus.getId().equals(deviceBean.getDevice_uid())) {
            return;
        }
        // Any report for this device ends the loading spinner and its countdown, even one the code
        // below ignores.
        dismissLoading();
        cancelCountdown();
        // The first character is dropped and the rest parsed, so "g45" gives 45; a remainder that
        // is not an integer makes Integer.valueOf throw.
        if (xLinkTranslateDataBus.getSign().contains("g")) {
            String sign = xLinkTranslateDataBus.getSign().substring(1, xLinkTranslateDataBus.getSign().length());
            int percentage = Integer.valueOf(sign);
            // 110 is not a position. It starts or advances the init sequence in runInitSequence, and
            // the panels do not move.
            if (percentage == 110) {
                //110时执行发送命令
                runInitSequence();
                return;
            }
            // Values above 100 other than 110, such as 120, are ignored.
            if (percentage <= 100) {
                //刷新超时dialog
                if (tipDialog != null && tipDialog.getDialog() != null && tipDialog.getDialog().isShowing()) {
                    firstTimedOut = false;
                    secondTimedOut = false;
                    handler.sendEmptyMessageDelayed(4, 500);
                    handler.sendEmptyMessageDelayed(5, 1000);
                    handler.sendEmptyMessageDelayed(6, 1500);
                }
                // Mirrors the reported position on the bar and the panels without sending a
                // command back.
                seekBar.setProgress(percentage);
                moveCurtain(4, percentage, false);
            }
        }
    }

    /**
     * Init progress: 0 not started, 1 first init sent, 2 second init sent. Only runInitSequence
     * writes it and only ever to 1 or 2, so once it is 2 every later 110 takes the last branch.
     */
    int commandState = 0;

    /**
     * 开始执行发送命令
     */
    private void runInitSequence() {
        // The first 110 needs state 0 and a dialog not yet shown; it shows the dialog, sends
        // initCurtain(true), queues a reset to (0, 0) and starts the timer. A repeat in state 1
        // moves to state 2. Any other call stops the timer (an existing timer is only cancelled)
        // and queries the device.
        if (commandState == 0 && tipDialog.getDialog() == null) {
            commandState = 1;
            tipDialog.show(getSupportFragmentManager(), "CurtainsActivity");
            //初始化窗帘
            DeviceCommandSender.getInstance().initCurtain(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), true);
            // Message -1 falls to the default branch of handleMessage, which sets the tip dialog
            // to (0, 0).
            handler.sendEmptyMessageDelayed(-1, 500);
            //启动指令2分钟超时
            restartTimeoutTimer(false);
        } else if (commandState == 1 && tipDialog.getDialog() != null) {
            // Reached from a second 110 or from the first timeout; it re-sends initCurtain(false)
            // after 1 s via message 8 and restarts the full two-minute window.
            commandState = 2;
            //1秒后再次初始化
            handler.sendEmptyMessageDelayed(8, 1000);
            tipDialog.updateStates(0, 2);
            //重启指令2分钟超时
            restartTimeoutTimer(true);
        } else {
            //重置指令2分钟超时
            restartTimeoutTimer(false);
            //查询设备信息
            DeviceCommandSender.getInstance().queryDevice(deviceBean.getGateway_uid(), deviceBean.getDevice_uid());
        }

    }

    /**
     * 重启指令超时
     *
     * @param will 是否重启,true 表示重启
     */
    public void restartTimeoutTimer(boolean will) {
        //启动指令2分钟超时
        if (timeoutTimer == null) {
            // When no timer exists, one is created and started for 120000 ms with 1 s ticks that
            // do nothing, whatever will is. Once it exists, true cancels and restarts it for the
            // full duration, and false only cancels it.
            timeoutTimer = new CountDownTimer(1000 * 60 * 2, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Guards the dialog calls below against a finish that lands after the activity
                    // was destroyed.
                    if (isDestroyed()) {
                        return;
                    }
                    //超时
                    if (commandState == 1) {
                        // The first timeout re-enters runInitSequence, which moves state 1 to 2 and
                        // restarts the timer, giving one more two-minute window.
                        firstTimedOut = true;

                        // The dialog is set to (1, 2) before runInitSequence moves it on to (0,
                        // 2).
                        tipDialog.updateStates(1, 2);
                        //第一次指令超时，重新发送一次
                        runInitSequence();
                    } else if (commandState == 2) {
                        // Reaching state 2's timeout marks the second timeout, so a later retry
                        // uses initCurtain(false).
                        secondTimedOut = true;
                        //第二次超时,两次都超时和第二次超时两种情况
                        if (firstTimedOut) {
                            showInitError(CurtainInitErrorFragmentDialog.STATE_KNOWN);
                        } else {
                            showInitError(CurtainInitErrorFragmentDialog.STATE_AGAIN);
                        }
                        tipDialog.updateStates(1, 4);
                    }
                }
            };
            timeoutTimer.start();
        } else if (will) {
            // Cancelling before start makes the countdown begin again from two minutes rather than
            // continue.
            timeoutTimer.cancel();
            timeoutTimer.start();
        } else {
            timeoutTimer.cancel();
        }
    }

    /**
     * Holds the activity only through a WeakReference, so delayed messages still queued do not
     * keep a finished activity in memory; a message that arrives after collection is dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<CurtainsActivity> activityRef;

        ActivityHandler(CurtainsActivity activity) {
            // The no-argument constructor binds to the looper of the creating thread, which is the
            // main thread here because initView creates it.
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CurtainsActivity act = activityRef.get();
            if (act == null) return;
            int what = msg.what;
            // The nested inequality checks act as a switch on what: 6, 7, 4, 5 and 8 each have a
            // branch, and every other code resets the dialog.
            if (what != 6) {
                if (what != 7) {
                    if (what != 4) {
                        if (what != 5) {
                            if (what != 8) {
                                act.tipDialog.updateStates(0, 0);
                            } else {
                                DeviceCommandSender.getInstance().initCurtain(act.deviceBean.getGateway_uid(), act.deviceBean.getDevice_uid(), false);
                            }
                        } else {
                            act.tipDialog.updateStates(4, 5);
                        }
                    } else {
                        act.tipDialog.updateStates(4, 4);
                    }
                } else {
                    DeviceCommandSender.getInstance().queryDevice(act.deviceBean.getGateway_uid(), act.deviceBean.getDevice_uid());
                }
            } else {
                act.tipDialog.dismiss();
                // Clearing the queue after dismissing stops later steps from updating or
                // re-initializing through a dialog that is already closed.
                removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 顺舟事件
     *
     * @param shunZhouEvent 顺舟
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent shunZhouEvent) {
        Logger.log("CurtainsActivity", "ShunZhouEvent-----");
        if (shunZhouEvent == null) {
            return;
        }
        Logger.log("CurtainsActivity", "ShunZhouEvent-----event.getMethod:" + shunZhouEvent.getMethod() + ";event.getDeviceId():" + shunZhouEvent.getDeviceId() + ";mResultListBean.getDevice_uid():" + deviceBean.getDevice_uid());
        if (!shunZhouEvent.getDeviceId().equals(deviceBean.getDevice_uid())) {
            //不是当前设备
            return;
        }
        dismissLoading();
        cancelCountdown();
        //method==101
        if (shunZhouEvent.getMethod() == 101) {
            // Method 101 carries the device list, and only its first entry is read.
            List<ShunZhou101Bean.DevicesBean> devicesBeanList = shunZhouEvent.getDevicesList();
            Logger.log("CurtainsActivity", "ShunZhouEvent----devicesBeanList:" + devicesBeanList);
            if (devicesBeanList != null && devicesBeanList.size() > 0) {
                ShunZhou101Bean.DevicesBean devicesBean = devicesBeanList.get(0);
                if (devicesBean != null) {
                    // devicePort is static, so the endpoint read here is shared with every
                    // instance and used by all later setThermostatPoint calls.
                    devicePort = devicesBean.getEp();
                    Logger.log("CurtainsActivity", "ShunZhouEvent----devicePort:" + devicePort);
                    ShunZhou101Bean.DevicesBean.StBean stBean = devicesBean.getSt();
                    if (stBean != null) {
                        // If getMode throws, the exception is swallowed and curtainMode keeps its
                        // previous value.
                        try {
                            curtainMode = stBean.getMode();
                            Logger.log("CurtainsActivity", "ShunZhouEvent----curtainMode:" + curtainMode);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                Logger.log("CurtainsActivity", "ShunZhouEvent----devicesBeanList.size()=0");
            }
        } else {
            // Every other method only ends the spinner and countdown above and does nothing more.
            switch (shunZhouEvent.getMethod()) {
                default:
                    break;
            }
        }
    }
}
