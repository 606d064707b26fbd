/*
 * Plays a recorded video file from a camera device. openVideoSession opens a file media session
 * through XLinkHelper and initialises VideoDecoder, and raw packets arriving in
 * xcloudMediaCallBack are fed to the decoder. Decoded frames come back through onFrame and are
 * drawn on the DisplayManagerView. This class changes its overlays only by posting an integer
 * state code through ActivityHandler, which updateViewState handles on the main thread, and
 * lastState keeps the latest code so a rotation can replay it. The static playState with
 * isInterrupted carries playback across pause and resume, while IdleCountDownTimer raises the
 * timeout tip when no data shows up within 30 seconds.
 */
package com.evtaro.miraro.smarthome.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.microembed.displaymodule.DisplayManagerView;
import com.velrovel.commom.eventbus.NetWorks;
import com.velrovel.commom.utils.LogUtil;
import com.velrovel.commom.utils.NetworkUtils;
import com.welroLix.util.Constant;
import com.welroLix.util.XLinkHelper;
import com.welroLix.util.XlinkMediaCallBack;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.BasePopupWindow;
import com.evtaro.miraro.smarthome.customview.ModePopupWindow;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import com.miraro.smarthome.event.TitleHolder;
import com.miraro.smarthome.utils.ImageUtils;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VideoDecoder;
import app.stream.FrameListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 功能: 事件回放页面
 */

public abstract class BaseSDCardVideoActivity extends Activity implements BasePopupWindow.ResultListener, XlinkMediaCallBack, XLinkHelper.MediaCallBack,FrameListener {

    /**
     * Id returned by openMediaSessionByFile; being static it is shared by all instances, and
     * closeVideoSession and onResult close whichever session was stored last.
     */
    protected static int mediaSessionId;

    protected static int fileSessionId;

    /**
     * Static, so it outlives an instance: onPause sets 2 when frames were arriving, onResume turns
     * 2 into 1 once a network is available, and onFrame resets 1 to 0; while it is 2
     * xcloudMediaCallBack discards every packet.
     */
    protected static int playState = 0;        // 0 默认、1 从后台恢复、2 进入后台时正在播放

    /**
     * Passed to VideoDecoder.init when a session opens or resumes, and replaced by changeReso when
     * the decoder reports a new size.
     */
    protected int videoWidth = 1280;            // 视频分辨率宽度
    protected int videoHeight = 1080;            // 视频分辨率高度
    /**
     * onResult ignores a choice equal to this label; initComponents resets it to the smooth label.
     */
    protected String currentQuality = "高清";        // 当前清晰度

    protected boolean isSwitching = false;            // 是否正在切换

    protected boolean isLandscape = false;            // 横竖屏状态

    /**
     * Set by the first decoded frame; after that, every state except 4 hides the still preview
     * instead of showing it, since the video view already holds an image.
     */
    private boolean hasFrame = false;                // 是否已经收到数据

    /**
     * Becomes true when onFrame receives a frame and is cleared on rotation, network changes and
     * activity events; onPause reads it to decide whether onResume must restart playback.
     */
    protected boolean isInterrupted = false;            // 是否正在接收视频数据

    /**
     * While true, file-video packets with len 2 are dropped in xcloudMediaCallBack; onResult sets
     * it on each quality switch and the first packet let through clears it.
     */
    protected boolean needsReconnect = true;        // 切换后是否需要丢弃数据

    /**
     * Set by showDialog when the timeout tip goes up; from then on onActivityEvent ignores start
     * and stop events.
     */
    private boolean dialogShown = false;            // 当前状态是否有弹出框

    /**
     * Counts 30 s in 1 s ticks; a tick cancels it when the page is finishing or
     * XLinkHelper.isEmpty() returns false, so onFinish fires only if every tick saw an empty
     * queue.
     */
    protected IdleCountDownTimer idleTimer = new IdleCountDownTimer(1000 * 30, 1000);// 30秒内没有数据则提示连接超时

    /**
     * Written only in onConfigurationChanged; createPlaybackBitmap reads it when the video view
     * has no width yet.
     */
    protected int orientation = 0;                 // 当前屏幕的状态        竖屏：ORIENTATION_PORTRAIT、横屏：ORIENTATION_LANDSCAPE

    protected String sourceName;

    protected String deviceId;

