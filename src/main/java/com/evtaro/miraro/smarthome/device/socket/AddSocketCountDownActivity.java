/*
 * Lets the user create or edit one countdown task for a smart socket: pick hours and minutes on a
 * wheel, choose the open or close button, and submit. In "add" mode the intent carries the
 * existing task list, whose serial numbers decide the new task's serial; in any other mode it
 * carries the task being edited. Submitting sends the task through XLinkMessageSender, and only
 * when a TripleTextEvent naming this gateway and device arrives does the presenter write it to the
 * server. Its success callback posts ReloadEvent and closes the screen. hour, minute, status and
 * timingId are shared fields that this later handler reads.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.SocketPresenterImp;
import app.view.CountDownView;
import app.view.DelayTaskView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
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

public class AddSocketCountDownActivity extends BaseActivity implements DelayTaskView, CountDownView {

    private SocketPresenterImp presenter;
    private IndexCommonDeviceBean.DevicesListBean device;
    /**
     * Task being edited, sent only by startForEdit; its getId value is the key passed to
     * updateTask.
     */
    private SocketTaskBean task;
    /**
     * Existing tasks, sent only by startWithList, read once in initView to fill usedIds.
     */
    private ArrayList<SocketTaskBean> taskList;

    /**
     * 1 when the open button is chosen and 0 for the close button; starts at 1 in add mode and
     * takes the task's value in edit mode.
     */
    private int status = 1;
    private int hour;
    private int minute;
    /**
     * Task serial: the task's snr when editing, or the lowest free number picked in submit when
     * adding.
     */
    private int timingId;
    /**
     * Serials already taken by this device's tasks; its size also caps add mode at five tasks.
     */
    private List<Integer> usedIds = new ArrayList<>();

    private WheelCustomTimePicker timePicker;
    /**
     * "add" selects adding; any other value is handled as editing.
     */
    private String mode;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.text_close)
    TextView textClose;

    @BindView(R.id.timedtask_open)
    RadioButton timedtaskOpen;
    @BindView(R.id.timedtask_close)
    RadioButton timedtaskClose;

    @BindView(R.id.line_repeat)
    LinearLayout lineRepeat;


    @BindView(R.id.buttom)
    RelativeLayout buttom;
    @BindView(R.id.socket_buttom_text)
    TextView socketButtomText;
	@BindView(R.id.socket_buttom_icon)
    ImageView socketButtomIcon;
    @BindView(R.id.right_button)
    ImageView rightButton;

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket_new_timetask;
    }

    @Override
    protected void initView() {
        mode = getIntent().getStringExtra("mode");
        task = getIntent().getParcelableExtra("socketTaskBean");
        device=(IndexCommonDeviceBean.DevicesListBean)getIntent().getSerializableExtra("resultListBean");
         taskList =  getIntent().getParcelableArrayListExtra("timing_list");

        // The weekday repeat row is hidden on this screen, so its day checkboxes are not shown.
        lineRepeat.setVisibility(View.GONE);

        initToolbar();
        if(presenter ==null){
            presenter = new SocketPresenterImp();
        }
        presenter.attachView(this);
        // Adding collects the serials of existing tasks and starts the wheel at 8:00. Editing
        // copies time, status and serial from the task; with no task, edit mode keeps 0:00, status
        // 1 and serial 0.
        if(mode.equals("add")){
            if(taskList!=null && taskList.size()>0){

                for (int i=0 ;i< taskList.size();i++){
                    usedIds.add(taskList.get(i).getSnr());
                }
            }
           hour = 8;
           minute = 0;
        }else{
            if(task!=null){
                hour =task.getHour();
                minute = task.getMinute();
                status = task.getStatus();

                timingId = task.getSnr();
                // Only the checked state is set here; the button backgrounds and text colours
                // change only in the click handlers.
                if(status==0) {
                    timedtaskClose.setChecked(true);
                    timedtaskOpen.setChecked(false);

                }else {
                    timedtaskClose.setChecked(false);
                    timedtaskOpen.setChecked(true);
                }

            }
        }
        initTimePicker();
    }

    /**
     * Makes the status bar and toolbar white with light-mode status bar content, then switches the
     * back arrow to the grey drawable and the title to color333333.
     */
    private void initToolbar() {
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.color.white);
        setStatusBarLightMode(this, true);

        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);


        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
        setToolbarTitle(getString(R.string.socket_countdown));

    }


    @OnClick(R.id.timedtask_close)
    public void onCloseClicked(View v){

        // Only status affects the submitted task; the background and text swaps just mark which
        // button is active.
        status = 0;

        timedtaskClose.setBackgroundResource(R.drawable.shape_button_bg);
        timedtaskClose.setTextColor(getResources().getColor(R.color.white));

        timedtaskOpen.setBackgroundResource(R.drawable.shape_button_white_bg);
        timedtaskOpen.setTextColor(getResources().getColor(R.color.color333333));
    }
    @OnClick(R.id.timedtask_open)
    public void onOpenClicked(View v){

        status = 1;

        timedtaskOpen.setBackgroundResource(R.drawable.shape_button_bg);
        timedtaskOpen.setTextColor(getResources().getColor(R.color.white));

        timedtaskClose.setBackgroundResource(R.drawable.shape_button_white_bg);
        timedtaskClose.setTextColor(getResources().getColor(R.color.color333333));

    }
    @OnClick(R.id.buttom)
    public void onButtomClicked(View v){
        submit();
    }

    @OnClick(R.id.home_back)
    public void onBackClicked(View v){
        finish();
    }

    /**
     * Checks and sends the task to the device; nothing is written to the server here, that happens
     * in onEvent(TripleTextEvent) once a matching event arrives.
     */
    private void submit(){

        // The task is sent only while the gateway is marked online in gatewayOnlineMap. A gateway
        // missing from the map counts as offline.
        if(Boolean.TRUE.equals(MainIndexFragment.gatewayOnlineMap.get(device.getGateway_uid()))){

            if(mode.equals("add")){

                // With five serials already taken the add is refused. Otherwise the lowest free
                // serial from 1 upward is used: with usedIds [1, 2, 4] the loop passes 1 and 2 and
                // stops at 3.
                if(usedIds.size()>=5){

                    showToast("最多设置5个定时任务");
                    return;
                }else{
                    timingId = 1;
                    while (usedIds.contains(timingId)){
                        timingId = timingId+1;
                    }
                }

            }
            // A 0:00 countdown is refused in both modes; in add mode this check runs after a
            // serial has been chosen.
            if(hour ==0 && minute ==0){
                showToast("此任务无意义");
                return;
            }
            LogUtil.e("AddSocketCountDownActivity","timing_id=="+timingId);
            // Sends to the device by gateway and device uid; the server record written later uses
            // the same fields as they stand when the event arrives.
            XLinkMessageSender.getInstance().sendTimingTask(device.getGateway_uid(), device.getDevice_uid(), timingId, 1, status ,0, hour,minute);

        }else{
            showToast(getString(R.string.device_offline));
        }

    }
    private void initTimePicker() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.time_picker_label_text_size);
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);


        // The wheel starts at the hour and minute set in initView, so initTimePicker has to run
        // after those fields are filled.
        timePicker = findViewById(R.id.wheel);
        timePicker.setBackgroundColor(getResources().getColor(android.R.color.white));
        timePicker.setTextColor(getResources().getColor(R.color.color999999));
        timePicker.setCurrentTextColor(getResources().getColor(R.color.color333333));
        timePicker.setTextSize(textSize);
        timePicker.setDigitType(1);
        timePicker.setItemSpace(spaceSize);
        timePicker.setCurrentTime(hour,minute);


        /**
         * 选中时间改变的监听
         */
        timePicker.setOnWheelChangeListener(new AbstractWheelPicker.b_2() {
            @Override
            public void a(int i, String s) {
                LogUtil.e("AddSocketCountDownActivity","data----"+s);
                // Only a non-empty string with exactly two colon-separated parts changes the time:
                // "00:45" gives hour 0 and minute 45. Other strings leave hour and minute
                // unchanged.
                if(!TextUtils.isEmpty(s)){
                    String[] date = s.split(":");
                    if(date !=null && date.length ==2){

                        hour = Integer.valueOf(date[0]);
                        minute = Integer.valueOf(date[1]);

                    }
                }
            }

            @Override
            public void a(int i) {

            }
        });
    }


    @Override
    public void onAddDelayTaskFailed(JSONMessage jsonMessage) {
        LogUtil.e("AddSocketCountDownActivity", "--addTimingTaskFail--");
        // Shows the server's message if there is one; the screen stays open, so the user can
        // submit again.
        if(jsonMessage!=null && !TextUtils.isEmpty(jsonMessage.getMsg())){
            showToast(jsonMessage.getMsg());
        }
    }

    @Override
    public void onUpdateTaskFail(JSONMessage jsonMessage) {
        LogUtil.e("AddSocketCountDownActivity", "--updateTaskFail--");
        if(jsonMessage!=null && !TextUtils.isEmpty(jsonMessage.getMsg())){
            showToast(jsonMessage.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }

    }

    /**
     * Passes the existing tasks so their serials are avoided; no task bean is sent, so task stays
     * null in the new screen.
     */
    public static void startWithList(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean,
                                     ArrayList<SocketTaskBean> timingList,
                                     String mode) {

        Intent intent = new Intent(context, AddSocketCountDownActivity.class);
        intent.putExtra("resultListBean",deviceBean);
        intent.putExtra("mode",mode);
        intent.putParcelableArrayListExtra("timing_list",timingList);
        context.startActivity(intent);
    }

    /**
     * Passes the task whose id and serial are reused; no list is sent, so usedIds stays empty in
     * the new screen.
     */
    public static void startForEdit(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean,
                                     String mode,
                                     SocketTaskBean taskBean) {

        Intent intent = new Intent(context, AddSocketCountDownActivity.class);
        intent.putExtra("resultListBean",deviceBean);
        intent.putExtra("socketTaskBean",taskBean);
        intent.putExtra("mode",mode);
        context.startActivity(intent);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripleTextEvent tEvent) {
        LogUtil.e("AddSocketCountDownActivity","--SocketAddTaskXLinkBus--");
        // The server call is made only for an event whose second value is this gateway uid and
        // whose first value equals this device uid compared as a string; events for other devices
        // are ignored.
        if (tEvent.getSecond() !=null && tEvent.getSecond().equals( device.getGateway_uid())) {

            if(tEvent.getFirst() !=null && tEvent.getFirst().equals(""+device.getDevice_uid())){

                // Adding stores the new task under the gateway and device ids with the serial
                // picked in submit; editing updates the existing task by its server id as a
                // "delay_task".
                if(mode.equals("add")){
                    if(presenter!=null){
                        presenter.addDelayTask(this,device.getGateway_id(),device.getDevice_id(),timingId,status,1,hour,minute);

                    }

                }else{
                    if(presenter!=null){
                        presenter.updateTask(this,task.getId(), "delay_task",status,"",hour,minute);
                    }
                }
            }


        }
    }

    @Override
    public void onAddDelayTaskSuccess(JSONMessage jsonMessage) {
        LogUtil.e("AddSocketCountDownActivity", "--addDelayTaskSuccess--");
        showToast( "添加成功" );
        // ReloadEvent is posted before the screen closes; onUpdateTaskSuccess ends the same way.
        ReloadEvent.post();
        finish();
    }

    @Override
    public void onUpdateTaskSuccess(JSONMessage jsonMessage) {
        LogUtil.e("AddSocketCountDownActivity", "--updateTaskSuccess--");
        showToast( "修改成功" );
        ReloadEvent.post();
        finish();
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
