/*
 * Shows the live camera stream of one smart-home device and handles its on-screen controls. The
 * device bean comes from the launching Intent, and applyWindowFlags turns it into the gateway uid,
 * device name and network mode. It also wires a different set of views for landscape and portrait,
 * so views from the other orientation stay null. Snapshot, resume, sound and push-to-talk share
 * state held by BaseVideoActivity, and the last two share one audioSession id. EventBus events can
 * reopen the stream, rename the title or close the screen, and each exit path calls
 * closeMediaSessions with its own code before finish().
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.tools.util.log.Logger;

/**
 * 功能：智能家居的 播放视频
 */

public class Smarthome_VideoActivity extends BaseVideoActivity implements View.OnClickListener {

    /**
     * Device bean deserialized from the "resultListbean" extra in applyWindowFlags, and stays null
     * if no extra arrived. NoticeEvent updates its zone, and the settings button passes it on.
     */
    private IndexCommonDeviceBean.DevicesListBean devicesListBean = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for request code 101 is handled. If its extras carry "isdel" as true,
        // the sessions are closed and the screen finishes. Any other result just goes to super.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 101:
                    Bundle extras = data.getExtras();
                    if(extras!=null){
                        boolean isdel = extras.getBoolean("isdel");
                        if(isdel){
                            closeMediaSessions(16);
                            finish();
                        }
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_capture:
                // Snapshot, resume, sound and push-to-talk are all refused with the offline toast
                // when isPlayAllowed() is false. Settings, back, quality and history are not
                // gated.
                if (!isPlayAllowed()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                    return;
                }
                // While networkPending is set, the tap does nothing and no toast is shown.
                // Otherwise the inherited frameBuffer is converted to a Bitmap and saved.
                if (!networkPending) {
                    Bitmap bitmap = VideoDecoder.getInstance().toBitmap(frameBuffer);
                    String filepath = ImageUtils.saveBitmap(this, bitmap);
                    // The success toast needs a non-empty saved path, so a failed save is silent.
                    if (!TextUtils.isEmpty(filepath)) {
                        ScreenshotToast.show(this, getResources().getString(R.string.video_photo_success));
                    }
                }
                break;
            case R.id.ll_bofang:
                if (!isPlayAllowed()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                    return;
                }
                // If checkDeviceOnline() reports offline, the overlay stays visible and no state
                // changes.
                if (!checkDeviceOnline()) {
                    return;
                }
                // Hides the tapped overlay (fourGLayout) and clears playing and networkPending, so
                // the stream can be resumed through updateState(0).
                v.setVisibility(View.GONE);
                updateState(0);
                playing = false;
                networkPending = false;
                break;
            case R.id.ib_video_setting:
                VideoSettingActivity.start(this, devicesListBean);
                break;
            case  R.id.btn_back: //横竖屏切换的按钮
                // Matches the hardware back key in onKeyDown: landscape first drops back to
                // portrait, and only portrait leaves the screen.
                if (landscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeMediaSessions(17);
                    finish();
                }
                break;
            case R.id.btn_screen:
                toggleOrientation();
                break;
            case R.id.tv_shot:
                if (!isPlayAllowed()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                    return;
                }

                // Toggles sound: if dealVoice() is true the session is closed, otherwise a read
                // session is opened. The new id replaces audioSession, which recording also
                // uses.
                if (XLinkHelper.getIntance().dealVoice()) {
                    XLinkHelper.getIntance().closedMediaSession(audioSession, Constant.VIDEO);
                    volumeButton.setBackgroundResource(R.drawable.cam_icon_volx);
                } else {
                    audioSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.VIDEO, Constant._XLOUDRES_OPT_READ);
                    volumeButton.setBackgroundResource(R.drawable.cam_icon_vol);
                }

