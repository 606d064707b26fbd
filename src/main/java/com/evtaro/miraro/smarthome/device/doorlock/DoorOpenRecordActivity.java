/*
 * Shows a paged list of one lock's door-open records. initView reads the device bean, attaches the
 * record presenter, builds the adapter on the records list and triggers a refresh. Pull-down
 * clears the list and asks for page 1; pull-up asks for the current pageIndex. Both request 20
 * rows. Results land in onRecordSuccess, which appends them and advances pageIndex, or in
 * onRecordFailure, which shows the error text.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.log.Logger;
import app.presenter.AlarmGetRecordPresenter;
import app.view.AlarmGetRecordView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;
import com.miraro.smarthome.adapter.RecordAdapter;
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;

import java.util.ArrayList;
import java.util.List;

/**开门记录的界面*/

public class DoorOpenRecordActivity extends BaseActivity implements AlarmGetRecordView, OnRefreshLoadMoreListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RecordAdapter recordAdapter;//适配器
    private List<BaseRecordBean> records=new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only when a page comes back with rows, so
     * after two pages of rows it is 3. An empty page leaves it unchanged, so the next pull-up asks
     * for that page again.
     */
    private int pageIndex=1;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private AlarmGetRecordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_open_record;
    }

    private void initToolbar(){
        setToolbarTitle(getString(R.string.door_record_title));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);

        // Hides the header's last-refresh time and routes pull-down and pull-up to this activity's
        // onRefresh and onLoadMore.
        ClassicsHeader header = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (header != null) {
            header.setEnableLastTime(false);
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//从第一页重新加载
        pageIndex=1;
        if(presenter!=null&&deviceBean!=null){
            // Clearing before the request keeps old rows from mixing with page 1, and the adapter
            // is told at once so the removed rows disappear.
            records.clear();
            recordAdapter.notifyDataSetChanged();
            presenter.getDeviceOperationLog(this, deviceBean.getDevice_id(), pageIndex,20);
        }
        // The refresh indicator closes straight away; the result is handled later by one of the
        // callbacks.
        refreshLayout.finishRefresh();

    }

    @Override
    public void onRecordSuccess(JSONMessage response) {
        Logger.log("DoorOpenRecordActivity", "getRecordSuccess-----response.getData():" + response.getData());
        AlarmRecordModel recordModel = JSON.parseObject(response.getData(), AlarmRecordModel.class);
        // A null model, a null db list or an empty one changes neither the list nor pageIndex.
        if(recordModel!=null&&recordModel.getDb()!=null&&recordModel.getDb().size()>0){
            pageIndex++;
            LogUtil.e("DoorOpenRecordActivity","size-----"+recordModel.getDb().size());
            records.addAll(recordModel.getDb());
            // replaceItems gets the whole accumulated list, not just the new page.
            recordAdapter.replaceItems(records);
        }
    }

    @Override
    public void onRecordFailure(JSONMessage errorMsg) {
        showToast(errorMsg.getMsg());
    }

    @Override
    protected void initView() {
        initToolbar();
        // Without the extra, deviceBean stays null and the guards below block every record
        // request.
        if (getIntent().hasExtra("EXTRAS_BEAN")) {//设备对象
            deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
        }
        if(presenter==null){
            presenter=new AlarmGetRecordPresenter();
        }
        presenter.attachView(this);
        recordAdapter=new RecordAdapter(this,R.layout.layout_recycler_item_infrared_record,records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecordTimelineDecoration(this));
        recyclerView.setAdapter(recordAdapter);
        // The first page is loaded through autoRefresh, the same onRefresh path as a manual
        // pull-down.
        if(presenter!=null&&deviceBean!=null){
            mSmartRefreshLayout.autoRefresh();
        }
    }


    public static void start(Context context,IndexCommonDeviceBean.DevicesListBean deviceBean){
        Intent intent=new Intent(context,DoorOpenRecordActivity.class);
        intent.putExtra("EXTRAS_BEAN",deviceBean);
        context.startActivity(intent);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {//加载下一页
        // Asks for pageIndex as it stands, which already points past the last page that returned
        // rows.
        if(presenter!=null&&deviceBean!=null){
            presenter.getDeviceOperationLog(this, deviceBean.getDevice_id(), pageIndex,20);
        }
        refreshLayout.finishLoadMore();
    }
}
