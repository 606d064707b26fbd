/*
 * Scans a gateway QR code with the camera and runs the add-gateway flow from the decoded text. The
 * camera opens only when the activity is resumed and the preview surface exists;
 * CaptureActivityHandler decodes frames and calls handleDecodeResult, which stops scanning and
 * hands the text to handleScanResult. That method pulls out a uid and password, then either
 * rejects a uid already in MainIndexFragment.gatewayOnlineMap or asks XLinkMessageSender to
 * subscribe the device. The resulting XLinkSubscribeSuccessBus event picks a device label from the
 * product id and asks the presenter to register the gateway, or opens Wi-Fi setup when the device
 * is offline. Presenter callbacks show a dialog or progress, then post a delayed message that
 * WeakActivityHandler turns into finishing the activity.
 */
package com.zxing.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.camera.core.manager.CameraManager;
import lib.tools.util.log.Logger;
import app.presenter.AddGatewayPresenterImp;
import app.view.AddDeviceListener;
import app.view.AddGatewayView;
import app.view.GatewayBindListener;

import com.alibaba.fastjson.JSON;
import com.google.zxing.Result;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.network.JSONMessage;
import com.welroLix.util.Constant;
import com.zxing.lib.utils.CaptureActivityHandler;
import com.zxing.lib.utils.CaptureLifecycleManager;
import com.zxing.lib.utils.InactivityTimer;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.AddGatewayByHandActivity;
import com.evtaro.miraro.smarthome.adddevice.ConnectionWifiActivity;
import com.evtaro.miraro.smarthome.adddevice.apmodel.ConnectAPActivity;
import com.evtaro.miraro.smarthome.bean.BangGateWayBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.miraro.smarthome.event.PlaceholderEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import com.miraro.smarthome.utils.EncryptUtils;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the surface, lamp-checkbox, presenter-view and listener interfaces itself, so the
 * SurfaceHolder, the checkbox and the presenter all report straight back to this instance.
 */
public final class AddGatewayByCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		CompoundButton.OnCheckedChangeListener, GatewayBindListener, AddDeviceListener, AddGatewayView {

	private static final String LOG_TAG = AddGatewayByCaptureActivity.class.getSimpleName();

	@BindView(R.id.capture_container)
	RelativeLayout scanContainer;
	@BindView(R.id.capture_crop_layout)
	RelativeLayout scanCropView;
	@BindView(R.id.capture_scan_line)
	ImageView scanLine;
	@BindView(R.id.capture_preview)
	SurfaceView scanPreview;
	@BindView(R.id.text_manual_input)
	TextView textManualInput;
	@BindView(R.id.cb_lamp)
	CheckBox checkBoxLamp;

	/**
	 * Crop area in camera-resolution pixels, null until computeScanRect runs after the camera
	 * opens; collaborators read it through getScanRect.
	 */
	private Rect scanRect = null;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to open the camera
	 * at once or wait for the surface callback.
	 */
	private boolean hasSurface = false;
	private InactivityTimer inactivityTimer;
	/**
	 * Non-null only while decoding; onPause and stopScanning quit and null it, and onResume nulls
	 * it so initCamera builds a fresh one.
	 */
	private CaptureActivityHandler captureHandler;
	/**
	 * Set by handleScanResult and reused by every later bind, subscribe and navigation call.
	 */
	private String gatewayUid;
	/**
	 * Holds the password after EncryptUtils.decrypt, not the text read from the QR code.
	 */
	private String gatewayPwd;
	private CaptureLifecycleManager captureLifecycle;
	private AddGatewayByCaptureActivity.WeakActivityHandler handler;
	/**
	 * Milliseconds before a posted message finishes the activity, giving the dialog or progress
	 * that time on screen.
	 */
	private int retryDelayMs = 2000;
	/**
	 * Replaced with a new instance on every onResume and closed in onPause.
	 */
	private CameraManager cameraManager;
	private AddGatewayPresenterImp presenter;
	/**
	 * Starts true and is cleared by the first subscribe event for the scanned uid, so every later
	 * event is ignored.
	 */
	private boolean subscribeHandled = true;

