/*
 * Plays a camera's live stream: it opens video and audio media sessions through XLinkHelper, feeds
 * received video packets to VideoDecoder and draws each decoded frame on displayView. Overlay
 * states such as timeout, 4G tip, offline, error and buffering are posted as message codes to
 * VideoHandler on the main looper, which applies them in updateState or reopens the video session
 * at the new quality. In onCreate the subclass's applyWindowFlags, initLayout and
 * resetLayoutParams supply the views. gatewayUid and networkMode must be set before initViews and
 * loadSnapshot read them. videoSession, audioSession and playState are static, so every instance
 * of any subclass shares them.
 */
package com.evtaro.miraro.smarthome.common;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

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
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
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
import com.miraro.smarthome.event.TitleHolder;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.ImageUtils;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VideoDecoder;

import app.stream.FrameListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * description：视频的一些初始化
 */

public abstract class BaseVideoActivity extends Activity
        implements BasePopupWindow.ResultListener, XlinkMediaCallBack, XLinkHelper.MediaCallBack,
        FrameListener
{
	// 当前视频会话
	protected static int videoSession;
	/**
	 * Id of the audio session; openMediaSessions opens it only when voice is off, and
	 * closeMediaSessions closes it.
	 */
	protected static int audioSession;
	// VOD (SD-card playback) session: the live screens never open one, so it stays 0
	protected static int vodSessionId;
	/**
	 * 播放状态
	 * 0:表示初始化播放状态，执行播放声音、打开会话的操作
	 * 1:表示返回到该页面，即onResume()中的操作
	 * 2:表示当前处于播放状态，即onPause()中的操作
	 */
	protected static int playState = 0;
	// 状态切换执行部分操作--------------------------如：显示菊花、提示文字、隐藏没信号界面等等
	private boolean buffering;
	// 设备
	protected String deviceId, gatewayUid, networkMode;
	// 标题栏
	protected TextView titleText;
	// 上一个状态
	protected int lastState, videoWidth = 1280, videoHeight = 1080;
	/**
	 * Last decoded frame kept by onFrame; saveSnapshot turns it into the stored cover when the
	 * screen is destroyed.
	 */
	protected ByteBuffer frameBuffer;
	// 更新视频状态
	protected VideoHandler handler;
	// 离线界面
	protected LinearLayout errorLayout, offlineLayout;
	//  播放区域
	protected RelativeLayout videoContainer;
	/**
	 * Shown in snapshotView on pause when there is no snapshot bitmap, and used as Glide's
	 * placeholder and error image.
	 */
	protected Drawable placeholderDrawable;
	// 封面
	protected ImageView snapshotView;
	/**
	 * Surface that onFrame draws into; resizeVideoLayout sizes it and initBitmap reads its
	 * measured width.
	 */
	protected DisplayManagerView displayView;
	protected ImageButton backButton;
	// 横屏返回按钮
	protected ImageButton landscapeBackButton;
	// 截图
	protected Bitmap snapshot;
	// 竖屏控制条
	protected ConstraintLayout controlLayout;
	/**
	 * Quality picker created in initViews; the user's choice comes back through onResult.
	 */
	protected BasePopupWindow qualityPopup;
	protected ImageButton fullscreenButton;
	// 横屏清晰度
	protected TextView landscapeQualityText;
	/**
	 * Its icon is refreshed from XLinkHelper's voice state whenever the screen returns to
	 * portrait.
	 */
	protected ImageView volumeButton;
	// 视频质量流畅流量
	protected TextView qualityText;
	// 4G自动播放流量布局
	protected LinearLayout timeoutLayout, fourGLayout;
	protected ImageView playButton;
	// 加载动画
	protected AnimationDrawable loadingAnimation;
	// 视频质量
	protected String qualityLabel = "流畅";
	/**
	 * switchingQuality is set when a new-quality session opens and cleared by the next frame,
	 * which triggers changeReso; while it is set, onResult ignores new choices. needKeyFrame makes
	 * the packet path drop P frames until a non-P frame arrives. playing turns true on the first
	 * decoded frame.
	 */
	protected boolean switchingQuality = false, networkPending = true, landscape = false,
			autoPlay = true, playing = false, needKeyFrame = true;
	/**
	 * Once hasFrame is true, overlay states hide the cover so the last video image stays visible.
	 * timeoutShown is latched by showDialog and makes onNetEvent ignore events; no method here
	 * clears it.
	 */
	private boolean hasFrame = false, timeoutShown = false;
	// 流量
	protected TextView tipText;
	/**
	 * 30 s countdown with 1 s ticks; if it is not cancelled, onFinish posts the timeout state.
	 */
	protected IdleTimer idleTimer = new IdleTimer(30 * 1000, 1000);
	// 方向
	protected int orientation = 0;
	// 动画 隐藏动画
	protected AlphaAnimation fadeOutAnimation = null, fadeInAnimation = null;

	// 隐藏动画
	protected void fadeOutView(View view)
	{
		// A null view is ignored.
		if (view == null)
			return;
		// Cancels the running fade so two fades never fight over the same alpha.
		if (fadeOutAnimation != null)
			fadeOutAnimation.cancel();

		fadeOutAnimation = new AlphaAnimation(1F, 0F);
		fadeOutAnimation.setDuration(1 * 1000);
		// Keeps the end alpha after the 1 s run; only alpha is animated, visibility is not
		// changed.
		fadeOutAnimation.setFillAfter(true);
		view.startAnimation(fadeOutAnimation);
	}
	// 显示动画
	protected void fadeInView(View view)
	{
		if (view == null)
			return;
		// Cancels the running fade so a fade-in started mid fade-out takes over.
		if (fadeInAnimation != null)
			fadeInAnimation.cancel();

		fadeInAnimation = new AlphaAnimation(0F, 1F);
		fadeInAnimation.setDuration(1 * 1000);
		fadeInAnimation.setFillAfter(true);
		view.startAnimation(fadeInAnimation);
	}

	// 竖屏加载的布局布局
	protected abstract void initLayout();

	/**
	 * Frames passed here are ignored; decoded output is drawn in onFrame instead.
	 */
	@Override
	public void playMedia(ByteBuffer frame)
	{
	}
	// 四个生命周期

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Subclass window flags are applied before any views are touched.
		applyWindowFlags();
		// initViews posts state messages before initLayout has run, but the handler queues them on
		// the main looper, so updateState only handles them after onCreate returns and the layout
		// views exist.
		initViews();
		initLayout();
		// Dereferences displayView and snapshotView, so initLayout must assign both.
		resizeVideoLayout();
		// Reset because the static value may still hold 2 from another video screen, which would
		// make xcloudMediaCallBack drop every packet.
		playState = 0;
		loadSnapshot();
	}
	// 调整全屏Flag
	protected abstract void applyWindowFlags();

	@Override
	protected void onDestroy()
	{
		saveSnapshot();
		// 释放音频资源
		XLinkHelper.getIntance().stopVoice();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	// 保存视频截图
	protected void saveSnapshot()
	{
		// Stores the last frame under gatewayUid, the same key loadSnapshot passes to
		// ImageUtils.buildUrl.
		ImageUtils.saveImage(this, VideoDecoder.getInstance().
				toBitmap(frameBuffer), gatewayUid);
	}

	@Override
	protected void onPause()
	{
		// Marks a pause during playback. xcloudMediaCallBack drops packets while playState is 2,
		// and onResume only rebuilds the pipeline in that state.
		if (playing)
			playState = 2;
		// snapshot is the bitmap made by initBitmap on a resolution change; before any change the
		// placeholder is shown instead.
		if (snapshot != null)
		{
			snapshotView.setImageBitmap(snapshot);
		} else
		{
			snapshotView.setImageDrawable(placeholderDrawable);
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		ScreenUtils.adjust(this);
		// Resuming after a pause during playback re-registers all callbacks and restarts the
		// decoder at the last known resolution. Sessions are not reopened here.
		if (playState == 2)
		{
			VideoDecoder.getInstance().setCallback(this);
			XLinkHelper.getIntance().setMediaCallBack(this);
			XLinkHelper.getIntance().setCdkMediaCallBack(this);
			VideoDecoder.getInstance().init(videoWidth, videoHeight);
			if (NetworkUtils.isNetworkAvailable(this))
			{
				// State 1 tells onFrame this is a resume; the first new frame sets it back to 0.
				playState = 1;
				// Only on Wi-Fi is the overlay reset to state 0 and the 30 s timeout restarted.
				if (NetworkUtils.isWifiActive(this))
				{
					handler.sendEmptyMessage(0);
					Log.e("TAG", "onResume: ");
					idleTimer.cancel();
					idleTimer.start();
				}
			}
		}
		super.onResume();
	}

	// 4G播放
	protected boolean isPlayAllowed() {
		// True only when networkMode is exactly "1"; null or any other value means no.
		if(networkMode != null && networkMode.equals("1"))
			return true;
		else {
			return false;
		}
	}
	// 改变视频分辨率
	@Override
	public void changeReso(int width, int height)
	{
		// Called from onFrame after a quality switch with the decoder's new size. It shows state
		// 0, stores the size for later decoder inits and replaces snapshot with a blank bitmap of
		// that size.
		handler.sendEmptyMessage(0);
		videoWidth = width;
		videoHeight = height;
		initBitmap(width, height);
	}
	// 初始化视频
	protected void initViews() {
		placeholderDrawable = getResources().getDrawable(R.drawable.smart_alarm_video_bg);
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (file != null)
		{
			String path = file.getPath() + "/Camera" + "/wlsq";
		}
		qualityLabel = "流畅";
		// Created here, so no method that posts messages may run before initViews.
		handler = new VideoHandler(this);
		qualityPopup = new ModePopupWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		qualityPopup.setResultListener(this);
		// All three callbacks point at this screen so packets, decoded frames and timer requests
		// reach it.
		VideoDecoder.getInstance().setCallback(this);
		XLinkHelper.getIntance().setMediaCallBack(this);
		XLinkHelper.getIntance().setCdkMediaCallBack(this);
		XLinkHelper.getIntance().initVoice();
		// When getNetworkType is true, playback waits behind state 1, the 4G tip, and no session
		// is opened.
		if (NetworkUtils.getNetworkType(this))
		{
			handler.sendEmptyMessage(1);
			if (networkMode != null && networkMode.equals("0"))
				showToast(
						getResources().getString(R.string.video_offline_tips));
		} else
		{
			// No mode yet: shows the connecting toast and the offline overlay (state 2).
			if (networkMode == null || networkMode.equals(""))
			{
				showToast(
						getResources().getString(R.string.video_connecting_tips));
				handler.sendEmptyMessage(2);
			} else
			{
				// Mode "0" shows the offline toast and overlay. Any other mode opens the sessions
				// at once.
				if (networkMode.equals("0"))
				{
					showToast(
							getResources().getString(R.string.video_offline_tips));
					handler.sendEmptyMessage(2);
				} else
				{
					openMediaSessions();
				}
			}
		}
	}
	// 设备是否登录成功
	protected boolean checkDeviceOnline() {
		// Needs the P2P login flag. When it is set, networkMode is dereferenced, so it must
		// already be set. Mode "0" returns false with the connecting toast; any other mode opens
		// the sessions and returns true.
		if (P2PCallbackService.loggedIn)
		{
			if (networkMode.equals("0"))
			{
				showToast(
						getResources().getString(R.string.video_connecting_tips));
				return false;
			} else
			{
				openMediaSessions();
				return true;
			}
		}
		showToast(getResources().getString(R.string.video_connecting_tips));
		return false;
	}

	// 改变图像窗口大小
	protected void resizeVideoLayout()
	{
		// Width of the full screen with a 16:9 height: on a 1080 px wide screen, 1080 * 9 / 16 =
		// 607.5, cast to 607.
		double currentScreenSize[] = getScreenSize(true);
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) displayView.getLayoutParams();
		params.width = (int) currentScreenSize[0];
		params.height = (int) currentScreenSize[1];
		displayView.setLayoutParams(params);
		// The cover reuses the same params object, so it always covers exactly the video area.
		snapshotView.setLayoutParams(params);
		if (videoContainer != null)
		{
			// The container's parent must be a LinearLayout, or this cast throws.
			LinearLayout.LayoutParams params2 =
					(LinearLayout.LayoutParams) videoContainer.getLayoutParams();
			params2.width = (int) currentScreenSize[0];
			params2.height = (int) currentScreenSize[1];
			videoContainer.setLayoutParams(params2);
		}
	}

	// 横竖切换函数
	protected void toggleOrientation()
	{
		// Requests the opposite orientation; an undefined orientation leaves the request
		// unchanged.
		int i = getResources().getConfiguration().orientation;
		if (i == ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (i == ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	// 重写横竖屏切换事件
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Landscape goes fullscreen with no layout limits. Portrait clears both, re-applies the
		// 16:9 size, fades the control bar in and refreshes the quality label and volume icon.
		orientation = getResources().getConfiguration().orientation;
		if (orientation == ORIENTATION_LANDSCAPE)
		{
			LogUtil.i("VideoHomeActivity", "横屏");
			resetLayoutParams();
			playing = false;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			landscape = true;
			applyWindowFlags();
			landscapeQualityText.setText(qualityLabel);
		} else if (orientation == ORIENTATION_PORTRAIT)
		{
			LogUtil.i("VideoHomeActivity", "竖屏");
			resetLayoutParams();
			playing = false;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			landscape = false;
			autoPlay = true;
			applyWindowFlags();
			resizeVideoLayout();
			fadeInView(controlLayout);
			qualityText.setText(qualityLabel);
			if (XLinkHelper.getIntance().getVoiceState())
				volumeButton.setBackgroundResource(R.drawable.cam_icon_vol);
			else
				volumeButton.setBackgroundResource(R.drawable.cam_icon_volx);
		}
		// Replays the last overlay state on the rebuilt layout; buffering (4) is replayed as 0.
		if (lastState == 4)
		{
			handler.sendEmptyMessage(0);
		} else
		{
			handler.sendEmptyMessage(lastState);
		}
		com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(this).load(ImageUtils.buildUrl(this, gatewayUid));
		// A new timestamp signature plus no disk cache makes Glide fetch the cover afresh each
		// time.
		request.signature(new com.bumptech.glide.signature.ObjectKey("" + System.currentTimeMillis()));
		request.diskCacheStrategy(DiskCacheStrategy.NONE);
		request.placeholder(placeholderDrawable);
		request.error(placeholderDrawable);
		request.dontAnimate();
		request.into(snapshotView);
		// playing stays false until the next decoded frame arrives.
		playing = false;
		super.onConfigurationChanged(newConfig);
	}

	// 重设布局参数
	protected abstract void resetLayoutParams();

	// 获取屏幕的宽高
	public double[] getScreenSize(boolean is16)
	{
		WindowManager windowManager = getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay()
				.getMetrics(displayMetrics);
		double width = displayMetrics.widthPixels;
		double height = displayMetrics.heightPixels;
		// For 1080×1920 metrics, is16 true gives {1080, 607.5}; false gives {1080, 1920}.
		return is16 ? new double[]{width, width * 9 / 16} :
				new double[]{width, height};
	}
	// 视频质量选择弹窗回调
	@Override
	public void onResult(String quality)
	{
		// "high" selects 高清; any other value selects 流畅. A choice that matches the current
		// quality, or arrives while a switch is still waiting for its first frame, is ignored.
		if (quality.equals("high"))
		{
			if (switchingQuality || qualityLabel.equals("高清"))
				return;
			if (qualityText != null)
				qualityText.setText("高清");
			if (landscapeQualityText != null)
				landscapeQualityText.setText("高清");
			qualityLabel = "高清";
			needKeyFrame = true;
			// The old stream (MIDDLEVIDEO) is closed and its queue cleared. The HIDEOVIDEO session
			// opens 1 s later through message 6.
			XLinkHelper.getIntance().closedMediaSession(videoSession, Constant.MIDDLEVIDEO);
			LogUtil.e("》》》》》》》》》》》》关闭会话", videoSession + "Constant.MIDDLEVIDEO");
			XLinkHelper.getIntance().clearQueue();
			handler.sendEmptyMessageDelayed(6, 1000);
		} else
		{
			if (switchingQuality || qualityLabel.equals("流畅"))
				return;
			if (qualityText != null)
				qualityText.setText("流畅");
			if (landscapeQualityText != null)
				landscapeQualityText.setText("流畅");
			qualityLabel = "流畅";
			needKeyFrame = true;
			// The old HIDEOVIDEO stream is closed; message 7 opens MIDDLEVIDEO 1 s later.
			XLinkHelper.getIntance().closedMediaSession(videoSession, Constant.HIDEOVIDEO);
			LogUtil.e("》》》》》》》》》》》》关闭会话", videoSession + "Constant.HIDEOVIDEO");
			XLinkHelper.getIntance().clearQueue();
			handler.sendEmptyMessageDelayed(7, 1000);
		}
		// State 0 is shown while the new stream starts.
		handler.sendEmptyMessage(0);
	}
	// 弹出Toast提示
	protected void showToast(String tip)
	{
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
	}

	// Wi-Fi与数据网络切换
	protected void onNetworkChanged(NetWorks network)
	{
		// A null network shows the error overlay (3).
		if (network.getNetWork() == null)
		{
			handler.sendEmptyMessage(3);
			playing = false;
			networkPending = false;
		} else
		{
			// On "4g" the 4G tip is shown and all sessions are closed. "wifi" only resets the
			// overlay to 0 and reopens nothing. Any other name changes nothing.
			if (network.getNetWork().equals("4g"))
			{
				handler.sendEmptyMessage(1);
				playing = false;
				networkPending = false;
				networkMode = "1";
				closeMediaSessions(1);
			} else
			{
				if (network.getNetWork().equals("wifi"))
				{
					handler.sendEmptyMessage(0);
					playing = false;
					networkPending = false;
					networkMode = "1";
				}
			}
		}
	}

	// 页面前后台切换
	protected void onNetEvent(TitleHolder event)
	{
		// After a playback timeout, start and stop events are ignored.
		if (timeoutShown)
			return;
		if (event.getTitle().equals("onActivityStarted"))
		{
			// When the app comes back to the foreground and getNetworkType is false, sessions
			// reopen behind the buffering state.
			if (!NetworkUtils.getNetworkType(this))
			{
				handler.sendEmptyMessage(4);
				openMediaSessions();
				playing = false;
			}
		} else if (event.getTitle().equals("onActivityStopped"))
		{
			// Going to the background closes every session.
			handler.sendEmptyMessage(0);
			closeMediaSessions(2);
			playing = false;
		}
	}

	//------------------------------------------------------------以下部分属于视频状态更新------------------------------------------------------------------------

	// 视频播放超时回调
	@Override
	public void showDialog()
	{
		// Reached from IdleTimer.onFinish; posts state 5, the timeout tip.
		timeoutShown = true;
		handler.sendEmptyMessage(5);
	}
	// 开始计时
	@Override
	public void startCountDown()
	{
		Log.e("TAG", "startCountDown: ");
		// Cancelling first restarts the countdown from the full 30 s.
		idleTimer.cancel();
		idleTimer.start();
	}

	// 缓冲回调
	@Override
	public void xcloudMediaCallBack(int session, int option, int
			frameType, int updateStamp, byte[] buffer, int dataLen)
	{
		int type;
		// Paused playback drops all packets.
		if (playState == 2)
			return;
		// Constant.VIDEO is the option the audio session was opened with, so these packets go to
		// playVideo directly.
		if (option == Constant.VIDEO)
		{
			XLinkHelper.getIntance().playVideo(buffer, dataLen);
		} else
		{
			try
			{
				// 20 for 高清, 21 otherwise. Packets whose option differs, such as leftovers from
				// the previous quality, are dropped.
				type = Integer.parseInt(
						qualityLabel.equals("高清") ? "20" : "21");
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
				type = 0;
			}
			if (type == option)
			{
				if (!needKeyFrame || frameType != Constant.XCLOUDEFRM_FRAMEP)
				{
					needKeyFrame = false;
					forwardMedia(needKeyFrame, type, option, frameType, updateStamp, buffer, dataLen);
				}
			}
		}
	}
	// 关闭当前会话
	protected void closeMediaSessions(int i)
	{
		// The argument is only logged. This tears down the decoder, detaches its callback, and
		// closes the video session under the current quality's constant and then the audio
		// session.
		Log.e("TAG", "close: i = " + i);
		XLinkHelper.getIntance().destoryWork();
		VideoDecoder.getInstance().setCallback((FrameListener) null);
		VideoDecoder.getInstance().stop();
		VideoDecoder.getInstance().shutdown();
		LogUtil.e("<<<<<<<<<<<<<<<<<<<<<<<", "结束视频解码，停止播放声音，移除线程");
		if (qualityLabel.equals("高清"))
		{
			XLinkHelper.getIntance().closedMediaSession(videoSession, Constant.HIDEOVIDEO);
			LogUtil.e("<<<<<<<<<<<<<<<<<<<<<<<关闭会话", videoSession + "\t\t Constant.HIDEOVIDEO");
		} else
		{
			XLinkHelper.getIntance().closedMediaSession(videoSession, Constant.MIDDLEVIDEO);
			LogUtil.e("<<<<<<<<<<<<<<<<<<<<<<<关闭会话", videoSession + "\t\t Constant.MIDDLEVIDEO");
		}
		XLinkHelper.getIntance().closedMediaSession(audioSession, Constant.VIDEO);
		LogUtil.e("<<<<<<<<<<<<<<<<<<<<<<<关闭音频", "" + audioSession);
	}
	// 基于分辨率创建图像
	private synchronized void initBitmap(int w, int h)
	{
		// Allocates a blank RGB_565 bitmap at 2 bytes per pixel: 1280×720 takes 1,843,200 bytes.
		snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		RectF frame;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int currentWidth = displayView.getWidth();
		int currentHeight = displayView.getHeight();
		if (currentWidth == 0)
		{
			if (orientation == ORIENTATION_LANDSCAPE)
			{
				double[] currentScreenSize = getScreenSize(false);
				frame = new RectF(1, 0, (int) currentScreenSize[0], (int) currentScreenSize[1]);
			} else
			{
				double[] currentScreenSize = getScreenSize(true);
				frame = new RectF(1, 0, (int) currentScreenSize[0], (int) currentScreenSize[1]);
			}
		} else
		{
			frame = new RectF(1, 0, currentWidth, currentHeight);
		}
		LogUtil.e(">>>initPlayer", currentWidth + "," + currentHeight);
	}
	// 加载封面
	protected void loadSnapshot()
	{
		// A timestamp signature with no disk cache makes each call fetch the cover anew, with the
		// placeholder shown meanwhile and on error.
		com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(this).load(ImageUtils.buildUrl(this, gatewayUid));
		request.signature(new com.bumptech.glide.signature.ObjectKey("" + System.currentTimeMillis()));
		request.diskCacheStrategy(DiskCacheStrategy.NONE);
		request.placeholder(placeholderDrawable);
		request.error(placeholderDrawable);
		request.dontAnimate();
		request.into(snapshotView);
	}
	// 静态Handler
	protected static class VideoHandler extends Handler
	{
		// 视频活动
		WeakReference<BaseVideoActivity> activityRef;

		/**
		 * A weak reference keeps queued or delayed messages from holding a finished screen;
		 * messages for a collected activity are dropped.
		 */
		VideoHandler(BaseVideoActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message message)
		{
			BaseVideoActivity activity = activityRef.get();
			if (activity != null)
			{
				// Codes 6 and 7 arrive 1 s after onResult. They open the new-quality session and
				// set switchingQuality so the first frame calls changeReso. They return early, so
				// lastState keeps its value.
				if (message.what == 6)
				{
					videoSession = XLinkHelper.getIntance().openMediaSession(activity.gatewayUid, Constant.HIDEOVIDEO, Constant._XLOUDRES_OPT_READ);
					LogUtil.e("》》》》》》》》》》》》打开会话", videoSession + "Constant.HIDEOVIDEO");
					activity.switchingQuality = true;
					return;
				}
				if (message.what == 7)
				{
					videoSession = XLinkHelper.getIntance().openMediaSession(activity.gatewayUid, Constant.MIDDLEVIDEO, Constant._XLOUDRES_OPT_READ);
					LogUtil.e("》》》》》》》》》》》》打开会话", videoSession + "Constant.MIDDLEVIDEO");
					activity.switchingQuality = true;
					return;
				}
				// Codes 0 to 5 change the overlay.
				activity.updateState(message.what);
			}
		}
	}
	//打开当前会话
	protected void openMediaSessions()
	{
		// Shows state 0 and re-registers the callbacks before connecting, so the first packets
		// reach this screen.
		handler.sendEmptyMessage(0);
		VideoDecoder.getInstance().setCallback(this);
		XLinkHelper.getIntance().setMediaCallBack(this);
		XLinkHelper.getIntance().setCdkMediaCallBack(this);
		XLinkHelper.getIntance().helloXLink(gatewayUid);
		LogUtil.e("<<<<<<<<<<<<<<<<<<<<<<<连接设备开始播放视频", "gateway_uid：" + gatewayUid);
		// The video constant follows the current quality: HIDEOVIDEO for 高清, MIDDLEVIDEO
		// otherwise.
		if (qualityLabel.equals("高清"))
		{
			videoSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.HIDEOVIDEO,
					Constant._XLOUDRES_OPT_READ);
		} else
		{
			videoSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.MIDDLEVIDEO,
					Constant._XLOUDRES_OPT_READ);
		}
		// 打开音频会话
		if (!XLinkHelper.getIntance().getVoiceState())
			audioSession = XLinkHelper.getIntance().openMediaSession(gatewayUid, Constant.VIDEO,
					Constant._XLOUDRES_OPT_READ);
		// The decoder starts at the last known size, 1280×1080 until changeReso reports another.
		VideoDecoder.getInstance().init(videoWidth, videoHeight);
	}
	// 视频更新视频状态
	protected void updateState(int status) {
		// Each state shows at most one overlay. 3 shows the error layout, 2 offline, 1 the 4G tip,
		// 0 the timeout layout, and 5 the 4G layout with the timeout tip. 4 hides everything,
		// including the cover, so the video shows through.
		if (status == 3)
		{
			buffering = false;
			errorLayout.setVisibility(View.VISIBLE);
			timeoutLayout.setVisibility(View.GONE);
			fourGLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.GONE);
			if (hasFrame)
				snapshotView.setVisibility(View.GONE);
			else
				snapshotView.setVisibility(View.VISIBLE);
		} else if (status == 2)
		{
			buffering = false;
			errorLayout.setVisibility(View.GONE);
			timeoutLayout.setVisibility(View.GONE);
			fourGLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
			if (hasFrame)
				snapshotView.setVisibility(View.GONE);
			else
				snapshotView.setVisibility(View.VISIBLE);
		} else if (status == 1)
		{
			buffering = false;
			errorLayout.setVisibility(View.GONE);
			timeoutLayout.setVisibility(View.GONE);
			fourGLayout.setVisibility(View.VISIBLE);
			offlineLayout.setVisibility(View.GONE);
			if (hasFrame)
				snapshotView.setVisibility(View.GONE);
			else
				snapshotView.setVisibility(View.VISIBLE);
			tipText.setText(getResources().getString(R.string.video_4g_tips));
		} else if (status == 0)
		{
			buffering = false;
			errorLayout.setVisibility(View.GONE);
			timeoutLayout.setVisibility(View.VISIBLE);
			fourGLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.GONE);
			if (hasFrame)
				snapshotView.setVisibility(View.GONE);
			else
				snapshotView.setVisibility(View.VISIBLE);
		} else if (status == 4)
		{
			buffering = true;
			errorLayout.setVisibility(View.GONE);
			timeoutLayout.setVisibility(View.GONE);
			fourGLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.GONE);
			snapshotView.setVisibility(View.GONE);
		} else if (status == 5)
		{
			buffering = false;
			errorLayout.setVisibility(View.GONE);
			timeoutLayout.setVisibility(View.GONE);
			fourGLayout.setVisibility(View.VISIBLE);
			offlineLayout.setVisibility(View.GONE);
			if (hasFrame)
				snapshotView.setVisibility(View.GONE);
			else
				snapshotView.setVisibility(View.VISIBLE);
			tipText.setText(getString(R.string.video_timeout_tips));
		}
		// Remembered so onConfigurationChanged can replay it after relayout.
		lastState = status;
	}
	// 解码帧回调
	@Override
	public void onFrame(String source, ByteBuffer buffer, int width, int height, int format, int stamp)
	{
		// The first frame marks playback as running.
		if (!playing)
		{
			playing = true;
			networkPending = false;
		}
		try
		{
			// Ends the resume phase that onResume started.
			if (playState == 1)
				playState = 0;
			// buffering only turns true when state 4 is handled, so several frames can post 4
			// before it takes effect.
			if (!buffering)
				handler.sendEmptyMessage(4);
			frameBuffer = buffer;
			if (!hasFrame)
				hasFrame = true;
			// The first frame after a quality switch reports the decoder's size to changeReso.
			if (switchingQuality)
			{
				switchingQuality = false;
				changeReso(VideoDecoder.getInstance().getVideoWidth(),
						VideoDecoder.getInstance().getVideoHeight());
			}
			// Needs an array-backed buffer. Any exception is logged and that frame is skipped.
			displayView.currentDisplay().displayVideo(buffer.array(), width, height, 0);
		} catch (Exception e)
		{
			LogUtil.e("mediaPlay->Exception", e.getMessage());
		}
	}
	// 转发视频帧到解码器
	private void forwardMedia(boolean flag, int type, int option, int frameType, int stamp,
	                          byte[] buffer, int dataLen)
	{
		// P frames are refused while a key frame is still needed. Forwarding any other frame
		// clears that need.
		if (flag && frameType == Constant.XCLOUDEFRM_FRAMEP)
			return;
		needKeyFrame = false;
		VideoDecoder.getInstance().addVideoData(frameType, stamp, buffer, dataLen);
	}
	// 播放超时计时
	protected class IdleTimer extends CountDownTimer
	{

		IdleTimer(long total, long interval)
		{
			super(total, interval);
		}

		@Override
		public void onFinish()
		{
			Log.e(">>>>>>>>", "onFinish");
			// Reached only when no tick cancelled the countdown.
			showDialog();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			try
			{
				// On each tick, the countdown is cancelled if the screen is finishing or
				// XLinkHelper's queue has data. So the timeout fires only when the queue stays
				// empty for the whole 30 s.
				if (BaseVideoActivity.this.isFinishing() || !XLinkHelper.getIntance().isEmpty())
				{
					cancel();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
