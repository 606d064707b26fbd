/*
 * Lets the user step through candidate infrared remote codes, fire each code's test pulse through
 * the gateway, and save the one that worked. start packs the device, the candidate list, a name, a
 * type and a brand id into the Intent, and initView unpacks them into fields. Each tap on manual
 * match posts message 6 to the handler, which sends the test pulse for the current index, notes
 * its rid in currentRid and advances the index. Save checks the collected values, then stores the
 * rid through the gateway and on the server. A countdown and a loading dialog guard both the send
 * and the request.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.evtaro.miraro.smarthome.bean.InfraredCurrentAllKeyListBean;
import com.evtaro.miraro.smarthome.bean.InfraredRidListBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfraredAddMatchActivity extends BaseActivity {
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.remote_match_info_tv)
    TextView remoteMatchInfoTv;

    private InfraredRidListBean ridListBean;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;

    /**
     * Candidate remotes from the Intent. While this is null, startMatch shows a toast instead of
     * sending.
     */
    private List<InfraredRidListBean.RidsListBean> ridsList;
    /**
     * Filled only by message 5, from a JSON key list string in the message object.
     */
    private List<InfraredCurrentAllKeyListBean.DataBean.KeyListBean> keyList;
    /**
     * 0 counts as missing in validateAndSave, as does a 0 brand id.
     */
    private int infraredType = 0;
    private int infraredBrandId = 0;//品牌ID
    private String gatewayUid, deviceUid, deviceName;
    /**
     * Index of the next candidate to fire; message 6 shows how it wraps.
     */
    private int sendIndex = 0;//发送下标
    /**
     * Rid of the last test code actually sent. It stays 0 until a send passes the countdown check,
     * and 0 blocks saving.
     */
    private int currentRid = 0;
    private int venderType = 0;

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * messages run on that thread, where dialogs and toasts may be shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 5: {
                    // The message object must be the JSON text of a key list; a null parse leaves
                    // keyList unchanged.
                    InfraredCurrentAllKeyListBean currentAllKeyListBean = JSON.parseObject((String) message.obj, InfraredCurrentAllKeyListBean.class);
                    Logger.log("InfraredAddMatchActivity", "目标遥控器数组---currentAllKeyListBean:" + currentAllKeyListBean);
                    if (currentAllKeyListBean != null) {
                        Logger.log("InfraredAddMatchActivity", "目标遥控器数组---currentAllKeyListBean.getErrcode:" + currentAllKeyListBean.getErrcode() + ";" +
                                "getKeyList().size:" + currentAllKeyListBean.getData().getKeyList().size());
                        keyList = currentAllKeyListBean.getData().getKeyList();
                    }
                }
                break;
                case 6: {
                    //发射测试码
                    if (ridsList != null) {
                        Logger.log("InfraredAddMatchActivity", "发射命令---sendTestKeyValue:" + sendIndex + ";ridsListBeanList.size():" +
                                ridsList.size());
                        // Fires candidate sendIndex, then advances. With 3 candidates, taps send
                        // indexes 0, 1 and 2. The fourth tap finds 3 not below the size, shows the
                        // end toast and sets -1, which the increment below turns into 0, so the
                        // fifth tap starts again at the first candidate.
                        if (sendIndex < ridsList.size()) {
                            InfraredRidListBean.RidsListBean bean = ridsList.get(sendIndex);

                            String pulse;
                            Logger.log("InfraredAddMatchActivity", "发射命令--参数-Rid:" + bean.getRid());
                            pulse = bean.getTestKey().getPulse();
                            Logger.log("InfraredAddMatchActivity", "发射命令--参数-pulse:" + pulse);

                            // A new send goes out only once the previous countdown is over. The
                            // rid is noted first, then the countdown and dialog start, then the
                            // pulse goes out with the gateway, device and vendor type.
                            if (isCountdownFinished()) {
                                currentRid = bean.getRid();
                                startCountdown();
                                showDialog(getString(R.string.global_loading_tips), true);
                                ShunZhouMessageUtil.getInstance().sendPulseOn(gatewayUid, deviceUid, pulse, currentRid, venderType);
                            } else {
                                showToast(getString(R.string.global_loading_tips));
                            }
                        } else {
                            sendIndex = -1;//重新循环
                            ToastUtils.show(InfraredAddMatchActivity.this, "已经到底了");
                        }
                        sendIndex++;
                    } else {
                        showToast(getString(R.string.infrared_code_empty));
                    }
                }
                break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_match_add;
    }

    private void initToolbar(){
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.smart_add));
    }

    /**
     * 启动红外添加遥控器的命令
     */
    private void startMatch() {
        // Tapping goes through the handler, so every send uses the same index logic in message 6.
        if (ridsList != null) {
            //遥控栏发射
            handler.sendEmptyMessage(6);
        } else {
            ToastUtils.show(InfraredAddMatchActivity.this, "遥控类型数组为空");
        }
    }

    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        // The loading dialog shown by a send in message 6 is closed here when its countdown runs
        // out.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.remote_manual_match_bt, R.id.remote_sure_save_add_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remote_manual_match_bt:
                startMatch();
                break;
            case R.id.remote_sure_save_add_bt:
                // Saves the rid of the candidate fired by the last tap that passed the countdown
                // check.
                validateAndSave(gatewayUid, deviceUid, infraredType, infraredBrandId, currentRid);
                break;
        }
    }

    /**
     * 启动遥控器匹配页面
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean date, InfraredRidListBean ridListBean, String deviceName,
                             int deviceType, int brandId) {
        Intent intent = new Intent(context, InfraredAddMatchActivity.class);
        intent.putExtra("resultListBean", date);
        intent.putExtra("infraredRidListBean", ridListBean);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("infraredType", deviceType);
        intent.putExtra("infraredBrandId", brandId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initToolbar();
        //获取前一页需要的值
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without the device bean the uids stay null and the name unset, so saving stops at the
        // first validation check.
        if (deviceBean == null) return;
        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        venderType = deviceBean.getVender_type();
        // A missing type or brand extra defaults to 0, which validateAndSave rejects.
        infraredType = getIntent().getIntExtra("infraredType", 0);
        infraredBrandId = getIntent().getIntExtra("infraredBrandId", 0);
        deviceName = getIntent().getStringExtra("deviceName");
        Logger.log("InfraredAddMatchActivity", "gateway_uid:" + gatewayUid + ";device_id:" + deviceUid +
                ";venderType:" + venderType + ";infraredType:" + infraredType + ";infraredBrandId:" + infraredBrandId + ";device_name:" + deviceName);
        ridListBean = (InfraredRidListBean) getIntent().getSerializableExtra("infraredRidListBean");
        // A missing candidate list leaves ridsList null, so manual match only shows a toast.
        if (ridListBean == null) return;
        ridsList = ridListBean.getRidsList();
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast; empty
     * strings and zero ids count as missing.
     */
    private void validateAndSave(String gateWayId, String deviceId, int tSdType, int brandId, int rid) {
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(InfraredAddMatchActivity.this, "遥控名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(gateWayId)) {
            ToastUtils.show(InfraredAddMatchActivity.this, "网关名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.show(InfraredAddMatchActivity.this, "设备ID不能为空");
            return;
        }
        if (tSdType == 0) {
            ToastUtils.show(InfraredAddMatchActivity.this, "设备类型不能为空");
            return;
        }
        if (brandId == 0) {
            ToastUtils.show(InfraredAddMatchActivity.this, "品牌ID不能为空");
            return;
        }
        if (rid == 0) {
            ToastUtils.show(InfraredAddMatchActivity.this, "遥控器ID不能为空");
            return;
        }
        //保存rid到硬件层
        ShunZhouMessageUtil.getInstance().saveStdRid(gateWayId, deviceId, rid, venderType);
        //保存数据到服务器
        submitRemoteControl(deviceName, gateWayId, deviceId, tSdType, brandId, rid);
    }

    private void submitRemoteControl(String name, String gateWayId, String deviceId, int type, int brandId, int rid) {
        Logger.log("InfraredAddMatchActivity", "saveCurrentData---保存当前设备");
        // Both response listeners below end the countdown and the dialog.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        // The open id comes from the author shared preferences and falls back to an empty string.
        String userOpenId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");
        Map<String, String> params = new HashMap<>();
        params.put("openId", userOpenId);
        params.put("name", name);
        params.put("gateway_uid", gateWayId);
        params.put("device_uid", deviceId);
        // Numbers go in as decimal strings because the map holds only strings.
        params.put("type", type + "");
        params.put("brandId", brandId + "");
        params.put("rid", rid + "");

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/addRemoteControl";
        AuthorPostRequest request = new AuthorPostRequest(this, url, new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("InfraredAddMatchActivity", "submitOption()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                dismissLoading();
                cancelCountdown();
                // Code 1 means success. It closes this screen, and
                // AddInfraredRepeaterConditionerActivity too when its static instance is set.
                if (response.getCode() == 1) {
                    showToast(getResources().getString(R.string.global_submit_success));
                    //保存成功，结束当前页面
                    if (AddInfraredRepeaterConditionerActivity.instance != null)
                        AddInfraredRepeaterConditionerActivity.instance.finish();
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(params), "1");
        // Volley runs the request in the background and calls the listeners above on the main
        // thread.
        SingleRequestQueue.getInstance(InfraredAddMatchActivity.this).addQueue(request);
    }
}
