/*
 * Shows a danger-button device: its online look, a settings shortcut in the toolbar and a list of
 * its alarm records. start() packs the device into the "resultListBean" extra. initView unpacks it
 * and closes the screen when it is missing, then attaches the presenter and sends a detail query
 * for two product ids when the gateway is online. It then wires the record list and asks the
 * presenter for the first page. Replies arrive through onRecordSuccess, which replaces the list,
 * or onRecordFailure, which shows the message, and ShunZhouEvent messages for this device switch
 * the online look.
 */
package com.evtaro.miraro.smarthome.device.button;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.AlarmGetRecordView;
import app.presenter.AlarmGetRecordPresenter;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.RecordAdapter;
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decs: 危急按钮 界面.
 */
public class DangerButtonActivity extends BaseActivity implements AlarmGetRecordView {

    @BindView(R.id.danger_button_image) ImageView dangerButtonImage;
    @BindView(R.id.danger_button_battery_tv) TextView dangerButtonBatteryTv;
    @BindView(R.id.danger_button_signal_tv) TextView dangerButtonSignalTv;
    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.danger_button_real) RelativeLayout dangerButtonReal;
    @BindView(R.id.danger_button_text) TextView dangerButtonText;
    @BindView(R.id.right_button) ImageView rightButton;
    @BindView(R.id.danger_button_rv) RecyclerView dangerButtonRv;
    @BindView(R.id.danger_button_battery_ll) LinearLayout dangerButtonBatteryLl;
    @BindView(R.id.danger_button_signal_ll) LinearLayout dangerButtonSignalLl;

    private AlarmGetRecordPresenter presenter;

    private IndexCommonDeviceBean.DevicesListBean device;
    private String gatewayUid;
    private String deviceUid;
    private String deviceName;

    private RecordAdapter recordAdapter;

    /**
     * Backing list handed to the adapter in initView; onRecordSuccess passes new items to
     * replaceItems rather than editing this list directly.
     */
    private List<BaseRecordBean> records = new ArrayList<>();

    //分页
    private int pageNo = 1;
    /**
     * Only the first page of 20 records is requested in initView; pageNo is not advanced anywhere
     * in this class.
     */
    private int pageSize = 20;
    /**
     * Uses the same "resultListBean" key that initView reads, so both strings must match.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, DangerButtonActivity.class);
        //把传过来的值放进intent里面
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }

    /**
     * Falls back to danger_button_title when the name is empty. It also puts the btn_set icon on
     * the subtitle, whose click opens the settings screen through onTitleClicked.
     */
    private void initToolbar() {
        if (device != null && !TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.danger_button_title));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_danger_button;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 记录查询成功，刷新列表。
     * @param jsonMessage
     */
    @Override
    public void onRecordSuccess(JSONMessage jsonMessage) {
        // The data string is parsed into AlarmRecordModel; when the model or its db list is null
        // the adapter keeps its current items, so a bad reply leaves the old list in place.
        AlarmRecordModel recordModel = JSON.parseObject(jsonMessage.getData(),AlarmRecordModel.class);
        if(recordModel!=null&&recordModel.getDb()!=null)
        {
            LogUtil.e("DangerButtonActivity","size-----"+recordModel.getDb().size());
            recordAdapter.replaceItems(recordModel.getDb());
        }
    }

    @Override
    protected void initView() {
        Logger.log("DangerButtonActivity", "initData");
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without the device there are no uids to query, so the screen closes before anything else
        // uses it.
        if(device == null){
            finish();
            return;
        }

        initToolbar();

        gatewayUid = device.getGateway_uid();
        deviceUid = device.getDevice_uid();
        deviceName = device.getDevice_name();

        // The presenter is created once and attached here, so record results come back through
        // onRecordSuccess and onRecordFailure.
        if(presenter == null){
            presenter = new AlarmGetRecordPresenter();
        }
        presenter.attachView(this);

        Logger.log("DangerButtonActivity", "initData--gateway_uid:"+ gatewayUid+";device_uid:"+ deviceUid+";device_name:"+ deviceName);
        // Boolean.TRUE.equals counts a missing or null entry in gatewayOnlineMap as offline, which
        // skips the detail query and shows a toast instead.
        if(Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))){
            // 发送设备详情查询
            if (device.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU.intValue()) {
                // Every product branch hides the battery and signal rows. The two known product
                // ids differ only in the last argument of the detail query, 1 for SMART_SHUNZHOU
                // and 5 for SMART_GATEWAY_RUIYING, and other products get no query.
                dangerButtonBatteryLl.setVisibility(View.GONE);
                dangerButtonSignalLl.setVisibility(View.GONE);
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(device.getGateway_uid(), device.getDevice_uid(), 1);
            } else if(device.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING.intValue()) {
                // 隐藏电量和信号
                dangerButtonBatteryLl.setVisibility(View.GONE);
                dangerButtonSignalLl.setVisibility(View.GONE);
                ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(device.getGateway_uid(), device.getDevice_uid(), 5);
            } else {
                dangerButtonBatteryLl.setVisibility(View.GONE);
                dangerButtonSignalLl.setVisibility(View.GONE);
            }
        }else {
            showToast(getString(R.string.device_offline));
        }

        // The adapter is set before getDeviceLog runs, so onRecordSuccess always has a
        // recordAdapter to call replaceItems on.
        recordAdapter = new RecordAdapter(this, R.layout.layout_recycler_item_infrared_record, records);
        dangerButtonRv.setLayoutManager(new LinearLayoutManager(this));
        dangerButtonRv.addItemDecoration(new RecordTimelineDecoration(this));
        dangerButtonRv.setAdapter(recordAdapter);

        // 记录查询.
        presenter.getDeviceLog(this,device.getDevice_id(),pageNo,pageSize);

        // 设备离线时显示离线状态.
        try {
            // Any dstatus other than "1" shows the offline look. If getDstatus() returns null, the
            // equals call throws, the exception is caught, and the screen keeps the look set by
            // initToolbar.
            if (!device.getDstatus().equals("1")) {
                Logger.log("DangerButtonActivity", "initData----设备离线");
                setOnlineState(false);
            }
        } catch (Exception e) {

        }
    }
    /**
     * Switches the image, toolbar, status bar, header block and status text together: green with
     * the online text, or grey with the offline text.
     */
    public void setOnlineState(boolean state) {
        Logger.log("DangerButtonActivity", "checkState---state:" + state);
        if (state) {
            // 在线
            dangerButtonImage.setBackgroundResource(R.drawable.icon_anxious_open);
            toolbar.setBackgroundResource(R.color.color17ddb2);
            setStatusBarColor(R.color.color17ddb2);
            dangerButtonReal.setBackgroundResource(R.color.color17ddb2);
            dangerButtonText.setText(getResources().getString(R.string.danger_button_online));
        } else {
            dangerButtonImage.setBackgroundResource(R.drawable.icon_anxious_close);
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            setStatusBarColor(R.color.color_a0a0a0);
            dangerButtonReal.setBackgroundResource(R.color.color_a0a0a0);
            dangerButtonText.setText(getResources().getString(R.string.danger_button_offline));
        }
    }

    /*
    数据获取错误时，提示错误信息。
    */
    @Override
    public void onRecordFailure(JSONMessage jsonMessage) {
        // Shows the server message only when there is one; a null reply or an empty message
        // produces no feedback, and the list stays as it was.
        if(jsonMessage!=null&&!TextUtils.isEmpty(jsonMessage.getMsg()))
        {
            showToast(jsonMessage.getMsg());
        }
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onTitleClicked(View view){
        ChildDeviceSettingActivity.startActivity(DangerButtonActivity.this,device);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.log("DangerButtonActivity", "ShunZhouEvent-----event.getMethod:"+event.getMethod()+";event.getDeviceId():"+event.getDeviceId());
        if (event == null) return;
        if (event.getDeviceId().equals(device.getDevice_uid())) {
            // Only events for this device's uid with method 0x65 change the look: status 0x01
            // means online and any other status means offline. Events with other methods are
            // ignored here.
            if (event.getMethod() == 0x65) {
                if (event.getStatus() == 0x01) {
                    setOnlineState(true);
                } else {
                    setOnlineState(false);
                }
            }
        }
    }

}
