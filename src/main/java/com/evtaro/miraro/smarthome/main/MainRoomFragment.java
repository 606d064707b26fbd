/*
 * Lists the user's rooms in a pull-to-refresh list and opens a room's device screen when the user
 * taps a room. initViews prepares roomList and the adapter built on it, then loadRoomData queues a
 * signed request carrying the stored openid. When the reply has code 1, the parsed rooms replace
 * roomList's contents and the adapter is notified. The success path and the error path both stop
 * the refresh spinner and show or hide the no-data text based on roomList. onRefresh sends the
 * same request again.
 */
package com.evtaro.miraro.smarthome.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.RoomAdapter;
import com.evtaro.miraro.smarthome.bean.RoomBeanTe;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.common.RoomDeviceShowActivity;
import com.evtaro.miraro.smarthome.customview.ListSpaceDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页---》房间
 */
public class MainRoomFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.fragmentRoomRv)
    RecyclerView fragmentRoomRv;
    @BindView(R.id.fragmentRoom_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragmentRoom_no_data_tv)
    TextView fragmentRoomNoDataTv;
    @BindView(R.id.fragment_my_title_tv)
    TextView fragmentMyTitleTv;

    /**
     * Given to RoomAdapter when it is built, so loadRoomData updates it in place with clear and
     * addAll rather than replacing the list.
     */
    private List<RoomBeanTe.RoomInfoBean> roomList;
    private RoomAdapter roomAdapter;

    private String openId;

    private void loadRoomData() {
        // A missing openid defaults to "" and the request is still sent.
        openId = SmartSharedPreferences.getSharedPreferencesAuthor(getContext()).getString("openid", "");
        Logger.log("MainRoomFragment", "openid:" + openId);
        Map<String, String> param = new HashMap<>();
        param.put("openId", openId);
        // The param map reaches the request only through DDImpConstants.getSign, whose result is
        // passed to the constructor along with "1".
        AuthorPostRequest roomRequest = new AuthorPostRequest(getContext(), "https://hub.example/v2/authorized_api/smarthome/GetRoomDevNum", jsonMessage -> {
            Logger.log("MainRoomFragment", "Code:" + jsonMessage.getCode() + ";Msg:" + jsonMessage.getMsg());
            swipeRefreshLayout.setRefreshing(false);
            // Only code 1 counts as success; any other code still stops the spinner and updates
            // the empty view but leaves the list as it was.
            if (jsonMessage.getCode() == 1) {
                Logger.log("MainRoomFragment", "jsonMessage.getData():" + jsonMessage.getData());
                RoomBeanTe roomBeanTe = JSON.parseObject(jsonMessage.getData(), RoomBeanTe.class);
                List<RoomBeanTe.RoomInfoBean> roomInfoBeanList = roomBeanTe.getRoomInfo();
                // An empty or missing room list keeps the old entries: if the last fetch gave 3
                // rooms and this one gives none, the 3 stay on screen and the no-data text stays
                // hidden.
                if (roomInfoBeanList != null && roomInfoBeanList.size() > 0) {
                    roomList.clear();
                    roomList.addAll(roomInfoBeanList);
                }
                roomAdapter.notifyDataSetChanged();
            }
            updateEmptyView(roomList);//空数据占位图
        }, error -> {
            swipeRefreshLayout.setRefreshing(false);
            updateEmptyView(roomList);//空数据占位图
            Logger.log("MainRoomFragment", "getRoomData()---error.getMessage:" + error.getMessage());
        }, DDImpConstants.getSign(param), "1");
        SingleRequestQueue.getInstance(getContext()).addQueue(roomRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    protected void initViews() {
        // On a repeat initViews the list object is reused but emptied, so old rooms are not shown
        // until the new response arrives.
        if (roomList == null) {
            roomList = new ArrayList<>();
        }
        roomList.clear();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        loadRoomData();//请求房间数据

        fragmentRoomRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A repeat initViews keeps the existing adapter, which still holds roomList, and only
        // notifies it.
        if (roomAdapter == null) {
            roomAdapter = new RoomAdapter(getContext(), roomList);
        } else {
            roomAdapter.notifyDataSetChanged();
        }
        // The tapped room's zone is what RoomDeviceShowActivity is launched with.
        roomAdapter.setOnRoomClickListener((position, roomListBean) -> {
            RoomDeviceShowActivity.launch(getContext(), roomListBean.getZone());
        });
        int height = getResources().getDimensionPixelSize(R.dimen.dp_10);
        fragmentRoomRv.addItemDecoration(new ListSpaceDecoration(height));
        fragmentRoomRv.setAdapter(roomAdapter);
    }
    @Override
    public void onRefresh() {
        // post queues the spinner change on the view before the reload request is sent.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        loadRoomData();
    }

    /**
     * Both null and an empty list show the placeholder text.
     */
    private void updateEmptyView(List list) {
        if (list == null || list.size() == 0) {
            fragmentRoomNoDataTv.setVisibility(View.VISIBLE);
        } else {
            fragmentRoomNoDataTv.setVisibility(View.GONE);
        }
    }
}
