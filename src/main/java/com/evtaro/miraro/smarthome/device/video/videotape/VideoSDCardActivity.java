/*
 * Plays one recorded clip from a gateway through XLinkHelper and VideoDecoder, on top of
 * BaseSDCardVideoActivity, which holds the shared fields such as deviceId, fileName, the session
 * ids, the view references and isLandscape. openVideoSession registers this activity as decoder
 * and media callback and opens two file sessions, and closeVideoSession stops the decoder and
 * closes both. EventBus events end the screen on gateway events, reopen the session on
 * SimpleEvent, and pass title and network events to the base class. onCreate and
 * prepareOrientationChange inflate the same layout id, and applyOrientationLayout binds the views
 * present in the current orientation.
 */
package com.evtaro.miraro.smarthome.device.video.videotape;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.microembed.displaymodule.DisplayManagerView;
import com.velrovel.commom.eventbus.NetWorks;
import com.velrovel.commom.utils.LogUtil;
import com.welroLix.util.Constant;
import com.welroLix.util.XLinkHelper;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseSDCardVideoActivity;
import com.miraro.smarthome.event.TitleHolder;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.GatewayEvent;
import com.miraro.smarthome.event.SimpleEvent;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VideoDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * xlink视频回放
 */
public class VideoSDCardActivity extends BaseSDCardVideoActivity implements View.OnClickListener {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent event) {
        // Any GatewayTextEvent ends playback; its contents are not read.
        if (event != null) {
            closeVideoSession();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, back rotates to portrait and returns without closing the session.
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }
            // Sessions are closed before finish so the decoder and both file sessions are
            // released.
            closeVideoSession();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayEvent event) {
        if (event != null) {
            closeVideoSession();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder event) {
        onActivityEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        if (event == null)
            return;
        // A SimpleEvent reopens the playback session; null events are ignored.
        openVideoSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks event) {
        onNetworkChanged(event);
    }

    @Override
    protected void openVideoSession() {
        updateViewState(0);
        // Callbacks are set before the sessions open, so data coming from them already has a
        // receiver.
        VideoDecoder.getInstance().setCallback(this);
        XLinkHelper.getIntance().setMediaCallBack(this);
        XLinkHelper.getIntance().setCdkMediaCallBack(this);
        XLinkHelper.getIntance().helloXLink(deviceId);
        // Two sessions are opened on the same file with different resource types; both ids are
        // kept so closeVideoSession can close each with its matching type.
        mediaSessionId = XLinkHelper.getIntance().openMediaSessionByFile(deviceId, fileName, Constant._XCLOUDRES_FILE_VODVIDEO, Constant._XLOUDRES_OPT_READ);
        fileSessionId = XLinkHelper.getIntance().openMediaSessionByFile(deviceId, fileName, Constant._XCLOUDRES_FILE_VIDEO, Constant._XLOUDRES_OPT_READ);
        LogUtil.e("》》》》》》》》》》》》打开file会话", mediaSessionId + "Constant._XCLOUDRES_FILE_VODVIDEO");
        VideoDecoder.getInstance().init(videoWidth, videoHeight);
    }

    @Override
    protected void closeVideoSession() {
        // XLinkHelper work stops and the decoder callback is detached before the decoder stops;
        // then each session closes with the type it was opened with.
        XLinkHelper.getIntance().destoryWork();
        VideoDecoder.getInstance().setCallback(null);
        VideoDecoder.getInstance().stop();
        VideoDecoder.getInstance().shutdown();
        XLinkHelper.getIntance().closedMediaSessionByFile(mediaSessionId, Constant._XCLOUDRES_FILE_VODVIDEO);
        XLinkHelper.getIntance().closedMediaSessionByFile(fileSessionId, Constant._XCLOUDRES_FILE_VIDEO);
        LogUtil.e("》》》》》》》》》》》》关闭file会话", mediaSessionId + "Constant.HIDEOVIDEO");
    }

    @Override
    protected void prepareOrientationChange() {
        // Re-inflates the same layout id; the view fields set in applyOrientationLayout still
        // point at the old hierarchy until they are bound again.
        setContentView(R.layout.activity_video_sdcard);
    }

    @Override
    protected void initViews() {
        // Needed for the onEvent handlers above to receive anything.
        EventBus.getDefault().register(this);//事件总线
    }

    @Override
    protected void applyOrientationLayout() {
        networkState = "1";
        // Extra keys match those written by start().
        deviceId = getIntent().getStringExtra("gateway_uid");
        fileName = getIntent().getStringExtra("filename");
        sourceName = getIntent().getStringExtra("name");

        // Portrait binds the title, fullscreen button, container and screenshot icon; landscape
        // binds only the back button, so portrait-only fields must not be used in landscape.
        if (!ScreenUtils.isLandscape(this)) {
            isLandscape = false;
            hintView = (TextView) findViewById(R.id.tv_video_name);
            hintView.setText(sourceName);

            fullscreenButton = (ImageButton) findViewById(R.id.btn_screen);
            fullscreenButton.setOnClickListener(this);
            videoContainer = (RelativeLayout) findViewById(R.id.real_includevideo);
            volumeIcon = (ImageView) findViewById(R.id.tv_shot);

        } else {
            isLandscape = true;

            backButton = (ImageButton) findViewById(R.id.btn_back);
            backButton.setOnClickListener(this);
        }

        previewView = (ImageView) findViewById(R.id.iv_alarm_video_bg);
        offlineLayout = (LinearLayout) findViewById(R.id.ll_statu);
        tipLayout = (LinearLayout) findViewById(R.id.ll_bofang);
        tipLayout.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.error_tips);
        timeoutLayout = (LinearLayout) findViewById(R.id.ll_loading);
        connectingLayout = (LinearLayout) findViewById(R.id.ll_network);
        playIcon = (ImageView) findViewById(R.id.home_loading);
        // The icon's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) playIcon.getBackground();
        loadingAnimation.start();

        videoView = (DisplayManagerView) findViewById(R.id.avm_video);

        videoView.setDisplayNum(1);
        videoView.setLayout(1);
        videoView.setExclusive(true);

        // volumeIcon is bound only in portrait, so its listener is set only there.
        if (!isLandscape) {
            volumeIcon.setOnClickListener(this);// video screenshot
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_bofang:
                // Tapping the play tip checks first the online state and then the connection; if
                // either check fails, the tip stays visible.
                if (!isOnlineState()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                    return;
                }

                if (!checkConnectionAndPlay()) return;

                // Only after both checks pass is the tip hidden and isInterrupted cleared.
                v.setVisibility(View.GONE);
                updateViewState(0);
                isInterrupted = false;
                break;
            case R.id.btn_back: // backbutton clicked
                // In landscape the back button rotates to portrait instead of closing.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }

                closeVideoSession();
                finish();
                break;
            case R.id.btn_screen:
                toggleOrientation();
                break;
            default:
                break;
        }
    }

    /**
     * Extras are read back in applyOrientationLayout.
     */
    public static void start(Context context, String gateway_uid, String filename, String name) {
        Intent intent = new Intent(context, VideoSDCardActivity.class);
        intent.putExtra("gateway_uid", gateway_uid);
        intent.putExtra("filename", filename);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so it already exists when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_video_sdcard);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the XLinkHelper callbacks after the base teardown, so the shared helper no longer
        // refers to this activity.
        XLinkHelper.getIntance().setMediaCallBack(null);
        XLinkHelper.getIntance().setCdkMediaCallBack(null);
    }
}
