/*
 * Android screen that plays live video from a pan/tilt camera and lets the user steer it in four
 * directions. The device record arrives as the serializable "resultListbean" Intent extra, and its
 * gateway uid is used for every session, recording and direction call. Taps send one direction
 * command. A long press starts a background thread that resends the command every 300 ms while the
 * volatile longPressing flag stays true, and a touch listener clears that flag when the finger
 * lifts. EventBus events arrive on the main thread and update the title, device zone or network
 * state, reopen sessions, or close sessions and finish.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.tools.util.log.Logger;
import com.microembed.displaymodule.DisplayManagerView;
import com.velrovel.commom.eventbus.NetWorks;
import com.welroLix.util.Constant;
import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseVideoActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.customview.RecordButton;
import com.evtaro.miraro.smarthome.customview.ScreenshotToast;
import com.evtaro.miraro.smarthome.device.video.videotape.VideoHistoryActivity;
import com.miraro.smarthome.event.GatewayEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.SimpleEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.event.TitleHolder;
import com.miraro.smarthome.utils.ImageUtils;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VideoDecoder;
import com.miraro.smarthome.utils.XLinkMessageSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 摇头机视频界面
 */

public class Smarthome_ShakeHeadVideoActivity extends BaseVideoActivity implements View.OnClickListener,View.OnLongClickListener {

