/*
 * Lists the user's homes. initView builds two fixed HomeBean entries and shows them in a vertical
 * RecyclerView. The setting action on a home opens HomeEditActivity with that bean, tapping the
 * home itself shows a toast, and the add row opens HomeAddActivity. The toolbar and status bar are
 * styled in the same method.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.HomeAdapter;
import com.evtaro.miraro.smarthome.bean.HomeBean;
import com.evtaro.miraro.smarthome.customview.GridSpaceDecoration;

import lib.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家
 */

public class HomeManagementActivity extends BaseActivity {
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_home_management_rv)
    RecyclerView activityHomeManagementRv;

    private List<HomeBean> homes;
    private HomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_management;
    }

    @Override
    protected void initView() {
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

        setToolbarTitle("我的家");

        // A new list is built on each call, and the adapter receives it only when the adapter is
        // first created.
        homes = new ArrayList<>();
        HomeBean homeBean1 = new HomeBean("宝安别墅");
        homes.add(homeBean1);
        HomeBean homeBean2 = new HomeBean("南山别墅");
        homes.add(homeBean2);

        if (adapter == null) {
            adapter = new HomeAdapter(this, homes);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The listener is attached on both branches, after the adapter is known to exist.
        adapter.setOnHomeActionListener(new HomeAdapter.OnHomeActionListener() {
            @Override
            public void onHomeSettingClick(HomeBean homeBean) {
                // The tapped bean is passed as the "homeBean" extra, which HomeEditActivity reads
                // to fill its name label.
                HomeEditActivity.start(HomeManagementActivity.this, homeBean);
            }

            @Override
            public void onHomeClick(HomeBean homeBean) {
                ToastUtils.show(HomeManagementActivity.this,"请等待后续版本更新");
            }
        });

        activityHomeManagementRv.setLayoutManager(new LinearLayoutManager(this));
        int topSpacingDimen = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // GridSpaceDecoration receives the dp_10 spacing converted to pixels for this device.
        activityHomeManagementRv.addItemDecoration(new GridSpaceDecoration(topSpacingDimen));
        activityHomeManagementRv.setAdapter(adapter);


    }

    /**
     * Takes no View parameter, so the binding calls it without passing the clicked view.
     */
    @OnClick(R.id.activity_home_management_ll)
    public void onViewClicked() {
        HomeAddActivity.start(this);
    }
}
