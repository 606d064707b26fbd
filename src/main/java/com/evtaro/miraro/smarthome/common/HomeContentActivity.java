/*
 * Room management screen for a single home. initToolbar reads the home from the "homeBean" intent
 * extra and shows its name in the second title; a missing extra finishes the activity. initView
 * then fills a list with five fixed room names and shows it in a vertical RecyclerView with top
 * spacing on the first item and dividers between items. The back icon closes the screen.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.miraro.smarthome.adapter.RoomManagementAdapter;
import com.evtaro.miraro.smarthome.bean.HomeBean;
import com.evtaro.miraro.smarthome.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class HomeContentActivity extends BaseActivity {
    @BindView(R.id.activity_home_content_title1)
    TextView activityHomeContentTitle1;
    @BindView(R.id.activity_home_content_title2)
    TextView activityHomeContentTitle2;
    @BindView(R.id.activity_home_content_rv)
    RecyclerView activityHomeContentRv;
    /**
     * The home passed in by the caller. It is set in initToolbar and stays null when the extra is
     * absent.
     */
    private HomeBean home;
    private RoomManagementAdapter roomAdapter;
    private List<RoomBean> rooms;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_content;
    }

    @Override
    protected void initView() {
        initToolbar();

        // The list is created once and cleared before it is refilled, so running initView again
        // yields five rooms rather than ten.
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        rooms.clear();
        RoomBean roomBean1 = new RoomBean("客厅");
        rooms.add(roomBean1);
        RoomBean roomBean2 = new RoomBean("餐厅");
        rooms.add(roomBean2);
        RoomBean roomBean3 = new RoomBean("卧室");
        rooms.add(roomBean3);
        RoomBean roomBean4 = new RoomBean("厨房");
        rooms.add(roomBean4);
        RoomBean roomBean5 = new RoomBean("书房");
        rooms.add(roomBean5);

        // The adapter is built around this same list object. On a later run it already holds the
        // list, so notifying it is enough to show the refilled rooms.
        if (roomAdapter == null) {
            roomAdapter = new RoomManagementAdapter(this, rooms);
        } else {
            roomAdapter.notifyDataSetChanged();
        }

        activityHomeContentRv.setLayoutManager(new LinearLayoutManager(this));
        // The decoration takes pixels, so the dp_10 dimension is converted for the device's
        // density.
        int topSpacingDimen = getResources().getDimensionPixelSize(R.dimen.dp_10);
        activityHomeContentRv.addItemDecoration(new FirstItemTopSideSpacingDecoration(topSpacingDimen));
        activityHomeContentRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        activityHomeContentRv.setAdapter(roomAdapter);

    }

    private void initToolbar() {
        setStatusBarColor(R.color.white);
        // finish only schedules the close and does not stop this method, so the return keeps
        // getHomeName from being called on a null home.
        home = (HomeBean) getIntent().getSerializableExtra("homeBean");
        if (home == null) {
            finish();
            return;
        }
        activityHomeContentTitle1.setText("房间管理");
        activityHomeContentTitle2.setText(home.getHomeName());
    }

    @OnClick(R.id.activity_home_content_back_iv)
    public void onViewBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.activity_home_content_add_iv)
    public void onViewAddClicked(View view) {
        //添加房间
    }
}
