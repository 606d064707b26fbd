/*
 * Shows one smoke detector's screen. It reads the device bean passed in by start, colours the
 * header from the device's status, and asks AlarmGetRecordPresenter for the first page of its
 * alarm log, which returns through onRecordSuccess or onRecordFailure into a timeline list. Event
 * bus handlers keep the screen current afterwards: they close it, retitle it, store a new zone on
 * the device bean, or recolour it when its gateway reports on or offline. The presenter is
 * attached in initView and detached in onDestroy. The same device bean is handed to
 * ChildDeviceSettingActivity when the toolbar subtitle is clicked.
 */
package com.evtaro.miraro.smarthome.device.smoke;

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
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;
import com.miraro.smarthome.adapter.RecordAdapter;
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmokeActivity extends BaseActivity implements AlarmGetRecordView {


    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.layout_background)
    RelativeLayout relativeLayout;
    @BindView(R.id.img_state_icon)
    ImageView iv_icon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Device bean read from the launching intent. The handlers and the settings launch share this
     * one instance, so a zone stored by onEvent(NoticeEvent) is carried into later settings
     * launches.
     */
    private IndexCommonDeviceBean.DevicesListBean device;
   private AlarmGetRecordPresenter presenter;

    /**
     * Only page 1 with 20 records is requested, and only once, from initView.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Starts empty and is given to the adapter at construction; fetched records reach the list
     * through adapter.replaceItems.
     */
    private List<BaseRecordBean> records = new ArrayList<>();
    private RecordAdapter adapter;


    /**
     * Stores the device under the "resultListBean" extra, which initView reads back with
     * getSerializableExtra, so the key must match on both sides.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean listBean){
        Intent intent = new Intent(context,SmokeActivity.class);
        intent.putExtra("resultListBean",listBean);
        context.startActivity(intent);
    }


    @Override
    protected void initView()  {


        // A launch without this extra leaves device null, and the getters on the next lines then
        // throw.
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
       String from =  device.getGateway_uid();
       String to  = device.getDevice_uid();
        // The device id is the key getDeviceLog is asked for below.
        int deviceId = device.getDevice_id();
        LogUtil.e("SmokeActivity","date-----"+deviceId);

        // The presenter is created at most once per activity instance and attached before the log
        // request, so its callbacks reach this view.
        if(presenter ==null){
            presenter = new AlarmGetRecordPresenter();
        }
        presenter.attachView(this);

        if(!TextUtils.isEmpty(device.getDevice_name())){
            setToolbarTitle(device.getDevice_name());
        }
        // The subtitle is made visible to carry the btn_set drawable on its right; a click on it
        // opens the settings screen through onViewClicked.
        toolbarSubTitle.setVisibility(View.VISIBLE);
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);

        adapter = new RecordAdapter(this,R.layout.layout_recycler_item_infrared_record,records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecordTimelineDecoration(this));
        recyclerView.setAdapter(adapter);

        presenter.getDeviceLog(this, deviceId,page, pageSize);
        // Only a status string of exactly "1" gives the color17ddb2 look; any other value,
        // including an empty string, gives grey.
        updateStatusColors(device.getDstatus().equals("1"));
    }




    /**
     * Parses the message data with fastjson into an AlarmRecordModel and swaps the whole list for
     * its db entries. A null model or null db list leaves the current items as they are.
     */
    @Override
    public void onRecordSuccess(JSONMessage message) {

        AlarmRecordModel model = JSON.parseObject(message.getData(),AlarmRecordModel.class);

        if(model!=null&&model.getDb()!=null){
            LogUtil.e("SmokeActivity","size-----"+model.getDb().size());
            adapter.replaceItems(model.getDb());
        }
    }
    @Override
    public void onRecordFailure(JSONMessage message) {

        // A failure with no message text shows nothing.
        if(message!=null && !TextUtils.isEmpty(message.getMsg()))
        showToast(message.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }


    /**
     * Any GatewayTextEvent closes this screen, whichever gateway it names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent textEvent) {
        LogUtil.e("SmokeActivity","--DeleteChildDeviceBus--");

        finish();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_smoke;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * @param status true 开启，false 关闭
     */
    private void updateStatusColors(boolean status) {

        // true sets color17ddb2 on the status bar, toolbar and header plus the icon_smoke_open
        // image; false sets color_a0a0a0 and icon_smoke_close.
        if (status) {
            setStatusBarColor(R.color.color17ddb2);
            getToolbar().setBackgroundResource(R.color.color17ddb2);
            relativeLayout.setBackgroundResource(R.color.color17ddb2);
            iv_icon.setBackgroundResource(R.drawable.icon_smoke_open);
        } else {
            setStatusBarColor(R.color.color_a0a0a0);
            getToolbar().setBackgroundResource(R.color.color_a0a0a0);
            relativeLayout.setBackgroundResource(R.color.color_a0a0a0);
            iv_icon.setBackgroundResource(R.drawable.icon_smoke_close);
        }
    }


    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked(View view) {

        ChildDeviceSettingActivity.startActivity(this, device);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent tEvent) {
        if (tEvent == null) {
            return;
        }
        // The title follows the event text; a null event is ignored.
        setToolbarTitle(tEvent.getText());

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent noticeEvent) {
        if (noticeEvent == null) {
            return;
        }
        // The zone is only stored on the bean here, not shown, and travels with device into
        // ChildDeviceSettingActivity on the next subtitle click.
        device.setZone(noticeEvent.getNotice());
    }
    /**
     * 检测子设备在线信息的通知，更新UI颜色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent tEvent) {
        LogUtil.e("SmokeActivity","--ChildDeviceStatusBus--");
        if (tEvent != null && !TextUtils.isEmpty(tEvent.getTitle())) {
            // "ALL" greys the screen whatever the urgent flag says; a title equal to this device's
            // gateway uid sets the colour from the flag; a title naming another gateway changes
            // nothing.
            String gUid = tEvent.getTitle();
            boolean isOnline = tEvent.getUrgent();
            if (gUid.equals("ALL")) { //网关离线
                updateStatusColors(false);
            } else if (gUid.equals(device.getGateway_uid())) {
                updateStatusColors(isOnline);
            }
        }
    }
}
