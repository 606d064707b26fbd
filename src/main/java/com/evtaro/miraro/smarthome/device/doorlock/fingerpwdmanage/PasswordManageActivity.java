/*
 * Lists one door lock's passwords in a paged RecyclerView with pull-to-refresh and load-more. A
 * tapped row opens PasswordDetailActivity, and the add row opens AddPasswordActivity. Pages of 20
 * come from presenter.loadLockAttrs; pageIndex goes back to 1 on refresh and moves forward in
 * getRecordSuccess only when a page has rows. Three things trigger a full reload: a manual
 * refresh, a CountEvent of 16 from the detail screen, and lock replies with code 0D or 28, which
 * pass through ReloadHandler. devicesBean from the intent supplies the device id and uids; without
 * it nothing is loaded.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.DoorLockView;

import app.presenter.DoorLockPresenterImp;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.miraro.smarthome.adapter.DoorPwdManagerAdapter;
import com.miraro.smarthome.adapter.RecyclerItemClickListener;
import com.evtaro.miraro.smarthome.bean.DoorLockBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.event.CountEvent;
import com.evtaro.miraro.smarthome.mvp.model.DoorLockModel;
import com.miraro.smarthome.utils.HywaDoorCommander;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 门锁密码管理
 */
public class PasswordManageActivity extends BaseActivity implements DoorLockView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_pwd_list)
    RecyclerView mRvPwdList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private DoorPwdManagerAdapter adapter;
    private DoorLockPresenterImp presenter;
    private IndexCommonDeviceBean.DevicesListBean devicesBean;
    /**
     * Next page to request; reset to 1 by a refresh or reload and raised only in getRecordSuccess.
     */
    private int pageIndex = 1;

    /**
     * Created in initView, so it runs on the thread that called initView; it holds the activity
     * only weakly.
     */
    private ReloadHandler reloadHandler;

    private void initToolbar() {
        setToolbarTitle(getString(R.string.door_password_manager_title));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        // The cast expects the layout to set a ClassicsHeader; the null check covers a layout with
        // no header.
        ClassicsHeader refreshHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setEnableLastTime(false);
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_manage_password;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initToolbar();
        if (getIntent().hasExtra("EXTRAS_BEAN")) {
            devicesBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
        }

        if (presenter == null) {
            presenter = new DoorLockPresenterImp();
        }
        presenter.attachView(this);


        reloadHandler = new ReloadHandler(this);

        adapter = new DoorPwdManagerAdapter(this, new ArrayList<DoorLockBean>());

        mRvPwdList.setHasFixedSize(true);
        mRvPwdList.setAdapter(adapter);
        mRvPwdList.setLayoutManager(new LinearLayoutManager(this));
        mRvPwdList.addItemDecoration(new DividerItemDecoration(this, 1));
        // A tap opens the detail screen with the record and the uids it needs to send the delete
        // command and match the lock's reply.
        mRvPwdList.addOnItemTouchListener(new RecyclerItemClickListener(this, mRvPwdList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DoorLockBean doorLock = adapter.getItem(position);
                Intent intent = new Intent(PasswordManageActivity.this, PasswordDetailActivity.class);
                intent.putExtra("gateway_uid",devicesBean.getGateway_uid());
                intent.putExtra("device_uid",devicesBean.getDevice_uid());
                intent.putExtra("EXTRAS_RECORD_BEAN", doorLock);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // autoRefresh fires onRefresh, so the first page is loaded along the same path as a manual
        // pull.
        if (devicesBean != null) {
            adapter.clear();
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void getRecordFail(JSONMessage message) {

    }

    @Override
    public void updateRecordFail(JSONMessage message) {

    }

    @Override
    public void onUpdateLockAttrSuccess(JSONMessage message) {

    }

    @Override
    public void onDeleteLockAttrSuccess(JSONMessage message) {

    }

    @Override
    public void addRecordSuccess(JSONMessage message) {

    }

    @Override
    public void addRecordFail(JSONMessage message) {

    }

    @Override
    public void getRecordSuccess(JSONMessage message) {
        Logger.log("PasswordManageActivity", "getRecordSuccess-----response.getData():" + message.getData());
        // fastjson parses the response data string into the page model.
        DoorLockModel doorLockModel = JSON.parseObject(message.getData(),DoorLockModel.class);
        // An empty or missing list leaves pageIndex unchanged, so the next load-more asks for the
        // same page again. For example, after pages 1 and 2 returned rows pageIndex is 3, and if
        // page 3 is empty it stays at 3.
        if (doorLockModel != null && doorLockModel.getResultList() != null && doorLockModel.getResultList().size() > 0) {
            pageIndex++;
            Log.i("PasswordManageActivity", "getRecordSuccess: "+doorLockModel.getResultList().size());
            // Rows are appended, so pages build up in the order their replies arrive.
            adapter.addItems(doorLockModel.getResultList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteRecordFail(JSONMessage message) {

    }

    @OnClick(R.id.lay_add_pwd)
    void onClick() {
        //跳转到添加密码界面
        Intent intent1 = new Intent(this, AddPasswordActivity.class);
        intent1.putExtra("EXTRAS_BEAN",devicesBean);
        startActivity(intent1);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Example: after three pages pageIndex is 4; a pull sets it to 1, empties the list and
        // asks for page 1 again.
        pageIndex = 1;
        // The backing list is cleared in place, and the adapter is notified of the emptied list.
        if (adapter.getList()!= null) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        if (devicesBean != null) {
            // The page size of 20 is the same here, in onLoadMore and in ReloadHandler.
            presenter.loadLockAttrs(this, devicesBean.getDevice_id(), 1, pageIndex, 20);
        }
        // The refresh header is closed as soon as the request is sent, not when the data arrives.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        if (devicesBean != null) {
            Log.i("PasswordManageActivity", "onLoadmore: "+pageIndex);
            // Requests whichever page getRecordSuccess last left in pageIndex.
            presenter.loadLockAttrs(this, devicesBean.getDevice_id(), 1, pageIndex, 20);
        }
        refreshlayout.finishLoadMore();
    }

    /**
     * Entry point for this screen; the bean travels as the "EXTRAS_BEAN" extra that initView
     * reads.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesBean) {
        Intent intent = new Intent(context, PasswordManageActivity.class);
        intent.putExtra("EXTRAS_BEAN", devicesBean);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent dataBus) {
        // Only count 16, which the detail screen posts after a successful rename or delete, causes
        // a reload.
        if (dataBus != null && dataBus.getCount()==16) {
            if (devicesBean != null) {
                adapter.clear();
                mSmartRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus dataBus) {
        LogUtil.e("PasswordManageActivity","--XLinkTranslateDataBus--");
        if(dataBus!= null) {
            try{
                if(!TextUtils.isEmpty(dataBus.getDoorValue())){
                    String[] doorData = HywaDoorCommander.getInstance().parseResponse(dataBus.getDoorValue());
                    // Field 0 of the reply is compared with this lock's device uid; replies for
                    // other devices are ignored.
                    if (doorData[0].equals(devicesBean.getDevice_uid())) {
                        // Codes 0D and 28 queue a reload 1.5 s later. A reply arriving while a
                        // reload is still queued replaces it, so only one runs.
                        if(doorData[1].equals("0D")||doorData[1].equals("28")){
                            reloadHandler.removeMessages(0);
                            reloadHandler.sendEmptyMessageDelayed(0, 1500);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * As a static class it holds no hidden reference to the activity, and the WeakReference lets
     * the activity be collected while a delayed reload is still queued.
     */
    static class ReloadHandler extends Handler{

        WeakReference<PasswordManageActivity> activityRef;

        ReloadHandler(PasswordManageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // Null once the activity has been collected; the queued reload is then dropped.
            PasswordManageActivity activity = activityRef.get();

            if (activity != null) {
                if(activity.devicesBean!= null){
                    // Repeats onRefresh's reset and first-page load, but without the refresh
                    // header animation.
                    activity.pageIndex = 1;
                    if (activity.adapter.getList()!= null) {
                        activity.adapter.getList().clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.presenter.loadLockAttrs(activity, activity.devicesBean.getDevice_id(), 1, activity.pageIndex, 20);
                }
            }
        }
    }
}
