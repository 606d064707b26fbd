/*
 * Screen for adding a central air-conditioning control under an existing device. It receives the
 * device through an Intent extra, lets the user type a name and an rid in edit dialogs, and posts
 * them with the device's gateway and device uids to the server. start puts the device under the
 * key "resultListBean", and initView reads it back and copies the two uids. The dialog callbacks
 * fill deviceName and rid, and the add button sends the request only when both are non-empty. A
 * success code closes the screen; any other result keeps it open with a toast.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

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
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.EditDialog;

import java.util.HashMap;
import java.util.Map;

public class AddCenterAirConditionActivity extends BaseActivity {
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.center_air_remote_device_name_tv)
    TextView centerAirRemoteDeviceNameTv;
    @BindView(R.id.center_air_remote_rid_name_tv)
    TextView centerAirRemoteRidNameTv;

    /**
     * Null until the user confirms a non-empty name in the dialog; submitIfValid will not send
     * while it is empty.
     */
    private String deviceName;
    /**
     * Follows the same rule as deviceName and is filled by the rid dialog.
     */
    private String rid;
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * Copied from the device in initView and sent unchanged as gateway_uid, alongside deviceUid as
     * device_uid.
     */
    private String gatewayUid;
    private String deviceUid;


    /**
     * 跳转
     *
     * @param context          上下文
     * @param devicesListBean 实体
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        // The extra key must match the one read in initView, and the bean is read back there with
        // getSerializableExtra.
        Intent intent = new Intent(context, AddCenterAirConditionActivity.class);
        intent.putExtra("resultListBean", devicesListBean);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // This screen declares no @Subscribe handlers and returns false.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_center_air_condition_add;
    }

    @Override
    protected void initView() {
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without this extra the method returns before the toolbar and the two uid fields are set.
        if (device == null) {
            return;
        }
        initToolbar();
        gatewayUid = device.getGateway_uid();
        deviceUid = device.getDevice_uid();

    }

    /**
     * 设置标题栏
     */
    private void initToolbar() {
        // The device's own name becomes the title when present; otherwise a fixed string resource
        // is used.
        if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.device_add_center_air_condition));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

        // The subtitle view is reused as a settings icon that opens the child-device settings for
        // the same device object.
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildDeviceSettingActivity.startActivity(AddCenterAirConditionActivity.this, device);
            }
        });
    }


    @OnClick({R.id.center_air_remote_name_rl, R.id.center_air_remote_rid_rl, R.id.center_air_remote_add_bt})
    public void onViewClicked(View view) {
        // The three views bound in the binding class all land here and are told apart by view id;
        // the default branch does nothing.
        switch (view.getId()) {
            case R.id.center_air_remote_name_rl:
                editDeviceName(deviceName);
                break;
            case R.id.center_air_remote_rid_rl:
                editRid(rid);
                break;
            case R.id.center_air_remote_add_bt:
                submitIfValid();
                break;
            default:
        }
    }

    /**
     * 编辑弹出框填写设备名称
     */
    private void editDeviceName(String deviceName) {
        // The parameter shadows the field, so the callback writes through
        // AddCenterAirConditionActivity.this to update the stored name.
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {

            @Override
            public void onContent(String content) {
                // Empty input keeps the dialog open with a toast; only a non-empty value is
                // stored, shown in the row, and closes the dialog.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                } else {
                    AddCenterAirConditionActivity.this.deviceName = content;
                    centerAirRemoteDeviceNameTv.setText(content);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.remote_device_name));
        // Reopening the dialog pre-fills the last confirmed name, so the user edits it rather than
        // retyping it.
        if (!TextUtils.isEmpty(deviceName)) {
            dialog.setContent(deviceName);
        }
        dialog.setContentHint(getString(R.string.remote_device_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }


    /**
     * 编辑弹出框填写rid
     */
    private void editRid(String rid) {
        // Mirrors editDeviceName for the rid: the parameter shadows the field, and empty input is
        // rejected with a toast while the dialog stays open.
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {

            @Override
            public void onContent(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.device_rid_empty));
                } else {
                    AddCenterAirConditionActivity.this.rid = content;
                    centerAirRemoteRidNameTv.setText(content);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.remote_device_rid));
        if (!TextUtils.isEmpty(rid)) {
            dialog.setContent(rid);
        }
        dialog.setContentHint(getString(R.string.remote_device_rid_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    /**
     * 保存当前数据
     */
    private void submitIfValid() {

        // The checks run in order, so with both fields empty only the name message is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(this, "名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(rid)) {
            ToastUtils.show(this, "rid不能为空");
            return;
        }
        submitDevice(deviceName, gatewayUid,deviceUid,rid);
    }


    /**
     * 保存当前设备
     */
    private void submitDevice(String deviceName, String gatewayUid,String deviceUid,String rid) {
        Logger.debug("AddCenterAirConditionActivity", "saveCurrentData---保存当前设备");
        // The countdown and loading dialog started here are ended in both the response listener
        // and the error listener below.
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);

        // The openid saved in the author preferences, or an empty string if none was saved, goes
        // into the request as openId.
        String openId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("openId", openId);
        loginMap.put("name", deviceName);
        loginMap.put("gateway_uid", gatewayUid);
        loginMap.put("device_uid",deviceUid);
        loginMap.put("rid", rid);
        // The server receives the map returned by DDImpConstants.getSign, not loginMap itself.
        Map<String, String> loginJson = DDImpConstants.getSign(loginMap);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(this,
                "https://cloud.example/v2/authorized_api/smarthome/addVRVControl",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.debug("AddCenterAirConditionActivity", "submitOption()---response.getCode:" +
                                response.getCode() + ";response.getMsg:" + response.getMsg());
                        dismissLoading();
                        cancelCountdown();
                        // Code 1 counts as success: a toast, then finish closes the screen. Any
                        // other code shows the server's message and leaves the entered values in
                        // place for another try.
                        if (response.getCode() == 1) {
                            showToast(getResources().getString(R.string.global_submit_success));
                            finish();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error gives a generic failure toast, and the screen stays
                // open with its values.
                dismissLoading();
                cancelCountdown();
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, loginJson, "1");
        // The request is queued on the shared SingleRequestQueue instance, so the listeners run
        // later rather than before this method returns.
        SingleRequestQueue.getInstance(this).addQueue(authorPostRequest);
    }




}
