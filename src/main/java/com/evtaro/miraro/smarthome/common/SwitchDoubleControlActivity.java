/*
 * Lets the user pair one switch device with another device on the same gateway, or clear that
 * pairing. initView reads the device from the intent and finishes if it is missing. It then asks
 * the gateway for the current pairing and lists candidates from the local IndexDao store. Tapping
 * a row only records the choice. Save sends setBindGroup with the chosen device's uid, and cancel
 * sends it with an empty uid. Gateway replies arrive as ShunZhouEvent on the main thread: method
 * 109 reports the current pairing, whose name is shown, and method 108 reports the outcome of save
 * or cancel. Each request is bracketed by a loading dialog and a countdown.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.customview.ListSpaceDecoration;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;
import app.database.IndexDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面 - 设置联动开关
 */
public class SwitchDoubleControlActivity extends BaseActivity {
    /**
     * 当前设置的设备
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * 可联动设备列表适配器
     */
    private HeaderFooterAdapter<IndexCommonDeviceBean.DevicesListBean, String, String> adapter;
    /**
     * 厂商类型
     */
    private int venderType;
    /**
     * 用户openid
     */
    private String openId;
    /**
     * 用户选中组成员
     */
    private IndexCommonDeviceBean.DevicesListBean selectedDevice;
    /**
     * 保存按钮/取消按钮
     */
    private boolean saving;

