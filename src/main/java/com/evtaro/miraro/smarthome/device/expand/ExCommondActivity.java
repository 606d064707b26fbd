/*
 * Screen for naming a sub-device, choosing its area and registering it under a gateway. initView
 * reads the device type, ids, vendor type and port from the launching intent and asks
 * AddChildDevicePresenter for the home's area list. That list arrives in getPositionSuccess and
 * feeds the area picker in onNameClicked. Pressing add requires a chosen area, then addDevice
 * builds a device list that depends on the type, and submitAddDevice hands everything to the
 * presenter. onAddSuccess closes the screen; onAddFailure shows the server's message or a default
 * text.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.mvp.base.MvpView;
import app.presenter.AddChildDevicePresenter;
import app.view.AddChildDeviceView;
import app.view.AddDeviceView;

import lib.tools.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;

/**
 * 公共设备入网窗口
 */

public class ExCommondActivity extends BaseActivity implements  AddDeviceView, AddChildDeviceView {
    @BindView(R.id.et_switch_note)
    EditText editText;
    @BindView(R.id.text_device_name_label)
    TextView textView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.home_back)
    TextView homeBack;
    private String TAG = "ExCommondActivity";
    /** 设备类型 */
    protected int deviceType;
    /**
     * Required before any add request; both addDevice and submitAddDevice stop with a toast when
     * it is empty.
     */
    protected String deviceUid;
    /** 网关ID */
    protected String gateWayUid;
    /**
     * Created in initView unless already set; while it is null every add path does nothing.
     */
    protected AddChildDevicePresenter presenter;
    /** 仅在地区编辑时用 */
    protected ExListBean listBean;
    /**
     * Both come from intent extras and default to 0; only startWithPort supplies a port.
     */
    protected int venderType;
    protected int devicePort = 0;


    private void initToolbar() {
        setToolbarTitle(getString(R.string.device_add));
        setStatusBarColor(R.color.white);
        getToolbar().setBackgroundResource(R.color.white);
        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);
        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
    }

    @Override
    public void getPositionSuccess(JSONMessage message) {
        // Each successful response replaces the previous list; the parsed bean goes straight to
        // the area picker.
        listBean = JSON.parseObject(message.getData(), ExListBean.class);
    }

    @Override
    public void onAddFailure(JSONMessage message) {
        // Prefers the server's text; a null message or blank text falls back to the generic
        // failure string.
        if (message != null && !TextUtils.isEmpty(message.getMsg())) {
            showToast(message.getMsg());
        } else {
            showToast(getString(R.string.device_add_fail));
        }
    }

    @Override
    public void getPositionFail(JSONMessage message) {

    }

    /**
     * 添加设备
     */
    protected void addDevice(String deviceName, String position) {
        if (presenter != null) {
            if (!TextUtils.isEmpty(deviceUid)) {
                // Types 13, 66 and 67 are sent as "light" and type 19 as "curtain". For those
                // types the list is a one-element JSON array holding the typed name, the type word
                // and extension "1". With name "Hall" and type 19, for example, the array holds
                // one object whose aliDevice_name is "Hall" and whose device_type is "curtain".
                // Every other type sends an empty list string.
                if (deviceType == 13
                        || deviceType == 66
                        || deviceType == 67) {
                    JSONArray list = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("aliDevice_name", deviceName);
                    jsonObject.put("device_type", "light");
                    jsonObject.put("extension", "1");
                    list.add(jsonObject);
                    submitAddDevice(deviceName, list.toString(), position);
                } else if (deviceType == 19) {

                    JSONArray list = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("aliDevice_name", deviceName);
                    jsonObject.put("device_type", "curtain");
                    jsonObject.put("extension", "1");
                    list.add(jsonObject);
                    submitAddDevice(deviceName, list.toString(), position);
                } else {
                    submitAddDevice(deviceName, "", position);
                }
            } else {
                showToast(getString(R.string.device_add_id_empty));
            }
        }
    }

    @Override
    public void onAddSuccess(JSONMessage message) {
        showToast(getString(R.string.device_add_success));
        // The screen closes only on success; on failure it stays open so the user can retry.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_add;
    }

    @OnClick(R.id.add_device)
    void onAddClicked() {
        String position = textView.getText().toString();
        // An empty label means no area was picked, so nothing is sent; an empty device name is not
        // checked here.
        if (position.equals("")) {
            Toast.makeText(this, "请选择设备的区域", Toast.LENGTH_LONG).show();
            return;
        }
        String deviceName = editText.getText().toString();
        addDevice(deviceName, position);
    }

    @OnClick(R.id.layout_device_pace)
    public void onNameClicked() {
        // The area list must already have arrived from getHomeDeviceAreaInfo; otherwise a hint
        // toast replaces the dialog.
        if (null != listBean) {
            BottomFragmentPositionListDialog dialog = BottomFragmentPositionListDialog.newInstance(listBean, "");
            dialog.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(ExListBean.AreaBean areaBean) {
                    // The chosen area's text becomes the label that onAddClicked later reads as
                    // the position.
                    textView.setText(areaBean.getArea());
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        } else {
            showToast(getResources().getString(R.string.ex_add_tips4));
        }
    }
    @Override
    protected void initView() {
        Logger.info(TAG, "initData");
        initToolbar();
        // An existing presenter is kept rather than replaced.
        if (presenter == null) {
            presenter = new AddChildDevicePresenter();
        }
        presenter.attachView((MvpView) this);
        // The area request starts before the extras are read; its result comes back through
        // getPositionSuccess or getPositionFail.
        presenter.getHomeDeviceAreaInfo(this);

        // Missing integer extras read as 0 and missing string extras as null.
        deviceType = getIntent().getIntExtra("deviceType", 0);
        deviceUid = getIntent().getStringExtra("deviceUid");
        gateWayUid = getIntent().getStringExtra("gateWayUid");
        venderType = getIntent().getIntExtra("VENDER_TYPE", 0);
        devicePort = getIntent().getIntExtra("DEVICE_PORT", 0);

        Logger.info(TAG, "initData----deviceType:" + deviceType + ";deviceUid:" + deviceUid + ";gateWayUid:" + gateWayUid + ";vender_type:" + venderType + ";device_port:" + devicePort);
    }

    /**
     * 提交添加设备
     */
    protected void submitAddDevice(String deviceName, String deviceList, String position) {
        if (presenter != null) {
            if (!TextUtils.isEmpty(deviceUid)) {

                // The gateway id, vendor type and port are forwarded as read from the intent, with
                // no checks here.
                presenter.addChildDeviceToServer(this, gateWayUid, deviceUid, deviceName, deviceType, deviceList, position, venderType, devicePort);


            } else {
                showToast(getString(R.string.device_add_id_empty));
            }
        }
    }

    /**
     * Sets no port extra, so the screen sees devicePort as 0; the vendor type is the first
     * parameter.
     */
    public static void start(int vender_type, Context packageContext, int deviceType, String deviceUid, String gatewayid) {
        Intent intent = new Intent(packageContext, ExCommondActivity.class);
        intent.putExtra("VENDER_TYPE", vender_type);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceUid", deviceUid);
        intent.putExtra("gateWayUid", gatewayid);
        packageContext.startActivity(intent);
    }

    /**
     * Same as start but also sets DEVICE_PORT; the extra keys must match the ones initView reads.
     */
    public static void startWithPort(int vender_type, int device_port, Context packageContext, int deviceType, String deviceUid, String gatewayid) {
        Intent intent = new Intent(packageContext, ExCommondActivity.class);
        intent.putExtra("VENDER_TYPE", vender_type);
        intent.putExtra("DEVICE_PORT", device_port);

        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceUid", deviceUid);
        intent.putExtra("gateWayUid", gatewayid);
        packageContext.startActivity(intent);
    }
}