                break;
            case R.id.tv_highvideo:
                // The quality popup hangs under whichever text view this orientation wired, using
                // dp offsets converted to pixels. Each case can only fire in its own orientation,
                // because only that branch of applyWindowFlags sets the listener.
                qualityPopup.showAsDropDown(qualityText, ScreenUtils.dpToPx(this, -15.0F), ScreenUtils.dpToPx(this, -125.0F));
                break;
            case R.id.btn_HM:
                qualityPopup.showAsDropDown(landscapeQualityText, ScreenUtils.dpToPx(this, -35.0F), ScreenUtils.dpToPx(this, 13.0F));
                break;
            case R.id.video_sdcard:
                //读取视屏
                VideoHistoryActivity.start(this, gatewayUid, deviceId);
                break;
        }
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate runs, so the views exist before the base
        // class's creation code executes.
        setContentView(R.layout.activity_video_card);

        setStatusBarColor(R.color.color17ddb2);   //设置 状态栏的背景
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder event) {
        onNetEvent(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and returns false without calling super, so the
        // key does not also close the activity. In portrait, sessions are closed, finish() is
        // called and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            } else {
                closeMediaSessions(18);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //代码动态实现状态栏的背景颜色
    public void setStatusBarColor(int statusColor) {
        // Below API 21 the status bar colour is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getWindow();
            // window.setStatusBarColor only takes effect once translucent bars are cleared and the
            // window draws its own system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusColor));

        }
    }


    @Override
    protected void initLayout() {
        // Registers every @Subscribe handler here. All of them run on the main thread, so they may
        // touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void applyWindowFlags() {
        Logger.log("Smarthome_VideoActivity", "onInitView----");

        //通过Intent 传递 可序列化对象
        Bundle bundle = null;
        // Only a NullPointerException raised while reading the extras is caught. In that case
        // devicesListBean stays null.
        try {
            bundle = getIntent().getExtras();
            if (bundle != null){
                devicesListBean = (IndexCommonDeviceBean.DevicesListBean) bundle.getSerializable("resultListbean");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Without a bean, networkMode, gatewayUid and deviceId are not set here, and the title
        // later shows whatever deviceId already holds.
        if (devicesListBean != null) {
            networkMode = devicesListBean.getDstatus();
            String id = "" + devicesListBean.getGateway_id();

            gatewayUid = devicesListBean.getGateway_uid();
            deviceId = devicesListBean.getGateway_name();
            String user = devicesListBean.getGateway_pwd();
            Logger.log("Smarthome_VideoActivity",
                    "onInitView----gateway_uid:" + gatewayUid );
        }

        // The landscape layout wires only its quality text and back button. The portrait layout
        // wires title, settings, history, back and the orientation button, and so
        // landscapeQualityText/landscapeBackButton or the portrait fields remain null.
        if(ScreenUtils.isLandscape(this))
        {//平板
            landscape = true;
            landscapeQualityText = (TextView) findViewById(R.id.btn_HM);
            landscapeBackButton = (ImageButton) findViewById(R.id.btn_back);
            landscapeBackButton.setOnClickListener(this);
            landscapeQualityText.setOnClickListener(this);
        } else {
            landscape = false;
            // backButton is actually the btn_screen view, whose click goes through onClick to
            // toggleOrientation().
            backButton = (ImageButton) findViewById(R.id.btn_screen);
            videoContainer = (RelativeLayout) findViewById(R.id.real_includevideo);
            titleText = (TextView) findViewById(R.id.tv_video_name);
            titleText.setText(deviceId);
            ImageButton back = (ImageButton) findViewById(R.id.ib_left);
            back.setOnClickListener(new View.OnClickListener() {  //返回按钮的监听
                @Override
                public void onClick(View v) {
                    closeMediaSessions(13);
                    finish();
                }
            });
            ImageButton btnSeting = (ImageButton) findViewById(R.id.ib_video_setting);
            btnSeting.setOnClickListener(this);
            qualityText = (TextView) findViewById(R.id.tv_highvideo);

            ImageButton videoSdcard = (ImageButton)findViewById(R.id.video_sdcard);
            videoSdcard.setOnClickListener(this);

        }
        // The views below exist in both orientations and are wired unconditionally.
        ImageButton btnScreenShot = (ImageButton) findViewById(R.id.video_capture);
        volumeButton = (ImageView) findViewById(R.id.tv_shot);
        snapshotView = (ImageView) findViewById(R.id.iv_alarm_video_bg);
        offlineLayout = (LinearLayout) findViewById(R.id.ll_statu);
        fourGLayout = (LinearLayout) findViewById(R.id.ll_bofang);
        fourGLayout.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.error_tips);
        //加载动画
        timeoutLayout = (LinearLayout) findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout) findViewById(R.id.ll_network);
        playButton = (ImageView) findViewById(R.id.home_loading);
        // The loading view's background must be an AnimationDrawable, or this cast throws. The
        // animation starts at once.
        loadingAnimation = (AnimationDrawable) playButton.getBackground();
        loadingAnimation.start();

        controlLayout = (ConstraintLayout) findViewById(R.id.rt_tool_control);
        final RecordButton recordButton = (RecordButton) findViewById(R.id.recording_video);
        findViewById(R.id.video_capture).setOnClickListener(this);
        // Configures the display for a single exclusive stream in a one-cell layout.
        displayView = (DisplayManagerView) findViewById(R.id.avm_video);
        displayView.setDisplayNum(1);
        displayView.setLayout(1);
        displayView.setExclusive(true);
        // Phones get one pair of talk-button backgrounds and tablets another, with the first
        // argument flipped between them.
        if (!ScreenUtils.isTablet(this)) {
            recordButton.setButtonBg(true,R.drawable.heng_icon_talk, R.drawable.heng_icon_talk2);
        } else  {
            recordButton.setButtonBg(false,R.drawable.speak_landscape_default, R.drawable.speak_landscape_pressed);
        }

        recordButton.setOnrecordListener(new RecordButton.OnRecordListener() {
            @Override
            public void onRecordStart() {
                if (!isPlayAllowed()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                } else {
                    if (!networkPending) {
                        // Starting is skipped while a recording is already running, so a repeated
                        // press does not start a second one over the same audioSession.
                        if (!XLinkHelper.getIntance().isRecord()) {
                            XLinkHelper.getIntance().startRecord(gatewayUid, audioSession);
                        }
                    }
                }
            }

            @Override
            public void onRecordStop() {
                // Stopping uses the same isPlayAllowed and networkPending guards as starting, but
                // without the offline toast.
                if (isPlayAllowed()) {
                    if (!networkPending) {
                        XLinkHelper.getIntance().stopRecord();
                        // audioSession is overwritten by the reopened session.
                        if(!XLinkHelper.getIntance().getVoiceState()){  //设备前面状态 无声音 则 打开声音
                            audioSession = XLinkHelper.getIntance().openMediaSession(gatewayUid,Constant.VIDEO,Constant._XLOUDRES_OPT_READ);
                        }
                    }
                }
            }
        });

        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoPlay tracks whether the control bar is shown, and each tap on the video
                // flips it with a fade.
                if (autoPlay == true) {
                    autoPlay = false;
                    fadeOutView(controlLayout);
                } else {
                    autoPlay = true;
                    fadeInView(controlLayout);
                }
            }
        });

        // These two listeners are guarded because both views are assigned only in the portrait
        // branch.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        btnScreenShot.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        if (qualityText != null) {
            qualityText.setOnClickListener(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        if (event == null) return;
        // A SimpleEvent makes the base class open the media sessions again.
        openMediaSessions();
    }

    @Override
    protected void resetLayoutParams() {
        // Re-inflates the same layout used in onCreate.
        setContentView(R.layout.activity_video_card);
    }

    //修改名字 接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (event == null) return;
        // titleText is assigned only in the portrait branch of applyWindowFlags.
        titleText.setText(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if (event == null || devicesListBean == null) return;
        // Stores the new zone on the shared bean, so the settings screen later opens with it.
        devicesListBean.setZone(event.getNotice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent event) {
        // Either gateway event closes the stream and leaves the screen. The two paths use
        // different closeMediaSessions codes (14 here, 15 for GatewayEvent).
        if (event != null) {
            closeMediaSessions(14);
            finish();
        }
    }

    /**
     * Stores the bean under "resultListbean", the key applyWindowFlags reads back with
     * getSerializable.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean bean) {
        Intent intent = new Intent(context, Smarthome_VideoActivity.class);
        intent.putExtra("resultListbean",bean);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayEvent event) {
        if (event != null) {
            closeMediaSessions(15);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks event) {
        // Network changes are handed to the base class's onNetworkChanged.
        onNetworkChanged(event);
    }
}
