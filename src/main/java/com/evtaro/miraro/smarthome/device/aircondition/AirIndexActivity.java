/*
 * Air-conditioner index screen that lists remote controls for a device in a two-column grid,
 * starting with a single "+" entry, and links to the gateway settings from the toolbar. It reads
 * the device from the "resultListBean" extra and hands the same object to the adapter and to the
 * settings screen. On EventBus, a GatewayEvent closes the screen and a NoticeEvent writes its
 * notice into the device's zone.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.RemoteControlAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.customview.BottomLeftSpaceDecoration;
import com.miraro.smarthome.event.NoticeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirIndexActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private RemoteControlAdapter adapter;

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    private IndexCommonDeviceBean.DevicesListBean device;
    private List<String> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_index;
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Returns true; unlike AddCenterAirConditionActivity, this screen declares @Subscribe
        // handlers.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.miraro.smarthome.event.GatewayEvent event) {
        // Any GatewayEvent closes the screen, and its contents are not read.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        // A null event, or a device missing from the Intent, is ignored.
        if (event == null || device == null) {
            return;
        }
        // Because the device object is shared, the settings screen opened later from the toolbar
        // receives the new zone.
        device.setZone(event.getNotice());
    }
    @Override
    protected void initView() {
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        initToolbar();
        // The list starts with one "+" entry, which the adapter receives along with the device.
        items.add("+");
        adapter = new RemoteControlAdapter(this, R.layout.adapter_infrared_index, items, device);
        int spanCount = 2;
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(manager);
        // Spacing for the grid decoration comes from the dimen_40 resource, converted to pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.dimen_40);
        BottomLeftSpaceDecoration decor = new BottomLeftSpaceDecoration(space);
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.setAdapter(adapter);

    }

    private void initToolbar() {   //设置标题栏
        if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        } else {
            // Falls back to the curtain_title string resource when the device is null or has no
            // name.
            setToolbarTitle(getString(R.string.curtain_title));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GatewaySettingActivity.start(AirIndexActivity.this, device);
            }
        });
    }


}
