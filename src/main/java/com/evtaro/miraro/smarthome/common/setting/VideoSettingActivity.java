/*
 * Shows the settings screen for one video device and sends each action either to the presenter
 * (area list, rename, zone change, version check, delete) or to XLinkMessageSender (device info
 * request, upgrade, time sync, image flip). initView reads the device bean from the intent,
 * attaches the presenter and asks for the area list, then requests device info. VersionBus events
 * for this gateway uid set the version label and start the server version check, and its result
 * decides whether the update dialog is offered. StorageBus and FlaggedTextEvent events keep
 * storage figures and online status in fields that the card and Wi-Fi clicks read later. The
 * presenter callbacks show toasts and post events carrying the new name, area or removed gateway
 * uid.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.database.IndexDao;
import app.presenter.SettingPresenterImp;
import app.view.AddDeviceView;
import app.view.DeviceCheckCallback;
import app.view.DeviceJsonCallback;
import app.view.DeviceModifyCallback;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.ConnectionWifiActivity;
import com.evtaro.miraro.smarthome.bean.DeviceVersionBean;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.ShareGateWayListActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.CommonSetView;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.device.video.SettingSDCardActivity;
import com.evtaro.miraro.smarthome.device.video.SettingVideoPassActivity;
import com.evtaro.miraro.smarthome.device.video.VideoBNetSpecialActivity;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.StorageBus;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.event.VersionBus;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.XLinkMessageSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSettingActivity extends BaseActivity implements DeviceJsonCallback, DeviceModifyCallback, AddDeviceView, DeviceCheckCallback {
    @BindView(R.id.set_name)
    CommonSetView csvName;
    @BindView(R.id.set_update)
    CommonSetView csvUpdate;
    @BindView(R.id.set_area)
    CommonSetView csvArea;
    /**
     * Area list from getPositionSuccess; it stays null until that reply arrives, and until then
     * onAreaClicked only shows a toast.
     */
    protected ExListBean exListBean;
    private SettingPresenterImp presenter;
    private String typeCode;
    private String gatewayUid;
    private String deviceName;
    private String productId;
    /**
     * dStatus starts from the bean and is later overwritten with "1" or "0" by the
     * FlaggedTextEvent handler; onWifiClicked compares it with "1".
     */
    private String dStatus, zone;
    private IndexCommonDeviceBean.DevicesListBean devicesListBean;
    private DeviceVersionBean deviceVersionBean;
    /**
     * Written only by the two version-check callbacks; while it is false, showUpdateDialog shows
     * the up-to-date toast instead of a dialog.
     */
    private boolean hasNewVersion = false;
    /**
     * Latest StorageBus event that has a nonempty gateway uid; while it is null, showStorageInfo
     * falls into its catch branch.
     */
    private StorageBus storageBus;
    private int deviceId;

    /**
     * The device fields come from the "resultListbean" extra that start() sets; without that extra
     * they stay null and the labels get null values.
     */
    @Override
    protected void initView() {
        Logger.log("VideoSettingActivity", "initData--");
        inittoolbar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            devicesListBean = (IndexCommonDeviceBean.DevicesListBean) bundle.getSerializable("resultListbean");
            if (devicesListBean != null) {
                // Concatenating with "" turns the numeric type code and product id into the
                // strings that the commands and onWifiClicked use.
                typeCode = devicesListBean.getType_code() + "";
                gatewayUid = devicesListBean.getGateway_uid();
                deviceName = devicesListBean.getDevice_name();
                productId = devicesListBean.getProduct_id() + "";
                dStatus = devicesListBean.getDstatus();
                zone = devicesListBean.getZone();
                deviceId = devicesListBean.getDevice_id();
                Logger.log("VideoSettingActivity", "initData--gateway_uid:" + gatewayUid);
            }
        }
        if (presenter == null) {
            presenter = new SettingPresenterImp();
        }
        // The view is attached before the area request so that the reply's callbacks have a view
        // to reach.
        presenter.attachView(this);
        presenter.getHomeDeviceAreaInfo(this);
        csvArea.setVlue(zone);
        csvName.setVlue(deviceName);
        // No version data is requested here directly; VersionBus events carrying this gateway uid,
        // handled below, start the version check.
        XLinkMessageSender.getInstance().requestDeviceInfo(gatewayUid, typeCode);
    }

    /**
     * Stores the bean under "resultListbean", the key initView reads back.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        Intent intent = new Intent(context, VideoSettingActivity.class);
        intent.putExtra("resultListbean", devicesListBean);
        context.startActivity(intent);
    }

    private void inittoolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videosetting;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Only result code 1 is parsed. Flag 0 marks the device up to date and flag 1 marks a new
     * version; any other flag leaves hasNewVersion and the label unchanged. Parse errors are
     * caught and logged.
     */
    @Override
    public void onGatewayVersionSuccess(JSONMessage jsonMessage) {
        try {
            if (jsonMessage.getResultCode() == 1) {
                deviceVersionBean = JSON.parseObject(jsonMessage.getData(), DeviceVersionBean.class);
                if (deviceVersionBean.getFlag() == 0) {
                    hasNewVersion = false;
                    csvUpdate.setVersion(getResources().getString(R.string.setting_is_new_version));
                } else if (deviceVersionBean.getFlag() == 1) {
                    hasNewVersion = true;
                    csvUpdate.setVersion(getResources().getString(R.string.setting_has_new_version));
                }
            }
        } catch (Exception e) {
            LogUtil.e("checkVersionUpdateSuccess", e.getMessage());
        }
    }

    @Override
    public void getPositionFail(JSONMessage jsonMessage) {
    }

    private void showUpdateDialog() {
        // An upgrade needs the gateway uid, the type code and a known new version; if any is
        // missing, only a toast is shown.
        if (TextUtils.isEmpty(gatewayUid) || TextUtils.isEmpty(typeCode) || !hasNewVersion) {
            Toast.makeText(this, getResources().getString(R.string.setting_is_new_version2), Toast.LENGTH_SHORT).show();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    saveVersionAndFinish(typeCode);
                    dialog.dismiss();
                }
            });
            if (deviceVersionBean != null) {
                // The message is filled with the current and the new version from the last
                // successful check.
                dialog.setMessage(String.format(getResources().getString(R.string.update_device_confirm),
                        deviceVersionBean.getCurVer(), deviceVersionBean.getNewVer()));
                dialog.show();
            }
        }
    }

    @Override
    public void onModifyNameSuccess(JSONMessage jsonMessage) {
        // The new name goes out in a TextEvent as well as to the label.
        showToast(getString(R.string.modify_success));
        TextEvent.postValue(deviceName);
        csvName.setVlue(deviceName);
    }

    private void showRenameDialog(String name) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                    return;
                }
                if (presenter != null) {
                    presenter.updateDeviceName(VideoSettingActivity.this, gatewayUid, content, 2);
                }
                // The name is stored before the server replies so that onModifyNameSuccess has it to
                // show.
                deviceName = content;
                dialog.dismiss();
            }
        });
        dialog.setTitleText(getString(R.string.setting_device_name));
        if (!TextUtils.isEmpty(name)) {
            dialog.setContent(name);
        }
        dialog.setContentHint(getString(R.string.setting_device_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    /**
     * Stores the area list that onAreaClicked needs before it can open the picker.
     */
    @Override
    public void getPositionSuccess(JSONMessage jsonMessage) {
        exListBean = JSON.parseObject(jsonMessage.getData(), ExListBean.class);
    }

    /**
     * The screen closes straight after the upgrade command is sent, without waiting for any reply.
     */
    private void saveVersionAndFinish(String typeCode) {
        XLinkMessageSender.getInstance().upgradeDevice(gatewayUid, typeCode);
        Toast.makeText(this, getResources().getString(R.string.setting_version_tips), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onModifyNameFail(JSONMessage jsonMessage) {
        // A nonempty server message is shown in preference to the generic failure text.
        if (jsonMessage != null && !TextUtils.isEmpty(jsonMessage.getMsg())) {
            showToast(jsonMessage.getMsg());
        } else {
            showToast(getString(R.string.modify_fail));
        }
    }

    @Override
    public void onUpdateZoneFailed(JSONMessage jsonMessage) {
        showToast(getString(R.string.modify_fail));
    }

    @Override
    public void onUpdateZoneSuccess(JSONMessage jsonMessage) {
        showToast(getString(R.string.modify_success));
        // Posts the label text that onAreaSelected already set, which is the area chosen in the
        // picker.
        NoticeEvent.post(csvArea.getValue());
    }

    @Override
    public void onGatewayVersionFailed(JSONMessage jsonMessage) {
        // A failed check counts as up to date, so tapping update then only shows a toast.
        hasNewVersion = false;
        csvUpdate.setVersion(getResources().getString(R.string.setting_is_new_version));
    }

    @OnClick(R.id.set_name)
    public void onNameClicked(View view) {
        showRenameDialog(csvName.getValue());
    }

    @OnClick(R.id.set_share)
    public void onShareClicked(View view) {
        ShareGateWayListActivity.start(this, gatewayUid);
    }

    @OnClick(R.id.set_update)
    public void onUpdateClicked(View view) {
        showUpdateDialog();
    }

    @OnClick(R.id.set_area)
    public void onAreaClicked(View view) {
        if (exListBean != null) {
            final BottomFragmentPositionListDialog fragmentPositionListDialog =
                    BottomFragmentPositionListDialog.newInstance(exListBean, zone);
            fragmentPositionListDialog.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(ExListBean.AreaBean areaBean) {
                    presenter.updateDeviceZone(VideoSettingActivity.this, "" + deviceId, areaBean.getArea());
                    // The label changes at once, before the server replies, and
                    // onUpdateZoneSuccess later posts this label.
                    csvArea.setVlue(areaBean.getArea());
                }
            });
            fragmentPositionListDialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        } else {
            showToast(getResources().getString(R.string.ex_add_tips4));
        }
    }

    @OnClick(R.id.set_pass)
    public void onPassClicked(View view) {
        SettingVideoPassActivity.launch(this, "" + gatewayUid);
    }

    @OnClick(R.id.set_time)
    public void onTimeClicked(View view) {
        XLinkMessageSender.getInstance().syncTime(gatewayUid);
        showToast(getResources().getString(R.string.video_set_time_tip));
    }

    @OnClick(R.id.set_wifi)
    public void onWifiClicked(View view) {
        // Only a device that is online (dStatus "1") and whose product id matches SMART_ANFANG
        // opens VideoBNetSpecialActivity; every other case opens ConnectionWifiActivity.
        if (dStatus.equals("1") && productId.equals(DDSmartConstants.SMART_ANFANG + "")) {
            VideoBNetSpecialActivity.start(this, devicesListBean.getGateway_uid());
        } else {
            try {
                // Static flag on ConnectionWifiActivity, cleared before launch so that screen does
                // not start in AP mode.
                ConnectionWifiActivity.fromApMode = false;
                ConnectionWifiActivity.start(this, devicesListBean.getGateway_uid() + "", devicesListBean.getGateway_pwd(), devicesListBean.getProduct_id() + ""
                        , devicesListBean.getType_code(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.set_card)
    public void onCardClicked(View view) {
        showStorageInfo();
    }

    /**
     * The free space is total minus used. For example, a total of 1024 and used "300" give "1024
     * MB" and "724 MB". On any exception, such as no storage event yet or a value that is not a
     * number, the screen still opens with "0 MB" free, and with an empty total if the failure came
     * before totalStorage was built.
     */
    private void showStorageInfo() {
        String totalStorage = "";
        try {
            totalStorage = storageBus.getTotal_storage() + " MB";
            String usedStorage = storageBus.getUsed_storage();
            // parse the raw value, the display string carries the unit
            int total = Integer.parseInt(String.valueOf(storageBus.getTotal_storage()));
            int used = Integer.parseInt(usedStorage);
            SettingSDCardActivity.launch(VideoSettingActivity.this, gatewayUid, typeCode, totalStorage, (total - used) + " MB");
        } catch (Exception e) {
            e.printStackTrace();
            SettingSDCardActivity.launch(VideoSettingActivity.this, gatewayUid, typeCode, totalStorage, 0 + " MB");
        }
    }

    @OnClick(R.id.set_filp)
    public void onFilpClicked(View view) {
        XLinkMessageSender.getInstance().flipImage(gatewayUid, typeCode + "");
        showToast(getResources().getString(R.string.video_set_flip_tip));
    }

    @OnClick(R.id.set_delete)
    public void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    /**
     * The gateway is deleted only from the confirm button; dismissing the dialog does nothing.
     */
    private void showDeleteDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (presenter != null) {
                    presenter.deleteGateway(VideoSettingActivity.this, gatewayUid + "");
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage(getString(R.string.delete_device_confirm));
        dialog.show();
    }

    @Override
    public void onDeleteGatewayFailed(JSONMessage jsonMessage) {
        // A nonempty server message is shown in preference to the generic delete-failure text.
        if (jsonMessage != null && !TextUtils.isEmpty(jsonMessage.getMsg())) {
            showToast(jsonMessage.getMsg());
        } else {
            showToast(getString(R.string.delete_fail));
        }
    }

    @Override
    public void onDeleteGatewaySuccess(JSONMessage jsonMessage) {
        // Before closing, the gateway is dropped from the shared online map, the stored
        // "MainIndexListVersion" is reset to 0 and IndexDao's stored devices are cleared.
        // GatewayEvent then carries the removed uid to subscribers.
        MainIndexFragment.gatewayOnlineMap.remove(gatewayUid);
        showToast(getString(R.string.delete_success));
        SmartSharedPreferences.getSharedPreferencesUser(VideoSettingActivity.this).edit().putInt("MainIndexListVersion", 0).apply();
        IndexDao.clearDevices(VideoSettingActivity.this);
        GatewayEvent.post(gatewayUid);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Detaches the view attached in initView.
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionBus event) {
        try {
            // Events with a null or empty uid, or with another gateway's uid, are ignored.
            if (null == event.getGateway_uid() || event.getGateway_uid().equals("")) {
                return;
            }
            if (event.getGateway_uid().equals(gatewayUid)) {
                String g_version = event.getG_version();
                String h_version = event.getH_version();
                // The label shows g_version alone, or g_version and h_version separated by four
                // spaces; for example "1.2" and "3.4" give "1.2    3.4".
                if (null == h_version) {
                    csvUpdate.setVlue(g_version);
                } else {
                    csvUpdate.setVlue(g_version + "    " + h_version);
                }
                // The reported versions are sent to the server check, whose callbacks set
                // hasNewVersion.
                presenter.getGatewayVersion(this, productId, event.getEdition() + "", g_version, h_version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StorageBus event) {
        // Any event with a nonempty uid replaces the stored one, and its uid is not compared with
        // gatewayUid.
        if (null == event.getGateway_uid() || event.getGateway_uid().equals("")) {
            return;
        }
        storageBus = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {
        LogUtil.e("VideoSettingActivity", "--ChildDeviceStatusBus--");
        if (null != event && !android.text.TextUtils.isEmpty(event.getTitle())) {
            String title = event.getTitle();
            boolean urgent = event.getUrgent();
            // The title "ALL" marks the device offline. A title equal to gatewayUid sets "1" when
            // urgent and "0" otherwise; other titles are ignored.
            if (title.equals("ALL")) {
                dStatus = "0";
            } else {
                String sid = title;
                if (sid.equals(gatewayUid)) {
                    dStatus = urgent ? "1" : "0";
                }
            }
        }
    }
}
