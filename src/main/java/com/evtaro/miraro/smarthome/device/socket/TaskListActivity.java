/*
 * Shows a device's timing tasks or delay tasks, chosen by the "type" extra, in a list and lets the
 * user add, edit, enable, disable and delete them. Lists come from SocketPresenterImp and arrive
 * in onTaskListLoaded, which refills the list shared with SocketTimeTaskAdapter and stores a
 * summary string in shared preferences under the type key. Deleting and switching each take two
 * steps: an XLink message goes to the gateway, and the presenter call follows once a matching
 * event for this gateway and device arrives on the event bus. Every success path reloads the list.
 * initView must run first, because it reads the extras and creates the presenter and adapter that
 * the later callbacks use.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.SocketPresenterImp;
import app.view.TaskDeleteView;
import app.view.TaskListView;
import app.view.TaskOperationView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adapter.base.SocketTimeTaskAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean.DevicesListBean;
import com.evtaro.miraro.smarthome.bean.SocketHeiBean;
import com.evtaro.miraro.smarthome.bean.SocketTaskBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstItemTopSpacingDecoration;
import com.miraro.smarthome.event.ReloadEvent;
import com.miraro.smarthome.event.TripleTextEvent;
import com.miraro.smarthome.event.IdleEvent;
import com.miraro.smarthome.event.PairTextEvent;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.tools.util.log.Logger;

/**
 * 定时任务列表
 */
public class TaskListActivity extends BaseActivity implements TaskListView, TaskDeleteView, TaskOperationView, SocketTimeTaskAdapter.OnItemClickListener, SocketTimeTaskAdapter.OnSwitchClickListener {

    private static final String TAG = "TaskListActivity";

