/*
 * Drives an infrared remote control screen. It reads the target device and the chosen remote from
 * the launching intent, shows either an air-conditioner panel or a TV panel, and turns each button
 * press into a key name ("fkey"). requestPulse posts that key with the remote id to a server,
 * takes the first pulse string from a successful reply and hands it to sendPulse, which forwards
 * it through the gateway messaging utility. A countdown from BaseActivity gates sending: while it
 * runs, further sends only show a toast, and onCountdownFinish or a network error clears the
 * loading dialog. The air-conditioner combination key is built from three codes that the spinner
 * listeners keep in fields.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredPulseBean;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

/**
 * 红外遥控板(空调,电视等) 控制界面
 */

public class InfraredRepeaterControlActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Shows the last combination key built by sendCombinationKey.
     */
    @BindView(R.id.infoTv)
    TextView infoTv;
    @BindView(R.id.infrared_conditioner_remote_mode_tv)
    TextView infraredConditionerRemoteModeTv;
    @BindView(R.id.infrared_conditioner_remote_mode_sp)
    NiceSpinner infraredConditionerRemoteModeSp;
    @BindView(R.id.infrared_conditioner_remote_temperature_tv)
    TextView infraredConditionerRemoteTemperatureTv;
    @BindView(R.id.infrared_conditioner_remote_temperature_sp)
    NiceSpinner infraredConditionerRemoteTemperatureSp;
    @BindView(R.id.infrared_conditioner_remote_wind_tv)
    TextView infraredConditionerRemoteWindTv;
    @BindView(R.id.infrared_conditioner_remote_wind_sp)
    NiceSpinner infraredConditionerRemoteWindSp;

    /**
     * Device record from the intent extra "resultListBean". Its vender type, gateway uid and
     * device uid are copied into the next three fields, which sendPulse passes to the messaging
     * utility on every send.
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private int venderType = 0;
    private String gatewayUid;
    private String deviceUid;

    //模式
    private List<String> modeItems = new LinkedList<>(
            Arrays.asList("制冷", "制热", "自动", "送风", "除湿"));
    //温度
    private List<String> temperatureItems = new LinkedList<>(
            Arrays.asList("16", "17", "18", "19", "20", "21"
                    , "22", "23", "24", "25", "26", "27", "28", "29", "30"));
    //风速
    private List<String> windItems = new LinkedList<>(
            Arrays.asList("自动", "低速", "中速", "高速"));

    /**
     * Spinner-selected codes, null until the matching spinner reports a selection.
     * sendCombinationKey fills in default mode and wind codes, and omits the temperature part
     * while temperatureCode is still null.
     */
    private String modeCode;
    private String temperatureCode;
    private String windCode;

    /**
     * infrared模式-空调的模式的选择代码: M0-M4;
     * 温度代码: T16-T30;
     * 风向: S0,S1,S2,S3;
     * 红外按键需要 组合键 功能
     */
    private String targetPulse;
    /**
     * Last key built by sendCombinationKey, e.g. "M0_T24_S2", which is shown in infoTv and then
     * requested.
     */
    private String combinationKey;
    /**
     * Air-conditioner panel, switched to visible only when infraredType is 5.
     */
    @BindView(R.id.activity_control_infrared_remote_panel_ll)
    LinearLayout activityControlInfraredRemotePanelLl;
    /**
     * TV panel, switched to visible only when infraredType is 2.
     */
    @BindView(R.id.activity_control_infrared_tv_panel_ll)
    LinearLayout activityControlInfraredTvPanelLl;
    /**
     * Remote chosen on the previous screen, from the intent extra "remoteControlListBean". It
     * supplies infraredType and remoteId.
     */
    private InfraredRemoteRidBean.RemoteControlListBean remoteControlBean;

    //红外---遥控机被选择类型;  默认为0:
    private int infraredType = 0;
    /**
     * Labels indexed by infraredType for the toolbar title; e.g. type 5 gives "空调" and type 2
     * gives "电视", each followed by the title suffix.
     */
    private List<String> remoteTypeItems = new LinkedList<>(
            Arrays.asList("<-请选择红外类型->", "机顶盒", "电视", "网络盒子", "DVD", "空调"
                    , "投影仪", "功放", "风扇", "单反相机", "灯泡"
                    , "空气净化器", "热水器"));

    //红外遥控器rid
    private int remoteId = 0;

    @Override
    protected int getLayoutId() {
        // One layout holds both the air-conditioner and TV panels; initView decides which is
        // visible.
        return R.layout.activity_control_infrared_panel;
    }

    /**
     * Builds the air-conditioner key as mode_temperature_wind, or as mode_wind when no temperature
     * was chosen. Example: mode position 0 (M0), temperature item "24" (T24) and wind position 2
     * (S2) give "M0_T24_S2". With no selection at all, the result is "M0_S0".
     */
    private void sendCombinationKey() {
        // Defaults are written back into the fields, so later builds keep M0 and S0 until a
        // spinner selection replaces them.
        if (TextUtils.isEmpty(modeCode)) {
            modeCode = "M0";
        }
        if (TextUtils.isEmpty(windCode)) {
            windCode = "S0";
        }
        if (!TextUtils.isEmpty(temperatureCode)) {
            combinationKey = modeCode + "_" + temperatureCode + "_" + windCode;
        } else {
            combinationKey = modeCode + "_" + windCode;
        }
        // The text is set before the request, so it shows the key even if the server later returns
        // no pulse.
        infoTv.setText("组合键结果为:" + combinationKey);
        //  发送组合键
        requestPulse(combinationKey, remoteId);

    }

    private void initToolbar() {
        // The title reads infraredType, so this must run after initView has set it.
        toolbarTitle.setText(remoteTypeItems.get(infraredType) + "遥控器控制界面");
        toolbarSubTitle.setVisibility(View.INVISIBLE);
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    protected void initView() {
        // Both extras are Serializable objects supplied by the launching screen. A null deviceBean
        // ends setup before the toolbar, panels and spinners are configured, leaving the uids null
        // and venderType 0.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        remoteControlBean = (InfraredRemoteRidBean.RemoteControlListBean) getIntent().getSerializableExtra("remoteControlListBean");

        if (deviceBean == null) {
            return;
        }
        // infraredType indexes remoteTypeItems in initToolbar, so it must lie in 0..12. Index 0
        // is the placeholder entry.
        infraredType = remoteControlBean.getType();
        // remoteId is sent as "rid" with every pulse request and again with every gateway command.
        remoteId = remoteControlBean.getRid();

        // initToolbar runs here because it depends on infraredType. The panel switch below changes
        // nothing for types other than 5 and 2, so both panels keep their layout visibility.
        initToolbar();
        /** 切换 面板: 5--空调, 2--电视 */
        if (infraredType == 5) {
            activityControlInfraredRemotePanelLl.setVisibility(View.VISIBLE);
            activityControlInfraredTvPanelLl.setVisibility(View.GONE);
        } else if (infraredType == 2) {
            activityControlInfraredTvPanelLl.setVisibility(View.VISIBLE);
            activityControlInfraredRemotePanelLl.setVisibility(View.GONE);
        }
        // These are read once here; sendPulse uses them on every send.
        venderType = deviceBean.getVender_type();
        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        Logger.log("InfraredRepeaterControlActivity", "Vender_type:" + venderType + ";gateway_uid:" + gatewayUid + ";device_id:" + deviceUid
                + ";infraredType:" + infraredType + ";rid:" + remoteId);

        SmartSharedPreferences.getSharedPreferencesAuthor(InfraredRepeaterControlActivity.this).getString("access_token", "");
        // Listeners are attached last, so the mode, temperature and wind codes are set only by
        // selections reported after this point.
        initSpinners();
    }

    /**
     * 初始化spinner
     */
    private void initSpinners() {
        // Mode spinner: the position maps straight to the code, so the five entries give M0 to M4.
        infraredConditionerRemoteModeSp.attachDataSource(modeItems);
        infraredConditionerRemoteModeSp.setTextSize(16);
        infraredConditionerRemoteModeSp.setBackgroundResource(R.drawable.shape_textview_round_border);
        infraredConditionerRemoteModeSp.setTextColor(getResources().getColor(R.color.app_color));
        infraredConditionerRemoteModeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("InfraredRepeaterControlActivity", "遥控器模式选择:" + modeItems.get(position) + ";position:" + position);
                // Example: position 3 gives "M3".
                modeCode = "M" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.log("InfraredRepeaterControlActivity", "遥控器模式没有选择:");

            }
        });
        infraredConditionerRemoteTemperatureSp.attachDataSource(temperatureItems);
        infraredConditionerRemoteTemperatureSp.setBackgroundResource(R.drawable.shape_textview_round_border);
        infraredConditionerRemoteTemperatureSp.setTextSize(16);
        infraredConditionerRemoteTemperatureSp.setTextColor(getResources().getColor(R.color.app_color));
        infraredConditionerRemoteTemperatureSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Logger.log("InfraredRepeaterControlActivity", "遥控器温度选择:" + temperatureItems.get(position) + ";position:" + position);
                // The temperature code uses the item text rather than the position, so position 0
                // gives "T16" and position 14 gives "T30".
                temperatureCode = "T" + temperatureItems.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Wind spinner: the four entries give S0 to S3 by position.
        infraredConditionerRemoteWindSp.attachDataSource(windItems);
        infraredConditionerRemoteWindSp.setTextColor(getResources().getColor(R.color.app_color));
        infraredConditionerRemoteWindSp.setTextSize(16);
        infraredConditionerRemoteWindSp.setBackgroundResource(R.drawable.shape_textview_round_border);
        infraredConditionerRemoteWindSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("InfraredRepeaterControlActivity", "遥控器风向选择:" + windItems.get(position) + ";position:" + position);
                // Example: position 1 gives "S1".
                windCode = "S" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * sendPulse starts the countdown and refuses to send again until isCountdownFinished reports
     * it over. This hook hides the loading dialog shown at send time.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    /**
     * Every bound button routes here, and each case maps the clicked id to a fixed key name sent
     * with the current remoteId. The air-conditioner buttons send "power_on" and "power_off",
     * while the TV power button sends "power".
     */
    @OnClick({R.id.send_power_on_bt, R.id.send_power_off_bt, R.id.send_combination_key_bt,
            R.id.activity_control_infrared_tv_power_bt,
            R.id.activity_control_infrared_tv_channel_up_bt,
            R.id.activity_control_infrared_tv_channel_down_bt,
            R.id.activity_control_infrared_tv_sound_up_bt,
            R.id.activity_control_infrared_tv_sound_down_bt,
            R.id.activity_control_infrared_tv_up_bt,
            R.id.activity_control_infrared_tv_left_bt,
            R.id.activity_control_infrared_tv_menu_bt,
            R.id.activity_control_infrared_tv_right_bt,
            R.id.activity_control_infrared_tv_down_bt,
            R.id.activity_control_infrared_tv_back_bt,
            R.id.activity_control_infrared_tv_ok_bt,
            R.id.activity_control_infrared_tv_home_bt
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_combination_key_bt:
                // Only the combination key depends on spinner state; every other case sends a
                // constant key.
                sendCombinationKey();
                break;
            case R.id.send_power_off_bt:
                requestPulse("power_off", remoteId);
                break;
            case R.id.send_power_on_bt:
                requestPulse("power_on", remoteId);
                break;
            /** 电视 */
            case R.id.activity_control_infrared_tv_power_bt:
                requestPulse("power", remoteId);
                break;
            case R.id.activity_control_infrared_tv_channel_up_bt:
                requestPulse("channel_up", remoteId);
                break;
            case R.id.activity_control_infrared_tv_channel_down_bt:
                requestPulse("channel_down", remoteId);
                break;
            case R.id.activity_control_infrared_tv_sound_up_bt:
                requestPulse("volume_up", remoteId);
                break;
            case R.id.activity_control_infrared_tv_sound_down_bt:
                requestPulse("volume_down", remoteId);
                break;
            case R.id.activity_control_infrared_tv_up_bt:
                requestPulse("navigate_up", remoteId);
                break;
            case R.id.activity_control_infrared_tv_down_bt:
                requestPulse("navigate_down", remoteId);
                break;
            case R.id.activity_control_infrared_tv_left_bt:
                requestPulse("navigate_left", remoteId);
                break;
            case R.id.activity_control_infrared_tv_right_bt:
                requestPulse("navigate_right", remoteId);
                break;
            case R.id.activity_control_infrared_tv_menu_bt:
                requestPulse("menu", remoteId);
                break;
            case R.id.activity_control_infrared_tv_back_bt:
                requestPulse("back", remoteId);
                break;
            case R.id.activity_control_infrared_tv_ok_bt:
                requestPulse("ok", remoteId);
                break;
            case R.id.activity_control_infrared_tv_home_bt:
                requestPulse("homepage", remoteId);
                break;
            // Ids not listed above do nothing.
            default:
                break;
        }
    }

    /**
     * 发送数据
     *
     * @param pulseStr
     */
    private void sendPulse(String pulseStr) {
        // There are three outcomes. An empty pulse shows an error toast. A running countdown only
        // shows the loading text as a toast. Otherwise the countdown and dialog start before the
        // command goes out.
        if (!TextUtils.isEmpty(pulseStr)) {
            if (isCountdownFinished()) {
                startCountdown();
                showDialog(getString(R.string.global_loading_tips), true);
                // The command carries the gateway and device uids, the pulse, remoteId and
                // venderType, all set in initView.
                ShunZhouMessageUtil.getInstance().sendFkeyCommand(gatewayUid, deviceUid, pulseStr, remoteId, venderType);
            } else {
                showToast(getString(R.string.global_loading_tips));
            }
        } else {
            ToastUtils.show(InfraredRepeaterControlActivity.this, "没有得到 编码,不能发射");
        }
    }

    /**
     * 组合键--获取 脉冲串
     */
    private void requestPulse(String fkey, int rid) {
        // The parameters openId, fkey and rid are signed with DDImpConstants.getSign over the same
        // map, then posted through the shared Volley queue. The reply is handled in the listeners
        // below.
        Logger.log("InfraredRepeaterControlActivity", "getData---获取当前遥控器数据");
        // openid comes from the author shared preferences; an empty string is sent if none is
        // stored.
        String openId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("fkey", fkey);
        // rid is sent as its decimal string, e.g. 12 becomes "12".
        map.put("rid", rid + "");
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(this,
                "https://api.smarthome.example/v2/authorized_api/smarthome/getPulseByFkey",
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("InfraredRepeaterControlActivity", "getData()---response.getCode:"
                                + response.getCode() + ";response.getMsg:" + response.getMsg()
                                + ";response.getData:" + response.getData());
                        // Code 1 means success; any other code shows the server message as a
                        // toast.
                        if (response.getCode() == 1) {
                            InfraredPulseBean infraredPulseBean = JSON.parseObject(response.getData(), InfraredPulseBean.class);
                            if (infraredPulseBean != null) {
                                List<InfraredPulseBean.PulseListBean> pulseListBeen = infraredPulseBean.getPulseList();
                                // Only the first pulse in the list is used. A null or empty list,
                                // or a null parsed bean, ends here with no toast and no send.
                                if (pulseListBeen != null && pulseListBeen.size() > 0) {
                                    // targetPulse keeps the latest pulse, and sendPulse also
                                    // receives it directly as its argument.
                                    targetPulse = pulseListBeen.get(0).getPulse();
                                    Logger.log("InfraredRepeaterControlActivity", "getData---targetPulse:" + targetPulse);
                                    sendPulse(targetPulse);
                                }
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //提示信息
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(map), "1");
        // The request is queued asynchronously, so requestPulse returns before any response
        // arrives.
        SingleRequestQueue.getInstance(this).addQueue(authorPostRequest);
    }
}
