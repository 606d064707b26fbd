/*
 * Shows a paged list of messages for one openId and opens a detail screen when a row is tapped.
 * initView builds the presenter, list and pull-to-refresh layout, then starts a refresh. onRefresh
 * and onLoadMore ask the presenter for a page, and the presenter answers through
 * onMessageListSuccess or onMessageListFailed. The page counter links these callbacks: refresh
 * resets it to 1, and each non-empty result moves it on by one.
 */
package com.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.presenter.MessagePresenterImp;
import app.view.MessageView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.MessageAdapter;
import com.miraro.smarthome.adapter.RecyclerItemClickListener;
import com.miraro.smarthome.adapter.TopSpaceItemDecoration;
import com.evtaro.miraro.smarthome.bean.MessageBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private MessagePresenterImp presenter;
    private MessageAdapter adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read from the launching intent; while it is null or empty, refresh and load-more return
     * without a request, so the list stays empty.
     */
    private String openId;
    /**
     * Next page number to request; starts at 1 and only advances when a page comes back with at
     * least one message.
     */
    private int page = 1;

    private void initToolbar(){
        if (getIntent().hasExtra("EXTRAS_OPENID")) {
            openId = getIntent().getStringExtra("EXTRAS_OPENID");
        }
        presenter = new MessagePresenterImp();
        presenter.attachView(this);
        adapter = new MessageAdapter(new ArrayList<>());
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new TopSpaceItemDecoration((int) getResources().getDimension(R.dimen.massage_item_space)));
        setToolbarTitle(getString(R.string.msg_title));
        getToolbar().setBackgroundResource(R.color.color17ddb2);


        //开始设置 SmartRefreshLayout ...
        ClassicsHeader refreshHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (refreshHeader!=null){
            refreshHeader.setEnableLastTime(false);
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The listener is set first so the automatic refresh started here reaches onRefresh and
        // loads page 1.
        mSmartRefreshLayout.autoRefresh();
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageBean message = adapter.getMessage(position);
                // The device id is turned into a string because the detail screen takes it as one,
                // and the type code becomes the detail screen's device type.
                MessageDetailActivity.start(MessageActivity.this, message.getGateway_uid(), message.getDevice_id()+"", message.getDevice_name(),message.getType_code());
                adapter.updateMessage(position, message);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Static flag on the main fragment, cleared each time this screen is set up.
        MainIndexFragment.alarmNotified=false;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.color17ddb2);
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dd_message;
    }

    public static void start(Context context, String openId){
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("EXTRAS_OPENID", openId);
        context.startActivity(intent);
    }

    @Override
    public void onMessageListSuccess(JSONMessage message) {
        // The data field is parsed as a JSON array of messages and appended to what the adapter
        // already holds.
        List<MessageBean> messages = JSON.parseArray(message.getData(), MessageBean.class);
        if (messages != null && messages.size() > 0) {
            Log.i("MessageActivity", "loadMessageSuccess: " + messages.size());
            // After a refresh page is 1; a first page of 20 items makes it 2, so the next
            // load-more requests page 2. An empty or unparsable reply leaves page unchanged, so
            // load-more asks for the same page again.
            page++;
            adapter.appendMessages(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageListFailed(JSONMessage message) {
        showToast(message.getMsg());
    }

    // 下拉刷新：清空列表后从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        // Clearing before the request keeps a reloaded page 1 from being appended after the old
        // rows.
        if (adapter.getMessages()!=null){
            adapter.getMessages().clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        presenter.getMessages(this, openId, page + "", "20");
        // The spinner is closed right after the request is sent, not when the reply arrives.
        refreshLayout.finishRefresh();
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        // Requests the current page without changing it; the page only moves on in
        // onMessageListSuccess.
        presenter.getMessages(this, openId, page + "", "20");
        refreshLayout.finishLoadMore();
    }
}
