/*
 * Shows an air-conditioner remote screen for one infrared device and sends key commands to it
 * through its gateway. initView reads the device and remote beans from the launching Intent,
 * copies their ids, and seeds the temperature, mode and fan state, which updateFKey joins into one
 * command string. Each button press first checks the shared countdown. sendCommand then starts
 * that countdown, shows a loading dialog and sends the command. The dialog stays until onEvent
 * sees a successful reply for this device or the countdown runs out, and until then a second
 * command is refused.
 */
package com.evtaro.miraro.smarthome.device.infrared;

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

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:    空调遥控控制界面
 */
public class InfraredAirConditionControlActivity extends BaseActivity {
    /**
     * Holds the open screen; it is set in initView only when both Intent beans are present, and
     * cleared in onDestroy.
     */
    public static InfraredAirConditionControlActivity instance;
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
    //  厂商大类型
    private int venderType = 0;
    /**
     * Read from the remote bean; in this class it is only logged.
     */
    private int infraredType = 0;
    /**
     * Remote id from the remote bean, passed with venderType on each sendFkeyCommand call.
     */
    private int rid = 0;
    //  网关id、设备唯一标识id
    private String gatewayUid, deviceUid;
    //  当前温度
    private int targetTemp;
    /**
     * modeCode and windCode are set by updateModeDisplay and updateWindDisplay and stay null until
     * initDefaults runs.
     */
    private String modeCode;
    private String windCode;
    //Fkey格式
    private String targetFKey;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private InfraredRemoteRidBean.RemoteControlListBean remoteControlBean;

