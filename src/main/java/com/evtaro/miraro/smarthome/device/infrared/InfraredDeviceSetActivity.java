/*
 * Shows the settings screen for one infrared remote control or VRV unit and lets the user rename
 * or delete it. The device record arrives as a serialized extra from launch, and initView copies
 * its fields into instance fields that the rename and delete requests read later. The command
 * extra picks the backend: 1 selects the remote-control add and delete endpoints, and any other
 * value selects the VRV ones. Each request first shows a loading dialog and starts a countdown.
 * The response and error callbacks both dismiss the dialog and cancel the countdown, and
 * onCountdownFinish also dismisses the dialog if the countdown runs out first.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.device.aircondition.CenterAirConditionControlActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean.RemoteControlListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 红外设备设置
 */
public class InfraredDeviceSetActivity extends BaseActivity {

    @BindView(R.id.text_device_name)
    TextView textDeviceName;//设备名称

    private String deviceName; //设备名称
    private String gatewayUid; //网关id
    private String deviceUid; //设备id
    private int deviceType; //设备类型
    private int brandId; //品牌id
    private int rid; //设备红外编码
    /**
     * Set from the "command" extra: 1 means an infrared remote, and any other value, including the
     * default 0 when the extra is absent, sends saves and deletes to the VRV endpoints.
     */
    private int command; //区分是否是VRV设备
    /**
     * Device record passed in by launch; all the fields above are copied from it once in initView.
     */
    private RemoteControlListBean remoteControl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_device_setting;
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    protected void initView() {
        initToolbar();
        // Without this extra the method returns before copying fields, so deviceName and the UIDs
        // stay null, the ints stay 0, and the name view keeps its layout text.
        remoteControl = (RemoteControlListBean) getIntent().getSerializableExtra("remoteControlListBean");
        command = getIntent().getIntExtra("command", 0);
        if (remoteControl == null) {
            return;
        }
        deviceName = remoteControl.getName();
        gatewayUid = remoteControl.getGateway_uid();
        deviceUid = remoteControl.getDevice_uid();
        deviceType = remoteControl.getType();
        brandId = remoteControl.getBrandId();
        rid = remoteControl.getRid();
        Logger.log("InfraredDeviceSetActivity", "defaultName:" + deviceName + ";gateway_uid:" + gatewayUid + ";device_id:" + deviceUid + ";type:" + deviceType
                + ";brandId:" + brandId + ";rid:" + rid);
        textDeviceName.setText(deviceName);
    }

