/*
 * Shows the paged alarm records of one device, launched with the gateway, device id, name and type
 * chosen on the message list. initToolbar reads the extras, sets the title, starts a refresh and
 * builds the adapter with the device type. onRefresh and onLoadMore send a parameter map to the
 * presenter's getAlarmRecords, and results come back through onMessageListSuccess or
 * onMessageListFailed. As in the message list, page is reset to 1 on refresh and advanced only by
 * a non-empty result.
 */
package com.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import app.presenter.MessagePresenterImp;
import app.view.MessageView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.MessageDetailAdapter;
import com.miraro.smarthome.adapter.TopSpaceItemDecoration;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.mvp.model.MessageDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements MessageView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.rv_message_detail_list)
    RecyclerView mRvMsgDetailList;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private MessagePresenterImp presenter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private MessageDetailAdapter adapter;
    private int page = 1;
    /**
     * Defaults to -1 when the intent carries no type; passed on to the adapter.
     */
    private int deviceType = -1;
    /**
     * Empty unless supplied; while empty, refresh and load-more send no request.
     */
    private String deviceId = "";
    private String deviceName = "";

    private void initToolbar() {
        if (getIntent().hasExtra("EXTRAS_GATEWAY_UID")) {
            String gatewayId = getIntent().getStringExtra("EXTRAS_GATEWAY_UID");
        }
        if (getIntent().hasExtra("EXTRAS_DEVICE_ID")) {
            deviceId = getIntent().getStringExtra("EXTRAS_DEVICE_ID");
        }
        if (getIntent().hasExtra("EXTRAS_DEVICE_NAME")) {
            deviceName = getIntent().getStringExtra("EXTRAS_DEVICE_NAME");
        }
        if (getIntent().hasExtra("EXTRAS_DEVICE_TYPE")) {
            deviceType = getIntent().getIntExtra("EXTRAS_DEVICE_TYPE", -1);
        }
        presenter = new MessagePresenterImp();
        presenter.attachView(this);
        setStatusBarColor(R.color.color17ddb2);
        // The generic message title is used only for a null name; when the extra is absent the
        // field keeps its empty default.
        setToolbarTitle(deviceName == null ? getString(R.string.msg_title) : deviceName);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        //开始设置 SmartRefreshLayout ...
        ClassicsHeader refreshHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setEnableLastTime(false);
        }
        // The listener is registered before autoRefresh so the automatic refresh is delivered to
        // onRefresh.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();
        // The adapter receives this activity and the device type, and starts with an empty list
        // that onMessageListSuccess fills.
        adapter = new MessageDetailAdapter(this, deviceType, new ArrayList<>());
        mRvMsgDetailList.setHasFixedSize(true);
        mRvMsgDetailList.setAdapter(adapter);
        mRvMsgDetailList.setLayoutManager(new LinearLayoutManager(this));
        mRvMsgDetailList.addItemDecoration(new TopSpaceItemDecoration((int) getResources().getDimension(R.dimen.massage_item_space)));

    }

    @Override
    protected void initView() {
        initToolbar();
    }

    /**
     * Each argument goes into its own extra, read back by initToolbar; deviceType is stored as an
     * int.
     */
    public static void start(Context context, String gatewayId, String deviceId, String deviceName, int deviceType) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("EXTRAS_GATEWAY_UID", gatewayId);
        intent.putExtra("EXTRAS_DEVICE_ID", deviceId);
        intent.putExtra("EXTRAS_DEVICE_NAME", deviceName);
        intent.putExtra("EXTRAS_DEVICE_TYPE", deviceType);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @Override
    public void onMessageListSuccess(JSONMessage message) {
        // Here the data field is a single object whose hdas list holds the records, unlike the
        // array parsed on the message list.
        MessageDetailModel model = JSON.parseObject(message.getData(), MessageDetailModel.class);
        if (model != null && model.getHdas() != null && model.getHdas().size() > 0) {
            // The page advances only when hdas is non-empty, so a reply of zero records leaves the
            // next load-more on the same page number.
            page++;
            LogUtil.e("MessageDetailActivity","size-----"+model.getHdas().size());
            adapter.appendDetails(model.getHdas());
            adapter.notifyDataSetChanged();
        }

        // The raw data is logged whether or not anything was appended.
        Log.i("MessageDetailActivity", "loadMessageSuccess: " + message.getData());
    }

    @Override
    public void onMessageListFailed(JSONMessage message) {
        showToast(message.getMsg());
    }

    // 下拉刷新：清空列表后从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (adapter.getDetails() != null) {
            adapter.getDetails().clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        // Keys sent to getAlarmRecords: device_id, pageNum as a decimal string ("1" after a
        // refresh) and pageSize fixed at "20".
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("pageNum", page + "");
        params.put("pageSize", "20");
        presenter.getAlarmRecords(this, params);

        // Closes the refresh indicator as soon as the request is made, before any reply.
        refreshLayout.finishRefresh();
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        // Uses the current page unchanged; after one successful 20-record page, for example, it is
        // 2.
        params.put("pageNum", page + "");
        params.put("pageSize", "20");
        presenter.getAlarmRecords(this, params);
        refreshLayout.finishLoadMore();
    }
}
