/*
 * Detail screen for an air conditioner that shows six fixed command labels in a RecyclerView with
 * scrolling turned off. initView builds the label list, sizes each item from the screen height,
 * and reads the optional device extra "AIR_BEAN". The toolbar settings icon passes that device on
 * to DoorSettingsActivity.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.AirDetailIndexAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.DoorSettingsActivity;
import com.evtaro.miraro.smarthome.customview.CustomLinearLayoutManager;
import com.miraro.smarthome.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 空调详情
 **/
public class AirDetailIndexActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private List<String> items = new ArrayList<>();
    private AirDetailIndexAdapter adapter;
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * The order here is the order of the items handed to the adapter.
     */
    private String[] labels = {"开启", "模式", "自动扫风", "关闭", "风速", "手动扫风"};

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_index;
    }

    @Override
    protected void initView() {
        initToolbar();
        final int spanCount = 3;
        // Usable height is the screen height minus the status bar and 56dp for the toolbar, and a
        // quarter of it is passed to the adapter. For example, a 1920px screen with a 72px status
        // bar and a 168px toolbar gives 1680, so 420 per item.
        double myHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this)
                - ScreenUtils.dp2px(this, 56f);
        items.addAll(Arrays.asList(labels));
        // The extra is optional; without it device stays null and is passed as null to the
        // settings screen.
        if (getIntent().hasExtra("AIR_BEAN")) {
            device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("AIR_BEAN");
        }
        adapter = new AirDetailIndexAdapter(this, items, myHeight / 4);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, spanCount);
        // Scrolling is turned off both in the layout manager and for nested scrolling, so the list
        // stays fixed in place.
        manager.setScrollEnabled(false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
    }

    private void initToolbar() {
        setToolbarTitle(getString(R.string.door_power_title));
        setStatusBarColor(R.color.color3a99fc);
        getToolbar().setBackgroundResource(R.color.color3a99fc);

        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorSettingsActivity.start(AirDetailIndexActivity.this, device);
            }
        });


    }


}