	/**
	 * Shown whenever the camera cannot be opened; the cancel button is hidden and both callbacks
	 * finish the activity, so the user can only leave.
	 */
	private void showPermissionDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setCancelCallback(new ConfirmDialog.CancelCallback() {
			@Override
			public void onCancel() {
				finish();
			}
		});
		if (!dialog.isShowing()) {
			dialog.setCancelVisible(false);
			dialog.show();
			// The permission name is formatted into the error template, and the message is set
			// after show() is called.
			dialog.setMessage(String.format(getString(R.string.qr_scan_permission_error), getString(R.string.qr_scan_permission)));
		}
	}

	/**
	 * Opens manual entry with an empty uid and closes the scanner; Butter Knife wires this to the
	 * manual-input text.
	 */
	@OnClick({R.id.text_manual_input})
	public void onViewClicked(View view) {
		AddGatewayByHandActivity.start(this, "");
		finish();
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight()  {
		Class c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try {
			// Reads the hidden status_bar_height resource id by reflection and resolves it to
			// pixels; any failure leaves the result 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return statusBarHeight;
	}


	/**
	 * Maps the crop view from container pixels to camera-resolution pixels. The axes are swapped:
	 * resolution.y scales horizontal values and resolution.x scales vertical ones. Example:
	 * container 720x1280, resolution x=1920 y=1080, crop left 100, top 300, size 520x520 gives
	 * Rect(150, 450, 930, 1230). Integer division truncates. A zero container size throws
	 * ArithmeticException, which initCamera catches and turns into the permission dialog.
	 */
	private void computeScanRect() {
		int[] location = new int[2];
		scanCropView.getLocationInWindow(location);
		int cropLeft = location[0];
		// getLocationInWindow counts from the window top, so subtracting the status bar height
		// gives the offset below it; with a height of 0 the raw window offset is used.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = scanCropView.getWidth();
		int cropHeight = scanCropView.getHeight();

		int containerWidth = scanContainer.getWidth();
		int containerHeight = scanContainer.getHeight();

		int x = cropLeft * cameraManager.getCameraResolution().y / containerWidth;
		int y = cropTop * cameraManager.getCameraResolution().x / containerHeight;

		int width = cropWidth * cameraManager.getCameraResolution().y / containerWidth;
		int height = cropHeight * cameraManager.getCameraResolution().x / containerHeight;

		scanRect = new Rect(x, y, x + width, y + height);
	}

	private void initStatusBarColor() {
		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	/**
	 * A non-null response shows its server message, a null one the generic failure text; both
	 * paths then schedule the close.
	 */
	@Override
	public void onBound(JSONMessage response) {
		Logger.debug(LOG_TAG, "=========isGatewayBingFail======1");
		dismissLoading();
		if (response != null) {
			Logger.debug(LOG_TAG, "=========isGatewayBingFail======2");
			if (this.presenter != null) {
				this.presenter.showDialog(this, response.getMsg());
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		} else {
			Logger.debug(LOG_TAG, "=========isGatewayBingFail======添加失败");
			if (this.presenter != null) {
				this.presenter.showDialog(this, getResources().getString(R.string.device_add_fail));
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		}
	}

	/**
	 * Expects one wrapper character at each end and semicolon-separated key=value pairs, uid first
	 * and password second; for example "{uid=AB12;pwd=QQ}" becomes "uid=AB12;pwd=QQ", giving uid
	 * AB12 and the string QQ to decrypt. Text too short, lacking ';' or '=', or failing decryption
	 * throws and lands in the catch, which shows the failure dialog and closes.
	 */
	public void handleScanResult(String s) {
		Logger.debug(LOG_TAG, "=========result======" + s);
		try {
			String[] strings = s.substring(1, s.length() - 1).split(";");
			this.gatewayUid = strings[0].split("=")[1];
			this.gatewayPwd = strings[1].split("=")[1];
			this.gatewayPwd = EncryptUtils.decrypt(this.gatewayPwd);

			Logger.debug(LOG_TAG, "=========result======2");
			// A uid already listed in the online map is answered with the
			// device_gateway_hasbang_youself message and no subscription is made.
			if (MainIndexFragment.gatewayOnlineMap.containsKey(this.gatewayUid)) {
				Logger.debug(LOG_TAG, "=========result======3");
				if (this.presenter != null) {
					this.presenter.showDialog(this, getResources().getString(R.string.device_gateway_hasbang_youself));
					this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
				}
			} else {
				Logger.debug(LOG_TAG, "=========result======4");
				Logger.debug(LOG_TAG, "=========result======5---gatewayUid:" + this.gatewayUid);
				// The subscribe answer comes later as an XLinkSubscribeSuccessBus event handled by
				// onEvent, so the loading dialog stays up on this path; without a login the
				// failure dialog is shown instead.
				if (P2PCallbackService.loggedIn) {
					Logger.debug(LOG_TAG, "dealResult---登录优载云成功----");
					XLinkMessageSender.getInstance().subscribeDevice(this.gatewayUid, this.gatewayPwd);
				} else {
					Logger.debug(LOG_TAG, "dealResult---登录优载云失败----");
					dismissLoading();
					if (this.presenter != null) {
						this.presenter.showDialog(this, getResources().getString(R.string.device_add_fail));
						this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
					}
				}
				Logger.debug(LOG_TAG, "=========result======6");
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
			if (this.presenter != null) {
				this.presenter.showDialog(this, getResources().getString(R.string.device_add_fail));
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		}
	}

	/**
	 * A null response is reported with the timeout text rather than a server message.
	 */
	@Override
	public void onBindFailure(JSONMessage response) {
		Logger.debug(LOG_TAG, "=========addGatewayFail======");
		if (response != null) {
			Logger.debug(LOG_TAG, "=========addGatewayFail======response.getMsg:" + response.getMsg());
			dismissLoading();
			if (this.presenter != null) {
				this.presenter.showDialog(this, response.getMsg());
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		} else {
			dismissLoading();
			if (this.presenter != null) {
				this.presenter.showDialog(this, getString(R.string.add_device_timeout_tips));
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		}
	}

	/**
	 * Left empty; online results do not drive this screen.
	 */
	@Override
	public void onOnlineSuccess(JSONMessage response) {
	}

	/**
	 * Continues the flow for an unbound gateway by asking the presenter to check it is online and
	 * bind it, with an empty last argument.
	 */
	@Override
	public void onNotBound(JSONMessage response) {
		this.presenter.checkOnlineAndBindGateway(this, this.gatewayUid, this.gatewayPwd, "");
	}

	@Override
	public void onOnlineFailure(JSONMessage response) {
	}

	/**
	 * Switches the camera light with the lamp checkbox; ignored until onResume has created a
	 * camera manager.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (this.cameraManager != null) {
				this.cameraManager.openLight();
			}
		} else {
			if (this.cameraManager != null) {
				this.cameraManager.closeLight();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_gateway_scan_qr;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flag is added before super.onCreate; the bound views are touched only after
		// that call returns.
		getWindow().addFlags(128);
		super.onCreate(savedInstanceState);
		this.checkBoxLamp.setOnCheckedChangeListener(this);
		this.captureLifecycle = new CaptureLifecycleManager(this);
		this.inactivityTimer = new InactivityTimer(this);
		// The scan line moves from 0 to 0.9 on the Y axis over 4.5 seconds and repeats without end
		// (repeat count -1).
		TranslateAnimation animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 0.0F, 2, 0.9F);
		animation.setDuration(4500L);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(1);
		this.scanLine.startAnimation(animation);
		// The <u> tag makes the manual-entry text show underlined.
		this.textManualInput.setText(Html.fromHtml("<u>" + getString(R.string.device_add_input_by_hand) + "</u>"));
	}

	/**
	 * Pending close messages are removed so a delayed message cannot act after destruction; the
	 * presenter is then detached and its dialog and progress dismissed.
	 */
	@Override
	protected void onDestroy() {
		this.captureLifecycle.shutdown();
		super.onDestroy();
		if (this.presenter != null) {
			this.presenter.detachView();
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
		if (this.presenter != null) {
			this.presenter.dismissDialog();
		}
		if (this.presenter != null) {
			this.presenter.dismissProgress();
		}
	}

	/**
	 * Only the first event for the scanned uid is handled. The flag is cleared once the uid matches,
	 * so an event for another uid or a null uid leaves that one chance.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(XLinkSubscribeSuccessBus event) {
		Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======");
		int product_id;
		if ((event != null) && (this.subscribeHandled)) {
			boolean gatewayStatus = event.getProduct_status();
			String product_uid = event.getProduct_uid();
			Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======gatewayStatus:" + gatewayStatus + ";product_uid:" + product_uid + ";gatewayUid:" + this.gatewayUid + ";event.getProduct_id:" + event.getProduct_id() + ";event.getProduct_type:" + event.getProduct_type());
			// Events without a uid are ignored; a uid other than the scanned one is only logged
			// and keeps the flag set.
			if (product_uid != null) {
				if (this.gatewayUid.equals(product_uid)) {
					this.subscribeHandled = false;
					// An online device is registered with the server under a label chosen by
					// product id; an offline one goes to Wi-Fi setup instead.
					if (gatewayStatus) {
						product_id = event.getProduct_id();
						Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======product_id:" + product_id);
						Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus onEvent: " + product_id);
						// Each of the six gateway branches (A, B, C, S, R and D) also registers
						// alarm push for Constant.deviceToken; the camera and security-host
						// branches only register the device.
						if (product_id == DDSmartConstants.SMART_HUABAIAN.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "A类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tA类网关" +  "Constant.deviceToken = " + Constant.deviceToken);
						} else if ((product_id == DDSmartConstants.CAMERARODUCT.intValue()) || (product_id == DDSmartConstants.CAMERAIPCW06RODUCT
								.intValue()) || (product_id == DDSmartConstants.CAMERAIPCW05RODUCT
								.intValue()) || (product_id == DDSmartConstants.CAMERAD02RODUCT.intValue())) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "摄像头");
						} else if (product_id == DDSmartConstants.CAMERAD0SAFE.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "安防看主机");
						} else if (product_id == DDSmartConstants.SMART_SHUNZHOU.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "B类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tB类网关" + "Constant.deviceToken" + Constant.deviceToken);
						} else if (product_id == DDSmartConstants.SMART_JIADE.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "C类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tC类网关" +  "Constant.deviceToken = " + Constant.deviceToken);
						} else if (product_id == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "S类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tS类网关" + " Constant.deviceToken = " + Constant.deviceToken);
						} else if (product_id == DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()) {

							Log.e(LOG_TAG, "onEvent: ");

							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "R类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tR类网关" + " Constant.deviceToken = " + Constant.deviceToken);
						} else if (product_id == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID.intValue()) {
							this.presenter.addGatewayToServer(this, this.gatewayUid, this.gatewayPwd, "D类网关");
							int i = XLinkMessageSender.getInstance().addAlarmPush(this.gatewayUid, Constant.deviceToken, 1);
							Logger.debug(LOG_TAG, "========添加报警推送---i:" + i + "\t\tD类网关" + " Constant.deviceToken = " + Constant.deviceToken);
						} else {
							Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======product_id:" + "添加失败");
							if (this.presenter != null) {
								this.presenter.showDialog(this, getResources().getString(R.string.device_add_fail));
								this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
							}
						}
					} else {
						Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======进入离线配网");
						// The static flag is set before the start call so it is already in place
						// when the next screen runs; the product id is passed as a string.
						ConnectionWifiActivity.fromApMode = true;
						ConnectionWifiActivity.start(this, this.gatewayUid, this.gatewayPwd, event.getProduct_id() + "", event.getProduct_type(), false);
						finish();
					}
				} else {
					Logger.debug(LOG_TAG, "=========XLinkSubscribeSuccessBus======55555555555555555555");
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlaceholderEvent event) {
		if (event != null) {
			Logger.debug(LOG_TAG, "--XLinkSubscribeFailBus--");
		}
	}

	/**
	 * Stops decoding, pauses the lifecycle manager, closes the timer and camera. If the surface
	 * never arrived, the callback added in onResume is removed so it cannot open the camera while
	 * paused.
	 */
	@Override
	protected void onPause() {
		if (this.captureHandler != null) {
			this.captureHandler.quitSynchronously();
			this.captureHandler = null;
		}
		this.captureLifecycle.pause();
		this.inactivityTimer.close();
		this.cameraManager.closeDriver();
		if (!this.hasSurface) {
			SurfaceHolder surfaceHolder = this.scanPreview.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	/**
	 * Replaces the loading dialog with the presenter's progress, then closes after the delay.
	 */
	@Override
	public void onCheckOnlineSuccess(JSONMessage response) {
		Logger.debug(LOG_TAG, "=========checkOnlineAndBindSuccess======");
		dismissLoading();
		if (this.presenter != null) {
			this.presenter.showProgress((Activity) AddGatewayByCaptureActivity.this);
		}
		this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager each time; if the surface survived, initCamera runs now, otherwise
		// surfaceCreated calls it once the surface exists.
		this.cameraManager = new CameraManager(getApplication());
		this.captureHandler = null;
		if (this.hasSurface) {
			initCamera(this.scanPreview.getHolder());
		} else {
			SurfaceHolder surfaceHolder = this.scanPreview.getHolder();
			surfaceHolder.addCallback(this);
		}
		this.captureLifecycle.resume();
	}

	/**
	 * Creates the presenter once plus the close handler; the handler must exist before any
	 * presenter callback arrives, since the callbacks post to it.
	 */
	@Override
	protected void initView() {
		initStatusBarColor();
		if (this.presenter == null) {
			this.presenter = new AddGatewayPresenterImp();
		}
		this.handler = new AddGatewayByCaptureActivity.WeakActivityHandler(this);
		this.presenter.attachView(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera then throws IllegalStateException for it.
		if (holder == null) {
			Logger.debug(LOG_TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// The flag keeps a repeated callback from opening the camera twice.
		if (!this.hasSurface) {
			this.hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is released in onPause.
		this.hasSurface = false;
	}

	/**
	 * Like onPause but leaves the inactivity timer open and the surface callback registered; used
	 * once a code has been decoded.
	 */
	void stopScanning() {
		if (this.captureHandler != null) {
			this.captureHandler.quitSynchronously();
			this.captureHandler = null;
		}
		this.captureLifecycle.pause();
		this.cameraManager.closeDriver();
	}

	public CameraManager getCameraManager() {
		return this.cameraManager;
	}

	public Rect getScanRect() {
		return this.scanRect;
	}

	/**
	 * Returns early if the camera is already open, which occurs when onResume and surfaceCreated
	 * both reach here. The decode handler is created only after the driver opens, and
	 * computeScanRect needs the camera resolution, so it runs last. Any IOException or
	 * RuntimeException ends in the permission dialog.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (this.cameraManager.isOpen()) {
			Logger.warn(LOG_TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			this.cameraManager.openDriver(surfaceHolder);
			if (this.captureHandler == null) {
				this.captureHandler = new CaptureActivityHandler(this, this.cameraManager, 768);
			}
			computeScanRect();
		} catch (IOException e) {
			Logger.warn(LOG_TAG, e.toString());
			showPermissionDialog();
		} catch (RuntimeException e) {
			Logger.warn(LOG_TAG, "Unexpected error initializing camera" + e.toString());
			showPermissionDialog();
		}
	}

	@Override
	public void onCheckOnlineFailed(JSONMessage response) {
		dismissLoading();
		Logger.debug(LOG_TAG, "=========checkOnlineAndBindFail======response.getData:" + response.getData() + ";response.getCode:" + response.getCode());
		// The response data is parsed with fastjson into BangGateWayBean before the code is
		// checked.
		BangGateWayBean bangGateWayBean = JSON.parseObject(response.getData(), BangGateWayBean.class);
		// Code 3 with status 1 opens manual entry with the uid filled in; code 3 with another
		// status and code 1 both go to navigateAfterBind; code 0 shows the
		// device_gateway_hasbang_youself message; any other code shows the failure dialog.
		if (response.getCode() == 3) {
			if (bangGateWayBean.getStatus() == 1) {
				AddGatewayByHandActivity.start(this, this.gatewayUid);
				finish();
			} else {
				navigateAfterBind(bangGateWayBean);
			}
		} else if (response.getCode() == 0) {
			if (this.presenter != null) {
				this.presenter.showDialog(this, getResources().getString(R.string.device_gateway_hasbang_youself));
				this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
			}
		} else if (response.getCode() == 1) {
			navigateAfterBind(bangGateWayBean);
		} else if (this.presenter != null) {
			Logger.debug(LOG_TAG, "=========checkOnlineAndBindFail======添加失败");
			this.presenter.showDialog(this, getResources().getString(R.string.device_add_fail));
			this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
		}
	}

	/**
	 * Called for each decoded frame. Scanning is stopped before the text is handled so no second
	 * result arrives; only non-empty text is parsed.
	 */
	public void handleDecodeResult(Result obj, Bundle bundle) {
		if (bundle != null) {
			Logger.debug(LOG_TAG, "resultString---");
		}
		this.captureLifecycle.onActivity();
		this.inactivityTimer.playBeepAndVibrate();
		stopScanning();
		showDialog(getString(R.string.global_loading_tips));
		String qr_info = obj.getText();
		Logger.debug(LOG_TAG, "resultString---" + qr_info);
		if (!TextUtils.isEmpty(qr_info)) {
			handleScanResult(qr_info);
		}
	}

	/**
	 * Same handling as onCheckOnlineSuccess: progress shown, then the delayed close.
	 */
	@Override
	public void onBindSuccess(JSONMessage response) {
		Logger.debug(LOG_TAG, "=========addGatewaySuccess======");
		dismissLoading();
		if (this.presenter != null) {
			this.presenter.showProgress((Activity) AddGatewayByCaptureActivity.this);
		}
		this.handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
	}

	/**
	 * Only a product of type 39 whose id is SMART_SOCKET goes to ConnectAPActivity, copying the
	 * current fromApMode into showFirstFragment; every other case sets fromApMode true and opens
	 * ConnectionWifiActivity. Each path finishes this activity.
	 */
	private void navigateAfterBind(BangGateWayBean bagwawGateWaybean) {
		if (39 == bagwawGateWaybean.getProduct_type()) {
			if (bagwawGateWaybean.getProduct_id() == DDSmartConstants.SMART_SOCKET.intValue()) {
				ConnectAPActivity.showFirstFragment = ConnectionWifiActivity.fromApMode;
				ConnectAPActivity.start(this, gatewayUid, gatewayPwd, "" + bagwawGateWaybean.getProduct_id(), bagwawGateWaybean.getProduct_type(), false);
			} else {
				ConnectionWifiActivity.fromApMode = true;
				ConnectionWifiActivity.start(this, gatewayUid, gatewayPwd, "" + bagwawGateWaybean.getProduct_id(), bagwawGateWaybean.getProduct_type(), false);
			}
		} else {
			ConnectionWifiActivity.fromApMode = true;
			ConnectionWifiActivity.start(this, gatewayUid, gatewayPwd, "" + bagwawGateWaybean.getProduct_id(), bagwawGateWaybean.getProduct_type(), false);
		}
		finish();
	}

	public static void startCaptureActivity(Context context) {
		context.startActivity(new Intent(context, AddGatewayByCaptureActivity.class));
	}

	/**
	 * Holds the activity weakly so a pending delayed message does not keep it alive; any message,
	 * whatever its what value, dismisses the presenter's dialog and progress and finishes the
	 * activity.
	 */
	static class WeakActivityHandler extends Handler {
		WeakReference<AddGatewayByCaptureActivity> activityRef;

		WeakActivityHandler(AddGatewayByCaptureActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AddGatewayByCaptureActivity activity = this.activityRef.get();
			if (activity != null) {
				if (activity.presenter != null) {
					activity.presenter.dismissDialog();
					activity.presenter.dismissProgress();
				}
				activity.finish();
			}
		}
	}
}
