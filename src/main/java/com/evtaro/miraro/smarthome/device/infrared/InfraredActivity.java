/*
 * Shows an infrared device's on/off state and its history records. The device bean from start is
 * read in initView, which sets up the toolbar, the record list and an AlarmGetRecordPresenter; the
 * presenter's getDeviceLog reply comes back through onRecordSuccess or onRecordFailure. The
 * device's status string picks the green open look or the grey closed look via updateStatus. Later
 * EventBus events can rename the title, change the zone, redraw the status or close the screen.
 * The presenter is attached in initView and detached in onDestroy.
 */
package com.evtaro.miraro.smarthome.device.infrared;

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
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;
import com.miraro.smarthome.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红外设备
 */
public class InfraredActivity extends BaseActivity implements AlarmGetRecordView {
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.img_state_icon)
    ImageView iv_icon;
    @BindView(R.id.layout_background)
    RelativeLayout relativeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AlarmGetRecordPresenter presenter;
    /**
     * The device passed in by start. The same object is handed to the settings screen on a
     * subtitle tap, so a zone set by a NoticeEvent reaches that screen.
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * Page 1 of 20 records is the only request this screen makes, in initView.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private RecordAdapter adapter;
    private List<BaseRecordBean> recordList = new ArrayList<>();

    /**
     * The bean travels as a Serializable extra under "resultListBean", the key initView reads
     * back.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean date) {
        Intent intent = new Intent(context, InfraredActivity.class);
        intent.putExtra("resultListBean", date);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The toolbar subtitle, which initView shows with a settings icon, opens the child device
     * settings screen for this device.
     */
    @OnClick(R.id.toolbar_subtitle)
    public void onViewClicked(View view) {
        ChildDeviceSettingActivity.startActivity(this, deviceBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared;
    }

    @Override
    protected void initView() {
        //获取前一页需要的值
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        String gateway_id = deviceBean.getGateway_uid();
        String device_id = deviceBean.getDevice_uid();
        String device_name = deviceBean.getDevice_name();

        // The presenter is created once and attached before getDeviceLog is called, so the reply
        // has this view to report to.
        if (presenter == null) {
            presenter = new AlarmGetRecordPresenter();
        }
        presenter.attachView(this);
        //initToolbar
        if (!TextUtils.isEmpty(deviceBean.getDevice_name())) {
            setToolbarTitle(deviceBean.getDevice_name());
        }
        toolbarSubTitle.setVisibility(View.VISIBLE);
        // The four ints are the left, top, right and bottom drawables, with 0 meaning none, so
        // only a right-hand settings icon is shown.
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        adapter = new RecordAdapter(this, R.layout.layout_recycler_item_infrared_record, recordList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecordTimelineDecoration(this));
        recyclerView.setAdapter(adapter);

        // Asks for page 1 with 20 records; the answer arrives in onRecordSuccess or
        // onRecordFailure.
        presenter.getDeviceLog(this, deviceBean.getDevice_id(), pageNo, pageSize);

        //状态为"1"时显示开启（绿色），否则显示关闭（灰色）
        updateStatus(deviceBean.getDstatus().equals("1"));
    }

    @Override
    public void onRecordFailure(JSONMessage result) {
        // A toast appears only for a non-null result with a non-empty message; any other failure
        // is silent.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            }
        }
    }

    @Override
    public void onRecordSuccess(JSONMessage result) {
        // The data field is parsed into AlarmRecordModel. The list is replaced only when both the
        // model and its db list exist, so a reply with no db list leaves the current records
        // showing.
        AlarmRecordModel model = JSON.parseObject(result.getData(), AlarmRecordModel.class);
        if (model != null && model.getDb() != null) {
            LogUtil.e("InfraredActivity", "size-----" + model.getDb().size());
            adapter.replaceItems(model.getDb());
        }
    }

    /**
     * Paints the status bar, toolbar and page background in one colour and swaps the icon. true
     * gives green with the open icon, false gives grey with the closed icon; for example, a
     * dstatus of "1" at start gives green.
     */
    private void updateStatus(boolean isOpen) {
        if (isOpen) {
            setStatusBarColor(R.color.color17ddb2);
            getToolbar().setBackgroundResource(R.color.color17ddb2);
            relativeLayout.setBackgroundResource(R.color.color17ddb2);
            iv_icon.setBackgroundResource(R.drawable.icon_infrared_open);
        } else {
            setStatusBarColor(R.color.color_a0a0a0);
            getToolbar().setBackgroundResource(R.color.color_a0a0a0);
            relativeLayout.setBackgroundResource(R.color.color_a0a0a0);
            iv_icon.setBackgroundResource(R.drawable.icon_infrared_close);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent textEvent) {
        if (textEvent == null) return;
        setToolbarTitle(textEvent.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent textEvent) {
        if (textEvent == null) return;
        // Sets the zone on the shared device bean, so the next settings screen opened from the
        // subtitle gets the new value.
        deviceBean.setZone(textEvent.getNotice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent textEvent) {
        LogUtil.e("InfraredActivity", "--ChildDeviceStatusBus--");
        // The event's title carries a gateway uid and its urgent flag carries the on/off state.
        // "ALL" turns the screen grey whatever the gateway; any other uid applies only when it
        // equals this device's gateway uid. A null event or empty title is ignored.
        if (textEvent != null) {
            if (!TextUtils.isEmpty(textEvent.getTitle())) {
                String gateway_uid = textEvent.getTitle();
                boolean dstatus = textEvent.getUrgent();
                if (gateway_uid.equals("ALL")) {
                    //显示为关闭状态（灰色）
                    updateStatus(false);
                } else {
                    if (gateway_uid.equals(deviceBean.getGateway_uid())) {
                        updateStatus(dstatus);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent textEvent) {
        // Any GatewayTextEvent closes the screen, whatever it carries.
        LogUtil.e("InfraredActivity", "--DeleteChildDeviceBus--");
        finish();
    }
}
