/*
 * Edits one alarm time window for a sensor device and sends it to the gateway, or deletes it.
 * initView reads the device from the "resultListBean" extra. When an "stBean" extra is present, it
 * also fills in the alarm id, the enable switch and the start and end times from that window's
 * "HH:mm-HH:mm" string. The start and end buttons share one TimePickerDialog and one listener, and
 * pickerTarget tells the listener which time to fill. Save and delete go out through
 * ShunZhouMessageUtil, and the screen closes only when a ShunZhouEvent from the same gateway
 * arrives on the main thread with result 0.
 */
package com.evtaro.miraro.smarthome.common;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SensorPeriodBean;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.SwitchButton;
import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorTimeAddActivity extends BaseActivity {

    @BindView(R.id.activity_sensor_start_time_tv)
    TextView activitySensorStartTimeTv;
    @BindView(R.id.activity_sensor_end_time_tv)
    TextView activitySensorEndTimeTv;
    @BindView(R.id.activity_sensor_start_time_sb)
    SwitchButton switchButton;
    @BindView(R.id.activity_sensor_start_state_tv)
    TextView activitySensorStartStateTv;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    /**
     * Built once in initView and reused by every dialog that showTimePicker creates. It reads
     * pickerTarget when a time is set, not when the dialog opens.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * Non-null only when an existing window was passed as "stBean"; a new window leaves it null.
     */
    private SensorPeriodBean.ParaBean.StBean scheduleBean;
    private TimePickerDialog timePickerDialog;

    /**
     * pickerTarget is 1 for the start time and 2 for the end time; any other value makes onTimeSet
     * change neither. alarmId stays -1 and alarmEnable stays 1 (armed) when no existing window is
     * given. The hour and minute fields drive the check in onSaveClicked and must stay in step
     * with the startTime and endTime strings.
     */
    private int pickerTarget = 0, alarmId = -1, startHour, endHour, startMinute, endMinute,
            alarmEnable = 1, controlType;

    /**
     * Sent joined as "start-end", e.g. "08:30-17:00". Both begin at "00:00", so a new window saved
     * without picking times fails the end-after-start check.
     */
    private String startTime = "00:00", endTime = "00:00";
    private String gatewayUid;
    private String deviceUid;

    @OnClick({R.id.activity_sensor_save_bt, R.id.activity_sensor_start_time_bt, R.id.activity_sensor_end_time_bt})
    public void onViewClicked(View view) {
        // Setting pickerTarget before showTimePicker is what tells the shared listener which time
        // to fill.
        switch (view.getId()) {
            case R.id.activity_sensor_save_bt:
                onSaveClicked();
                break;
            case R.id.activity_sensor_end_time_bt:
                pickerTarget = 2;
                showTimePicker();
                break;
            case R.id.activity_sensor_start_time_bt:
                pickerTarget = 1;
                showTimePicker();
                break;
        }
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onViewSubtitleClicked(View v) {
        Logger.debug("SensorTimeAddActivity", "onViewClicked---点击删除");
        showDeleteDialog();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sensor_time_add;
    }

    @Override
    protected void initView() {
        initToolbar();
        Logger.debug("SensorTimeAddActivity", "setting--initData-----------");
        // Without a device there is no gateway or device uid to address, so the screen closes, and
        // the return skips the rest of setup.
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        if (deviceBean == null) {
            finish();
            return;
        }
        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        deviceBean.getVender_type();
        // Fixed value passed unchanged to both setAlarm and sendAlarmResult.
        controlType = 3;
        Logger.debug("SensorTimeAddActivity", "gateway_uid:" + gatewayUid + ";device_uid:" + deviceUid + ";proctorl:" + controlType + ";Product_id:" + deviceBean.getProduct_id());
        scheduleBean = (SensorPeriodBean.ParaBean.StBean) getIntent().getSerializableExtra("stBean");
        if (scheduleBean != null) {
            alarmId = scheduleBean.getAlarm_id();
            alarmEnable = scheduleBean.getAlarm_enable();
            // Any enable value other than 1 is shown as the unarmed state. The switch is set here
            // before its listener is attached below, so alarmEnable keeps the stored value.
            if (alarmEnable == 1) {
                activitySensorStartStateTv.setText(getResources().getString(R.string.sensor_arming));
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
                activitySensorStartStateTv.setText(getResources().getString(R.string.sensor_removal));
            }
            // Splits e.g. "08:30-17:00" into "08:30" and "17:00", then each into hour 8, minute 30
            // and hour 17, minute 0. If a part is missing or not numeric, the exception is
            // swallowed. Fields assigned before the failure keep their new values and the rest
            // keep their defaults.
            try {
                String time = scheduleBean.getTime();
                String[] array = time.split("-");
                startTime = array[0];
                endTime = array[1];
                if (!TextUtils.isEmpty(startTime)) {
                    activitySensorStartTimeTv.setText(startTime);
                    String[] startArr = startTime.split(":");
                    startHour = Integer.parseInt(startArr[0]);
                    startMinute = Integer.parseInt(startArr[1]);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    activitySensorEndTimeTv.setText(endTime);
                    String[] endArr = endTime.split(":");
                    endHour = Integer.parseInt(endArr[0]);
                    endMinute = Integer.parseInt(endArr[1]);
                }
            } catch (Exception e) {
            }
        }
        // Keeps alarmEnable in step with user toggles: checked gives 1 and unchecked gives 0.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    activitySensorStartStateTv.setText(getResources().getString(R.string.sensor_arming));
                    alarmEnable = 1;
                } else {
                    activitySensorStartStateTv.setText(getResources().getString(R.string.sensor_removal));
                    alarmEnable = 0;
                }
            }
        });

        timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Logger.debug("SensorTimeAddActivity", "setting:" + hourOfDay + ":" + minute);
                // Pads single digits to two, so 7:05 gives "07" and "05" while 12:30 stays "12"
                // and "30". This keeps the stored strings in the HH:mm shape that the save string
                // uses.
                String hourStr = "";
                String minStr = "";
                if (String.valueOf(hourOfDay).length() == 1) {
                    hourStr = "0" + hourOfDay;
                } else {
                    hourStr = hourOfDay + "";
                }
                if (String.valueOf(minute).length() == 1) {
                    minStr = "0" + minute;
                } else {
                    minStr = minute + "";
                }
                if (pickerTarget == 1) {
                    //开始时间
                    startHour = hourOfDay;
                    startMinute = minute;
                    activitySensorStartTimeTv.setText(hourStr + ":" + minStr);
                    startTime = hourStr + ":" + minStr;
                } else if (pickerTarget == 2) {
                    //结束时间
                    endHour = hourOfDay;
                    endMinute = minute;
                    activitySensorEndTimeTv.setText(hourStr + ":" + minStr);
                    endTime = hourStr + ":" + minStr;
                }
                //删除dialog
                timePickerDialog.dismiss();
                timePickerDialog.cancel();
                // Dropping the reference makes the next showTimePicker build a fresh dialog preset
                // to the current clock time.
                timePickerDialog = null;
            }
        };
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.time_period_add));
        // The subtitle becomes the delete action, and onViewSubtitleClicked handles its clicks.
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setText(getResources().getString(R.string.scent_linkage_delete));
    }

    /**
     * Delete is requested only after the user confirms. The countdown and loading dialog start
     * before the message goes out, and the reply comes back through onEvent. With no existing
     * window, alarmId is still -1 when sent.
     */
    private void showDeleteDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                startCountdown();
                showDialog(getString(R.string.global_loading_tips), true);
                ShunZhouMessageUtil.getInstance().sendAlarmResult(gatewayUid, deviceUid, alarmId, controlType);
                confirmDialog.dismiss();

            }
        });
        confirmDialog.setMessage(getString(R.string.delete_sensor_arming_mode_confirm));
        confirmDialog.show();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void onSaveClicked() {
        Logger.debug("SensorTimeAddActivity", "onViewClicked---save");
        // Rejects a window whose end is not strictly after its start within one day. For example,
        // 08:30–08:30 and 22:00–06:00 are rejected, while 08:30–08:31 passes. The save message is
        // sent without a loading dialog, and its reply arrives in onEvent.
        if ((endHour < startHour) || (endHour == startHour && endMinute <= startMinute)) {
            ToastUtils.show(this, "结束时间必须大于开始时间");
            return;
        }
        ShunZhouMessageUtil.getInstance().setAlarm(gatewayUid, deviceUid, alarmEnable, alarmId, startTime + "-" + endTime, controlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        // Only events whose gateway uid equals gatewayUid are handled. A result of 0 closes the
        // screen; any other result shows the add-failure toast for 202 or the delete-failure toast
        // for 204. Events with other method values are ignored.
        if (event.getMethod() == 202) {
            Logger.debug("SensorTimeAddActivity", "ShunZhouEvent--------event.getMethod():" + event.getMethod());
            if (event.getGatewayUid().equals(gatewayUid)) {
                int resultState = event.getResult();
                if (resultState == 0) {
                    finish();
                } else {
                    ToastUtils.show(this, "添加失败");
                }
            }
        } else if (event.getMethod() == 204) {
            //返回信息
            if (event.getGatewayUid().equals(gatewayUid)) {
                int result = event.getResult();
                if (result == 0) {
                    finish();
                } else {
                    ToastUtils.show(this, "删除失败");
                }
            }
        }
    }

    /**
     * Opens the screen for a new window: without "stBean", alarmId stays -1 and both times start
     * at 00:00.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        Intent starter = new Intent(context, SensorTimeAddActivity.class);
        starter.putExtra("resultListBean", devicesListBean);
        context.startActivity(starter);
    }

    /**
     * Opens the screen with an existing window, whose alarm id, enable state and times initView
     * copies into the form.
     */
    public static void startWithSchedule(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean, SensorPeriodBean.ParaBean.StBean stBean) {
        Intent starter = new Intent(context, SensorTimeAddActivity.class);
        starter.putExtra("resultListBean", devicesListBean);
        starter.putExtra("stBean", stBean);
        context.startActivity(starter);
    }

    public void showTimePicker() {
        // The dialog is preset to the current time only when it is created. A dialog closed
        // without picking a time is kept and reopens where it was left, for either button.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, min, true);
        }
        timePickerDialog.show();
    }
}
