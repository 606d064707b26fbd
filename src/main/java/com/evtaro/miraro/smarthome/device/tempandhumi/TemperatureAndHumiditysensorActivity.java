/*
 * Shows the temperature, humidity and online state of one sensor device passed in through the
 * intent. initView reads the device, sets up the toolbar and shows a loading dialog. When the
 * device's gateway is marked online, it also starts a QueryHandler chain that sends four status
 * queries 300 ms apart. Readings come back as XLinkTranslateDataBus events in pieces, an integer
 * and a fraction for each value, and are joined into the cached humidityText and temperatureText,
 * which setOnlineStatus also shows again. Other bus events rename the screen, update the zone,
 * switch the online look by gateway, or close the screen.
 */
package com.evtaro.miraro.smarthome.device.tempandhumi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.DeviceCommandSender;

import lib.tools.util.log.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 温和湿度传感器
 */
public class TemperatureAndHumiditysensorActivity extends BaseActivity {
    /**
     * The device shown here, read from the intent extra in initView; every handler below reads it,
     * so they all rely on initView having run.
     */
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * Last joined readings, kept apart from the text views so that going offline can show "--" and
     * coming back online brings the last values back; "--" also marks that no integer part has
     * arrived yet.
     */
    private String temperatureText = "--";
    private String humidityText = "--";
    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive; once the reference is gone, the chain stops without querying or scheduling.
     */
    private static class QueryHandler extends Handler {
        WeakReference<TemperatureAndHumiditysensorActivity> activityRef;

