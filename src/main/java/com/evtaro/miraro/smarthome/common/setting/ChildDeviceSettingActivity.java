/*
 * Shows the settings screen for one child device passed in the launching intent, and picks which
 * option rows appear from its type code and vendor type. Clicks on those rows either open other
 * screens with the same device bean or send commands through the sender chosen by venderType.
 * Rename, zone change, area loading and deletion go through SettingPresenterImp, which reports
 * back through the view callbacks in this class. Those callbacks update labels, post events and,
 * after a deletion, remove the device from the local database. initView must run first, because it
 * sets the bean, ids and presenter that the handlers use.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.database.IndexDao;
import app.presenter.SettingPresenterImp;
import app.view.EquipmentView;
import app.view.AddDeviceView;
import app.view.DeviceModifyCallback;
import app.view.DeviceCheckCallback;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.SensorTimeActivity;
import com.evtaro.miraro.smarthome.common.SwitchDoubleControlActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.device.curtain.CurtainsActivity;
import com.evtaro.miraro.smarthome.device.expand.ExUpdateSocketActivity;
import com.evtaro.miraro.smarthome.device.expand.ExUpdateSwitchActivity;
import com.evtaro.miraro.smarthome.device.switchbtn.SwitchActivity;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.JiaDeCommander;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <font color=blue><strong>子设备设置</strong></font>
 */