    /**
     * 发送绑定/解绑请求
     */
    private void sendBindRequest(boolean isSaving) {
        // Save needs a selected row, otherwise a toast is shown and nothing is sent. Cancel sends
        // without a selection.
        if (isSaving) {
            if (selectedDevice != null) {
                // While isCountdownFinished reports a countdown still running, the tap is ignored,
                // so repeated taps before a reply do not send duplicate requests.
                if (isCountdownFinished()) {
                    startCountdown();
                    showDialog(getString(R.string.global_loading_tips), true);

                    // Arguments in order: the gateway, this device, the partner device and the
                    // vendor type read in initView.
                    ShunZhouMessageUtil.getInstance().setBindGroup(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), selectedDevice.getDevice_uid(), venderType);

                    Logger.log("SwitchDoubleControlActivity", "initData-------------------------绑定已经发送");
                }
            } else {
                ToastUtils.show(this, "");
            }
        } else {
            if (isCountdownFinished()) {
                startCountdown();
                showDialog(getString(R.string.global_loading_tips), true);

                // The same call with an empty partner uid is the cancel form of the request.
                ShunZhouMessageUtil.getInstance().setBindGroup(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), "", venderType);

                Logger.log("SwitchDoubleControlActivity", "initData-------------------------解绑已经发送");
            }
        }
    }

    /**
     * Re-reads the local device list on each call and shows the name of the device on this gateway
     * whose uid equals bindId. If several match, the last one wins; with no match the text stays
     * as it was.
     */
    private void updateDeviceName(String bindId) {
        List<IndexCommonDeviceBean.DevicesListBean> offlineDeviceList = IndexDao.getDevices(this, openId);
        for (IndexCommonDeviceBean.DevicesListBean device : offlineDeviceList) {
            if (device.getGateway_uid().equals(deviceBean.getGateway_uid()) && bindId.equals(device.getDevice_uid())) {
                activitySwitchDoubleTouchNameTv.setText(device.getDevice_name());
            }
        }
    }

    /**
     * Appends to bindableDevices rather than replacing it, and is called once from initView before
     * the adapter is created over the same list. Example: a device on another gateway is skipped,
     * while one on this gateway with type code 47 is added.
     */
    private void loadBindableDevices() {
        List<IndexCommonDeviceBean.DevicesListBean> offlineDeviceList = IndexDao.getDevices(this, openId);
        for (IndexCommonDeviceBean.DevicesListBean device : offlineDeviceList) {
            if (device.getGateway_uid().equals(deviceBean.getGateway_uid()) && !isDoubleSwitchType(device) && device.getType_code() == 47) {
                bindableDevices.add(device);
            }
        }
    }

    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
    }

    /**
     * 刷新UI数据，EventBus方式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        int method = event.getMethod();
        Logger.log("SwitchDoubleControlActivity", "---onEvent--method:" + method);
        // Events for other gateways are ignored completely, leaving any running dialog and
        // countdown untouched.
        if (deviceBean.getGateway_uid().equals(event.getGatewayUid())) {
            dismissLoading();
            cancelCountdown();

            // 108 answers a setBindGroup request, whether save or cancel; saving tells the two
            // apart.
            if (method == 108) {
                if (event.getCode() == 0) {
                    if (saving) {
                        ToastUtils.show(SwitchDoubleControlActivity.this, "");
                    } else {
                        ToastUtils.show(SwitchDoubleControlActivity.this, "");
                    }
                    // A code of 0 closes the screen after either action, while any other code
                    // keeps it open and shows the code.
                    finish();
                } else {
                    ToastUtils.show(SwitchDoubleControlActivity.this, "" + event.getCode());
                }
            } else if (method == 109) {
                if (event.getCode() == 0) {
                    String bindId = event.getBindId();
                    Logger.log("SwitchDoubleControlActivity", "---onEvent--bind_id:" + bindId);
                    if (!TextUtils.isEmpty(bindId)) {
                        updateDeviceName(bindId);
                    }
                }
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true opts this screen into BaseActivity's EventBus handling, which onEvent
        // depends on to receive replies.
        return true;
    }

    @OnClick({R.id.activity_switch_double_save_bt, R.id.activity_switch_double_cancel_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 保存操作
            case R.id.activity_switch_double_save_bt:
                // saving is stored before sending so that the later 108 reply is judged against
                // the action that caused it.
                saving = true;
                sendBindRequest(saving);
                break;
            // 取消操作
            case R.id.activity_switch_double_cancel_bt:
                saving = false;
                sendBindRequest(saving);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_double_control;
    }

    @Override
    protected void initView() {
        // 初始化toolbar
        initToolbar();

        Logger.log("SwitchDoubleControlActivity", "initData-------------------------");
        // 获取请求列表中传递来的数据
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        if (deviceBean == null) {
            finish();
            return;
        }

        openId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");

        // 记录设备信息用于发布消息
        venderType = deviceBean.getVender_type();
        Logger.log("SwitchDoubleControlActivity", "initData-----------venderType:" + venderType);
        // Asks for the current pairing; the answer comes back as a method 109 event handled in
        // onEvent.
        ShunZhouMessageUtil.getInstance().getBindGroup(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), venderType);
        // Must run before the adapter is built so the adapter starts with the filled list.
        loadBindableDevices();

        // The adapter is given the bindableDevices list itself, so its body rows are exactly the
        // devices added by loadBindableDevices.
        adapter = new HeaderFooterAdapter<IndexCommonDeviceBean.DevicesListBean, String, String>(this, R.layout.adapter_switch_double_control, bindableDevices, 0, null, 0, null) {
            @Override
            public void bindBodyItem(CommonViewHolder holder, final IndexCommonDeviceBean.DevicesListBean bean, int position) {
                if (bean != null) {
                    holder.setText(R.id.adapter_switch_double_touch_name_tv, bean.getDevice_name());

                    // A tap only stores the selection and shows its name; nothing is sent until
                    // Save is pressed.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activitySwitchDoubleTouchNameTv.setText(bean.getDevice_name());
                            selectedDevice = bean;
                        }
                    });
                }
            }
        };

        // The 10dp dimension resource is converted to pixels for the spacing decoration.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        recyclerView.addItemDecoration(new ListSpaceDecoration(spacingInPixels));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化组件
     */
    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.switch_bind));
    }

    /**
     * 不参与联动的设备类型（12、39）
     */
    public static boolean isDoubleSwitchType(IndexCommonDeviceBean.DevicesListBean dataListBean) {
        // True only for type codes 39 and 12.
        return dataListBean.getType_code() == 39 || dataListBean.getType_code() == 12;
    }

    /**
     * 启动此activity
     */
    public static void start(Context mContext, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        // The bean travels as a Serializable extra under "resultListBean", the same key initView
        // reads.
        Intent intent = new Intent(mContext, SwitchDoubleControlActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        mContext.startActivity(intent);
    }

    /**
     * Filled once by loadBindableDevices; this same instance backs the adapter, so its contents
     * are the rows shown.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> bindableDevices = new ArrayList<>();

    @BindView(R.id.activity_switch_double_device_touch_rl)
    RelativeLayout activitySwitchDoubleDeviceTouchRl;
    @BindView(R.id.activity_switch_double_touch_name_tv)
    TextView activitySwitchDoubleTouchNameTv;
    @BindView(R.id.activity_switch_double_rv)
    RecyclerView recyclerView;
}