    /**
     * Compared as a string: "1" is online in isOnlineState, "0" is offline, and null or empty
     * counts as still connecting in initComponents. Subclasses must set it, along with deviceId
     * and fileName, before super.onCreate, because initComponents and openVideoSession read them
     * there.
     */
    protected String networkState;                                            // 设备状态：1 在线、0 离线

    protected TextView hintView;                                                // 提示信息

    protected String fileName;

    /**
     * Last code given to updateViewState, replayed by onConfigurationChanged once the layout is
     * rebuilt.
     */
    protected int lastState;

    /**
     * Kept from the last onFrame call so onDestroy can turn it into a snapshot through
     * VideoDecoder.toBitmap.
     */
    protected ByteBuffer frameBuffer;                                           // 最后收到的一帧数据

    /**
     * Created in initComponents; a state posted before then would hit a null handler.
     */
    protected ActivityHandler uiHandler;

    protected LinearLayout offlineLayout, connectingLayout;                     // 离线、连接中的显示

    protected Drawable placeholderDrawable;

    protected ImageView previewView;                                            // 播放时的图片空间

    protected DisplayManagerView videoView;                                     // 播放控件

    protected ImageButton fullscreenButton;                                     // 全屏

    protected RelativeLayout videoContainer;

    /**
     * Recreated at the video resolution by changeReso and shown in the preview image while the
     * page is paused.
     */
    protected Bitmap snapshotBitmap;                                            // 截图

    protected BasePopupWindow resolutionPopup;                                  // 清晰度选择弹出窗

    protected ImageButton backButton;                                           // 返回

    protected TextView resolutionLabel;                                         // 清晰度显示文字

    protected ImageView volumeIcon;                                             // 静音

    protected TextView qualityText;                                             // 清晰度显示文字

    protected LinearLayout timeoutLayout;

    protected ImageView playIcon;                                               // 动画的播放和暂停

    protected AnimationDrawable loadingAnimation;                               // 动画

    protected LinearLayout tipLayout;

    protected TextView tipText;                                                 // 提示文字

    /**
     * True only while state 4 is current (overlays and preview hidden); onFrame checks it so it
     * does not post 4 for every frame.
     */
    private boolean isWaiting;

    /**
     * Called on each rotation before the window flags change.
     */
    protected abstract void prepareOrientationChange();         //          屏幕方向切换前的处理

    protected abstract void initViews();                        //          视图控件初始化

    /**
     * Called in onCreate before any other setup and again after each rotation.
     */
    protected abstract void applyOrientationLayout();           //          设备当前状态来设置横竖屏

    /**
     * 加载设备预览图
     */
    protected void loadPreviewImage() {
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> v = Glide.with(this).load(ImageUtils.getPreviewPath(this, deviceId));
        // A new ObjectKey built from the current time gives each load a fresh cache key, and with
        // the disk cache off Glide reads the preview file again instead of reusing an earlier
        // copy.
        v.signature(new com.bumptech.glide.signature.ObjectKey("" + System.currentTimeMillis()));
        v.diskCacheStrategy(DiskCacheStrategy.NONE);
        v.placeholder(placeholderDrawable);
        v.error(placeholderDrawable);
        v.dontAnimate();
        v.into(previewView);
    }

    /**
     * the callback is codec height change
     *
     * @param width
     * @param height
     */
    @Override
    public void changeReso(int width, int height) {
        // State 0 is queued through the handler, so it runs on the main thread even if the decoder
        // calls this from another thread.
        uiHandler.sendEmptyMessage(0);
        videoWidth = width;
        videoHeight = height;
        createPlaybackBitmap(videoWidth, videoHeight);
    }

    protected boolean isOnlineState() {
        // A null state counts as offline, not as an error.
        return networkState != null && networkState.equals("1");
    }

    public double[] getScreenSize(boolean isVideo) {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        double screenWidth = outMetrics.widthPixels;
        double screenHeight = outMetrics.heightPixels;
        if (isVideo) {
            // Height follows a 16:9 ratio of the screen width, e.g. a 1080-pixel width gives
            // 607.5, which adjustPlayerSize truncates to 607.
            double[] size = {screenWidth, (screenWidth * 9) / 16};
            return size;
        } else {
            return new double[]{screenWidth, screenHeight};
        }
    }

    protected void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    @Override
    public void playMedia(ByteBuffer data) {

    }


    /**
     * 进入页面的前初始化
     */
    protected void initComponents() {

        placeholderDrawable = getResources().getDrawable(R.drawable.smart_alarm_video_bg);

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file != null) {
            String APP_ROOT = file.getPath() + "/Camera/wlsq";
        }
        currentQuality = "流畅";

