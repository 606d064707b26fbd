/*
 * Lists the smart locks under one gateway and lets the user pick one. initView reads the gateway
 * uid and the currently chosen device uid from the intent. It then loads the user's devices from
 * IndexDao, keyed by the openid in shared preferences, and keeps only those with type code 3 on
 * that gateway. The filtered list is handed to the adapter. Tapping a row marks it selected, posts
 * the lock's name and uid through PairEvent, and closes the screen.
 */
package com.evtaro.miraro.smarthome.device.scene.scentlinkage;

import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.SwitchDeviceAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstItemTopSpacingDecoration;
import com.miraro.smarthome.event.PairEvent;
import app.database.IndexDao;

import java.util.ArrayList;
import java.util.List;

public class ScentLinkAgeLockActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /*记录选中的设备*/
    private String deviceUid;
    /*智能锁*/
    private List<IndexCommonDeviceBean.DevicesListBean> lockDevices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_lock;
    }

    @Override
    protected void initView() {

        String gatewayUid = getIntent().getStringExtra("gateway_uid");
        // This starting selection can be null when the extra is absent, and the adapter then
        // receives null.
        deviceUid = getIntent().getStringExtra("device_uid");
        SharedPreferences share = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        String appuid = share.getString("openid", "");
        List<IndexCommonDeviceBean.DevicesListBean> devices = IndexDao.getDevices(this,appuid);
        /*统计该网关下的智能锁*/
        for (IndexCommonDeviceBean.DevicesListBean bean : devices) {
            // The int type code is checked first; because of the short-circuit &&, the gateway
            // comparison runs only for type-3 devices. A null gatewayUid matches nothing, so the
            // list stays empty.
            if (bean.getDtype_code() == 3&&bean.getGateway_uid().equals(gatewayUid)) {
                lockDevices.add(bean);
            }
        }
        // The spacing is read in pixels from a dimension resource, so it follows screen density.
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.record_top_margin);
        recyclerview.addItemDecoration(new FirstItemTopSpacingDecoration(verticalSpacing));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives lockDevices itself, so the loop above must finish before this
        // point. deviceUid lets the adapter show which lock is already chosen.
        final SwitchDeviceAdapter adapter = new SwitchDeviceAdapter(this,R.layout.adapter_linkage_lock, deviceUid, lockDevices);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new SwitchDeviceAdapter.OnSwitchDeviceClickListener() {
            @Override
            public void onItemClick(IndexCommonDeviceBean.DevicesListBean deviceBean) {
                /*选择智能锁之后，更新UI*/
                deviceUid = deviceBean.getDevice_uid();
                // The adapter is updated before the event is posted and the screen is finished, so
                // the selection it shows matches deviceUid.
                adapter.setDeviceUid(deviceUid);
                /*发送选中智能锁的名字和ID*/
                PairEvent.post(deviceBean.getDevice_name(), deviceUid);
                /*关闭当前页面*/
                finish();
            }
        });
    }
}