    @OnClick({R.id.layout_device_name, R.id.layout_device_delete})
    public void onViewClicked(View view) {
        // Both rows share this handler and are told apart by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_device_name:
                //设备重新命名
                showRenameDialog(deviceName);
                break;
            case R.id.layout_device_delete:
                //删除设备
                showDeleteConfirmDialog();
                break;
        }
    }

    /**
     * 删除确认弹窗
     */
    private void showDeleteConfirmDialog() {
        // Declared final so the confirm callback can dismiss the same dialog instance.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Uses the UIDs and rid copied in initView; the dialog closes as soon as the
                // request is queued, and the result is reported later by toast.
                deleteRemoteControl(gatewayUid, deviceUid, rid);
                dialog.dismiss();
            }
        });
        dialog.setMessage(getString(R.string.delete_device_confirm));
        dialog.show();
    }

    /**
     * 重命名对话框
     *
     * @param name
     */
    private void showRenameDialog(String name) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                // Empty input only shows a toast and returns, so the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                    return;
                }
                // Remote saves also send type and brandId; VRV saves send only name, UIDs and rid.
                if (command == 1) {
                    saveRemoteControl(content, gatewayUid, deviceUid, deviceType, brandId, rid);
                } else {
                    saveVrvControl(content, gatewayUid, deviceUid, rid);
                }
                // The shown name changes right away, before the server answers. deviceName is not
                // updated, so a later rename dialog is prefilled with the name from the intent.
                textDeviceName.setText(content);
                dialog.dismiss();
            }
        });
        dialog.setTitleText(getString(R.string.setting_device_name));
        // The dialog is prefilled only when there is a current name; otherwise only the hint
        // shows.
        if (!TextUtils.isEmpty(name)) {
            dialog.setContent(name);
        }
        dialog.setContentHint(getString(R.string.setting_device_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    /**
     * 保存设备
     */
    private void saveRemoteControl(String name, String gateway_uid, String device_id, int type, int brandId, int rid) {
        Logger.log("InfraredDeviceSetActivity", "saveCurrentData---保存当前设备");
        // The countdown bounds the wait: if neither callback runs first, onCountdownFinish
        // dismisses the loading dialog.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        SharedPreferences preferences = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        // Falls back to an empty openId when none has been stored.
        String mOpenId = preferences.getString("openid", "");
        // Every value is sent as a string, so ints are turned into text, for example rid 1234
        // becomes "1234".
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("openId", mOpenId);
        paramMap.put("name", name);
        paramMap.put("gateway_uid", gateway_uid);
        paramMap.put("device_uid", device_id);
        paramMap.put("type", type + "");
        paramMap.put("brandId", brandId + "");
        paramMap.put("rid", rid + "");
        // The signature is computed from paramMap, so every parameter must be put into the map
        // before this constructor call.
        AuthorPostRequest mAuthorPostRequest = new AuthorPostRequest(this, "https://api.smarthome.example/v2/authorized_api/smarthome/addRemoteControl",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("InfraredDeviceSetActivity", "submitOption()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        dismissLoading();
                        cancelCountdown();
                        // A code of 1 means success; any other code shows the server's own
                        // message.
                        if (response.getCode() == 1) {
                            //提交成功
                            showToast(getResources().getString(R.string.global_submit_success));
                        } else {
                            // 提交失败
                            showToast(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: same cleanup as the success path, then a generic
                // failure toast.
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(paramMap), "1");
        SingleRequestQueue.getInstance(this).addQueue(mAuthorPostRequest);
    }

    /**
     * 删除单个设备
     */
    private void deleteRemoteControl(String gateway_uid, String device_uid, int rid) {
        Logger.log("InfraredDeviceSetActivity", "deleteDevice---删除设备");
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        SharedPreferences preferences = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        String mOpenId = preferences.getString("openid", "");
        String url;
        // The delete endpoint follows the same command rule as the rename path: 1 for remotes,
        // anything else for VRV.
        if (command == 1) {
            url = "https://api.smarthome.example/v2/authorized_api/smarthome/delRemoteControl";
        } else {
            url = "https://api.smarthome.example/v2/authorized_api/smarthome/delVRVControl";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("openId", mOpenId);
        paramMap.put("gateway_uid", gateway_uid);
        paramMap.put("device_uid", device_uid);
        paramMap.put("rid", "" + rid);
        AuthorPostRequest mAuthorPostRequest = new AuthorPostRequest(this, url, new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("InfraredDeviceSetActivity", "submitOption()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                dismissLoading();
                cancelCountdown();
                // On success this screen closes together with the control screen behind it, so the
                // user does not go back to a deleted device.
                if (response.getCode() == 1) {
                    // 删除成功
                    showToast(getResources().getString(R.string.delete_success));
                    // Passes the deviceType field from initView, which chooses which control
                    // screen to finish.
                    closeControlActivity(deviceType);
                    finish();
                } else {
                    // 删除失败
                    showToast(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                cancelCountdown();
                // 网络请求失败
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(paramMap), "1");
        SingleRequestQueue.getInstance(this).addQueue(mAuthorPostRequest);
    }

    /**
     * 关闭控制界面
     *
     * @param deviceType
     */
    private void closeControlActivity(int deviceType) {
        // Type 2 finishes the TV control screen, type 5 the infrared air-condition screen, and any
        // other type the central air-condition screen. Each static instance is null-checked
        // because that screen may not be open.
        if (deviceType == 2) {
            if (InfraredTvControlActivity.instance != null) {
                InfraredTvControlActivity.instance.finish();
            }
        } else if (deviceType == 5) {
            if (InfraredAirConditionControlActivity.instance != null) {
                InfraredAirConditionControlActivity.instance.finish();
            }
        } else {
            if (CenterAirConditionControlActivity.instance != null) {
                CenterAirConditionControlActivity.instance.finish();
            }
        }
    }

    /**
     * 保存设备VRV
     */
    private void saveVrvControl(String name, String gateway_uid, String device_id, int rid) {
        Logger.log("InfraredDeviceSetActivity", "saveCurrentData---保存当前设备");
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);
        SharedPreferences preferences = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        String mOpenId = preferences.getString("openid", "");
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("openId", mOpenId);
        paramMap.put("name", name);
        paramMap.put("gateway_uid", gateway_uid);
        paramMap.put("device_uid", device_id);
        paramMap.put("rid", rid + "");
        AuthorPostRequest mAuthorPostRequest = new AuthorPostRequest(this, "https://api.smarthome.example/v2/authorized_api/smarthome/addVRVControl", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("InfraredDeviceSetActivity", "submitOption()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                dismissLoading();
                cancelCountdown();
                if (response.getCode() == 1) {
                    //提交成功
                    showToast(getResources().getString(R.string.global_submit_success));
                } else {
                    // 提交失败
                    showToast(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(paramMap), "1");
        SingleRequestQueue.getInstance(this).addQueue(mAuthorPostRequest);
    }

    @Override
    public void onCountdownFinish() {
        // Runs when the countdown expires without a reply; it only removes the loading dialog and
        // leaves the request queued.
        super.onCountdownFinish();
        dismissLoading();
    }

    /**
     * @param context
     * @param remoteControlListBean 设备数据
     * @param command               command==1 为红外遥控，否则为VRV
     */
    public static void launch(Context context, RemoteControlListBean remoteControlListBean, int command) {
        // The extra keys must match the ones read in initView.
        Intent intent = new Intent(context, InfraredDeviceSetActivity.class);
        intent.putExtra("remoteControlListBean", remoteControlListBean);
        intent.putExtra("command", command);
        context.startActivity(intent);
    }
}