    /**
     * Swapped with controlLayout2: video_shake shows controlLayout2 and hides this one, and
     * ib_back does the reverse. Both are looked up only in the portrait branch of
     * applyWindowFlags.
     */
    private ConstraintLayout cusmonLayout;
    private RelativeLayout controlLayout2;
    /**
     * Stays null when the Intent has no extras; otherwise it holds the device record read under
     * the "resultListbean" key.
     */
    private IndexCommonDeviceBean.DevicesListBean devicesBean = null;
    /**
     * Written on the UI thread and read by the repeat thread's loop. Being volatile makes a
     * cleared value visible to that loop, so it stops.
     */
    private volatile boolean longPressing = false;
    /**
     * Non-null from the start of a long press until release or the next tap. Setting it to null
     * does not stop the thread; only clearing longPressing ends its loop.
     */
    private Thread controlThread;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled. A result carrying "isdel" set to true closes the media
        // sessions and leaves the screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (extras.getBoolean("isdel")) {
                            closeMediaSessions(10);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.video_capture) {
            if (isPlayAllowed()) {
                // A screenshot is taken only when no network change is pending. The success toast
                // appears only when saveBitmap returns a non-empty path.
                if (!networkPending) {
                    Bitmap bitmap = VideoDecoder.getInstance().toBitmap(frameBuffer);
                    String path = ImageUtils.saveBitmap(this, bitmap);
                    if (!TextUtils.isEmpty(path)) {
                        ScreenshotToast.show(this,getResources().getString(R.string.video_photo_success));
                    }
                }
            } else {
                showToast(getResources().getString(R.string.video_offline_tips));
            }
        } else if (i == R.id.ll_bofang) {
            if (isPlayAllowed()) {
                // The play overlay is hidden and the state reset only when the device is online.
                // updateState(0) runs with playing and networkPending cleared.
                if (!checkDeviceOnline()) return;
                v.setVisibility(View.GONE);
                updateState(0);
                playing = false;
                networkPending = false;
            } else {
                showToast(getResources().getString(R.string.video_offline_tips));
            }

        } else if (i == R.id.ib_video_setting) {
            VideoSettingActivity.start(this, devicesBean);
        } else if (i == R.id.btn_back) {
            // In landscape, back only rotates to portrait. Only in portrait does it close the
            // sessions and finish.
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                closeMediaSessions(11);
                finish();
            }

        } else if (i == R.id.btn_screen) {
            toggleOrientation();
        } else if (i == R.id.tv_shot) {
            // Toggles the video session: when dealVoice() is true the session is closed and the
            // muted icon shown, otherwise a new session is opened and its id replaces
            // audioSession.
            if (isPlayAllowed()) {
                // When dealVoice() is true the session is closed and the muted icon shown.
                // Otherwise a new session is opened and its id replaces audioSession.
                if (XLinkHelper.getIntance().dealVoice()) {
                    XLinkHelper.getIntance().closedMediaSession(audioSession, Constant.VIDEO);
                    volumeButton.setBackgroundResource(R.drawable.cam_icon_volx);
                } else {
                    audioSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.VIDEO, Constant._XLOUDRES_OPT_READ);
                    volumeButton.setBackgroundResource(R.drawable.cam_icon_vol);
                }
            } else {
                showToast(getResources().getString(R.string.video_offline_tips));
            }


        } else if (i == R.id.tv_highvideo) {
            // The dp offsets are converted to pixels so the popup sits relative to the portrait
            // quality label. The landscape label at the next branch uses its own offsets.
            qualityPopup.showAsDropDown(qualityText, ScreenUtils.dp2px(this, -15.0F), ScreenUtils.dp2px(this, -125.0F));

        } else if (i == R.id.btn_HM) {
            qualityPopup.showAsDropDown(landscapeQualityText, ScreenUtils.dp2px(this, -35.0F), ScreenUtils.dp2px(this, 13.0F));
        } else if (i == R.id.video_shake) {
            // Shows the direction pad in place of the normal control layout.
            controlLayout2.setVisibility(View.VISIBLE);
            cusmonLayout.setVisibility(View.GONE);
        } else if (i == R.id.control_up) {
            // A single tap sends one command. Through sendControl it also stops any running repeat
            // loop.
            sendControl("up");
        } else if (i == R.id.control_down) {
            sendControl("down");
        } else if (i == R.id.control_left) {
            sendControl("left");

        } else if (i == R.id.control_right) {
            sendControl("right");

        } else if (i == R.id.ib_back) {
            controlLayout2.setVisibility(View.GONE);
            cusmonLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.video_sdcard) {
            VideoHistoryActivity.start(this, gatewayUid, deviceId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view hierarchy already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_video_shake);
        setStatusBarColor(R.color.color17ddb2);
        super.onCreate(savedInstanceState);
    }

    /**
     * Title-holder events are passed to the base class network handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder v){onNetEvent(v);}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape it returns false without calling super, so the key only rotates the screen.
        // In portrait it closes sessions and finishes, then still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            } else {
                closeMediaSessions(12);
                finish();
            }
        }
        return super .onKeyDown(keyCode, event);
    }


    @Override
    public boolean onLongClick(View v) {
        // The flag is set before the thread starts, so the loop's first check sees true. Returning
        // false leaves the long press unconsumed, so Android also delivers a click on release, and
        // that click sends one more command through sendControl.
        longPressing = true;
        int i = v.getId();
        if (i == R.id.control_up) {
            startRepeatControl("up");

        } else if (i == R.id.control_down) {
            startRepeatControl("down");

        } else if (i == R.id.control_left) {
            startRepeatControl("left");

        } else if (i == R.id.control_right) {
            startRepeatControl("right");
        }
        return false;
    }


    public void setStatusBarColor(int statusColor) {
        // Below API 21 nothing changes. On 21 and later the translucent flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which the window needs before
        // setStatusBarColor has any effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusColor));
        }
    }

    @Override
    protected void initLayout() {
        // Registering here lets every @Subscribe method below receive events on the main thread.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void applyWindowFlags() {
        Logger.debug("Smarthome_ShakeHeadVideoActivity", "onInitView--");
        // A missing Intent or extras leaves devicesBean null. The fields that depend on it then
        // keep their previous values.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                devicesBean = (IndexCommonDeviceBean.DevicesListBean) bundle.getSerializable("resultListbean");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (devicesBean != null) {
            networkMode = devicesBean.getDstatus();
            String gatewayId = "" + devicesBean.getGateway_id();
            gatewayUid = devicesBean.getGateway_uid();
            // The gateway name serves as deviceId. It is shown as the portrait title and passed to
            // VideoHistoryActivity.
            deviceId = devicesBean.getGateway_name();
            devicesBean.getGateway_pwd();
            Logger.debug("Smarthome_ShakeHeadVideoActivity", "onInitView----gateway_uid:" + gatewayUid);
        }

        // Views exist only for the current orientation. Fields found in just one branch stay null
        // in the other, so later uses of backButton and qualityText are guarded by !landscape.
        if (!ScreenUtils.isLandscape(this)) {
            landscape = false;
            backButton = (ImageButton) findViewById(R.id.btn_screen);
            videoContainer = (RelativeLayout) findViewById(R.id.real_includevideo);
            titleText = (TextView) findViewById(R.id.tv_video_name);
            titleText.setText(deviceId);

            ImageButton deviceSetBtn = (ImageButton) findViewById(R.id.ib_left);
            deviceSetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button closes the VOD and video sessions by file type before the
                    // general closeMediaSessions(7) and finish.
                    XLinkHelper.getIntance().closedMediaSessionByFile(vodSessionId, Constant._XCLOUDRES_FILE_VODVIDEO);
                    XLinkHelper.getIntance().closedMediaSessionByFile(audioSession, Constant._XCLOUDRES_FILE_VIDEO);
                    closeMediaSessions(7);
                    finish();
                }
            });
            ImageButton videoSetBtn = (ImageButton) findViewById(R.id.ib_video_setting);
            videoSetBtn.setOnClickListener(this);
            qualityText = (TextView) findViewById(R.id.tv_highvideo);
            ImageButton recoderBtn = (ImageButton) findViewById(R.id.video_sdcard);
            ImageButton backBtn = (ImageButton) findViewById(R.id.ib_back);
            ImageButton shakeBtn = (ImageButton) findViewById(R.id.video_shake);
            controlLayout2 = (RelativeLayout) findViewById(R.id.clcontol);
            cusmonLayout = (ConstraintLayout) findViewById(R.id.clcusmon);
            backBtn.setOnClickListener(this);
            shakeBtn.setOnClickListener(this);
            recoderBtn.setOnClickListener(this);
        } else {
            landscape = true;
            landscapeQualityText = (TextView) findViewById(R.id.btn_HM);
            landscapeBackButton = (ImageButton) findViewById(R.id.btn_back);

            landscapeBackButton.setOnClickListener(this);
            landscapeQualityText.setOnClickListener(this);
        }

        ImageButton controlUp = (ImageButton) findViewById(R.id.control_up);
        ImageButton controlDown = (ImageButton) findViewById(R.id.control_down);
        ImageButton controlLeft = (ImageButton) findViewById(R.id.control_left);
        ImageButton controlRight = (ImageButton) findViewById(R.id.control_right);
        controlUp.setOnClickListener(this);
        controlDown.setOnClickListener(this);
        controlLeft.setOnClickListener(this);
        controlRight.setOnClickListener(this);
        controlUp.setOnLongClickListener(this);
        controlDown.setOnLongClickListener(this);
        controlLeft.setOnLongClickListener(this);
        controlRight.setOnLongClickListener(this);
        // The touch listener clears the repeat state on lift or cancel. It returns false so the
        // framework still delivers the click and long-click callbacks.
        View.OnTouchListener releaseListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    controlThread = null;
                    longPressing = false;
                }
                return false;
            }
        };
        controlUp.setOnTouchListener(releaseListener);
        controlDown.setOnTouchListener(releaseListener);
        controlLeft.setOnTouchListener(releaseListener);
        controlRight.setOnTouchListener(releaseListener);
        ImageButton videoCapture = (ImageButton) findViewById(R.id.video_capture);


        volumeButton = (ImageView) findViewById(R.id.tv_shot);
        snapshotView = (ImageView) findViewById(R.id.iv_alarm_video_bg);

        offlineLayout = (LinearLayout) findViewById(R.id.ll_statu);
        fourGLayout = (LinearLayout) findViewById(R.id.ll_bofang);
        fourGLayout.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.error_tips);
        timeoutLayout = (LinearLayout) findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout) findViewById(R.id.ll_network);
        playButton = (ImageView) findViewById(R.id.home_loading);
        // This cast requires the home_loading background to be an AnimationDrawable; the spinner
        // starts at once.
        loadingAnimation = (AnimationDrawable) playButton.getBackground();
        loadingAnimation.start();
        controlLayout = (ConstraintLayout) findViewById(R.id.rt_tool_control);
        RecordButton recordButton = (RecordButton) findViewById(R.id.recording_video);
        findViewById(R.id.video_capture).setOnClickListener(this);
        displayView = (DisplayManagerView) findViewById(R.id.avm_video);
        // The display is set to one exclusive view using layout 1.
        displayView.setDisplayNum(1);
        displayView.setLayout(1);
        displayView.setExclusive(true);
        if (!ScreenUtils.isLandscape(this)) {
            //竖屏时录音按钮的显示
            recordButton.setButtonBg(true, R.drawable.heng_icon_talk, R.drawable.heng_icon_talk2);
        } else {
            //横屏时录音按钮的显示
            recordButton.setButtonBg(false, R.drawable.speak_landscape_default, R.drawable.speak_landscape_pressed);
        }
        // Push-to-talk: recording starts only if playback is allowed, no network change is
        // pending, and no recording is running. On stop, the video session is reopened whenever
        // getVoiceState() is false.
        recordButton.setOnrecordListener(new RecordButton.OnRecordListener() {
            @Override
            public void onRecordStart() {
                if (isPlayAllowed()) {
                    if (!networkPending && !XLinkHelper.getIntance().isRecord()) {
                        XLinkHelper.getIntance().startRecord(gatewayUid, audioSession);
                    }
                } else {
                    showToast(getResources().getString(R.string.video_offline_tips));
                }

            }

            @Override
            public void onRecordStop() {
                if (isPlayAllowed()) {
                    if (!networkPending) {
                        XLinkHelper.getIntance().stopRecord();
                        if (!XLinkHelper.getIntance().getVoiceState()) {
                            audioSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.VIDEO, Constant._XLOUDRES_OPT_READ);
                        }
                    }
                }

            }
        });
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the video flips autoPlay and fades the control bar out or in to
                // match.
                if (autoPlay) {
                    autoPlay = false;
                    fadeOutView(controlLayout);
                } else {
                    autoPlay = true;
                    fadeInView(controlLayout);
                }
            }
        });
        // Portrait only, because backButton and qualityText are looked up only in that branch.
        if (!landscape) {
            backButton.setOnClickListener(this);
            qualityText.setOnClickListener(this);
        }
        videoCapture.setOnClickListener(this);
        volumeButton.setOnClickListener(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent simpleEvent) {
        // A SimpleEvent triggers a reopen of the media sessions.
        if (simpleEvent == null) return;
        openMediaSessions();
    }


    @Override
    protected void resetLayoutParams() {
        // Re-inflates the same layout, so all view fields must be looked up again afterwards.
        setContentView(R.layout.activity_video_shake);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent textEvent) {
        if (textEvent == null) return;
        // Replaces the shown title with the event's text.
        titleText.setText(textEvent.getText());
    }

    private void sendControl(String status) {
        // Clearing the flag makes a running repeat loop exit at its next check. Dropping the
        // reference lets the next long press create a new thread.
        if (controlThread != null) {
            controlThread = null;
            longPressing = false;
        }
        XLinkMessageSender.getInstance().sendDirection(gatewayUid, status);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent noticeEvent) {
        if (noticeEvent == null) return;
        // Stores the notice text as the device zone on the cached record.
        devicesBean.setZone(noticeEvent.getNotice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent gatewayEvent) {
        // A gateway text event closes the sessions and finishes the screen.
        if (gatewayEvent != null) {
            closeMediaSessions(8);
            finish();
        }
    }

    /**
     * Launch helper that puts the device under the same "resultListbean" key that applyWindowFlags
     * reads back.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListbean) {
        Intent intent = new Intent(context, Smarthome_ShakeHeadVideoActivity.class);
        intent.putExtra("resultListbean", resultListbean);
        context.startActivity(intent);
    }

    private void startRepeatControl(final String control) {
        // The null check keeps a long press from starting a second thread while one is still
        // referenced.
        if (controlThread == null) {
            controlThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The loop sleeps before each send, so the first repeat comes 300 ms after the
                    // long press. Held for 1000 ms, it sends at about 300, 600 and 900 ms, then
                    // once more at about 1200 ms when it wakes after release, and only then sees
                    // the cleared flag.
                    while (longPressing) {
                        try {
                            // An interrupt is only logged. The command is still sent and the loop
                            // continues while the flag is set.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        XLinkMessageSender.getInstance().sendDirection(gatewayUid, control);
                    }
                }
            };
            controlThread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayEvent gatewayEvent) {
        // A gateway event also closes the sessions and finishes, the same as a gateway text event.
        if (gatewayEvent != null) {
            closeMediaSessions(9);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks networkEvent) {
        // Network change events go to the base class's onNetworkChanged.
        onNetworkChanged(networkEvent);

    }


}