    /**
     * Position in the mode list (0 to 4) and the fan list (0 to 3); each button press advances it
     * and wraps to 0 past the end.
     */
    private int modeIndex = 0;
    private int windIndex = 0;
    //  延时关闭加载旋转
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("InfraredAirConditionActivity", "关闭旋转--------------");
            // Runs 10 ms after onEvent sees a successful reply; cancelling the countdown reopens
            // onViewClicked and sendCommand, which both refuse while it is running.
            dismissLoading();
            //  关闭旋转之后，通知卡死的功能恢复
            cancelCountdown();
        }
    };

    /**
     * Both beans travel as Serializable extras under the keys that initView reads back, so the
     * keys must match on both sides.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean,
                             InfraredRemoteRidBean.RemoteControlListBean remoteControlListBean) {
        Intent intent = new Intent(context, InfraredAirConditionControlActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        intent.putExtra("remoteControlListBean", remoteControlListBean);
        context.startActivity(intent);
    }

    /**
     * When the countdown runs out with no reply, the loading dialog is closed here so the screen
     * does not stay blocked.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_condition_control;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // These keys must match those written by start.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        remoteControlBean = (InfraredRemoteRidBean.RemoteControlListBean) getIntent().getSerializableExtra("remoteControlListBean");

        // If either bean is missing nothing is set up: instance stays unset, the ids stay null and
        // no defaults are shown.
        if (deviceBean != null && remoteControlBean != null) {
            instance = this;
            infraredType = remoteControlBean.getType();
            rid = remoteControlBean.getRid();
            initToolbar();
            venderType = deviceBean.getVender_type();
            gatewayUid = deviceBean.getGateway_uid();
            deviceUid = deviceBean.getDevice_uid();
            Logger.log("InfraredAirConditionActivity", "Vender_type:" + venderType + ";gateway_uid:" + gatewayUid + ";device_id:" + deviceUid
                    + ";infraredType:" + infraredType + ";rid:" + rid);
            initDefaults();
        }
    }

    private void updateFKey() {
        // Builds the command from the current state. For example, mode 0, 23 degrees and fan 2
        // give M0_T23_S2. Call it after any of the three parts changes and before sendCommand.
        targetFKey = modeCode + "_T" + targetTemp + "_" + windCode;
        Logger.log("InfraredAirConditionActivity", "getFKey---targetFKey:" + targetFKey);
    }

    private void initToolbar() {
        // Falls back to a fixed title when the remote bean is missing or its name is empty.
        if (remoteControlBean != null && !TextUtils.isEmpty(remoteControlBean.getName())) {
            setToolbarTitle(remoteControlBean.getName());
        } else {
            setToolbarTitle("控制器界面");
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        //  跳转至控制器设置页面
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  此处进入设置页面，传 remoteControlListBean 和 type 1
                InfraredDeviceSetActivity.launch(InfraredAirConditionControlActivity.this,
                        remoteControlBean, 1);
            }
        });
    }

    private void initDefaults() {
        // The defaults are cooling, 23 degrees and medium fan; only the texts and icons are set
        // here, and nothing is sent to the device.
        targetTemp = 23;
        activityAirTempTv.setText("" + targetTemp);
        //  0:制冷1:制热2:自动 3:送风4:除湿
        modeIndex = 0;
        updateModeDisplay(modeIndex);
        windIndex = 2;
        updateWindDisplay(windIndex);
        updateFKey();
    }

    private void updateModeDisplay(int modeId) {
        // An index outside 0 to 4 changes nothing and leaves the previous modeCode in place.
        if (modeId == 0) {
            // 制冷
            modeCode = "M0";
            activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_cryogen);
            activityAirModeTv.setText("制冷");
        } else if (modeId == 1) {
            // 制热
            modeCode = "M1";
            activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_heating);
            activityAirModeTv.setText("制热");
        } else if (modeId == 2) {
            //  自动
            modeCode = "M2";
            activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_automatic);
            activityAirModeTv.setText("自动");
        } else if (modeId == 3) {
            //  送风
            modeCode = "M3";
            activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_wind);
            activityAirModeTv.setText("送风");
        } else if (modeId == 4) {
            //  除湿
            modeCode = "M4";
            activityAirModeIv.setImageResource(R.drawable.icon_remote_air_display_mode_wet);
            activityAirModeTv.setText("除湿");
        }
    }

    private void updateWindDisplay(int windId) {
        // An index outside 0 to 3 changes nothing and leaves the previous windCode in place.
        if (windId == 0) {
            // 自动
            windCode = "S0";
            activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_zi);
            activityAirWindModeTv.setText("自动");
        } else if (windId == 1) {
            // 低速
            windCode = "S1";
            activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_ruo);
            activityAirWindModeTv.setText("低速");
        } else if (windId == 2) {
            //  中速
            windCode = "S2";
            activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_zhong);
            activityAirWindModeTv.setText("中速");
        } else if (windId == 3) {
            //  高速
            windCode = "S3";
            activityAirWindModeIv.setImageResource(R.drawable.icon_remote_air_display_feng_qiang);
            activityAirWindModeTv.setText("高速");
        }
    }

    @Override
    protected void onDestroy() {
        //  清除静态引用
        instance = null;
        super.onDestroy();
    }

    /**
     * 收到控制命令信息通知后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log("InfraredAirConditionActivity", "--ShunZhouEvent--控制命令信息返回");
        if (event != null) {
            int method = event.getMethod();
            int result = event.getResult();
            Logger.log("InfraredAirConditionActivity", "--ShunZhouEvent--控制命令信息返回--method:" + method + ";result:" + result);
            // Only method 103 replies for this device count. A result of 0 posts to the handler;
            // any other result leaves the dialog up until the countdown ends.
            if (method == 103 && TextUtils.equals(deviceUid, event.getDeviceId())) {
                //  控制相应
                if (result == 0) {
                    //  发送消息延时处理关闭加载旋转
                    handler.sendEmptyMessageDelayed(0, 10);
                }
            }
        }
    }

    /**
     * 控制命令下发
     */
    private void sendCommand(String commond) {
        // An empty command only shows a toast; nothing is sent and the countdown is not started.
        if (!TextUtils.isEmpty(commond)) {
            //  假死状态检测
            if (isCountdownFinished()) {
                // Started before sending, so a second press during the round trip is refused by
                // isCountdownFinished.
                startCountdown();
                showDialog(getString(R.string.global_loading_tips), true);
                ShunZhouMessageUtil.getInstance().sendFkeyCommand(gatewayUid, deviceUid,
                        commond, rid, venderType);
            } else {
                showToast(getString(R.string.global_loading_tips));
            }
        } else {
            ToastUtils.show(this, "没有得到 编码,不能发射");
        }
    }

    @OnClick({R.id.activity_air_tem_add_iv, R.id.activity_air_tem_down_iv,
            R.id.activity_air_power_open_btn_iv, R.id.activity_air_power_shut_btn_iv,
            R.id.activity_air_mode_btn_iv, R.id.activity_air_wind_btn_iv})
    public void onViewClicked(View view) {
        // Every button is refused while a command waits for its reply, and the check comes before
        // any state change, so mode, fan and temperature never move without a send.
        if (!isCountdownFinished()) {
            showToast(getString(R.string.global_loading_tips));
            return;
        }
        switch (view.getId()) {
            case R.id.activity_air_tem_add_iv:
                //  最高30度
                if (targetTemp < 30) {
                    // The limits are checked before the change. For example, at 30 a press on add
                    // does nothing and sends nothing.
                    targetTemp++;
                    updateFKey();
                    sendCommand(targetFKey);
                    // The display is updated after the send; the countdown check has already
                    // passed at this point.
                    activityAirTempTv.setText("" + targetTemp);
                }
                break;
            case R.id.activity_air_tem_down_iv:
                //  最低16度
                if (targetTemp > 16) {
                    targetTemp--;
                    updateFKey();
                    sendCommand(targetFKey);
                    activityAirTempTv.setText("" + targetTemp);
                }
                break;
            // The power keys send fixed command strings instead of the built key, and they leave
            // mode, fan and temperature untouched.
            case R.id.activity_air_power_open_btn_iv:
                //  开机
                sendCommand("power_on");
                break;
            case R.id.activity_air_power_shut_btn_iv:
                //  关机
                sendCommand("power_off");
                break;
            case R.id.activity_air_mode_btn_iv:
                // Cycles 0, 1, 2, 3, 4 and then back to 0, so a press in dehumidify (4) goes to
                // cooling (0).
                if (modeIndex >= 4) {
                    modeIndex = 0;
                } else {
                    modeIndex++;
                }
                updateModeDisplay(modeIndex);
                updateFKey();
                sendCommand(targetFKey);
                break;
            case R.id.activity_air_wind_btn_iv:
                // Cycles 0 to 3 and then back to 0, so a press at high speed (3) goes to auto (0).
                if (windIndex >= 3) {
                    windIndex = 0;
                } else {
                    windIndex++;
                }
                updateWindDisplay(windIndex);
                updateFKey();
                sendCommand(targetFKey);
                break;
            default:
                break;
        }
    }
}