public class ChildDeviceSettingActivity extends BaseActivity implements EquipmentView,
        DeviceModifyCallback, AddDeviceView, DeviceCheckCallback {
    @BindView(R.id.text_device_name)
    TextView textDeviceName;

    @BindView(R.id.text_device_name_label2)
    TextView textArea;

    @BindView(R.id.text_detail)
    TextView textDetail;

    @BindView(R.id.layout_modify_device)
    RelativeLayout layModifyDevice;

    @BindView(R.id.layout_curtain_device)
    RelativeLayout layout_curtain_device;

    @BindView(R.id.layout_device_time_rl)
    RelativeLayout layoutDeviceTime;

    @BindView(R.id.layout_switch_double_device)
    RelativeLayout layoutSwitchDoubleDevice;

    /**
     * 添加场景
     */
    @BindView(R.id.layout_device_scene)
    RelativeLayout layoutDeviceScene;

    @BindView(R.id.layout_device_scene_delete)
    RelativeLayout layoutDeviceSceneDelete;

    /**
     * Copied from the bean in initView; deviceUid keys the rename and the delete, and gatewayUid
     * addresses the removal command and the gateway event.
     */
    private String deviceUid;
    /**
     * The current name; the rename dialog sets it before the server replies, and
     * onModifyNameSuccess reads it back to post and display.
     */
    private String deviceName;
    private SettingPresenterImp devicePresenter;
    private String gatewayUid;
    /**
     * Account id read from shared preferences, with an empty string if absent; used only to delete
     * the local copy of the device after a server delete.
     */
    private String openId;
    /**
     * Area list parsed in getPositionSuccess; while it is null the place row shows a tip instead
     * of opening the picker.
     */
    protected ExListBean areaListBean;

    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * Chooses the command channel: 1 and 5 go through ShunZhouMessageUtil with that number passed
     * along, 2 through DeviceCommandSender, and 3 through JiaDeCommander on delete.
     */
    private int venderType;// 厂商类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_device_setting;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        Logger.log("ChildDeviceSetting", "initData");
        initToolbar();
        // The bean arrives serialized under the key both start helpers use; showText defaults to
        // false when the plain helper launched the screen.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        boolean showText = getIntent().getBooleanExtra("showText", false);
        openId = SmartSharedPreferences.getSharedPreferencesAuthor(this)
                .getString("openid", "");
        if (showText) {
            textDetail.setVisibility(View.VISIBLE);
        }
        // Without a bean none of the handlers can work, so the screen closes and the return keeps
        // the lines below from dereferencing null.
        if (deviceBean == null) {
            finish();
            return;
        }
        venderType = deviceBean.getVender_type();
        // The log reads the static list held by SwitchActivity, the same list the type 47 branch
        // checks below.
        Logger.log("ChildDeviceSetting", "initData--------vender_type:" + venderType +
                ";SwitchActivity.mAliObjDetailBeanList.size():" + SwitchActivity.aliObjDetailList.size());
        textArea.setText(deviceBean.getZone());

        // Row visibility is set in two passes: this chain by type code, then the type 19 check
        // below, which runs last and can hide the scene rows again. Rows a branch does not touch
        // keep their current state; for type 69, for example, only the two scene rows are shown
        // and the modify row is left alone.
        if (deviceBean.getType_code() == 14) {//智能插座
            layModifyDevice.setVisibility(View.VISIBLE);
            layoutDeviceScene.setVisibility(View.GONE);
            layoutDeviceSceneDelete.setVisibility(View.GONE);
        } else if (deviceBean.getType_code() == 69) {
            layoutDeviceScene.setVisibility(View.VISIBLE);
            layoutDeviceSceneDelete.setVisibility(View.VISIBLE);
        } else if (deviceBean.getType_code() == 47) { // 智能开关
            // Both checks in this branch can apply. For example, type 47 with a non-empty list and
            // venderType 1 ends with the scene rows hidden, the modify row shown and the
            // double-control row shown.
            if (SwitchActivity.aliObjDetailList.size() != 0) {
                layoutDeviceScene.setVisibility(View.GONE);
                layoutDeviceSceneDelete.setVisibility(View.GONE);
                layModifyDevice.setVisibility(View.VISIBLE);
            }

            if (venderType == 1 || venderType == 5) {
                layoutDeviceScene.setVisibility(View.GONE);
                layoutDeviceSceneDelete.setVisibility(View.GONE);
                layoutSwitchDoubleDevice.setVisibility(View.VISIBLE);//显示设置双控

            }

        } else if (deviceBean.getType_code() == 4 || deviceBean.getType_code() == 5
                || deviceBean.getType_code() == 6 || deviceBean.getType_code() == 7
                || deviceBean.getType_code() == 8) {
            layoutDeviceScene.setVisibility(View.GONE);
            layoutDeviceSceneDelete.setVisibility(View.GONE);
            layoutDeviceTime.setVisibility(View.VISIBLE);
            layModifyDevice.setVisibility(View.GONE);

        } else {
            layoutDeviceScene.setVisibility(View.GONE);
            layoutDeviceSceneDelete.setVisibility(View.GONE);
            layModifyDevice.setVisibility(View.GONE);

        }

        if (deviceBean.getType_code() == 19) {
            layout_curtain_device.setVisibility(View.VISIBLE);
            layoutDeviceScene.setVisibility(View.GONE);
            layoutDeviceSceneDelete.setVisibility(View.GONE);
        } else {
            layout_curtain_device.setVisibility(View.GONE);
        }

        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        deviceName = deviceBean.getDevice_name();

        if (devicePresenter == null) {
            devicePresenter = new SettingPresenterImp();
        }
        devicePresenter.attachView(this);
        // The presenter is created only once but attached again on every initView. The area list
        // request starts here; until getPositionSuccess fills areaListBean, the place picker only
        // shows a tip.
        devicePresenter.getHomeDeviceAreaInfo(this);

        // With an empty name the label keeps whatever text it already holds.
        if (!TextUtils.isEmpty(deviceName)) {
            textDeviceName.setText(deviceName);
        }
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    /**
     * 窗帘控制入口
     */
    @OnClick(R.id.layout_curtain_device)
    public void onCurtainClicked(View view) {
        Logger.log("ChildDeviceSetting",
                "onCurtainClicked----mResultListBean.getGateway_uid():"
                        + deviceBean.getGateway_uid() + ";" +
                        "mResultListBean.getDevice_uid():" + deviceBean.getDevice_uid());
        // The mode is a static field on CurtainsActivity, shared with that screen. It flips before
        // being sent: 1 becomes 0, and any other value becomes 1.
        if (CurtainsActivity.curtainMode == 1) {
            CurtainsActivity.curtainMode = 0;
        } else {
            CurtainsActivity.curtainMode = 1;
        }
        // Vendor types 1 and 5 share setThermostatMode with the static port and the new mode,
        // passing the vendor number last. Type 2 sends only the two ids. The toast below is shown
        // after this choice for every vendor type.
        if (venderType == 1) {
            ShunZhouMessageUtil.getInstance().setThermostatMode(deviceBean.getGateway_uid(),
                    deviceBean.getDevice_uid(), CurtainsActivity.devicePort,
                    CurtainsActivity.curtainMode, 1);
        } else if (venderType == 2) {
            DeviceCommandSender.getInstance().sendCurtainMode(
                    deviceBean.getGateway_uid(),
                    deviceBean.getDevice_uid());
        } else if (venderType == 5) {
            ShunZhouMessageUtil.getInstance().setThermostatMode(deviceBean.getGateway_uid(),
                    deviceBean.getDevice_uid(), CurtainsActivity.devicePort,
                    CurtainsActivity.curtainMode, 5);
        }

        Toast.makeText(this, getString(R.string.setting_curtain_device_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * <font color=blue>设备时间入口</font>
     */
    @OnClick(R.id.layout_device_time_rl)
    public void onTimeClicked(View view) {
        Logger.log("ChildDeviceSetting", "initData-------------onTimeClicked");
        SensorTimeActivity.launch(this, deviceBean);
    }

    /**
     * <font color=blue>双联控入口</font>
     */
    @OnClick(R.id.layout_switch_double_device)
    public void onSwitchDoubleClicked() {
        Logger.log("ChildDeviceSetting", "initData-------------onSwitchDoubleClicked");
        SwitchDoubleControlActivity.start(this, deviceBean);
    }

    /**
     * <font color=blue>修改按钮入口</font>
     */
    @OnClick(R.id.layout_modify_device)
    public void onModifyClicked(View view) {
        // Only type codes 14 and 47 open an edit screen; for any other type code the click does
        // nothing.
        if (deviceBean.getType_code() == 14) { //智能插座
            ExUpdateSocketActivity.start(ChildDeviceSettingActivity.this, deviceBean);
        } else if (deviceBean.getType_code() == 47) {//智能开关
            ExUpdateSwitchActivity.start(ChildDeviceSettingActivity.this, deviceBean);
        }
    }

    /**
     * <font color=blue>修改名称入口</font>
     */
    @OnClick(R.id.layout_device_name)
    public void onNameClicked(View view) {
        // This overload is bound to the name row and opens the rename dialog. The overload without
        // arguments below is bound to the place row.
        showRenameDialog(deviceName);
    }

    /**
     * Opens the area picker with the loaded list and the current zone. If the list has not
     * arrived, it shows a tip instead.
     */
    @OnClick(R.id.layout_device_pace)
    public void onNameClicked() {
        if (areaListBean != null) {
            BottomFragmentPositionListDialog dialog = BottomFragmentPositionListDialog.newInstance(areaListBean, deviceBean.getZone());
            dialog.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(ExListBean.AreaBean areaBean) {
                    // The zone update is keyed by the numeric device id turned into a string,
                    // while the rename and delete use deviceUid. The label changes right away, so
                    // onUpdateZoneSuccess posts the newly picked area.
                    devicePresenter.updateDeviceZone(ChildDeviceSettingActivity.this, deviceBean.getDevice_id() + "", areaBean.getArea());
                    textArea.setText(areaBean.getArea());
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        } else {
            showToast(getResources().getString(R.string.ex_add_tips4));
        }
    }

    /**
     * The parameter shadows the field, so the callback writes through
     * ChildDeviceSettingActivity.this to store the new name.
     */
    private void showRenameDialog(String deviceName) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String msg) {
                Log.e("ChildDeviceSetting", "设备新名字------" + msg);

                // An empty entry keeps the dialog open and shows a toast. A non-empty one is sent
                // with the fixed argument 2, stored locally, and the dialog closes without waiting
                // for the reply.
                if (TextUtils.isEmpty(msg)) {
                    showToast(getString(R.string.setting_device_name_empty));
                } else {
                    if (devicePresenter != null) {
                        devicePresenter.updateDeviceName(ChildDeviceSettingActivity.this, deviceUid, msg, 2);
                    }
                    ChildDeviceSettingActivity.this.deviceName = msg;
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.setting_device_name));
        if (!TextUtils.isEmpty(deviceName)) {
            dialog.setContent(deviceName);
        }
        dialog.setContentHint(getString(R.string.setting_device_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    /**
     * <font color=blue>删除设备入口</font>
     */
    @OnClick(R.id.layout_device_delete)
    public void onDeleteClicked(View view) {
        showDeleteConfirm();
    }

    private void showDeleteConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The vendor removal command goes out first, then the server delete through the
                // presenter. When no vendor type matches, only the server delete runs. The dialog
                // closes before either result is known.
                if (venderType == 1) {
                    ShunZhouMessageUtil.getInstance().sendRemoveDevice(
                            gatewayUid,
                            deviceUid,
                            1);
                } else if (venderType == 2) {
                    DeviceCommandSender.getInstance().sendRemoveDevice(
                            gatewayUid,
                            deviceUid);
                } else if (venderType == 3) {
                    JiaDeCommander.getInstance().sendRemoveDevice(
                            gatewayUid,
                            deviceUid);

                } else if (venderType == 5) {
                    ShunZhouMessageUtil.getInstance().sendRemoveDevice(
                            gatewayUid,
                            deviceUid,
                            5);
                }

                if (devicePresenter != null) {
                    devicePresenter.deleteEquipment(ChildDeviceSettingActivity.this, gatewayUid, deviceUid);
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage(getString(R.string.delete_device_confirm));
        dialog.show();
    }


    @Override // 修改设备名
    public void onModifyNameSuccess(JSONMessage message) {
        showToast(getString(R.string.modify_success));

        // Uses the name stored by the rename dialog and posts the uid and name pair as a TextEvent
        // before refreshing the label.
        if (!TextUtils.isEmpty(deviceName)) {
            TextEvent.postPair(deviceUid, deviceName);
            textDeviceName.setText(deviceName);
        }
    }

    @Override
    public void onUpdateZoneFailed(JSONMessage message) {
        showToast(getString(R.string.modify_fail));
    }

    @Override
    public void onDeleteSuccess(JSONMessage message) {
        // Order: post the gateway and device ids, remove the local record for this account, then
        // close the screen.
        GatewayTextEvent.post(gatewayUid, deviceUid);
        IndexDao.deleteDevice(this, openId, deviceBean);
        showToast(getString(R.string.delete_success));
        finish();

    }

    @Override
    public void onDeleteFailed(JSONMessage message) {
        // The server message is shown when present; otherwise the generic delete failure string is
        // used.
        if (message != null && !TextUtils.isEmpty(message.getMsg())) {
            showToast(message.getMsg());
        } else {
            showToast(getString(R.string.delete_fail));
        }
    }

    @Override
    public void onUpdateZoneSuccess(JSONMessage message) {
        showToast(getString(R.string.modify_success));
        // Posts the label text, which onAreaSelected already set to the chosen area.
        NoticeEvent.post(textArea.getText().toString());
    }

    @Override
    public void onModifyNameFail(JSONMessage message) {
        if (message != null && !TextUtils.isEmpty(message.getMsg())) {
            showToast(message.getMsg());
        } else {
            showToast(getString(R.string.modify_fail));
        }
    }

    /**
     * Leaves areaListBean null, so the place row keeps showing the tip.
     */
    @Override
    public void getPositionFail(JSONMessage message) {

    }

    @Override
    public void getPositionSuccess(JSONMessage message) {
        // Parses the message data as an ExListBean; from then on the place picker can open.
        areaListBean = JSON.parseObject(message.getData(), ExListBean.class);
    }

    @Override
    public void onGatewayVersionSuccess(JSONMessage message) {

    }

    @Override
    public void onGatewayVersionFailed(JSONMessage message) {

    }

    /**
     * Passes only the bean, so showText reads as false and initView does not make the detail text
     * visible.
     */
    public static void startActivity(Context mContext, IndexCommonDeviceBean.DevicesListBean deviceBean) {
        Intent intent = new Intent(mContext, ChildDeviceSettingActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        mContext.startActivity(intent);
    }


    /**
     * Same as startActivity but also passes showText; true makes initView show the detail text.
     */
    public static void startActivityWithText(Context mContext, IndexCommonDeviceBean.DevicesListBean deviceBean, boolean showText) {

        Intent intent = new Intent(mContext, ChildDeviceSettingActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        intent.putExtra("showText", showText);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.activity_relay_rl)
    public void onViewRelayClicked() {
        Logger.log("ChildDeviceSetting", "onViewRelayClicked----中继");
    }

    /**
     * <font color=blue> 接收透传 </font>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus bus) {
        Logger.log("ChildDeviceSetting", "--XLinkTranslateDataBus--" + bus.getId());
        Logger.log("ChildDeviceSetting", "--XLinkTranslateDataBus--" + bus.getSign());

        // Both id and sign must be non-empty. A sign containing "xx" is checked first and only
        // logged, so it never reaches the toast branch even if it also contains "X".
        if (!TextUtils.isEmpty(bus.getId()) && !TextUtils.isEmpty(bus.getSign())) {
            if (bus.getSign().contains("xx")) {
                Logger.log("ChildDeviceSetting", "--getSign--" + bus.getSign());
            } else if (bus.getSign().contains("X")) {
                Toast.makeText(this, getString(R.string.setting_curtain_device_success), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * <font color=blue>场景模式绑定</font>
     */
    @OnClick(R.id.layout_device_scene)
    public void onSceneClicked(View view) {

        // Both scene screens receive the same bean. initView shows these rows for type code 69 and
        // hides them for several other types.
        SceneActivity.start(this, deviceBean);

    }


    /**
     * <font color=blue>场景模式解绑</font>
     */
    @OnClick(R.id.layout_device_scene_delete)
    public void onSceneDeleteClicked(View view) {

        DeleteSceneActivity.start(this, deviceBean);

    }
}