        // The handler belongs to the thread running onCreate, so the states posted below are
        // handled only after onCreate returns, by which time initViews has filled the views that
        // updateViewState touches.
        uiHandler = new ActivityHandler(this);
        resolutionPopup = new ModePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        resolutionPopup.setResultListener(this);

        // The decoder listener and both XLinkHelper media callbacks are in place before
        // openVideoSession can run below.
        VideoDecoder.getInstance().setCallback(this);
        XLinkHelper.getIntance().setMediaCallBack(this);
        XLinkHelper.getIntance().setCdkMediaCallBack(this);
        XLinkHelper.getIntance().initVoice();

        // 移动网络下不自动播放，只显示提示
        if (NetworkUtils.getNetworkType(this)) {
            // State 1 shows the tip with the mobile-data text and no session opens; an offline
            // device also gets a toast.
            uiHandler.sendEmptyMessage(1);
            if (networkState != null && networkState.equals("0")) {
                showToast(getResources().getString(R.string.video_offline_tips));
            }
        } else {
            // An unknown device state gets the connecting toast but the offline overlay (2); any
            // non-empty value other than "0" opens the session.
            if (networkState == null || networkState.equals("")) {
                showToast(getResources().getString(R.string.video_connecting_tips));
                uiHandler.sendEmptyMessage(2);
            } else if (networkState.equals("0")) {
                showToast(getResources().getString(R.string.video_offline_tips));
                uiHandler.sendEmptyMessage(2);
            } else {
                openVideoSession();
            }
        }

    }

    protected boolean checkConnectionAndPlay() {
        if (P2PCallbackService.loggedIn) {
            // networkState must be non-null here because equals is called on it directly; a
            // session opens only when P2PCallbackService reports a login and the device is not
            // "0".
            if (networkState.equals("0")) {
                showToast(getResources().getString(R.string.video_connecting_tips));
                return false;
            } else {
                openVideoSession();
                return true;
            }
        } else {
            showToast(getResources().getString(R.string.video_connecting_tips));
            return false;
        }
    }

    protected void saveFrameToFile() {
        // frameBuffer stays null until onFrame has delivered a frame.
        Bitmap bit = VideoDecoder.getInstance().toBitmap(frameBuffer);
        ImageUtils.saveSnapshot(this, bit, deviceId);
    }

    /**
     * 按视频分辨率创建截图用的 Bitmap
     */
    private synchronized void createPlaybackBitmap(int width, int height) {
        // RGB_565 takes 2 bytes per pixel, so the default 1280x1080 needs 2,764,800 bytes; every
        // call replaces the previous bitmap.
        snapshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int layoutWidth = videoView.getWidth();
        int layoutHeight = videoView.getHeight();
        if (layoutWidth == 0) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                double[] size = getScreenSize(false);
                RectF rect = new RectF(1, 0, (int) size[0], (int) size[1]);
            } else {
                double[] size = getScreenSize(true);
                RectF rect = new RectF(1, 0, (int) size[0], (int) size[1]);
            }
        } else {
            RectF rect = new RectF(1, 0, layoutWidth, layoutHeight);
        }
        // A logged width of 0 means the video view had not been laid out when the size changed.
        LogUtil.e(">>>initPlayer", layoutWidth + "," + layoutHeight);
    }

    protected void adjustPlayerSize() {
        double[] size = getScreenSize(true);
        // The video view and the preview share one LayoutParams object, so both get the same 16:9
        // box; the casts require a RelativeLayout parent for the video view and a LinearLayout
        // parent for the container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.width = (int) size[0];
        layoutParams.height = (int) size[1];

        videoView.setLayoutParams(layoutParams);

        previewView.setLayoutParams(layoutParams);
        if (videoContainer != null) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            layoutParams1.width = (int) size[0];
            layoutParams1.height = (int) size[1];
            videoContainer.setLayoutParams(layoutParams1);
        }

    }

    protected void toggleOrientation() {
        // Reads the live configuration instead of the field; an undefined orientation leaves the
        // requested orientation unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 横竖屏切换时调整布局
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏，在此处添加额外的处理代码
            LogUtil.i("VideoHomeActivity", "横屏");
            prepareOrientationChange();

            isInterrupted = false;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Landscape hides the status bar and lets the layout extend past the window; the
            // portrait branch clears both flags and restores the 16:9 player size.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//隐藏通知栏
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//布局不受窗口限制
            isLandscape = true;

            applyOrientationLayout();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 当前为竖屏，在此处添加额外的处理代码
            LogUtil.i("VideoHomeActivity", "竖屏");
            prepareOrientationChange();

            isInterrupted = false;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;// 显示通知栏
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//恢复布局限制
            isLandscape = false;

            applyOrientationLayout();
            adjustPlayerSize();

            // The rebuilt portrait views need the volume icon set again from XLinkHelper's voice
            // state.
            if (XLinkHelper.getIntance().getVoiceState()) {
                volumeIcon.setBackgroundResource(R.drawable.cam_icon_vol);
            } else {
                volumeIcon.setBackgroundResource(R.drawable.cam_icon_volx);
            }
        }

        // The last overlay is replayed on the new layout, except 4, which becomes 0: after
        // rotating mid-playback state 0 clears isWaiting, so the next frame posts 4 again and
        // hides the overlays.
        if (lastState == 4) {
            uiHandler.sendEmptyMessage(0);
        } else {
            uiHandler.sendEmptyMessage(lastState);
        }

        // Same uncached reload as loadPreviewImage, applied to the rebuilt preview view.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> v = Glide.with(this).load(ImageUtils.getPreviewPath(this, deviceId));
        v.signature(new com.bumptech.glide.signature.ObjectKey("" + System.currentTimeMillis()));
        v.diskCacheStrategy(DiskCacheStrategy.NONE);
        v.placeholder(placeholderDrawable);
        v.error(placeholderDrawable);
        v.dontAnimate();
        v.into(previewView);
        isInterrupted = false;

        super.onConfigurationChanged(newConfig);
    }

    //---------------------------------------------actvity life----------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保存常亮状态
        // applyOrientationLayout comes first; initComponents then creates the handler and may open
        // the session; adjustPlayerSize and loadPreviewImage use views, so they follow initViews.
        applyOrientationLayout();

        initComponents();
        initViews();

        adjustPlayerSize();

        // A new page starts from the default state even if an earlier instance left the static
        // value at 2.
        playState = 0;

        loadPreviewImage();
    }

    @Override
    protected void onDestroy() {

        // The last frame is saved as the device snapshot before voice stops and the page leaves
        // EventBus.
        saveFrameToFile();
        XLinkHelper.getIntance().stopVoice();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Frames were arriving, so onResume must restart playback.
        if (isInterrupted) {
            playState = 2;
        }

        // While in the background the video area shows the snapshot bitmap, or the placeholder if
        // none exists.
        if (snapshotBitmap != null) {
            previewView.setImageBitmap(snapshotBitmap);
        } else {
            previewView.setImageDrawable(placeholderDrawable);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        ScreenUtils.keepScreenOn(this);

        // Only playback paused by onPause restarts: callbacks are reattached and the decoder
        // reinitialised at the last size. On Wi-Fi state 0 shows and the idle timer restarts; on
        // other networks playState becomes 1 without an overlay change; with no network it stays 2
        // and packets keep being dropped.
        if (playState == 2) {
            VideoDecoder.getInstance().setCallback(this);
            XLinkHelper.getIntance().setMediaCallBack(this);
            XLinkHelper.getIntance().setCdkMediaCallBack(this);

            VideoDecoder.getInstance().init(videoWidth, videoHeight);
            if (NetworkUtils.isNetworkAvailable(this)) {
                playState = 1;
                if (NetworkUtils.isWifiActive(this)) {
                    uiHandler.sendEmptyMessage(0);
                    idleTimer.cancel();
                    idleTimer.start();

                }
            }
        }

        super.onResume();
    }

    @Override
    public void onResult(String result) {
        // Any result other than "high" selects the smooth quality. A repeat of the current quality
        // or a switch in progress is ignored; otherwise labels update, the session is closed with
        // the matching quality constant, XLinkHelper's queue is cleared, state 0 is posted at once
        // and 6 or 7 after one second.
        if (result.equals("high")) {
            if (isSwitching || currentQuality.equals("高清")) {
                return;
            }

            qualityText.setText("高清");
            if (resolutionLabel != null) {
                resolutionLabel.setText("高清");
            }
            currentQuality = "高清";

            // Stale len-2 packets are dropped until the new stream delivers its first other
            // packet.
            needsReconnect = true;
            XLinkHelper.getIntance().closedMediaSession(mediaSessionId, Constant.MIDDLEVIDEO);
            LogUtil.e("》》》》》》》》》》》》关闭会话", mediaSessionId + "Constant.MIDDLEVIDEO");
            XLinkHelper.getIntance().clearQueue();

            uiHandler.sendEmptyMessageDelayed(6, 1000);

        } else {
            if (isSwitching || currentQuality.equals("流畅")) {
                return;
            }
            qualityText.setText("流畅");
            if (resolutionLabel != null) {
                resolutionLabel.setText("流畅");
            }
            currentQuality = "流畅";
            needsReconnect = true;
            XLinkHelper.getIntance().closedMediaSession(mediaSessionId, Constant.HIDEOVIDEO);
            LogUtil.e("》》》》》》》》》》》》关闭会话", mediaSessionId + "Constant.HIDEOVIDEO");
            XLinkHelper.getIntance().clearQueue();

            uiHandler.sendEmptyMessageDelayed(7, 1000);
        }
        uiHandler.sendEmptyMessage(0);

    }

    @Override
    public void showDialog() {
        // Besides showing the timeout tip, this blocks onActivityEvent from then on.
        dialogShown = true;
        uiHandler.sendEmptyMessage(5);
    }

    @Override
    public void xcloudMediaCallBack(int sessionId, int mediaType, int len, int flag, byte[] pData, int nLen) {

        // While playback waits to resume after a pause, incoming packets are thrown away.
        if (playState == 2) {
            return;
        }

        // does not need to de-capture
        if (mediaType == Constant.VIDEO) {
            // Plain video packets go straight to XLinkHelper; file-video packets go to
            // VideoDecoder, whose frames come back through onFrame.
            XLinkHelper.getIntance().playVideo(pData, nLen);
        } else if (mediaType == Constant._XCLOUDRES_FILE_VODVIDEO) {
            // after switching, drop data while len is 2
            if (needsReconnect && len == 2) return;

            needsReconnect = false;
            VideoDecoder.getInstance().addVideoData(len, flag, pData, nLen);
        }
    }

    /**
     * 关闭文件视频会话并停止解码
     */
    protected void closeVideoSession() {
        // Teardown order: XLinkHelper's work, the decoder callback, decoder stop and shutdown,
        // then the file session whose id openVideoSession stored.
        XLinkHelper.getIntance().destoryWork();
        VideoDecoder.getInstance().setCallback(null);
        VideoDecoder.getInstance().stop();
        VideoDecoder.getInstance().shutdown();
        LogUtil.e("》<<<<<<<<<<<<<<<<<<<<<<<", "结束文件视频，移除线程");
        XLinkHelper.getIntance().closedMediaSessionByFile(mediaSessionId, Constant._XCLOUDRES_FILE_VODVIDEO);
    }

    protected void onNetworkChanged(NetWorks netWorks) {
        // A null network shows the connecting overlay (3) and keeps the session. "4g" or "wifi"
        // marks the device online, closes the session and shows state 1 or 0; any other value
        // changes nothing.
        if (netWorks.getNetWork() == null) {
            uiHandler.sendEmptyMessage(3);
            isInterrupted = false;
        } else if (netWorks.getNetWork().equals("4g")) {
            uiHandler.sendEmptyMessage(1);
            isInterrupted = false;
            networkState = "1";
            closeVideoSession();
        } else if (netWorks.getNetWork().equals("wifi")) {
            uiHandler.sendEmptyMessage(0);
            isInterrupted = false;
            networkState = "1";
            closeVideoSession();
        }
    }

    protected void updateViewState(int state) {

        // Codes: 0 shows timeoutLayout, 1 the tip with the mobile-data text, 2 the offline layout,
        // 3 the connecting layout, 4 hides every overlay and the preview, 5 the tip with the
        // timeout text; other codes only update lastState.
        if (state == 3) {
            isWaiting = false;
            connectingLayout.setVisibility(View.VISIBLE);
            timeoutLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            if (hasFrame) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
        } else if (state == 2) {
            isWaiting = false;
            connectingLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
            if (hasFrame) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
        } else if (state == 1) {
            isWaiting = false;
            connectingLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            if (hasFrame) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
            tipText.setText(getResources().getString(R.string.video_4g_tips));
        } else if (state == 0) {
            isWaiting = false;
            connectingLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            if (hasFrame) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
        } else if (state == 4) {
            // Only this state sets isWaiting, which stops onFrame from posting 4 again.
            isWaiting = true;
            connectingLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
        } else if (state == 5) {
            isWaiting = false;
            connectingLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            if (hasFrame) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
            tipText.setText(getString(R.string.video_timeout_tips));
        }
        // Recorded for every code, including ones that match no branch.
        lastState = state;
    }

    protected void openVideoSession() {

        // State 0 stays up while the session is being set up.
        uiHandler.sendEmptyMessage(0);

        VideoDecoder.getInstance().setCallback(this);
        XLinkHelper.getIntance().setMediaCallBack(this);
        XLinkHelper.getIntance().setCdkMediaCallBack(this);

        XLinkHelper.getIntance().helloXLink(deviceId);

        // The id is stored statically; closeVideoSession and onResult close this session.
        mediaSessionId = XLinkHelper.getIntance().openMediaSessionByFile(deviceId, fileName, Constant._XCLOUDRES_FILE_VODVIDEO, Constant._XLOUDRES_OPT_READ);
        LogUtil.e("》<<<<<<<<<<<<<<<<<<<<<<<打开文件视频", fileSessionId + "");

        // The decoder is initialised at the current size after the session is opened.
        VideoDecoder.getInstance().init(videoWidth, videoHeight);
    }

    protected void onActivityEvent(TitleHolder mTitle) {

        // Once the timeout tip is up, lifecycle events no longer open or close sessions.
        if (dialogShown) {
            return;
        }
        if (mTitle.getTitle().equals("onActivityStarted")) {

            // A start event resumes playback only off mobile data, hiding the overlays (4) and
            // opening a new session; a stop event shows state 0 and closes the session.
            if (!NetworkUtils.getNetworkType(this)) {
                uiHandler.sendEmptyMessage(4);

                openVideoSession();
                isInterrupted = false;
            }
        } else if (mTitle.getTitle().equals("onActivityStopped")) {

            uiHandler.sendEmptyMessage(0);
            closeVideoSession();
            isInterrupted = false;
        }
    }

    @Override
    public void startCountDown() {
        // Restarts the full 30 s wait from the beginning.
        idleTimer.cancel();
        idleTimer.start();
    }

    @Override
    public void onFrame(String deviceId, ByteBuffer frameBuffer, int width, int height, int max, int len) {

        // Marks that frames are flowing, which onPause checks.
        if (!isInterrupted) {
            isInterrupted = true;
        }

        try {
            // The first frame after onResume ends the resumed state.
            if (playState == 1) {
                playState = 0;
            }

            // let the loading process dismiss
            if (!isWaiting) {
                // isWaiting changes only when the handler runs, so frames arriving before then may
                // each post another 4.
                uiHandler.sendEmptyMessage(4);
            }

            // keep frame in memory
            this.frameBuffer = frameBuffer;
            if (!hasFrame) hasFrame = true;

            // the switch need to reset all components
            if (isSwitching) {
                isSwitching = false;
                // Reads the decoder's current size and recreates the snapshot bitmap to match.
                changeReso(VideoDecoder.getInstance().getVideoWidth(), VideoDecoder.getInstance().getVideoHeight());
            }

            // displayVideo needs the buffer's backing array; any exception here is only logged and
            // that frame is skipped.
            videoView.currentDisplay().displayVideo(frameBuffer.array(), width, height, 0);
        } catch (Exception e) {
            LogUtil.e("mediaPlay->Exception", e.getMessage());
        }
    }


    /**
     * 根据收到的消息，来实现view去更新状态
     */
    protected static class ActivityHandler extends Handler {

        /**
         * The weak reference stops queued messages from keeping a finished activity alive; once it
         * is collected, messages are ignored.
         */
        WeakReference<BaseSDCardVideoActivity> activityRef;

        ActivityHandler(BaseSDCardVideoActivity userSwitchActivity) {
            activityRef = new WeakReference<BaseSDCardVideoActivity>(userSwitchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseSDCardVideoActivity activity = activityRef.get();
            if (activity != null) {
                // msg.what carries the state code for updateViewState.
                activity.updateViewState(msg.what);
            }
        }
    }

    // 等待数据的计时器，计时结束仍无数据时弹出超时提示
    protected class IdleCountDownTimer extends CountDownTimer {

        IdleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Counting stops once the page is finishing or XLinkHelper reports a non-empty
                // queue; an exception from the check is printed and counting goes on.
                if (isFinishing() || !XLinkHelper.getIntance().isEmpty()) {
                    cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            // Time ran out with no data, so the timeout tip (state 5) is posted and dialogShown
            // set.
            showDialog();
        }
    }

}