        QueryHandler(TemperatureAndHumiditysensorActivity activity) {

            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            TemperatureAndHumiditysensorActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            // 依次发送查询 0..3，每步间隔 300ms
            switch (msg.what) {
                case 0:
                    sendEmptyMessageDelayed(1, 300);
                    break;
                case 1:
                    sendEmptyMessageDelayed(2, 300);
                    break;
                case 2:
                    sendEmptyMessageDelayed(3, 300);
                    break;
            }

            // The next message is scheduled before the query goes out, and message 3 schedules
            // none, so exactly four queries are sent; the message number is passed as the query's
            // third argument.
            DeviceCommandSender.getInstance().queryDeviceStatus(mActivity.device.getGateway_uid()
                    ,mActivity.device.getDevice_uid(),msg.what);

        }
    }
    /**
     * These fields are filled by the generated TemperatureAndHumiditysensorActivity_ViewBinding,
     * which sets them directly, so they cannot be private.
     */
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_temp_humi)
    TextView tvTempHumi;
    @BindView(R.id.cl_temp_humi)
    ConstraintLayout clTempHumi;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_humiti)
    TextView tvHumiti;
    @BindView(R.id.iv_temp_humi)
    ImageView ivIcon;

    /**
     * toolbar设置
     */
    private void initToolbar() {
        // Without a non-empty device name the toolbar keeps its current title; the subtitle is
        // then made into a settings button that opens the child device settings for this device.
        if (device != null&&!TextUtils.isEmpty(device.getDevice_name())) {
            setToolbarTitle(device.getDevice_name());
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChildDeviceSettingActivity.startActivity(TemperatureAndHumiditysensorActivity.this, device);
            }
        });
    }

    /**
     * Online shows the green theme with the cached readings; offline greys the screen and shows
     * "--" but leaves the cached text alone, so a later online call shows the last readings again.
     */
    public  void setOnlineStatus(boolean isOnline){
        if(isOnline){
            toolbar.setBackgroundResource(R.color.color17ddb2);
            clTempHumi.setBackgroundResource(R.color.color17ddb2);
            tvTempHumi.setText(getString(R.string.temp_humiti_online));
            ivIcon.setBackgroundResource(R.drawable.icon_temperature_open);
            setStatusBarColor(R.color.color17ddb2);
            tvHumiti.setText(humidityText);
            tvTemp.setText(temperatureText);
        }
        else{
            toolbar.setBackgroundResource(R.color.color_a0a0a0);
            clTempHumi.setBackgroundResource(R.color.color_a0a0a0);
            tvTempHumi.setText(getString(R.string.temp_humiti_offline));
            ivIcon.setBackgroundResource(R.drawable.icon_temperature_off);
            setStatusBarColor(R.color.color_a0a0a0);
            tvHumiti.setText("--");
            tvTemp.setText("--");
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent textEvent) {
        if (textEvent == null) {
            return;
        }
        setToolbarTitle(textEvent.getText());
    }

    @Override
    protected void initView() {
        // The handler is only a local variable, but its queued messages keep it reachable until
        // the chain ends. device must be set before initToolbar runs and before message 0 is sent,
        // since both read it.
        Handler queryHandler = new QueryHandler(this);
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        initToolbar();
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);

        // Boolean.TRUE.equals treats a gateway missing from the map, or mapped to null, as
        // offline, so no queries are sent and only a toast is shown.
        if (Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))) {//网关在线
            queryHandler.sendEmptyMessage(0);
        } else {
            showToast(getString(R.string.device_offline));
        }
        // The look comes from the device's own status field, where "1" gives online, separately
        // from the gateway check above.
        setOnlineStatus(device.getDstatus().equals("1"));
    }

    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {

        Intent intent = new Intent(context, TemperatureAndHumiditysensorActivity.class);
        // This key must match the one initView reads back.
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }




    /**
     * 此接口后进行区间的修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        if (event == null) {
            return;
        }
        // Stores the new zone on the shared device object; nothing on this screen is redrawn.
        device.setZone(event.getNotice());

    }

    /**
     * 接收子设备的状态改变：只比对网关id，ALL 时全部置为离线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedTextEvent event) {
        LogUtil.e("TemperatureAndHumiditysensorActivity", "--ChildDeviceStatusBus--");
        if (event == null
                || TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        // The event title carries a gateway id and getUrgent the connection flag. "ALL" forces
        // offline whatever the flag says, a matching gateway applies the flag, and any other
        // gateway is ignored.
        String gwID = event.getTitle();
        boolean isConnect = event.getUrgent();
        if (gwID.equals("ALL")) {
            setOnlineStatus(false);
        } else if (gwID.equals(device.getGateway_uid())) {
            setOnlineStatus(isConnect);
        }

    }
    /**
     * 接口 删除子设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent deleteChildDeviceBus) {
        LogUtil.e("TemperatureAndHumiditysensorActivity", "--DeleteChildDeviceBus--");
        // Closes the screen on any such event, without checking which device was deleted.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus temList) {
        Logger.log("TemperatureAndHumiditysensorActivity", "onEvent---XLinkTranslateDataBus");
        if (temList == null || TextUtils.isEmpty(temList.getId())
                || TextUtils.isEmpty(temList.getSign()) || !temList.getId().equals(device.getDevice_uid())) {
            return;
        }
        // Any event for this device with a non-empty sign ends the loading state and cancels the
        // countdown started in initView. The branch is picked by the first of e, f, g, h found
        // anywhere in sign, and substring(1) keeps everything after the first character.
        dismissLoading();
        cancelCountdown();
        if (temList.getSign().contains("e")) {//当是e的时候去截取
            humidityText = "";
            humidityText = temList.getSign().substring(1, temList.getSign().length());
            tvHumiti.setText(humidityText);
            Logger.log("TemperatureAndHumiditysensorActivity", "onEvent---XLinkTranslateDataBus-整数-humidity:" + humidityText);
        } else if (temList.getSign().contains("f")) {//当是f的时候去截取
            if (!humidityText.equals("") && !humidityText.contains("--")) {
                // A fraction is joined to the integer part seen so far. Example: "e45" gives "45",
                // then "f6" gives "45.6%". A later "f7" finds "%" in "45.6%", cuts back to "45" at
                // the last dot, and gives "45.7%". If no integer has arrived yet, the text becomes
                // "0.0%" and the fraction is dropped.
                String humidityInt = humidityText.contains("%") ? humidityText.substring(0, humidityText.lastIndexOf('.')) : humidityText;
                humidityText = humidityInt + "." + temList.getSign().substring(1, temList.getSign().length()) + "%";
            } else {
                humidityText = "0.0%";
            }
            tvHumiti.setText(humidityText);
            Logger.log("TemperatureAndHumiditysensorActivity", "onEvent---XLinkTranslateDataBus-小数-humidity-humidity:" + humidityText);
        } else if (temList.getSign().contains("g")) {//当是g的时候去截取
            temperatureText = "";
            temperatureText = temList.getSign().substring(1, temList.getSign().length());
            tvTemp.setText(temperatureText);
            Logger.log("TemperatureAndHumiditysensorActivity", "onEvent---XLinkTranslateDataBus-1-整数-temp:" + temperatureText);
        } else if (temList.getSign().contains("h")) {//当是h的时候去截取
            if (!temperatureText.equals("") && !temperatureText.contains("--")) {
                // Temperature uses the same two-step scheme with g and h: "g23" then "h5" gives
                // "23.5℃".
                String temperatureInt = temperatureText.contains("℃") ? temperatureText.substring(0, temperatureText.lastIndexOf('.')) : temperatureText;
                temperatureText = temperatureInt + "." + temList.getSign().substring(1, temList.getSign().length()) + "℃";
            } else {
                temperatureText = "0.0℃";
            }
            tvTemp.setText(temperatureText);
            Logger.log("TemperatureAndHumiditysensorActivity", "onEvent---XLinkTranslateDataBus-2-小数-temp:" + temperatureText);
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_temperature_humidity;
    }
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

}
