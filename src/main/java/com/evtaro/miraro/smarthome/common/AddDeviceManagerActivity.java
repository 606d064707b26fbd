/*
 * Lists the device types that can be added in a three-column grid and offers a scan entry that
 * opens the gateway capture screen. The base onCreate binds views and calls initView, which fills
 * the list with 18 entries numbered 0 to 17. This class's onCreate then builds the adapter over
 * that list and attaches it to the grid. The bus is enabled so that a posted gateway-uid or text
 * event closes the screen.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrovel.commom.utils.LogUtil;
import com.zxing.lib.activity.AddGatewayByCaptureActivity;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AddDeviceManagerBean;
import com.miraro.smarthome.adapter.AddDeviceAdapter;
import com.miraro.smarthome.event.GatewayUidEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.customview.GridLineDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceManagerActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AddDeviceAdapter adapter;
    /**
     * Filled by initView and handed to the adapter, so the order of additions is the order of the
     * grid.
     */
    private List<AddDeviceManagerBean> deviceList = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, AddDeviceManagerActivity.class);
        context.startActivity(starter);
    }


    /**
     * Only recolors the toolbar and status bar. The title stays whatever the base class copied
     * into the title view.
     */
    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These steps must follow super.onCreate: recyclerView stays null until binding, and
        // deviceList is only filled in initView.
        adapter = new AddDeviceAdapter(AddDeviceManagerActivity.this, R.layout.layout_recycler_item_add_device, deviceList);
        recyclerView.addItemDecoration(new GridLineDecoration(ContextCompat.getColor(this, R.color.app_background), 1.0F));
        // Three columns, so the 18 entries fill six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(AddDeviceManagerActivity.this, 3));
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.layout_scan)
    public void onViewClicked() {
        AddGatewayByCaptureActivity.startCaptureActivity(this);
    }

    @Override
    protected void initView() {
        initToolbar();

        // Each entry pairs an index with a localized label. Indexes run from 0 to 17 in display
        // order.
        deviceList.add(new AddDeviceManagerBean(0, getString(R.string.device_smart_gateway)));
        deviceList.add(new AddDeviceManagerBean(1, getString(R.string.device_camera)));
        deviceList.add(new AddDeviceManagerBean(2, getString(R.string.device_smart_socket)));
        deviceList.add(new AddDeviceManagerBean(3, getString(R.string.device_magnetic)));
        deviceList.add(new AddDeviceManagerBean(4, getString(R.string.device_smoke)));
        deviceList.add(new AddDeviceManagerBean(5, getString(R.string.device_infrared)));
        deviceList.add(new AddDeviceManagerBean(6, getString(R.string.device_switch)));
        deviceList.add(new AddDeviceManagerBean(7, getString(R.string.device_curtain)));
        deviceList.add(new AddDeviceManagerBean(8, getString(R.string.device_control)));
        deviceList.add(new AddDeviceManagerBean(9, getString(R.string.device_lock)));
        deviceList.add(new AddDeviceManagerBean(10, getString(R.string.device_acousto_alarm)));
        deviceList.add(new AddDeviceManagerBean(11, getString(R.string.device_humi_add)));
        deviceList.add(new AddDeviceManagerBean(12, getString(R.string.device_lamps)));
        deviceList.add(new AddDeviceManagerBean(13, getString(R.string.device_values)));
        deviceList.add(new AddDeviceManagerBean(14, getString(R.string.device_danger_button)));
        deviceList.add(new AddDeviceManagerBean(15, getString(R.string.device_fuel)));
        deviceList.add(new AddDeviceManagerBean(16, getString(R.string.device_infrared_repeater)));
        deviceList.add(new AddDeviceManagerBean(17, getString(R.string.device_center_air_condition)));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_manager;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Both handlers run on the main thread and close the screen. Any posted event of either type
     * does this, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayUidEvent eventBus) {
        LogUtil.e("AddDeviceManagerActivit", "--AddOrModifyGatewayBus-->>>>>>>");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        LogUtil.e("AddDeviceManagerActivit", "--AddOrModifyChildDeviceBus--");
        finish();
    }

}
