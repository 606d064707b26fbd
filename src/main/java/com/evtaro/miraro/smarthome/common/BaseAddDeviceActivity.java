/*
 * Drives the shared flow for pairing a child device under a gateway. initPresenter picks a gateway
 * from the devices stored for the openid in the author preferences, directly when there is one or
 * through a picker dialog when there are several. It then derives vendorType from the gateway's
 * product id, reports the gateway to the subclass through onGatewayBound and attaches the
 * presenter. Event-bus callbacks later set childDeviceUid and hand off to a follow-up add screen,
 * finishing this one, while addDevice sends the device to the server and onAddSuccess closes the
 * screen.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import butterknife.BindView;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.aircondition.AddAirSecondAcitivity;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;
import com.evtaro.miraro.smarthome.customview.GateWayFragmentDialog;
import com.evtaro.miraro.smarthome.device.expand.ExAddSocketActivity;
import com.evtaro.miraro.smarthome.device.expand.ExAddSwitchActivity;
import com.evtaro.miraro.smarthome.device.expand.ExCommondActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.PlaceholderEvent;
import com.miraro.smarthome.utils.XLinkMessageSender;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DialogHelper;
import app.database.IndexDao;
import lib.tools.util.log.Logger;
import app.presenter.AddChildDevicePresenter;
import app.view.AddChildDeviceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAddDeviceActivity extends BaseActivity implements AddChildDeviceView {

    @BindView(R.id.text_time)
    protected CountDownUtilTextView countDownUtilTextView;
    /**
     * Tag for most log lines here; the subscribe-success and placeholder handlers log under
     * getLogTag() instead.
     */
    protected String logTag = "BaseAddDeviceActivity";

    protected AddChildDevicePresenter addDevicePresenter;
    /**
     * Filled by checkGateway with every stored device whose type code is 39 or 12; entries are
     * appended, never replaced.
     */
    protected List<IndexCommonDeviceBean.DevicesListBean> gatewayList = new ArrayList<>();
    protected IndexCommonDeviceBean.DevicesListBean selectedGateway;
    /**
     * Stays null until a gateway is chosen, which can happen after initPresenter returns when the
     * picker dialog is shown.
     */
    protected String gatewayUid;
    /**
     * Set only by the event handlers below, and read by addDevice and onAddSuccess.
     */
    protected String childDeviceUid;
    /**
     * When true, initPresenter skips gateway selection, so gatewayUid, selectedGateway and
     * vendorType keep whatever the subclass set; it has to be set before initPresenter runs.
     */
    protected boolean skipGatewayCheck = false;
    /**
     * Sent with the add request and passed to the follow-up screens; stays 2 until applyVendorType
     * overwrites it.
     */
    protected int vendorType = 2;

    public abstract void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device);

    /**
     * Sent to the server and used by the XLinkTranslateDataBus handler to choose the next screen.
     */
    public abstract int getDeviceType();

    public abstract String getLogTag();

    /**
     * Returns true only when no gateway is found, after toasting and finishing, so the caller must
     * stop. False means a gateway is bound now, which happens without asking when there is exactly
     * one, or will be bound once the user picks one in the dialog.
     */
    private boolean checkGateway() {
        Logger.log(logTag, "getGateWay---");
        SharedPreferences author = SmartSharedPreferences.getSharedPreferencesAuthor(BaseAddDeviceActivity.this);
        String openId = author.getString("openid", "");
        List<IndexCommonDeviceBean.DevicesListBean> list = IndexDao.getDevices(this, openId);

        Logger.log(logTag, "getGateWay---list.size:" + list.size());

        for (IndexCommonDeviceBean.DevicesListBean devicesListBean : list) {
            // gateway type codes
            if (devicesListBean.getType_code() == 39
                    || devicesListBean.getType_code() == 12) {
                Logger.log(logTag, "getGateWay---已经添加----");
                gatewayList.add(devicesListBean);
            }
        }

        if (gatewayList == null || gatewayList.size() == 0) {
            showToast(getResources().getString(R.string.device_no_gateway));
            finish();
            return true;
        }

        if (gatewayList.size() == 1) {
            selectedGateway = gatewayList.get(0);
            applyVendorType(selectedGateway);
            gatewayUid = gatewayList.get(0).getGateway_uid();
            Logger.log(logTag, "getGateWay---已经添加----mGatewayUid:" + gatewayUid);
            onGatewayBound(selectedGateway);
        } else {
            // With two or more gateways the choice is asynchronous: onGatewayBound runs from the
            // dialog callback, and cancelling the dialog closes this screen.
            GateWayFragmentDialog.newInstance(gatewayList, getResources().getString(R.string.device_which_gateway)).setListener(new GateWayFragmentDialog.OnDeviceSelectedListener() {
                @Override
                public void onDeviceSelected(IndexCommonDeviceBean.DevicesListBean selected) {
                    selectedGateway = selected;
                    applyVendorType(selectedGateway);
                    gatewayUid = selectedGateway.getGateway_uid();
                    onGatewayBound(selectedGateway);
                }

                @Override
                public void onCancelled() {

                    finish();
                }
            }).show(getSupportFragmentManager(), "BaseAddDeviceActivity");
        }
        return false;
    }

    /**
     * Branches are tested in order and the first match wins: 1, 2, 3 or 5 for the matching
     * DDSmartConstants products, 4 for the literal product id 12, and 0 for anything else. For
     * example, a product id equal to SMART_GATEWAY_FIRST_ANDROID gives 3.
     */
    private void applyVendorType(IndexCommonDeviceBean.DevicesListBean device) {
        if (device.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU.intValue()
                || device.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION.intValue()) {
            vendorType = 1; // 顺舟
        } else if (device.getProduct_id() == DDSmartConstants.SMART_HUABAIAN.intValue()) {
            vendorType = 2; // 华百安
        } else if (device.getProduct_id() == DDSmartConstants.SMART_JIADE.intValue()
                || device.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID.intValue()) {
            vendorType = 3; // 嘉德
        } else if (device.getProduct_id() == 12) {
            vendorType = 4;
        } else if (device.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()) {
            vendorType = 5; // 睿赢
        } else {
            vendorType = 0;
        }
    }

    /**
     * When no gateway exists the method returns before the presenter is created, so addDevice then
     * does nothing. The presenter is created only once, so repeated calls reuse it.
     */
    protected void initPresenter() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        if (!skipGatewayCheck) {
            boolean shouldStop = checkGateway();
            if (shouldStop) return;
        }

        if (null == addDevicePresenter) {
            addDevicePresenter = new AddChildDevicePresenter();
        }
        addDevicePresenter.attachView(this);

        if (!skipGatewayCheck) {
            if (gatewayList.size() == 0) {
                showToast(getString(R.string.device_no_gateway));
                finish();
            }

            Logger.log("BaseAddDeviceActivity", "init: " + childDeviceUid);
        }
    }

    /**
     * True while the bound gateway is online as the main list last saw it, so the subclasses send
     * their pairing command; otherwise they re-subscribe the gateway with syncGatewayPassword().
     */
    protected boolean needsGateway() {
        Boolean online = MainIndexFragment.gatewayOnlineMap.get(gatewayUid);
        // A gateway missing from the map counts as offline, and the null test also keeps the
        // unboxing from failing.
        return online != null && online;
    }

    /**
     * Only the first gateway in gatewayList with the chosen uid is used, and nothing is sent when
     * the uid is not in the list.
     */
    protected void syncGatewayPassword() {
        for (IndexCommonDeviceBean.DevicesListBean gatewayListBean : gatewayList) {
            if (gatewayListBean.getGateway_uid().equals(gatewayUid)) {
                XLinkMessageSender.getInstance().setGatewayPassword(gatewayUid, gatewayListBean.getGateway_pwd());
                break;
            }

        }
    }

    /**
     * Does nothing before initPresenter has created the presenter, and with no childDeviceUid yet
     * it only shows a toast.
     */
    protected void addDevice(String deviceName, String devicesValues, String arrayString, int device_port) {
        Logger.log(logTag, "onClick----addDevice---name:" + deviceName + ";extensions:" + devicesValues + ";zone:" + arrayString + ";devicePort:" + device_port + ";vender_type:" + vendorType);
        if (addDevicePresenter != null) {
            Logger.log(logTag, "onClick----addDevice---mChildDeviceUid:" + childDeviceUid);
            if (!TextUtils.isEmpty(childDeviceUid)) {
                addDevicePresenter.addChildDeviceToServer(this, gatewayUid, childDeviceUid, deviceName, getDeviceType(), devicesValues, arrayString, vendorType, device_port);
            } else {
                showToast(getString(R.string.device_add_id_empty));
            }
        }
    }

    @Override
    public void onAddFailure(JSONMessage message) {

        // Prefers the server's own text, falling back to the generic failure string when the
        // message or its text is missing.
        if (message != null && !TextUtils.isEmpty(message.getMsg())) {
            showToast(message.getMsg());
        } else {
            showToast(getString(R.string.device_add_fail));
        }
    }

    @Override
    public void onAddSuccess(JSONMessage message) {
        showToast(getString(R.string.device_add_success));
        // The gateway is told about the new device only when both uids are known, but the screen
        // closes either way.
        if (!TextUtils.isEmpty(gatewayUid) && !TextUtils.isEmpty(childDeviceUid)) {
            DeviceCommandSender.getInstance().notifyDeviceAdded(gatewayUid, childDeviceUid);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != addDevicePresenter) {
            addDevicePresenter.detachView();
        }
    }

    /**
     * Accepts only events with a non-empty id and a sign containing "v", and the id becomes
     * childDeviceUid. getDeviceType() picks the next screen: 14 opens ExAddSocketActivity, 47
     * opens ExAddSwitchActivity, 24 opens AddAirSecondAcitivity without the uids, and any other
     * type opens ExCommondActivity with that type. Every branch finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus event) {
        Logger.log(logTag, "--XLinkTranslateDataBus--event:" + event + ";event.getSign:" + event.getSign() + ";getDeviceType:" + getDeviceType());
        if (null != event && !TextUtils.isEmpty(event.getId()) && !TextUtils.isEmpty(event.getSign()) && event.getSign().contains("v")) {
            childDeviceUid = event.getId();
            Logger.log("BaseAddDeviceActivity", "onEvent: " + childDeviceUid);

            if (getDeviceType() == 14) { // 插座
                ExAddSocketActivity.launch(vendorType, BaseAddDeviceActivity.this, childDeviceUid, gatewayUid, true);
                finish();
            } else if (getDeviceType() == 47) {// 墙面开关

                ExAddSwitchActivity.launch(vendorType, BaseAddDeviceActivity.this, childDeviceUid, gatewayUid, true);
                finish();
            } else if (getDeviceType() == 24) {// 空调
                AddAirSecondAcitivity.start((Context) BaseAddDeviceActivity.this);
                finish();
            } else {
                Logger.log(logTag, "--XLinkTranslateDataBus--跳入到 公共的设备添加");
                ExCommondActivity.start(vendorType, this, getDeviceType(), childDeviceUid, gatewayUid);
                finish();
            }
            Logger.log(logTag, "--mChildDeviceUid--" + childDeviceUid);
        }

    }

    /**
     * Acts only when the method is 105 and the state is 3. It routes on the event's own did rather
     * than getDeviceType() and passes the event's endpoint to the port-aware launchers, so did 14
     * stores the event's device uid and calls ExAddSocketActivity.launchWithPort with that
     * endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log(logTag, "ShunZhouEvent-----event.getMethod:" + event.getMethod() + ";vender_type:" + vendorType);
        if (null == event) {
            return;
        }

        if (event.getMethod() == 105 && event.getState() == 3) {
            Logger.log(logTag, "ShunZhouEvent-----添加设备---event.getDid():" + event.getDid());
            if (event.getDid() == 47) {


                Logger.log(logTag, "ShunZhouEvent-----添加设备--墙面开关--vender_type:" + vendorType + ";event.getEp():" + event.getEp() + ";mChildDeviceUid:" + event.getDeviceUid());
                childDeviceUid = event.getDeviceUid();
                ExAddSwitchActivity.launchWithPort(vendorType, event.getEp(), BaseAddDeviceActivity.this, childDeviceUid, gatewayUid, true);
                finish();

            } else if (event.getDid() == 14) {
                childDeviceUid = event.getDeviceUid();
                ExAddSocketActivity.launchWithPort(vendorType, event.getEp(), BaseAddDeviceActivity.this, childDeviceUid, gatewayUid, true);
                finish();
                Logger.log(logTag, "ShunZhouEvent-----添加设备--插座开关--vender_type:" + vendorType + ";event.getEp():" + event.getEp() + ";mChildDeviceUid:" + event.getDeviceUid());
            } else if (getDeviceType() == 24) {
                Logger.log(logTag, "ShunZhouEvent-----空调遥控");
            } else {
                childDeviceUid = event.getDeviceUid();
                Logger.log(logTag, "--XLinkTranslateDataBus--跳入到 公共的设备添加----顺舟--mChildDeviceUid:" + childDeviceUid);
                // The generic screen receives the event's did as the device type, not
                // getDeviceType().
                ExCommondActivity.startWithPort(vendorType, event.getEp(), BaseAddDeviceActivity.this, event.getDid(), childDeviceUid, gatewayUid);
                finish();
            }
        }

    }


    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkSubscribeSuccessBus event) {
        Logger.log(getLogTag(), "--XLinkSubscribeSuccessBus--");
        if (event != null) {
            event.getProduct_status();
        }
    }

    /**
     * Any non-null PlaceholderEvent opens the dialog built by DialogHelper over this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderEvent event) {
        if (null == event) {
            return;
        }
        Logger.log(getLogTag(), "--XLinkSubscribeSuccessBus--" + event.toString());
        DialogHelper.createDialog(this).show();
    }
}
