/*
 * Lists the users a gateway is shared with and lets the user share it with someone new or withdraw
 * a share, acting as the view for SettingPresenterImp. initView attaches the presenter, builds the
 * adapter over shareList, reads the openid preference and requests the user list. Each successful
 * share or unshare, and each pull-to-refresh, requests the list again. The presenter's callbacks
 * update shareList and stop the refresh spinner, and onDestroy detaches the presenter.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.SettingPresenterImp;
import app.view.ShareGateWayView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.ShareGateWayAdapter;
import com.evtaro.miraro.smarthome.bean.ShareGateWayBean;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareGateWayListActivity extends BaseActivity implements ShareGateWayView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;

    private SettingPresenterImp presenter;
    /**
     * Handed to the adapter at creation; onGetSmarthomeUserSuccess refills this same object and
     * then notifies the adapter.
     */
    private List<ShareGateWayBean> shareList = new ArrayList<>();
    private ShareGateWayAdapter shareAdapter;
    /**
     * gatewayUid comes from the "gateway_uid" extra and openid from shared preferences, and both
     * go with each list request.
     */
    private String gatewayUid, openid;
    /**
     * Stores the gateway uid under the "gateway_uid" key that initView reads back.
     */
    public static void start(Context context, String gatewayUid) {
        Intent starter = new Intent(context, ShareGateWayListActivity.class);
        starter.putExtra("gateway_uid", gatewayUid);
        context.startActivity(starter);
    }
    
    private void initToolbar() {
        toolbarTitle.setText(getString(R.string.setting_share_gateway));
        toolbarSubTitle.setVisibility(View.VISIBLE);
        // Puts an add icon at the right of the subtitle, which serves as the share button.
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_add, 0);
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }
    
    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                showShareDialog();
                break;
        }
    }
    
    private void showShareDialog() {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                // An empty entry shows a toast and leaves the dialog open. Otherwise the share
                // request is sent and the dialog closes without waiting for the reply.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_share_phone_notnull));
                    return;
                }
                if (presenter != null) {
                    presenter.shareSmarthome(ShareGateWayListActivity.this, gatewayUid, content);
                }
                dialog.dismiss();
            }
        });
        dialog.limitInputLength();
        dialog.setOkText(getString(R.string.setting_device_share_dialog_title));
        dialog.setTitleText(getString(R.string.setting_device_share_title));
        dialog.setContentHint(getString(R.string.setting_device_share_name));
        dialog.show();
        dialog.showKeyboard();
    }
    
    @Override
    public void onShareSmarthomeSuccess(JSONMessage data) {
        Toast.makeText(this, getResources().getString(R.string.setting_device_share_success), Toast.LENGTH_LONG).show();
        // Reloads the list so the newly shared user appears; a successful unshare reloads it the
        // same way.
        presenter.getSmarthomeUser(this, gatewayUid, openid);
    }
    
    @Override
    public void onUnbindSmarthomeSuccess(JSONMessage data) {
        Toast.makeText(this, getResources().getString(R.string.setting_device_cancel_share_succes), Toast.LENGTH_LONG).show();
        presenter.getSmarthomeUser(this, gatewayUid, openid);
    }
    
    @Override
    public void onGetSmarthomeUserFailed(JSONMessage data) {
        // Only stops the spinner; the list keeps its earlier rows.
        swipeRefreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onShareSmarthomeFailed(JSONMessage data) {
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUnbindSmarthomeFailed(JSONMessage data) {
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onGetSmarthomeUserSuccess(JSONMessage data) {
        swipeRefreshLayout.setRefreshing(false);
        // Parses the data string as a JSON array of ShareGateWayBean and replaces the whole list
        // rather than merging, so users removed on the server drop out.
        List<ShareGateWayBean> shareGateWayBeans = JSON.parseArray(data.getData(), ShareGateWayBean.class);
        shareList.clear();
        shareList.addAll(shareGateWayBeans);
        shareAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharegateway_list;
    }
    
    @Override
    protected void initView() {
        // Every presenter request on this screen carries this uid.
        gatewayUid = getIntent().getStringExtra("gateway_uid");
        initToolbar();
        // The presenter is created if needed and attached before any request, so its callbacks
        // have this view to report to.
        if (presenter == null) {
            presenter = new SettingPresenterImp();
        }
        presenter.attachView(ShareGateWayListActivity.this);
        shareAdapter = new ShareGateWayAdapter(this, R.layout.adapter_share_gatewaylist, shareList);
        //增加内容顶部距的屏幕的间距
        final int decorationSize = getResources().getDimensionPixelSize(R.dimen.dp_05);
        recyclerView.addItemDecoration(new FirstItemTopSpacingDecoration(decorationSize));
        shareAdapter.setOnItemClickListener(new ShareGateWayAdapter.OnShareGateWayClickListener() {
            @Override
            public void onItemClick(final ShareGateWayBean bean) {
                // Rows whose master value is 1 ignore clicks; any other row asks whether to
                // withdraw that user's share.
                int master = bean.getMaster();
                if (master != 1) {
                    showCancelShareDialog(bean);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shareAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);
        // openid falls back to an empty string when the preference is missing and is sent
        // unchanged.
        SharedPreferences wxPreferencesAuthor = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        openid = wxPreferencesAuthor.getString("openid", "");
        presenter.getSmarthomeUser(this, gatewayUid, openid);
    }
    
    private void showCancelShareDialog(final ShareGateWayBean bean) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(ShareGateWayListActivity.this);
        confirmDialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (presenter != null) {
                    // The share is withdrawn using the clicked row's openid, while the reload that
                    // follows uses this device's own openid.
                    presenter.unbindSmarthome(ShareGateWayListActivity.this, gatewayUid, bean.getOpenid());
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setMessage(getString(R.string.setting_device_cancel_share_unbind));
        confirmDialog.show();
    }
    
    @Override
    public void onRefresh() {
        // Posted to the view's queue. onGetSmarthomeUserFailed or onGetSmarthomeUserSuccess turns the
        // spinner off.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        presenter.getSmarthomeUser(this, gatewayUid, openid);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initView.
        presenter.detachView();
    }
}
