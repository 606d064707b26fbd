/*
 * Screen for one lamp-type child device. It shows whether the device is online, lets the user set
 * cold and warm levels with two sliders, and sends those levels, or a separate device action,
 * through DeviceCommandSender. The device bean arrives as the "resultListBean" extra set by start;
 * initToolbar reads it and initView then uses it, so initToolbar must run first. Slider levels
 * live in coldLight and warmLight, are saved in CommonSharedPreferences and are restored on the
 * next open. EventBus events, handled on the main thread, close the screen, switch the online
 * look, rename the title or update the device zone.
 */
package com.evtaro.miraro.smarthome.device.lemp;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;

import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.ColorPickView;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.DeviceCommandSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonLempActivity extends BaseActivity {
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
	@BindView(R.id.constraintLayout)
	ConstraintLayout constraintLayout;
	@BindView(R.id.iv_icon)
	ImageView iv_icon;
	@BindView(R.id.tv_state)
	TextView tv_state;
	@BindView(R.id.progressCold)
	SeekBar seekBarCold;
	@BindView(R.id.progressWarm)
	SeekBar seekBarWarm;
	@BindView(R.id.color_picker_view)
	ColorPickView colorPickerView;
	@BindView(R.id.iv_color_include)
	ImageView iv_color_include;
	@BindView(R.id.iv_color)
	ImageView iv_color;
	@BindView(R.id.lemp_btn1)
	ImageButton lemp_btn1;
	@BindView(R.id.lemp_btn2)
	ImageButton lemp_btn2;
	@BindView(R.id.lemp_btn3)
	ImageButton lemp_btn3;
	@BindView(R.id.tv_lemp_2)
	TextView tv_lemp_2;

	/**
	 * Read from the intent in initToolbar. The settings screen receives this same reference, so a
	 * zone set by a NoticeEvent travels with it.
	 */
	private IndexCommonDeviceBean.DevicesListBean device;
	/**
	 * Holds the last cold level sent or loaded. It is 0xff (255) only until initView loads the
	 * saved value, whose default is also 255.
	 */
	private int coldLight = 0xff;
	private int warmLight = 0xff;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_lemp;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	/**
	 * The bean is stored under the key "resultListBean", which initToolbar reads back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
		Intent intent = new Intent(context, CommonLempActivity.class);
		intent.putExtra("resultListBean", resultListBean);
		context.startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GatewayTextEvent event) {
		// Any non-null GatewayTextEvent finishes the screen, whatever it contains.
		if (event != null) {
			LogUtil.e("CommonLempActivity", "--DeleteChildDeviceBus--");
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FlaggedTextEvent event) {
		// The log line runs before the null check, so it also fires for empty events.
		LogUtil.e("CommonLempActivity", "--ChildDeviceStatusBus--");
		if (null == event || TextUtils.isEmpty(event.getTitle())) {
			return;
		}
		String uid = event.getTitle();
		boolean status = event.getUrgent();
		// Title "ALL" forces the offline look whatever the flag says. A title equal to this
		// device's gateway uid applies the flag as the online state, and any other title is
		// ignored.
		if (uid.equals("ALL")) {
			updateOnlineState(false);
		} else if (uid.equals(device.getGateway_uid())) {
			updateOnlineState(status);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TextEvent textEvent) {
		if (null == textEvent) return;
		setToolbarTitle(textEvent.getText());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NoticeEvent event) {
		if (null == event) return;
		// Only the in-memory bean changes here; nothing is sent or saved.
		device.setZone(event.getNotice());
	}

	@Override
	protected void initView() {
		// initToolbar assigns device, which the log line and the rest of this method dereference,
		// so the extra must be present.
		initToolbar();
		Logger.log("CommonLempActivity", "initData-----mResultListBean.getGateway_uid:" + device.getGateway_uid()
				+ ";mResultListBean.getDevice_uid:" + device.getDevice_uid() + ";mResultListBean.getDstatus():"
				+ device.getDstatus());
		// The colour controls and the second button with its label are hidden, leaving the on
		// button, the action button and the two sliders.
		colorPickerView.setVisibility(View.GONE);
		iv_color_include.setVisibility(View.GONE);
		iv_color.setVisibility(View.GONE);
		lemp_btn2.setVisibility(View.GONE);
		tv_lemp_2.setVisibility(View.GONE);

		seekBarCold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing below 10 snaps the slider to 10 before the value is read, so a release
				// at 4 stores and sends 10. The level is saved, then sent together with the
				// current warm level.
				if (seekBar.getProgress() < 10) {
					seekBarCold.setProgress(10);
				}
				coldLight = seekBar.getProgress();
				CommonSharedPreferences.putInt(CommonLempActivity.this, 0, "COLDlIGHT", coldLight);
				sendLightCommand("");
			}
		});
		seekBarWarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Works like the cold slider: the minimum is 10, the value is saved under
				// "WARMlIGHT", and it is sent with the current cold level.
				if (seekBar.getProgress() < 10) {
					seekBarWarm.setProgress(10);
				}
				warmLight = seekBar.getProgress();
				CommonSharedPreferences.putInt(CommonLempActivity.this, 0, "WARMlIGHT", warmLight);
				sendLightCommand("");
			}
		});
		// Saved levels default to 255 when none were stored. Setting progress here sends nothing,
		// because onProgressChanged is empty.
		coldLight = CommonSharedPreferences.getInt(this, 0, "COLDlIGHT", 0xff);
		warmLight = CommonSharedPreferences.getInt(this, 0, "WARMlIGHT", 0xff);
		seekBarCold.setProgress(coldLight);
		seekBarWarm.setProgress(warmLight);

		lemp_btn1.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				sendLightCommand("open");
			}
		});

		lemp_btn3.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				// The action is identified only by gateway and device uid and carries no light
				// levels.
				DeviceCommandSender.getInstance().sendDeviceAction(device.getGateway_uid(), device.getDevice_uid());
			}
		});
		// The gateway state from MainIndexFragment only triggers a toast. Whether the controls are
		// enabled comes from dstatus, where "1" means online.
		if (!Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))) {
			showToast(getString(R.string.device_offline));
		}
		updateOnlineState(device.getDstatus().equals("1"));
	}

	private void initToolbar() {
		device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
		if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
			setToolbarTitle(device.getDevice_name());
		} else {
			setToolbarTitle(getString(R.string.lemp_title));
		}
		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);

		toolbarSubtitle.setVisibility(View.VISIBLE);
		// The subtitle serves as a settings button: it shows the btn_set icon on its right and
		// opens the child device settings for this device.
		toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
		toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChildDeviceSettingActivity.startActivity(CommonLempActivity.this, device);
			}
		});
	}

	private void updateOnlineState(boolean deviceOnline) {
		// Offline disables both buttons and both sliders and turns the status bar, toolbar and
		// background grey with the off icon. Online restores the green used in initToolbar.
		lemp_btn1.setEnabled(deviceOnline);
		lemp_btn3.setEnabled(deviceOnline);
		seekBarCold.setEnabled(deviceOnline);
		seekBarWarm.setEnabled(deviceOnline);
		if (deviceOnline) {
			setStatusBarColor(R.color.color17ddb2);
			getToolbar().setBackgroundResource(R.color.color17ddb2);
			constraintLayout.setBackgroundResource(R.color.color17ddb2);
			iv_icon.setBackgroundResource(R.drawable.icon_light);
			tv_state.setText(R.string.lemp_online);
		} else {
			setStatusBarColor(R.color.color_a0a0a0);
			getToolbar().setBackgroundResource(R.color.color_a0a0a0);
			constraintLayout.setBackgroundResource(R.color.color_a0a0a0);
			iv_icon.setBackgroundResource(R.drawable.icon_light_off);
			tv_state.setText(R.string.lemp_offline);
		}
	}

	/**
	 * 发送指令到单控
	 */
	private void sendLightCommand(String flag) {
		// Each command is seven space-separated tokens, with the cold level third and the warm
		// level fourth. The sliders pass "", which falls through to the last branch and sends the
		// stored levels unchanged.
		if (flag.equals("close")) {
			DeviceCommandSender.getInstance().sendCommand(device.getGateway_uid(), device.getDevice_uid(), "0 31 0 0 0 0 0");
		} else if (flag.equals("open")) {
			// When both levels are 0, "open" resets them and both sliders to 255, so it sends "0
			// 31 255 255 255 255 255" instead of zeros.
			if (coldLight == 0 && warmLight == 0) {
				warmLight = coldLight = 0xff;
				seekBarWarm.setProgress(0xff);
				seekBarCold.setProgress(0xff);
			}
			DeviceCommandSender.getInstance().sendCommand(device.getGateway_uid(), device.getDevice_uid(),
					"0 31 " + coldLight + " " + warmLight + " 255 255 255");
		} else {
			DeviceCommandSender.getInstance().sendCommand(device.getGateway_uid(), device.getDevice_uid(),
					"0 31 " + coldLight + " " + warmLight + " 255 255 255");
		}
		// Saving here as well keeps the 255 reset from "open" across restarts.
		CommonSharedPreferences.putInt(this, 0, "COLDlIGHT", coldLight);
		CommonSharedPreferences.putInt(this, 0, "WARMlIGHT", warmLight);
	}

}
