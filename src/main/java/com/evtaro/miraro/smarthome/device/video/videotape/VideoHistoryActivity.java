/*
 * Shows a paged list of recorded clips for one gateway on one day, and opens a clip for playback
 * when it is tapped. initView sets today's range, creates the timeout timer, wires the adapter and
 * loads page 1. Records arrive only through onEvent(HistoryBus) on the main thread, which either
 * replaces the list or appends to it. The date picker passes a new day back through the static
 * selectedDate, which onResume reads to reload page 1. Pull-to-refresh reloads page 1, and
 * load-more asks for the page after those already held.
 */
package com.evtaro.miraro.smarthome.device.video.videotape;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velrovel.commom.utils.NetworkUtils;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.HistoryAdapter;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.event.HistoryBus;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * xlink video replay list of activity
 */
public class VideoHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Page size, used only to count loaded pages from the list length; the request itself sends
     * just the page number.
     */
    private final int RECORD_COUNT = 20;

    private String gatewayUid, deviceName;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<HistoryBus.VideoRecord> recordList = new ArrayList<>();
    private HistoryAdapter recordAdapter;
    /**
     * Timeout for a record request; it stays null until createSearchTimer runs, and loadRecords
     * and onEvent use it without a null check.
     */
    private CountDownTimer countDownTimer2;
    /**
     * Query range as yyyyMMddHHmmss strings covering one whole day, from 000000 to 235959.
     */
    private String startTime, endTime;
    /**
     * Shared with the date picker, which writes it and finishes; empty means no new day is
     * pending.
     */
    public static String selectedDate = "";
    /**
     * 1-based page of the last request; onEvent checks it to choose between replacing and
     * appending.
     */
    private int pageNum = 1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private void initViews() {
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        toolbarSubTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarSubTitle.setText(R.string.video_history_date);
        toolbarSubTitle.setVisibility(View.VISIBLE);
        ClassicsHeader refreshHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setEnableLastTime(false);//不显示刷新时间
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);//数据上拉，加载更多，下拉刷新集合
    }

    /**
     * 已加载记录的页数
     */
    private int getPageCount() {
        // Rounds the list length up to whole pages of RECORD_COUNT, with a floor of 1: 0 records
        // gives 1, 20 gives 1, 25 gives 2 and 40 gives 2.
        int pageCount = 1;
        int size = recordList.size();
        if (size % RECORD_COUNT == 0) {
            size = size / RECORD_COUNT;
            pageCount = (size < 1) ? 1 : size;
        } else {
            pageCount = size / RECORD_COUNT + 1;
        }
        return pageCount;
    }

    private void loadRecords() {
        // With no network, nothing is sent and the timer is not started, so the loading dialog has
        // to be dismissed here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dismissLoading();
            Toast.makeText(this, getResources().getString(R.string.video_history_nonet), Toast.LENGTH_LONG).show();
            return;
        }

        // The timer is created in createSearchTimer, which must run before the first load. Cancelling
        // before starting leaves one countdown that covers the full 8 seconds for the newest
        // request.
        countDownTimer2.cancel();
        countDownTimer2.start();

        // Nothing is returned here; records reach this screen only through onEvent(HistoryBus).
        XLinkMessageSender.getInstance().loadVideoRecords(gatewayUid, startTime, endTime, pageNum);
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked(View view) {
        VideoSeleteDateActivity.start(this);//xlink选择日期
    }

    @Override
    protected void initView() {
        initViews();

        // Keys match those written by start(); gatewayUid also filters the incoming events in
        // onEvent.
        gatewayUid = getIntent().getStringExtra("gateway_uid");
        deviceName = getIntent().getStringExtra("name");

        Date sysDate = new Date();
        // Default-locale formatter giving today as yyyyMMdd, so the first load covers today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String storageDate = simpleDateFormat.format(sysDate);
        startTime = storageDate + "000000";
        endTime = storageDate + "235959";

        // Must run before loadRecords below, which cancels and starts this timer.
        createSearchTimer();

        recordAdapter = new HistoryAdapter(this, R.layout.adapter_video_history, recordList);//xlink回放列表适配器

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(recordAdapter);

        recordAdapter.setClickListener(new HistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(HistoryBus.VideoRecord videoRecord) {
                // The record's name is passed as the file name to play.
                VideoSDCardActivity.start(VideoHistoryActivity.this, gatewayUid, videoRecord.getName(), deviceName);//xlink视频回放
            }
        });

        showDialog("");
        pageNum = 1;
        loadRecords();
    }

    public void createSearchTimer() {
        //超时计时器,8秒后触发
        countDownTimer2 = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() { // if history search timeout
                dismissLoading();
                // Warns only when nothing is loaded; a timed-out load-more with earlier pages
                // present stays silent.
                if (recordList.size() == 0) {
                    Toast.makeText(VideoHistoryActivity.this, getResources().getString(R.string.video_history_nodata), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending countdown so onFinish cannot show a toast after the screen is
        // destroyed.
        if (countDownTimer2 != null)
            countDownTimer2.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a picked day in yyyyMMdd form, the range becomes that day plus 000000 through that
        // day plus 235959.
        if (!selectedDate.equals("")) {
            startTime = selectedDate + "000000";
            endTime = selectedDate + "235959";

            showDialog("");
            pageNum = 1;
            loadRecords();
            // Cleared after use so that a later resume, for example after returning from playback,
            // does not fetch again.
            selectedDate = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryBus historyBus) {
        // The dialog is dismissed for every HistoryBus event, including those for other gateways.
        dismissLoading();

        if (historyBus.getDevice_id() == null || historyBus.getDevice_id().equals("")) {
            return;
        }

        // Events for another gateway are ignored and leave the timer running.
        if (historyBus.getDevice_id().equals(gatewayUid)) {
            countDownTimer2.cancel();
            // Page 1 replaces the list for the first load, a refresh or a new day; later pages
            // append.
            if (pageNum == 1) {
                recordList.clear();
            }
            recordList.addAll(historyBus.getGet_video_record());
            recordAdapter.notifyDataSetChanged();
            if (recordList.size() == 0) {
                Toast.makeText(this, getResources().getString(R.string.video_history_nodata), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        pageNum = 1;
        loadRecords();
        // The refresh indicator closes at once rather than when data arrives; the timer and
        // onEvent handle the result.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        // With 40 records held, getPageCount gives 2, so page 3 is requested; with 25 it also
        // gives 2, so page 3 again.
        pageNum = getPageCount() + 1;
        loadRecords();
        refreshlayout.finishLoadMore();
    }

    /**
     * Extra keys must match those read in initView.
     */
    public static void start(Context context, String gateway_uid, String deviceName) {
        Intent intent = new Intent(context, VideoHistoryActivity.class);
        intent.putExtra("gateway_uid", gateway_uid);
        intent.putExtra("name", deviceName);
        context.startActivity(intent);
    }
}