    //任务列表
    private List<SocketTaskBean> taskList = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    //删除Title
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.socket_buttom_icon)
    ImageView socketButtomIcon;
    @BindView(R.id.socket_buttom_text)
    TextView socketButtomText;

    private SocketPresenterImp presenter;
    private SocketTimeTaskAdapter adapter;

    //设备信息
    private DevicesListBean deviceBean;

    /**
     * Set by onSwitchClick and consumed by the next matching TripleTextEvent. That event then
     * sends pendingIndex and pendingValue to the presenter instead of updating the list from the
     * event.
     */
    private boolean pendingUpdate = false;
    private int pendingIndex;
    private int pendingValue;

    private String type;//类型,定时(timing)/延时(delay_task)

    //请求任务列表
    private void loadTaskList() {
        // With no presenter nothing is requested. Any type other than "timing", null included,
        // asks for "delay_task" tasks, and deviceBean must already be set from the intent.
        if (presenter != null) {
            if ("timing".equals(type)) {
                presenter.getTaskList(this, deviceBean.getGateway_id(), deviceBean.getDevice_id(), "timing");
            } else {
                presenter.getTaskList(this, deviceBean.getGateway_id(), deviceBean.getDevice_id(), "delay_task");
            }
        }
    }

    private void setupToolbar() {
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.color.white);
        setStatusBarLightMode(this, true);
        homeBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_btn_return_gray, 0, 0, 0);
        toolbarTitle.setTextColor(getResources().getColor(R.color.color333333));
        if ("timing".equals(type)) {
            setToolbarTitle(getString(R.string.socket_timetask));
        } else {
            setToolbarTitle(getString(R.string.socket_countdown_timetask));
        }
        toolbarSubTitle.setVisibility(View.VISIBLE);
        toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_modify, 0);
    }

    @Override
    public void onItemClick(SocketTaskBean bean) {
        // A timing task opens AddTaskActivity and a delay task opens AddSocketCountDownActivity,
        // both in "edit" mode with the tapped task.
        if ("timing".equals(type)) {
            AddTaskActivity.startWithTask(this, deviceBean, "edit", bean);
        } else {
            AddSocketCountDownActivity.startForEdit(this, deviceBean, "edit", bean);
        }
    }

    @Override
    public void onOperateTaskFailed(JSONMessage msg) {
        // A toast appears only when the message carries text; otherwise the failure is silent.
        if (msg != null && !TextUtils.isEmpty(msg.getMsg())) {
            showToast(msg.getMsg());
        }
    }

    @Override
    public void onDeleteTaskSuccess(JSONMessage msg) {
        showToast("删除成功");
        // Clearing empties the list the adapter shows; loadTaskList refills it through
        // onTaskListLoaded.
        taskList.clear();
        loadTaskList();
        if (adapter != null) {
            // Toggles the adapter's select mode and resets the selection to -1. The views below
            // are then set to the same add state that onTitleClicked uses when it leaves select
            // mode.
            adapter.toggleSelectMode();
            adapter.setSelectedPosition(-1);
            toolbarSubTitle.setText("");
            toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_modify, 0);
            socketButtomIcon.setBackgroundResource(R.drawable.icon_add);
            if ("timing".equals(type)) {
                socketButtomText.setText(getString(R.string.soket_add_ding));
            } else {
                socketButtomText.setText(getString(R.string.soket_add_dao));
            }
        }
    }

    @Override
    public void onDeleteTaskFailed(JSONMessage errMsg) {
        if (errMsg != null && !TextUtils.isEmpty(errMsg.getMsg())) {
            showToast(errMsg.getMsg());
        }
    }

    //删除选中的任务，或添加任务
    @OnClick(R.id.buttom)
    public void onButtomClicked(View view) {
        // In select mode the button deletes, but it only sends the XLink delete for the selected
        // task's snr; the presenter delete follows in the PairTextEvent handler. Outside select
        // mode the button adds.
        if (adapter.isSelectMode()) {
            SocketTaskBean selectedTask = adapter.getSelectedTask();
            if (selectedTask != null) {

                //发送Xlink，通知网关删除定时／延时
                if ("timing".equals(type)) {
                    XLinkMessageSender.getInstance().sendTimingDelete(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), selectedTask.getSnr());
                } else {
                    XLinkMessageSender.getInstance().sendDelayDelete(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), selectedTask.getSnr());
                }
            } else {
                showToast("请先选择要删除的任务");
            }
        } else {
            //最多5个任务
            if (taskList.size() >= 5) {
                showToast("最多只能添加五个任务!");
                return;
            }
            if ("timing".equals(type)) {
                // The cast holds because taskList is created as an ArrayList and never reassigned.
                AddTaskActivity.startWithTimingList(this, deviceBean, (ArrayList<SocketTaskBean>) taskList, "add");
            } else {
                AddSocketCountDownActivity.startWithList(this, deviceBean, (ArrayList<SocketTaskBean>) taskList, "add");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    //收到Xlink，开关定时任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripleTextEvent event) {
        Logger.log(TAG, "onEvent()---SocketAddTaskXLinkBus");
        // An event is handled only when its second value equals this device's gateway uid and its
        // first equals the device uid as a string. The empty-string concatenation turns the uid
        // into text for the comparison.
        if (event.getSecond() != null && event.getSecond().equals(deviceBean.getGateway_uid()) &&
                event.getFirst() != null && event.getFirst().equals("" + deviceBean.getDevice_uid())) {
            // After a local switch toggle, the gateway's reply triggers the presenter update
            // instead. If presenter is null the flag stays set, and the event falls through to the
            // list update below.
            if (pendingUpdate) {
                if (presenter != null) {
                    presenter.operateTask(TaskListActivity.this, pendingIndex, pendingValue);
                    pendingUpdate = false;
                    return;
                }
            }
            //更新数据，刷新界面
            Logger.log(TAG, "onEvent()---SocketAddTaskXLinkBus--event.getPara():" + event.getThird());
            // Otherwise the third value is JSON for one task, and the listed task with the same
            // snr takes its enable value before the whole list is reloaded anyway. Example: an
            // event with snr 3 and enable 0 turns task 3's switch off at once, before the reload
            // arrives.
            JSONObject data = (JSONObject) JSON.parse(event.getThird());
            SocketHeiBean socketHeiBean = JSON.parseObject(data.toString(), SocketHeiBean.class);
            for (SocketTaskBean bean : taskList) {
                if (bean.getSnr() == socketHeiBean.getSnr()) {
                    bean.setEnable(socketHeiBean.getEnable());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            loadTaskList();
        }
    }

    //删除状态切换
    @OnClick(R.id.toolbar_subtitle)
    public void onTitleClicked(View view) {
        // The toggle runs first because it decides which branch renders. Entering select mode
        // shows the cancel label and delete icon; leaving it restores the edit icon and the add
        // label for the current type.
        adapter.toggleSelectMode();
        if (adapter.isSelectMode()) {
            toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            toolbarSubTitle.setTextColor(getResources().getColor(R.color.color333333));
            toolbarSubTitle.setText(R.string.soket_cancel);
            socketButtomIcon.setBackgroundResource(R.drawable.icon_del);
            socketButtomText.setText(getString(R.string.soket_delete));
        } else {
            toolbarSubTitle.setText("");
            toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nav_modify, 0);
            socketButtomIcon.setBackgroundResource(R.drawable.icon_add);
            if ("timing".equals(type)) {
                socketButtomText.setText(getString(R.string.soket_add_ding));
            } else {
                socketButtomText.setText(getString(R.string.soket_add_dao));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PairTextEvent event) {
        Logger.log(TAG, "onEvent()---SocketDelTaskXLinkBus");
        // Uses the same gateway and device match as the TripleTextEvent handler and answers the
        // XLink delete sent from the bottom button. Only then is the selected task deleted through
        // the presenter by id; if no task is selected by then, nothing is deleted.
        if (event.getSecond() != null && event.getSecond().equals(deviceBean.getGateway_uid()) &&
                event.getFirst() != null && event.getFirst().equals("" + deviceBean.getDevice_uid())) {
            if (presenter != null) {
                SocketTaskBean selectedTask = adapter.getSelectedTask();
                if (selectedTask != null) {
                    presenter.deleteTask(this, selectedTask.getId());
                }
            }
        }
    }

    /**
     * Both ReloadEvent and IdleEvent only trigger a fresh list request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
        Logger.log(TAG, "onEvent()---SocketAddTaskSuccessBus");
        loadTaskList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdleEvent event) {
        Logger.log(TAG, "onEvent()---SocketDelTaskSuccessBus");
        loadTaskList();
    }

    /**
     * 启动器
     *
     * @param context
     */
    public static void start(Context context, DevicesListBean deviceBean, String type) {
        // These extra keys must match the ones read in initView.
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("resultListBean", deviceBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket_timetask;
    }

    @Override
    protected void initView() {
        Logger.log(TAG, "initData()");

        // Both extras are set by start, and type decides every timing-versus-delay branch in this
        // class.
        deviceBean = (DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        type = getIntent().getStringExtra("type");

        setupToolbar();

        // The presenter must be attached before the first loadTaskList call, or no list is
        // requested.
        if (presenter == null) {
            presenter = new SocketPresenterImp();
        }
        presenter.attachView(this);

        // The adapter gets the same taskList instance, so the screen updates through
        // onTaskListLoaded's clear and addAll plus notifyDataSetChanged. This activity receives
        // the adapter's item and switch clicks.
        adapter = new SocketTimeTaskAdapter(this, taskList, type);
        adapter.setItemClickListener(this);
        adapter.setSwitchClickListener(this);
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.dp_05);
        recyclerview.addItemDecoration(new FirstItemTopSpacingDecoration(itemMargin));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        loadTaskList();
        Logger.log(TAG, "initData()---2");
        if ("timing".equals(type)) {
            socketButtomText.setText(getString(R.string.soket_add_ding));
        } else {
            socketButtomText.setText(getString(R.string.soket_add_dao));
        }
        Logger.log(TAG, "initData()---3");
    }

    @Override
    public void onOperateTaskSuccess(JSONMessage msg) {
        // Reached after the deferred operateTask call; the reload shows the state the presenter
        // now reports.
        showToast("操作成功");
        loadTaskList();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true asks the base activity to handle event bus registration, which the four
        // @Subscribe handlers depend on.
        return true;
    }

    @Override
    public void onSwitchClick(int position, int enable, SocketTaskBean task) {
        // The flag is set here, and the position and new enable value are stored for the deferred
        // presenter call. A delay task sends 0 as its day, while a timing task sends its own day.
        pendingUpdate = true;
        if ("timing".equals(type)) {
            XLinkMessageSender.getInstance().sendTaskOperate(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), task.getSnr(),
                    enable, task.getStatus(), task.getDay(), task.getHour(), task.getMinute());
        } else {
            XLinkMessageSender.getInstance().sendTaskOperate(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(),
                    task.getSnr(), enable, task.getStatus(), 0, task.getHour(), task.getMinute());
        }
        pendingIndex = position;
        pendingValue = enable;
    }

    @Override
    public void onTaskListLoaded(List<SocketTaskBean> result) {
        Logger.log(TAG, "getTaskListSuccess()");
        // A null result leaves both the list and the stored summary unchanged.
        if (result != null) {
            taskList.clear();
            taskList.addAll(result);
            adapter.notifyDataSetChanged();

            if (taskList != null && taskList.size() != 0) {
                // Every task writes to the same preference key, so the value that remains comes
                // from the last task. It is empty if that task is disabled and its summary
                // otherwise.
                for (SocketTaskBean datebean : taskList) {
                    if (datebean.getEnable() == 0) {
                        CommonSharedPreferences.putString(this, 0, type, "");
                    } else {
                        StringBuilder taskState = new StringBuilder();
                        int hour = datebean.getHour();
                        int minute = datebean.getMinute();
                        // Minutes are padded to two digits but hours are not: hour 7 and minute 5
                        // give "7" and "05". A timing task then reads "7:05" followed by the open
                        // or close text, and a delay task puts the hour and minute texts between
                        // those numbers.
                        String str = "" + hour;
                        String str2 = "" + minute;
                        if (str2.length() == 1) {
                            str2 = "0" + str2;
                        }
                        if ("timing".equals(type)) {
                            taskState.append(str).append(":").append(str2).append(datebean.getStatus() == 1 ? getResources().getString(R.string.soket_open_2) : getResources().getString(R.string.soket_close_2));
                        } else {
                            taskState.append(str).append(getResources().getString(R.string.soket_hour_more)).append(str2).append(getResources().getString(R.string.soket_after_minutes)).append(datebean.getStatus() == 1 ? getResources().getString(R.string.soket_open_2) : getResources().getString(R.string.soket_close_2));
                        }
                        CommonSharedPreferences.putString(this, 0, type, taskState.toString());

                    }

                }
            } else {
                //清空
                CommonSharedPreferences.putString(this, 0, type, "");
            }
        }
    }

    /**
     * Load failures are ignored, and the list keeps its previous contents.
     */
    @Override
    public void onTaskListFailed(String errMsg) {
    }
}
