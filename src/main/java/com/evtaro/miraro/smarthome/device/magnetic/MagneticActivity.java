/*
 * Shows one magnetic door device: its open or closed state as a colour scheme, and its log records
 * as a timeline list. start() packs the device bean into the intent under "resultListBean", and
 * initView() reads it back, attaches the AlarmGetRecordPresenter, builds the list and requests the
 * first page of logs. The results come back through onRecordSuccess or onRecordFailure. Event bus
 * handlers on the main thread then update the title, the stored zone or the state colour, or close
 * the screen, and all of them read the same device bean.
 */
package com.evtaro.miraro.smarthome.device.magnetic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.AlarmGetRecordPresenter;
import app.view.AlarmGetRecordView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.RecordAdapter;
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
    description：磁控门锁
 */
public class MagneticActivity extends BaseActivity implements AlarmGetRecordView {

    /**
     * The views below are assigned by MagneticActivity_ViewBinding from these layout ids and set
     * back to null when it unbinds.
     */
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.img_state_icon)
    ImageView iv_icon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_background)
    RelativeLayout relativeLayout;

    private RecordAdapter adapter;
    private AlarmGetRecordPresenter presenter;
    /**
     * Filled from the launching intent in initView; the click and event handlers read it, so they
     * rely on initView having run first.
     */
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * Only page 1 with 20 entries is requested; nothing in this class advances the page.
     */
    private int pageNo=1;
    private int pageSize=20;
    /**
     * Backing list handed to the adapter in initView.
     */
    private List<BaseRecordBean> records=new ArrayList<>();

    /**
     * The key "resultListBean" must match the one initView reads with getSerializableExtra, or the
     * screen gets no device.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean) {
        Intent intent = new Intent(context, MagneticActivity.class);
        intent.putExtra("resultListBean",deviceBean);
        context.startActivity(intent);
    }

    /**
     *  门锁开是绿色(#17DDB2)，门锁关是灰色(#A0A0A0)
     */
    private void setStateColor(boolean isOpen){
        // Status bar, toolbar, background and icon are switched together so the whole header shows
        // a single state.
        if (isOpen) { //绿色
            setStatusBarColor(R.color.color17ddb2);
            getToolbar().setBackgroundResource(R.color.color17ddb2);
            relativeLayout.setBackgroundResource(R.color.color17ddb2);
            iv_icon.setBackgroundResource(R.drawable.icon_magnetic_open);
        } else { //灰色
            setStatusBarColor(R.color.color_a0a0a0);
            getToolbar().setBackgroundResource(R.color.color_a0a0a0);
            relativeLayout.setBackgroundResource(R.color.color_a0a0a0);
            iv_icon.setBackgroundResource(R.drawable.icon_magnetic_close);
        }
    }

    /**
     * 展示设备日志
     */
    @Override
    public void onRecordSuccess(JSONMessage jsonMessage) {
        // The response data is parsed as an AlarmRecordModel; a null model or a null db list
        // leaves the items already on screen untouched.
        AlarmRecordModel alarmRecordModel = JSON.parseObject(jsonMessage.getData(),AlarmRecordModel.class);
        if(alarmRecordModel!=null&&alarmRecordModel.getDb()!=null){
            LogUtil.e("MagneticActivity","size-----"+alarmRecordModel.getDb().size());
            adapter.replaceItems(alarmRecordModel.getDb());
        }
    }

    /**
     * 返回错误信息
     */
    @Override
    public void onRecordFailure(JSONMessage jsonMessage) {
        // Failures without a message are dropped silently; otherwise the server message is shown
        // as a toast.
        if(jsonMessage==null||TextUtils.isEmpty(jsonMessage.getMsg())){
            return;
        }
        showToast(jsonMessage.getMsg());
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the presenter attached in initView is detached; the null check
        // covers a screen destroyed before initView created it.
        super.onDestroy();
        //presenter取消绑定
        if (presenter != null) presenter.detachView();
    }

    @OnClick({R.id.toolbar_subtitle})
    public void onViewClicked(View view) {
        // Opens the settings screen for the device bean read in initView.
        ChildDeviceSettingActivity.startActivity(this,device);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magnetic;
    }

    @Override
    protected void initView(){
        // Reads back the bean stored by start(); every later step dereferences it, so the activity
        // has to be launched through start().
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        String uid = device.getGateway_uid();
        String deviceUid = device.getDevice_uid();
        String deviceName = device.getDevice_name();
        // The presenter is created only once, so a repeated initView reuses it and attaches this
        // view again.
        if(presenter==null){
            presenter=new AlarmGetRecordPresenter();
        }
        //presenter绑定接口
        presenter.attachView(this);
        //初始化标题
        if(!TextUtils.isEmpty(device.getDevice_name())){
            setToolbarTitle(device.getDevice_name());
        }
        //设置按钮可见
        toolbarSubTitle.setVisibility(View.VISIBLE);
        // The right-hand drawable turns the subtitle into the settings button handled by
        // onViewClicked.
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_set,0);

        // The adapter is built over the records list. onRecordSuccess replaces the items instead of
        // appending, so the screen only ever shows the most recent response.
        adapter = new RecordAdapter(this,R.layout.layout_recycler_item_infrared_record,records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecordTimelineDecoration(this));
        recyclerView.setAdapter(adapter);
        //获取设备消息日志
        presenter.getDeviceLog(this,device.getDevice_id(),pageNo,pageSize);
        // Status "1" counts as open: "1" gives the green scheme, and any other value, such as "0",
        // gives grey.
        setStateColor(device.getDstatus().equals("1"));
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts in to the base class's event bus handling, which the @Subscribe methods below
        // depend on.
        return true;
    }

    //事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        // Replaces the toolbar title with the event text; a null event is ignored.
        if(event==null){
            return;
        }
        setToolbarTitle(event.getText());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if(event==null){
            return;
        }
        // Only the in-memory bean changes, so the new zone is what the settings screen receives on
        // the next click.
        device.setZone(event.getNotice());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent event) {
        // Any GatewayTextEvent closes this screen, whichever device it concerns.
        LogUtil.e("MagneticActivity","--DeleteChildDeviceBus--");
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {
        LogUtil.e("MagneticActivity","--ChildDeviceStatusBus--");
        // The event title is taken as an id. "ALL" forces the grey closed scheme. An id equal to
        // this device's gateway uid applies the urgent flag as open or closed, so true gives
        // green. Any other id is ignored.
        if(event==null || TextUtils.isEmpty(event.getTitle())){
            return;
        }
        String did = event.getTitle();
        boolean isSave = event.getUrgent();
        if(did.equals("ALL")){
            setStateColor(false);
        }else{
            if(did.equals(device.getGateway_uid())){
                setStateColor(isSave);
            }
        }
    }
}
