/*
 * Screen for creating or editing a timed on/off task for a smart socket. initView reads the mode,
 * the device and either an existing task or the list of existing tasks from the launching intent.
 * It then restores or defaults the time, on/off status, task id and weekdays. Taps toggle the day
 * and status state. Save checks that the gateway is online, picks a task id in add mode and builds
 * a dash-separated weekday string. It then sends the task to the device through
 * XLinkMessageSender. Only when a TripleTextEvent for this same gateway and device arrives does
 * the presenter add or update the stored task. Its success callbacks post a reload event and close
 * the screen.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.presenter.SocketPresenterImp;
import app.view.CountDownView;
import app.view.TaskAddView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SocketTaskBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.timepicker.WheelCustomTimePicker;
import com.miraro.smarthome.event.ReloadEvent;
import com.miraro.smarthome.event.TripleTextEvent;
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 新增/修改定时任务的页面
 * */
public class AddTaskActivity extends BaseActivity implements TaskAddView, CountDownView {


    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.text_close)
    TextView textClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.timedtask_open)
    RadioButton timedtaskOpen;
    @BindView(R.id.timedtask_close)
    RadioButton timedtaskClose;

    @BindView(R.id.socket_sunday)
    CheckBox socketSunday;
    @BindView(R.id.socket_monday)
    CheckBox socketMonday;
    @BindView(R.id.socket_tuesday)
    CheckBox socketTuesday;
    @BindView(R.id.socket_wednesday)
    CheckBox socketWednesday;
    @BindView(R.id.socket_Thursday)
    CheckBox socketThursday;
    @BindView(R.id.socket_friday)
    CheckBox socketFriday;
    @BindView(R.id.socket_saturday)
    CheckBox socketSaturday;

    @BindView(R.id.socket_buttom_icon)
    ImageView socketButtomIcon;
    @BindView(R.id.socket_buttom_text)
    TextView socketButtomText;
    @BindView(R.id.buttom)
    RelativeLayout buttom;


    /**
     * Day flags mirror the checkboxes; they are set by applyRepeatDays and flipped by the click
     * handlers, and the checkboxes themselves are never read.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    /**
     * 1 means the task switches the socket on and 0 means off, as set by onOpenClicked and
     * onCloseClicked; a new task defaults to on.
     */
    private int timedtaskStatus = 1;
    /**
     * Filled on each save and reused by onEvent, so an event is only meaningful after
     * submitTimingTask has run.
     */
    private String repeatTime;
    private int hour, minute;
    /**
     * mode is compared only against "add"; any other value is treated as editing.
     */
    private String mode;//新增为add

    /**
     * In edit mode this holds the existing task's snr; in add mode it is chosen at save time.
     */
    private int timingId;
    /**
     * Holds the snr of every existing task for this device; it is used both for the five-task cap
     * and to find a free id.
     */
    private List<Integer> timingIdList = new ArrayList<>();
    private SocketPresenterImp presenter;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private SocketTaskBean socketTaskBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket_new_timetask;
    }

    @Override
    protected void initView() {
        // The mode extra must be present, because mode.equals is called on it directly below.
        mode = getIntent().getStringExtra("mode");
        socketTaskBean = getIntent().getParcelableExtra("socketTaskBean");
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Only startWithTimingList supplies this list; startWithTask leaves it null.
        ArrayList<SocketTaskBean> timingList = getIntent().getParcelableArrayListExtra("timing_list");
        initToolbar();
        if (presenter == null) {
            presenter = new SocketPresenterImp();
        }
        presenter.attachView(this);
        if (mode.equals("add")) {
            //                timingList从外部传入
            if (timingList != null && timingList.size() > 0) {
                for (int i = 0; i < timingList.size(); i++) {
                    timingIdList.add(timingList.get(i).getSnr());
                }
            }
            //新增定时任务时的默认时间：小时为8、分钟为0
            hour = 8;
            minute = 0;
        } else {
            // Without a task in edit mode, the fields keep their defaults: time 00:00, status 1
            // and id 0.
            if (socketTaskBean != null) {
                hour = socketTaskBean.getHour();
                minute = socketTaskBean.getMinute();
                timedtaskStatus = socketTaskBean.getStatus();
                timingId = socketTaskBean.getSnr();
                // Status 0 checks the off button; any other value checks the on button.
                if (timedtaskStatus == 0) {
                    timedtaskClose.setChecked(true);
                    timedtaskOpen.setChecked(false);
                } else {
                    timedtaskClose.setChecked(false);
                    timedtaskOpen.setChecked(true);
                }
                applyRepeatDays(socketTaskBean.getDay());
            }
        }
        // Runs last because the picker is seeded with the hour and minute decided above.
        setupTimePicker();
    }

    //注册EventBus
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    //初始化时间选择器，滚动时记录选中的小时和分钟
    private void setupTimePicker() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.time_picker_label_text_size);
        int ItemSpaceLarge = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        WheelCustomTimePicker wheel = (WheelCustomTimePicker) findViewById(R.id.wheel);
        wheel.setBackgroundColor(getResources().getColor(android.R.color.white));
        wheel.setTextColor(getResources().getColor(R.color.color999999));
        wheel.setCurrentTextColor(getResources().getColor(R.color.color333333));
        wheel.setTextSize(dimensionPixelSize);
        wheel.setDigitType(1);
        wheel.setItemSpace(ItemSpaceLarge);
        wheel.setCurrentTime(hour, minute);

        // The picker reports the selected time as text such as "08:30", which splits into hour 8
        // and minute 30. Text that is empty or does not split into exactly two parts leaves the
        // stored time unchanged.
        wheel.setOnWheelChangeListener(new AbstractWheelPicker.b_2() {
            @Override
            public void a(int i, String s) {
                Logger.log("AddTaskActivity", "data----" + s);
                if (!TextUtils.isEmpty(s)) {
                    String[] ss = s.split(":");
                    if (ss.length == 2) {
                        hour = Integer.valueOf(ss[0]);
                        minute = Integer.valueOf(ss[1]);
                    }
                }
            }

            @Override
            public void a(int i) {

            }
        });
    }

    @Override
    public void onAddTimingTaskFailed(JSONMessage data) {
        Logger.log("AddTaskActivity", "--addTimingTaskFail--");
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            showToast(data.getMsg());
        }
    }

    /**
     * Both success callbacks post ReloadEvent before finish, so the previous screen can refresh
     * its task list.
     */
    @Override
    public void onAddTimingTaskSuccess(JSONMessage data) {
        Logger.log("AddTaskActivity", "--addTimingTaskSuccess--");
        showToast("添加成功");
        ReloadEvent.post();
        finish();
    }

    /**
     * On failure the screen stays open; a message is shown only when the server sent a non-empty
     * one.
     */
    @Override
    public void onUpdateTaskFail(JSONMessage data) {
        Logger.log("AddTaskActivity", "--updateTaskFail--");
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            showToast(data.getMsg());
        }
    }

    @Override
    public void onUpdateTaskSuccess(JSONMessage data) {
        Logger.log("AddTaskActivity", "--updateTaskSuccess--");
        showToast("修改成功");
        ReloadEvent.post();
        finish();
    }


    //根据重复日期字符串（1-7以"-"分隔）选中对应的星期
    private void applyRepeatDays(String repeatDate) {
        // An empty or null string leaves every day unchecked. For example, "1-3-7" selects Monday,
        // Wednesday and Sunday. Numbers outside 1 to 7 are ignored, and flags are only ever set
        // true here, so they depend on starting false.
        if (TextUtils.isEmpty(repeatDate)) {
            return;
        }
        String[] split = repeatDate.split("-");
        for (int i = 0; i < split.length; i++) {
            int j = Integer.valueOf(split[i]);
            if (j == 1)
                monday = true;
            else if (j == 2)
                tuesday = true;
            else if (j == 3)
                wednesday = true;
            else if (j == 4)
                thursday = true;
            else if (j == 5)
                friday = true;
            else if (j == 6)
                saturday = true;
            else if (j == 7)
                sunday = true;
        }
        // Syncing the checkboxes to the flags keeps later taps, which flip the flags, in step with
        // what is shown.
        socketMonday.setChecked(monday);
        socketTuesday.setChecked(tuesday);
        socketWednesday.setChecked(wednesday);
        socketThursday.setChecked(thursday);
        socketFriday.setChecked(friday);
        socketSaturday.setChecked(saturday);
        socketSunday.setChecked(sunday);
    }

    /**
     * Joins the selected days in order, from Monday as 1 to Sunday as 7, with "-" between them.
     * Monday, Friday and Sunday give "1-5-7". No selected day gives an empty string, which
     * submitTimingTask rejects.
     */
    private String buildRepeatTime() {
        StringBuilder str = new StringBuilder();
        if (monday) {
            str.append("1");
        }
        if (tuesday) {
            if (str.toString().length() == 0) {
                str.append("2");
            } else {
                str.append("-2");
            }
        }
        if (wednesday) {
            if (str.toString().length() == 0) {
                str.append("3");
            } else {
                str.append("-3");
            }
        }
        if (thursday) {
            if (str.toString().length() == 0) {
                str.append("4");
            } else {
                str.append("-4");
            }
        }
        if (friday) {
            if (str.toString().length() == 0) {
                str.append("5");
            } else {
                str.append("-5");
            }
        }
        if (saturday) {
            if (str.toString().length() == 0) {
                str.append("6");
            } else {
                str.append("-6");
            }
        }
        if (sunday) {
            if (str.toString().length() == 0) {
                str.append("7");
            } else {
                str.append("-7");
            }
        }
        Logger.log("AddTaskActivity", "repeatTime-----" + str);
        return str.toString();
    }

    private void initToolbar() {
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.color.white);
        setStatusBarLightMode(AddTaskActivity.this, true);
        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);
        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
        setToolbarTitle(getString(R.string.soket_add_task));
    }

    @OnClick(R.id.home_back)
    public void onHomeBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.timedtask_open)
    public void onOpenClicked(View view) {
        // Sets the status and restyles both buttons so the chosen one is highlighted.
        timedtaskStatus = 1;
        timedtaskOpen.setBackgroundResource(R.drawable.shape_button_bg);
        timedtaskOpen.setTextColor(getResources().getColor(R.color.white));
        timedtaskClose.setBackgroundResource(R.drawable.shape_button_white_bg);
        timedtaskClose.setTextColor(getResources().getColor(R.color.color333333));
    }

    @OnClick(R.id.timedtask_close)
    public void onCloseClicked(View view) {
        timedtaskStatus = 0;
        timedtaskClose.setBackgroundResource(R.drawable.shape_button_bg);
        timedtaskClose.setTextColor(getResources().getColor(R.color.white));
        timedtaskOpen.setBackgroundResource(R.drawable.shape_button_white_bg);
        timedtaskOpen.setTextColor(getResources().getColor(R.color.color333333));
    }

    /**
     * Each day handler flips its flag once per tap, relying on the flag and the checkbox starting
     * equal.
     */
    @OnClick(R.id.socket_monday)
    public void onViewClicked1(View view) {
        monday = !monday;
    }

    @OnClick(R.id.socket_tuesday)
    public void onViewClicked2(View view) {
        tuesday = !tuesday;
    }

    @OnClick(R.id.socket_wednesday)
    public void onViewClicked3(View view) {
        wednesday = !wednesday;
    }

    @OnClick(R.id.socket_Thursday)
    public void onViewClicked4(View view) {
        thursday = !thursday;
    }

    @OnClick(R.id.socket_friday)
    public void onViewClicked5(View view) {
        friday = !friday;
    }

    @OnClick(R.id.socket_saturday)
    public void onViewClicked6(View view) {
        saturday = !saturday;
    }

    @OnClick(R.id.socket_sunday)
    public void onViewClicked7(View view) {
        sunday = !sunday;
    }

    @OnClick(R.id.buttom)
    public void onButtomClicked(View view) {
        submitTimingTask();
    }

    //点击保存按钮，校验后下发定时任务
    private void submitTimingTask() {
        // A gateway uid missing from the map counts as offline.
        if (Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(deviceBean.getGateway_uid()))) {
            if (mode.equals("add")) {
                // In add mode at most five tasks are allowed, counted from the list passed in at
                // launch.
                if (timingIdList.size() >= 5) {
                    showToast("最多设置5个定时任务");
                    return;
                }
                // Picks the lowest positive id not yet used; with ids [1, 2, 4] in use the new
                // task gets 3.
                timingId = 1;
                while (timingIdList.contains(timingId)) {
                    timingId++;
                }
            }
            // Built after the id checks; in edit mode timingId keeps the snr of the task being
            // edited.
            repeatTime = buildRepeatTime();
            if (TextUtils.isEmpty(repeatTime)){
                showToast("请先选择定时任务执行的日期");
                return;
            }
            Logger.log("AddTaskActivity", "timing_id==" + timingId);
            // This only sends the task to the device; saving it on the server waits for the
            // matching TripleTextEvent handled in onEvent.
            XLinkMessageSender.getInstance().sendTimingTask(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), timingId, 1, timedtaskStatus, repeatTime, hour, minute);
        } else {
            showToast(getString(R.string.device_offline));
        }
    }

    //收到当前设备的事件后，再新增或修改定时任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripleTextEvent data) {
        Logger.log("AddTaskActivity", "--SocketAddTaskXLinkBus--");
        // Acts only when the event's second text equals this gateway uid and its first text equals
        // this device uid as a string; events for other devices are ignored.
        if (data.getSecond() != null && data.getSecond().equals(deviceBean.getGateway_uid())) {
            if (data.getFirst() != null && data.getFirst().equals("" + deviceBean.getDevice_uid())) {
                if (mode.equals("add")) {
                    if (presenter != null) {
                        // Adding uses the gateway and device ids together with the timingId chosen
                        // at save. Updating uses the stored task's own id with the "timing" type.
                        presenter.addTimingTask(AddTaskActivity.this, deviceBean.getGateway_id(), deviceBean.getDevice_id(), timingId, timedtaskStatus, repeatTime, hour, minute);
                    }
                } else {
                    if (presenter != null) {
                        presenter.updateTask(AddTaskActivity.this, socketTaskBean.getId(), "timing", timedtaskStatus, repeatTime, hour, minute);
                    }
                }
            }
        }
    }
    //----------------------------------------------------------------------------------以下为跳转方法

    public static void startWithTask(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean, String mode, SocketTaskBean socketTaskBean) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        intent.putExtra("socketTaskBean", socketTaskBean);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * Used for adding: it passes the device's existing tasks so initView can collect their ids for
     * the cap and the free-id search.
     */
    public static void startWithTimingList(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean, ArrayList<SocketTaskBean> timingList, String mode) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        intent.putExtra("mode", mode);
        intent.putParcelableArrayListExtra("timing_list", timingList);
        context.startActivity(intent);
    }


}
