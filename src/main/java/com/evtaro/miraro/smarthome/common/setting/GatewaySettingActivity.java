/*
 * Shows and edits the settings of one gateway, which start() hands over as an Intent extra.
 * initView reads the gateway's fields from that extra, attaches a SettingPresenterImp and asks for
 * the area list. The presenter's replies come back through the implemented callback interfaces
 * (area list, rename, zone change, delete, version check), and those replies update the labels or
 * close the screen. EventBus events also drive the screen: a VersionBus for this gateway fills in
 * the version text and starts an update check, and a RefreshEvent closes it. The fields
 * hasNewVersion and deviceVersion, set by the version callbacks, decide whether a click on the
 * version row offers an upgrade.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.AddDeviceView;
import app.view.DeviceCheckCallback;
import app.view.DeviceJsonCallback;
import app.view.DeviceModifyCallback;

import app.database.IndexDao;
import app.mvp.base.MvpView;
import app.presenter.SettingPresenterImp;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.welroLix.util.Constant;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.ConnectionWifiActivity;
import com.evtaro.miraro.smarthome.bean.DeviceVersionBean;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.ShareGateWayListActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.device.video.SettingVideoPassActivity;
import com.miraro.smarthome.event.GatewayEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.RefreshEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.event.VersionBus;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.XLinkMessageSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewaySettingActivity extends BaseActivity implements DeviceJsonCallback, DeviceModifyCallback, AddDeviceView, DeviceCheckCallback {

    /**
     * Stores the bean under the key "resultListBean". initView reads it back with
     * getSerializableExtra under the same key, so the two keys must match.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, GatewaySettingActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }

    @BindView(R.id.text_device_name)
    TextView textDeviceName;
    @BindView(R.id.text_device_name_label2)
    TextView textArea;
    @BindView(R.id.text_version_name)
    TextView textVersionName;
    @BindView(R.id.iv_new_version)
    TextView tvNewVersion;

    /**
     * Identifies the gateway in every presenter call, push call and posted event. VersionBus
     * events carrying any other uid are ignored.
     */
    private String gatewayUid;
    private String deviceName;
    private String productId;
    /**
     * Kept as a string built by concatenation. onWifiClicked turns it back into an int with
     * Integer.parseInt, which throws if the text is not numeric.
     */
    private String typeCode;
    private String accessPwd;
    private String zone;

    private SettingPresenterImp presenter;
    /**
     * Area list parsed in getPositionSuccess. It stays null until that reply arrives, and while it
     * is null the area row only shows a tip.
     */
    protected ExListBean exInfo;

    /**
     * Filled only by onGatewayVersionSuccess when the reply has resultCode 1.
     * showVersionUpdateConfirm builds its dialog text from it and shows nothing while it is null.
     */
    private DeviceVersionBean deviceVersion;
    private boolean hasNewVersion = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_setting;
    }

    @Override
    protected void initView() {
        Logger.log("GatewaySettingActivity", "initData----");
        initToolbar();
        IndexCommonDeviceBean.DevicesListBean resultListBean =
                (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without the bean there is nothing to configure, so the screen closes before any field,
        // presenter or registration is set up.
        if (resultListBean == null) {
            finish();
            return;
        }
        //网关uid
        gatewayUid = resultListBean.getGateway_uid();
        //网关名称
        deviceName = resultListBean.getGateway_name();
        resultListBean.getProduct_id();
        //产品id
        productId = resultListBean.getProduct_id() + "";
        //设备类型
        typeCode = resultListBean.getType_code() + "";
        //网关密码
        accessPwd = resultListBean.getGateway_pwd();
        //网关区域
        zone = resultListBean.getZone();
        textArea.setText(zone);
        Logger.log("GatewaySettingActivity", "initData----gateway_uid:" + gatewayUid + ";device_name:" + deviceName + ";prodId:" + productId
                + ";typeCode:" + typeCode + ";accessPwd:***" +";zone:"+zone);
        // The presenter is created once and reused. It is attached on every initView call so that
        // its replies reach this activity's callbacks.
        if (presenter == null) {
            presenter = new SettingPresenterImp();
        }
        presenter.attachView((MvpView) this);
        //获取区域列表
        presenter.getHomeDeviceAreaInfo((Activity) this);
        Logger.log("GatewaySettingActivity", "initData----2");
        if (!TextUtils.isEmpty(deviceName)) {
            textDeviceName.setText(deviceName);

        }

        // Registers the gateway with the XLinkMessageSender singleton, using the same uid and type
        // code that the later upgrade request sends.
        XLinkMessageSender.getInstance().registerDevice(resultListBean.getGateway_uid(), "" + resultListBean.getType_code());
        Logger.log("GatewaySettingActivity", "initData----3");

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Any non-null RefreshEvent closes this screen. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event == null) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionBus versionBus) {
        Logger.log("GatewaySettingActivity", "onEvent----VersionBus----");
        try {
            // A null or empty uid is dropped first, so the later equals check can't act on a blank
            // id.
            if (versionBus.getGateway_uid() == null || versionBus.getGateway_uid().equals("")) {
                return;
            } else if (versionBus.getGateway_uid().equals(gatewayUid)) {
                String g_version = versionBus.getG_version();
                String h_version = versionBus.getH_version();
                Logger.log("GatewaySettingActivity", "onEvent----VersionBus----g:" + g_version + ";h:" + h_version);
                // Only h_version is defaulted. For example, g "1.0.3" with h null is shown as
                // "1.0.3 " with a trailing space.
                if (TextUtils.isEmpty(h_version)) {
                    h_version = "";
                }
                textVersionName.setText(String.format("%s %s", g_version, h_version));

                // The shown versions are sent on for an update check. The result comes back in
                // onGatewayVersionSuccess or onGatewayVersionFailed.
                presenter.getGatewayVersion(this,
                        productId, "" + versionBus.getEdition(), g_version, h_version);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateZoneFailed(JSONMessage jsonMessage) {
        showToast(getString(R.string.modify_fail));
    }

    /**
     * Posts the label text, which the area picker has already set to the chosen area before the
     * request was sent.
     */
    @Override
    public void onUpdateZoneSuccess(JSONMessage jsonMessage) {
        showToast(getString(R.string.modify_success));
        NoticeEvent.post(textArea.getText().toString());
    }



    /**
     * Clears local state before the GatewayEvent is posted and the screen closes. It removes the
     * gateway from the shared online map, sets the stored "MainIndexListVersion" to 0 and clears
     * the devices saved by IndexDao.
     */
    @Override
    public void onDeleteGatewaySuccess(JSONMessage jsonMessage) {
        //删除网关
        MainIndexFragment.gatewayOnlineMap.remove(gatewayUid);

        showToast(getString(R.string.delete_success));

        SmartSharedPreferences.getSharedPreferencesUser(this).edit().putInt("MainIndexListVersion", 0).apply();

        //删除本地保存的列表
        IndexDao.clearDevices(this);
        GatewayEvent.post(gatewayUid);
        finish();
    }

    @Override
    public void getPositionFail(JSONMessage jsonMessage) {

    }

    /**
     * A server message is shown when there is one. A null message or an empty text falls back to
     * the generic failure string.
     */
    @Override
    public void onModifyNameFail(JSONMessage jsonMessage) {
        if (jsonMessage == null || TextUtils.isEmpty(jsonMessage.getMsg())) {
            showToast(getString(R.string.modify_fail));
        } else {
            showToast(jsonMessage.getMsg());
        }
    }

    /**
     * Keeps the parsed area list for the picker opened by the no-argument onNameClicked.
     */
    @Override
    public void getPositionSuccess(JSONMessage message) {
        exInfo = JSON.parseObject(message.getData(), ExListBean.class);
    }

    @Override
    public void onModifyNameSuccess(JSONMessage message) {
        // Posts the gateway uid, not the new name.
        showToast(getString(R.string.modify_success));
        TextEvent.postText(gatewayUid);
        //设置名字
        textDeviceName.setText(deviceName);
    }

    @OnClick(R.id.layout_device_delete)
    public void onDeleteClicked(View view) {
        showDeleteConfirm();
    }


    /**
     * 显示删除确认
     */
    private void showDeleteConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (presenter != null) {
                    Logger.log("GatewaySettingActivity", "类网关Constant 删除设备----和推送---result:"
                            + XLinkMessageSender.getInstance().setDevicePush(gatewayUid, Constant.deviceToken, 0));
                    presenter.deleteGateway(GatewaySettingActivity.this, gatewayUid + "");
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setMessage(getString(R.string.delete_device_confirm));
        confirmDialog.show();
    }

    /**
     * A failed check is treated the same as being up to date, so the version row offers no
     * upgrade.
     */
    @Override
    public void onGatewayVersionFailed(JSONMessage message) {
        hasNewVersion = false;
        tvNewVersion.setText(getResources().getString(R.string.setting_is_new_version));
    }

    @Override
    public void onGatewayVersionSuccess(JSONMessage message) {
        try {
            // Only resultCode 1 is parsed; any other code leaves the previous state in place. Flag
            // 0 means up to date and flag 1 means a new version; any other flag also changes
            // nothing. A parse error, or a null deviceVersion, ends in the catch block and counts
            // as up to date.
            if (message.getResultCode() == 1) {
                deviceVersion = JSON.parseObject(message.getData(), DeviceVersionBean.class);
                if (deviceVersion.getFlag() == 0) {
                    hasNewVersion = false;
                    tvNewVersion.setText(getResources().getString(R.string.setting_is_new_version));
                } else if (deviceVersion.getFlag() == 1) {//有新版本
                    hasNewVersion = true;
                    tvNewVersion.setText(getResources().getString(R.string.setting_has_new_version));
                }
            }
        } catch (Exception e) {
            hasNewVersion = false;
            tvNewVersion.setText(getResources().getString(R.string.setting_is_new_version));
        }

    }

    @OnClick(R.id.layout_version)
    public void onVersionClicked(View view) {
        showVersionUpdateConfirm();
    }

    /**
     * 显示版本更新或者检查更新
     */
    private void showVersionUpdateConfirm() {
        if (TextUtils.isEmpty(gatewayUid) || TextUtils.isEmpty(typeCode) || !hasNewVersion) {
            Toast.makeText(this, getResources().getString(R.string.setting_is_new_version2), Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                applyVersionUpdate(typeCode);
                confirmDialog.dismiss();
            }
        });
        if (deviceVersion != null) {
            confirmDialog.setMessage(String.format(getResources().getString(R.string.update_device_confirm), deviceVersion.getCurVer(), deviceVersion.getNewVer()));
            confirmDialog.show();
        }
    }

    /**
     * 通知设备更新
     *
     * @param devTypeCode
     */
    private void applyVersionUpdate(String devTypeCode) {
        XLinkMessageSender.getInstance().requestUpgrade(gatewayUid, devTypeCode);
        Toast.makeText(this, getResources().getString(R.string.setting_version_tips), Toast.LENGTH_LONG).show();
        finish();
    }

    @OnClick(R.id.layout_change_wifi)
    public void onWifiClicked(View view) {//跳转到网络配置页
        // The static flag is set before start so that the Wi-Fi screen runs in its non-AP mode.
        // The trailing true argument is passed along unchanged.
        ConnectionWifiActivity.fromApMode = false;
        ConnectionWifiActivity.start(this, gatewayUid + "", accessPwd, productId, Integer.parseInt(typeCode), true);
    }

    @OnClick(R.id.layout_share_gateway)
    public void onGatelicked(View view) {
        ShareGateWayListActivity.start(this, gatewayUid);

    }

    @Override
    public void onDeleteGatewayFailed(JSONMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMsg())) {
            showToast(getString(R.string.delete_fail));
        } else {
            showToast(message.getMsg());
        }
    }


    @OnClick(R.id.layout_device_name)
    public void onNameClicked(View view) {
        showRenameDialog(deviceName);
    }

    @OnClick(R.id.layout_modify_pwd)
    public void onPwdClicked(View view) {
        SettingVideoPassActivity.launch(this, gatewayUid + "");
    }

    /**
     * This no-argument overload is the one bound to the area row. The overload taking a View opens
     * the rename dialog.
     */
    @OnClick(R.id.layout_device_pace)
    public void onNameClicked() {
        if (exInfo != null) {
            // The picker is given the zone read from the intent. A selection changes textArea but
            // not this field.
            BottomFragmentPositionListDialog fragment = BottomFragmentPositionListDialog.newInstance(exInfo, zone);
            fragment.setAreaSelectedListener(areaBean -> {
                // The label changes right away, without waiting for the server reply.
                // onUpdateZoneSuccess later posts this label text.
                presenter.updateGatewayZone(this, gatewayUid + "", areaBean.getArea());
                textArea.setText(areaBean.getArea());
            });
            fragment.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        } else {
            showToast(getResources().getString(R.string.ex_add_tips4));
        }

    }

    //显示重命名对话框
    private void showRenameDialog(String oldName) {
        EditDialog nameDialog = new EditDialog(this);
        nameDialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                Log.e("GatewaySettingActivity", "设备新名字------" + content);
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                } else {
                    if (presenter != null) {
                        presenter.updateDeviceName(GatewaySettingActivity.this, gatewayUid, content, 1);
                    }
                    deviceName = content;
                    nameDialog.dismiss();
                }
            }
        });
        nameDialog.setTitleText(getString(R.string.setting_device_name));
        if (!TextUtils.isEmpty(oldName)) {
            nameDialog.setContent(oldName);
        }
        nameDialog.setContentHint(getString(R.string.setting_device_name_hint));
        nameDialog.show();
        nameDialog.showKeyboard();
    }

    /**
     * The toolbar and the status bar use the same colour resource.
     */
    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

}
