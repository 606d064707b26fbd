/*
 * Lists the alarm time periods of one sensor device and opens SensorTimeAddActivity to add or
 * change one. The device comes in the "resultListBean" extra; onResume and pull-to-refresh send an
 * alarm query with the device's gateway and device uids, and replies arrive on the main thread as
 * ShunZhouEvent. A reply with method 0x000000cb replaces the contents of periods, the list the
 * adapter reads, and the adapter is told to redraw. The refresh spinner is stopped by a delayed
 * handler message, not by the reply.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SensorPeriodBean;
import com.evtaro.miraro.smarthome.customview.ListSpaceDecoration;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

/**
 * 传感器报警时间
 */
public class SensorTimeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.sensor_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.SensorSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HeaderFooterAdapter adapter;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * The adapter keeps a reference to this list, so replies change its contents in place instead
     * of replacing it.
     */
    private List<SensorPeriodBean.ParaBean.StBean> periods = new ArrayList<>();
    private String gatewayUid;
    private String deviceUid;
    private int venderType;
    private int pageType;

    /**
     * The bean must be Serializable, since initView reads it back with getSerializableExtra.
     */
    public static void launch(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean) {
        Intent intent = new Intent(context, SensorTimeActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sensor_time;
    }

    /**
     * onEvent only receives query replies while this activity is subscribed to EventBus; returning
     * true turns that on.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.time_period_setting));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log("SensorTimeActivity", "onEvent-------");
        // Only replies with this method code are handled; other ShunZhouEvents are logged and
        // ignored.
        if (event.getMethod() == 0x000000cb) {
            Logger.log("SensorTimeActivity", "onEvent-----203--");
            SensorPeriodBean bean = event.getData();
            if (bean != null) {
                try {
                    // Any exception while reading the reply, for example a null para, is caught
                    // below and leaves periods unchanged.
                    List<SensorPeriodBean.ParaBean.StBean> mStList = bean.getPara().getSt();
                    if (mStList != null) {
                        Logger.log("SensorTimeActivity", "--------mStList.size:" + mStList.size());
                        // An empty st list clears periods, so the screen then shows only the add
                        // footer; a null st list leaves periods as they were.
                        if (mStList.size() > 0) {
                            periods.clear();
                            periods.addAll(mStList);
                        } else {
                            periods.clear();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.log("SensorTimeActivity", "--------mList.size = null");
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The query is sent on every resume, so the list is reloaded after returning from
     * SensorTimeAddActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShunZhouMessageUtil.getInstance().sendAlarmQuery(gatewayUid, deviceUid, pageType);
    }

    @Override
    protected void initView() {
        initToolbar();
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without the device extra the activity finishes before the adapter or uids are set up.
        if (deviceBean == null) {
            finish();
            return;
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);
        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        venderType = deviceBean.getVender_type();
        // The same page type is passed to every alarm query this screen sends.
        pageType = 3;
        Logger.log("SensorTimeActivity", "gateway_uid:" + gatewayUid + ";device_uid:" + deviceUid + ";vender_type:" + venderType);
        // The body rows come from periods; the header slot is empty (0 and null) and one footer
        // row uses the add layout.
        adapter = new HeaderFooterAdapter<SensorPeriodBean.ParaBean.StBean, String, String>
                (this, R.layout.adapter_sensor_time_period, periods, 0, null, R.layout.footer_sensor_time_add_recycle, "") {
            @Override
            public void bindBodyItem(CommonViewHolder holder, final SensorPeriodBean.ParaBean.StBean bean, int position) {
                holder.setText(R.id.adapter_sensor_time_tv1,bean.getTime());
                // Only alarm_enable == 1 shows the arming text; any other value shows the removal
                // text.
                if (bean.getAlarm_enable()==1){
                    holder.setText(R.id.adapter_sensor_time_tv2,getResources().getString(R.string.sensor_arming));
                }else{
                    holder.setText(R.id.adapter_sensor_time_tv2,getResources().getString(R.string.sensor_removal));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorTimeAddActivity.startWithSchedule(SensorTimeActivity.this, deviceBean, bean);
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, String footer, int position) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log("SensorTimeActivity", "");
                        // Adding is allowed while the list has at most four periods; with five or
                        // more a toast is shown instead.
                        if (periods.size() <= 4) {
                            SensorTimeAddActivity.start(SensorTimeActivity.this, deviceBean);
                        } else {
                            ToastUtils.show(SensorTimeActivity.this, "");
                        }
                    }
                });
            }
        };

        // Adds a 10dp gap between list rows.
        int col4 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        recyclerView.addItemDecoration(new ListSpaceDecoration(col4));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Message 12 stops the spinner 3000 ms later whether or not a reply has arrived.
        refreshHandler.sendEmptyMessageDelayed(12, 3000);
        // 请求刷新
        ShunZhouMessageUtil.getInstance().sendAlarmQuery(gatewayUid, deviceUid, pageType);
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there too.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12) {
                // The field may already be null when the delayed message arrives, because the
                // binding's unbind clears it.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
}
