/*
 * Controls one remote of a central air conditioner: it keeps power, mode, wind and temperature
 * locally, shows them, and sends the full set to the gateway whenever one changes. initView reads
 * the device and remote beans from the intent, resets the display to off, 23, auto and high, and
 * asks the gateway for the current state; a 101 event then overwrites the fields and display with
 * the device's reply. Each button press goes through onViewClicked, which changes one field and
 * calls sendControl. A countdown then blocks further presses until a 103 success event or the
 * countdown's own end clears it.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.device.infrared.InfraredDeviceSetActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CenterAirConditionControlActivity extends BaseActivity {

	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubtitle;
	@BindView(R.id.activity_air_temp_tv)
	TextView activityAirTempTv;
	@BindView(R.id.activity_air_mode_iv)
	ImageView activityAirModeIv;
	@BindView(R.id.activity_air_mode_tv)
	TextView activityAirModeTv;
	@BindView(R.id.activity_air_wind_mode_iv)
	ImageView activityAirWindModeIv;
	@BindView(R.id.activity_air_wind_mode_tv)
	TextView activityAirWindModeTv;
	@BindView(R.id.activity_air_power_state_tv)
	TextView activityPowerStateTv;

	/**
	 * 厂商类型
	 */
	private int venderType = 0;
	/**
	 * 网关编号
	 */
	private String gatewayUid;
	/**
	 * 设备编号
	 */
	private String deviceUid;

	/**
	 * Id of the selected remote, taken from its bean and sent with the state query and every
	 * command.
	 */
	private int rid = 0;

	/**
	 * 0表示关，1表示开
	 */
	private int powerOn;
	/**
	 * 模式：0自动，1制冷，2除湿，3送风，4制热
	 */
	private int airMode;
	/**
	 * modeValue is the position in the mode cycle; airMode is the value actually sent and is
	 * changed only by setMode, and only for 0 to 4.
	 */
	private int modeValue = 0;
	/**
	 * 风速：1高速，2中速，3低速
	 */
	private int windMode;
	/**
	 * windValue is the position in the wind cycle; windMode is the value sent and is changed only
	 * by setWind, and only for 1 to 3.
	 */
	private int windValue = 0;
	/**
	 * 设定的空调温度，在18-30之间
	 */
	private int temperature;

	private IndexCommonDeviceBean.DevicesListBean devicesListBean;
	private InfraredRemoteRidBean.RemoteControlListBean remoteControlListBean;

	/**
	 * Set in initView only after both beans are present, and cleared in onDestroy.
	 */
	public static CenterAirConditionControlActivity instance = null;

	@OnClick({R.id.activity_air_tem_add_iv, R.id.activity_air_tem_down_iv,R.id.activity_air_power_open_btn_iv,R.id.activity_air_power_shut_btn_iv,R.id.activity_air_mode_btn_iv,R.id.activity_air_wind_btn_iv})
	public void onViewClicked(View view) {
		// A press while a command is pending only shows the loading tip; no field changes, so
		// local state never runs ahead of what was sent.
		if (!isCountdownFinished()) {
			showToast(getString(R.string.global_loading_tips));
			return;
		}
		switch (view.getId()) {
			case R.id.activity_air_tem_add_iv:
				//增加温度
			{
				// The buttons keep the value within 18 to 30: at 30 a press changes nothing and
				// sends nothing. The field is changed before sendControl so the command carries
				// the new value.
				if (temperature < 30) {
					temperature++;
					sendControl(powerOn, airMode, windMode, temperature);
					activityAirTempTv.setText(temperature + "");
				}
			}
			break;
			case R.id.activity_air_tem_down_iv:
				//减小温度
			{
				if (temperature > 18) {
					temperature--;
					sendControl(powerOn, airMode, windMode, temperature);
					activityAirTempTv.setText(temperature + "");
				}
			}

			break;
			case R.id.activity_air_power_open_btn_iv:
				//开电源
				powerOn = 1;
				activityPowerStateTv.setText("状态:开");
				sendControl(powerOn, airMode, windMode, temperature);
				break;
			case R.id.activity_air_power_shut_btn_iv:
				//关电源
				powerOn = 0;
				activityPowerStateTv.setText("状态:关");
				sendControl(powerOn, airMode, windMode, temperature);
				break;
			case R.id.activity_air_mode_btn_iv:
				//点击切换模式  自动-制冷-除湿-送风-制热 之间切换 默认为自动
			{
				// Cycles 0, 1, 2, 3, 4 and back to 0; for example at 4 (heat) the next press gives
				// 0 (auto), and a reported value above 4 also wraps to 0.
				if (modeValue >= 4) {
					modeValue = 0;
				} else {
					modeValue += 1;
				}
				// setMode must run before sendControl, because sendControl is passed airMode,
				// which setMode updates.
				setMode(modeValue);
				sendControl(powerOn, airMode, windMode, temperature);

			}
			break;
			case R.id.activity_air_wind_btn_iv:
				//点击切换风速 高速-中速-低速流程切换 默认为高速
			{
				// Cycles 1, 2, 3 and back to 1; a reported 0 becomes 1 on the next press, and
				// anything above 3 also wraps to 1.
				if (windValue >= 3) {
					windValue = 1;
				} else {
					windValue += 1;
				}
				setWind(windValue);
				sendControl(powerOn, airMode, windMode, temperature);
			}

			break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_center_air_condition_control;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	protected void initView() {
		devicesListBean = (IndexCommonDeviceBean.DevicesListBean) getIntent()
				.getSerializableExtra("resultListBean");
		remoteControlListBean = (InfraredRemoteRidBean.RemoteControlListBean)getIntent().getSerializableExtra("remoteControlListBean");
		if (devicesListBean == null || remoteControlListBean == null){
			return;
		}
		// Reached only when both beans are present, so instance is never set for a screen that
		// returned early.
		instance = this;
		rid = remoteControlListBean.getRid();
		initToolbar();
		venderType = devicesListBean.getVender_type();
		gatewayUid = devicesListBean.getGateway_uid();
		deviceUid = devicesListBean.getDevice_uid();
		Logger.log("CenterAirConditionControlActivity","Vender_type:" + venderType
				+ ";gateway_uid:" + gatewayUid + ";device_id:" + deviceUid +
				";rid:" + rid);
		// These defaults are shown, and used for any command, until the 101 reply arrives and
		// replaces them.
		resetState();
		ShunZhouMessageUtil.getInstance().sendDeviceQuery(devicesListBean.getGateway_uid(),devicesListBean.getDevice_uid(),rid);
	}

	/**
	 * Any message closes the loading dialog and cancels the countdown, reopening the screen for
	 * the next command; only message 0 is posted, from the 103 success event.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Logger.log("CenterAirConditionControlActivity","关闭旋转--------------");
			dismissLoading();
			cancelCountdown();
		}
	};

	/**
	 * 发送空调控制命令
	 *
	 * @param power       0关，1开
	 * @param mode        模式
	 * @param wind        风速
	 * @param temperature 设定温度
	 */
	private void sendControl(int power, int mode, int wind, int temperature) {
		// The countdown acts as a lock: starting it here makes both this check and onViewClicked
		// refuse further commands until the 103 handler cancels it or it finishes.
		if (isCountdownFinished()){
			//表示现在可以发送控制
			startCountdown();
			showDialog(getString(R.string.global_loading_tips),true);
			// All four values are sent every time, not just the one that changed.
			ShunZhouMessageUtil.getInstance().setAirConditioner(gatewayUid,
					deviceUid, rid, power, mode, wind, temperature);
		}else{
			showToast(getString(R.string.global_loading_tips));
		}


	}

	/**
	 * Fields and views are set together here; setMode and setWind also set airMode and windMode,
	 * so the values sent match what is shown.
	 */
	private void resetState() {
		//重置为关 自动 高速
		powerOn = 0;
		activityPowerStateTv.setText("状态:关");
		temperature = 23;
		activityAirTempTv.setText("" + temperature);
		modeValue = 0;
		setMode(modeValue);
		windValue = 1;
		setWind(windValue);
	}

	public static void launchWithRemote(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean, InfraredRemoteRidBean.RemoteControlListBean remoteBean) {
		Intent intent = new Intent(context, CenterAirConditionControlActivity.class);
		intent.putExtra("resultListBean", devicesListBean);
		// These extra keys must match the ones initView reads.
		intent.putExtra("remoteControlListBean",remoteBean);
		context.startActivity(intent);
	}

	private void initToolbar() {
		if (remoteControlListBean == null || TextUtils.isEmpty(remoteControlListBean.getName())) {
			setToolbarTitle("控制器界面");
		} else {
			setToolbarTitle(remoteControlListBean.getName());
		}
		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);
		toolbarSubtitle.setVisibility(View.VISIBLE);
		toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
		toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings opens with the remote bean, not the device bean, and the fixed value 2.
				InfraredDeviceSetActivity.launch(CenterAirConditionControlActivity.this,remoteControlListBean,2);
			}
		});
	}

	/**
	 * 设置模式
	 *
	 * @param mode 0自动，1制冷，2除湿，3送风，4制热
	 */
	private void setMode(int mode) {
		// A value outside 0 to 4 changes neither airMode nor the views, so the previous mode stays
		// shown and sent.
		if (mode == 0) {
			airMode = 0;
			activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_automatic);
			activityAirModeTv.setText("自动");
		} else if (mode == 1) {
			airMode = 1;
			activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_cryogen);
			activityAirModeTv.setText("制冷");
		} else if (mode == 2) {
			airMode = 2;
			activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_wet);
			activityAirModeTv.setText("除湿");
		} else if (mode == 3) {
			airMode = 3;
			activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_wind);
			activityAirModeTv.setText("送风");
		} else if (mode == 4) {
			airMode = 4;
			activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_heating);
			activityAirModeTv.setText("制热");
		}
	}

	/**
	 * 设置风力
	 *
	 * @param wind 1高速，2中速，3低速
	 */
	private void setWind(int wind) {
		// A value outside 1 to 3 changes neither windMode nor the views, so the previous speed
		// stays shown and sent.
		if (wind == 1) {
			windMode = 1;
			activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_qiang);
			activityAirWindModeTv.setText("高速");
		} else if (wind == 2) {
			windMode = 2;
			activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_zhong);
			activityAirWindModeTv.setText("中速");
		} else if (wind == 3) {
			windMode = 3;
			activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_ruo);
			activityAirWindModeTv.setText("低速");
		}
	}

	@Override
	public void onCountdownFinish() {
		super.onCountdownFinish();
		// When no 103 success arrives in time, the countdown end still closes the loading dialog.
		dismissLoading();
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static field does not keep pointing at a destroyed
		// screen.
		instance = null;
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread, so views can be updated directly here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final ShunZhouEvent mShunZhouEvent) {
		Logger.log("CenterAirConditionControlActivity","--ShunZhouEvent--控制命令信息返回");
		if (mShunZhouEvent != null) {
			int method = mShunZhouEvent.getMethod();
			int result = mShunZhouEvent.getResult();
			Logger.log("CenterAirConditionControlActivity","--ShunZhouEvent--控制命令信息返回--method:" + method + ";result:" + result);
			// Only result 0 counts; a failed 103 leaves the dialog open until the countdown ends.
			if (method == 103 && result == 0) {
				//表示103控制命令执行成功
				handler.sendEmptyMessageDelayed(0, 10);
			} else if (method == 101 && result == 0){
				//表示101设备信息有返回
				List<ShunZhou101Bean.DevicesBean> devicesBeanList = mShunZhouEvent.getDevicesBeanList();
				Logger.log("CenterAirConditionControlActivity","ShunZhouEvent--101-----devicesBeanList.size:" + (devicesBeanList == null ? 0 : devicesBeanList.size()));
				// Only the first device entry in the reply is used.
				if (devicesBeanList != null && devicesBeanList.size() > 0){
					ShunZhou101Bean.DevicesBean devicesBean = devicesBeanList.get(0);
					ShunZhou101Bean.DevicesBean.StBean st = devicesBean.getSt();
					if (st != null){
						// Reported values are stored as cycle positions and passed through setMode
						// and setWind, so the next button press continues the cycle from the
						// device's state.
						windValue = st.getWind();
						temperature = st.getTemp();
						modeValue = st.getMode();
						powerOn = st.getOn();
						// Any power value other than 1 is shown as off.
						if (powerOn == 1){
							activityPowerStateTv.setText("状态:开");
						}else{
							activityPowerStateTv.setText("状态:关");
						}
						activityAirTempTv.setText(temperature + "");
						setMode(modeValue);
						setWind(windValue);

						Logger.log("CenterAirConditionControlActivity","--ShunZhouEvent--101结果------wind:" + st.getWind()
						+";st.getTemp():" + st.getTemp() + ";st.getTemp():" + st.getTemp());
					}
				}
			}
		}
	}

}
