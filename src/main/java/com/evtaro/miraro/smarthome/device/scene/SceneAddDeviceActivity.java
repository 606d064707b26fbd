/*
 * Shows the devices attached to one gateway so that one can be picked, and opens
 * SceneActionActivity for the device that is tapped. The gateway UID and a numeric condition
 * arrive as intent extras from start(). initView reads them, wires the adapter to the shared
 * deviceList, and then calls loadDevices. loadDevices reads the stored devices for the current
 * openid and appends the ones that match. The condition chooses the filter: 2 keeps only a fixed
 * set of type codes, 1 or 3 drops a fixed set, and any other value lists nothing.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;
import app.database.IndexDao;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DeviceAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstItemTopSpacingDecoration;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;

import java.util.ArrayList;
import java.util.List;

public class SceneAddDeviceActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The adapter holds this same list instance, so loadDevices fills it in place and then
     * notifies the adapter; assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> deviceList = new ArrayList<>();
    private DeviceAdapter deviceAdapter;
    /**
     * Defaults to 0 when the "condition" extra is absent, and for 0 loadDevices adds no device.
     */
    private int linkageCondition;
    private String gatewayUid;
    private String userOpenId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_add_device;
    }

    @Override
    protected void initView() {
        initToolbar();
        // Both extras must be read before loadDevices runs at the end of this method, because the
        // filter compares against gatewayUid and branches on the condition.
        linkageCondition = getIntent().getIntExtra("condition", 0);
        gatewayUid = getIntent().getStringExtra("gatewayUid");
        Logger.debug("SceneAddDeviceActivity", "initData()---gatewayUid:" + gatewayUid + ";isLinkage:" + linkageCondition);
        // The openid, or an empty string when none is stored, selects whose devices IndexDao
        // returns.
        userOpenId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");

        deviceAdapter = new DeviceAdapter(this, R.layout.adapter_scent_add_device, deviceList);
        int topSpacing = getResources().getDimensionPixelSize(R.dimen.record_top_margin);

        recyclerview.addItemDecoration(new FirstItemTopSpacingDecoration(topSpacing));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(deviceAdapter);

        // The condition this list was filtered with is passed on to SceneActionActivity, together
        // with the device's type code and the bean.
        deviceAdapter.setOnItemClickListener(bean -> {
            int type = bean.getType_code();
            Logger.debug("SceneAddDeviceActivity", "scentAddDeviceAdapter----onItemClick---type:" + type);
            SceneActionActivity.start(this, type, bean, linkageCondition);
        });

        loadDevices(linkageCondition);

    }

    //按条件筛选当前网关下的设备
    private void loadDevices(int linkageCondition) {

        // When this returns null the list stays empty and the adapter is not notified.
        List<IndexCommonDeviceBean.DevicesListBean> devices = IndexDao.getDevices(SceneAddDeviceActivity.this, userOpenId);
        if (devices != null) {
            for (IndexCommonDeviceBean.DevicesListBean bean : devices) {
                // Devices on any other gateway are skipped whatever the condition.
                if (bean.getGateway_uid().equals(gatewayUid)) {
                    // Condition 2 is an allow list: a device that is not a gateway is kept only if
                    // its type code is 47, 5, 8, 4, 14 or 19.
                    if (linkageCondition == 2) {
                        if (!MainIndexFragment.isGateway(bean)
                                && (bean.getType_code() == 47
                                || bean.getType_code() == 5
                                || bean.getType_code() == 8
                                || bean.getType_code() == 4
                                || bean.getType_code() == 14
                                || bean.getType_code() == 19)) {
                            deviceList.add(bean);
                        }
                    } else if (linkageCondition == 1 || linkageCondition == 3) {
                        // Conditions 1 and 3 use a deny list instead. For example, a type-5 device
                        // shown under condition 2 is hidden here, while a type-47 device appears
                        // under both.
                        if (!MainIndexFragment.isGateway(bean)) {
                            if ((bean.getType_code() != 60)
                                    && (bean.getType_code() != 17)
                                    && (bean.getType_code() != 8)
                                    && (bean.getType_code() != 3)
                                    && (bean.getType_code() != 6)
                                    && (bean.getType_code() != 7)
                                    && (bean.getType_code() != 4)
                                    && (bean.getType_code() != 5)
                                    && (bean.getType_code() != 63)) {
                                deviceList.add(bean);
                            }
                        }
                    }
                }
            }
            deviceAdapter.notifyDataSetChanged();
        }
    }

    private void initToolbar() {

        setStatusBarColor(R.color.color17ddb2);
        toolbar.setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.scent_choice_device));
    }

    /**
     * SceneIndexActivity's footer row calls this with condition 1, which selects the deny-list
     * filter.
     */
    public static void start(Context context, String gatewayUid, int condition) {
        Intent starter = new Intent(context, SceneAddDeviceActivity.class);
        starter.putExtra("condition", condition);
        starter.putExtra("gatewayUid", gatewayUid);
        context.startActivity(starter);
    }
}
