/*
 * Lists the card entries stored for one door lock, loaded page by page from the presenter, and
 * lets the user rename or delete them. The device bean arrives as an intent extra set by start.
 * Pull-to-refresh resets pageIndex to 1, load-more asks for the current pageIndex, and
 * getRecordSuccess advances pageIndex after each non-empty page. Deleting takes two steps: the
 * lock is first told to remove the user through HywaDoorCommander, and only when a matching reply
 * arrives over the event bus does onEvent ask the presenter to delete the server record, after
 * which the list refreshes. A countdown from the base class allows one deletion in flight at a
 * time and closes the loading dialog if no reply comes.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.presenter.DoorLockPresenterImp;
import app.view.DoorLockView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.miraro.smarthome.adapter.DoorLockAdapter;
import com.evtaro.miraro.smarthome.bean.DoorLockBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.EditDialog;
import com.evtaro.miraro.smarthome.mvp.model.DoorLockModel;
import com.miraro.smarthome.utils.HywaDoorCommander;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Implements DoorLockView so the presenter can report list, update and delete results, and the
 * refresh listener so the SmartRefreshLayout gestures drive paging.
 */
public class DoorCardActivity extends BaseActivity implements DoorLockView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next page to request. While it is 1, the next non-empty response replaces the list instead
     * of appending to it.
     */
    private int pageIndex = 1;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    private DoorLockPresenterImp presenter;
    private List<DoorLockBean> doorLockList = new ArrayList<>();
    private DoorLockAdapter adapter;
    /**
     * Entry whose removal is in flight. It is set when the delete is sent to the lock and read
     * when the lock's reply arrives, so the reply acts on the last confirmed entry.
     */
    private DoorLockBean selectedDoorLock;
    /**
     * Debounces list reloads triggered by lock replies; created in initView.
     */
    private DoorCardHandler handler;

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.door_card_text));
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        // The header may be absent, hence the null check. Disabling last time hides the
        // last-refresh timestamp.
        ClassicsHeader refreshHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setEnableLastTime(false);
        }
        // Must be set before initView calls autoRefresh, since that refresh reaches onRefresh only
        // through this listener.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onDeleteLockAttrSuccess(JSONMessage mResponse) {
        // Once the server record is gone, the list is reloaded from page 1 through the same
        // refresh path the gesture uses.
        if (deviceBean != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_card;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCountdownFinish() {
        // Runs when the delete countdown expires with no matching lock reply, so the loading
        // dialog opened in showDeleteConfirm is closed here.
        super.onCountdownFinish();
        dismissLoading();
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus bus) {
        LogUtil.e("DoorCardActivity", "--XLinkTranslateDataBus--");
        if (bus == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(bus.getDoorValue())) {
                String doorValue = bus.getDoorValue();
                // parseResponse splits the reply into fields. Index 0 is compared with this
                // device's uid, index 1 selects the case, and index 2 is checked in the "11" case.
                String[] arg = HywaDoorCommander.getInstance().parseResponse(doorValue);
                // Replies for other devices are ignored. A match ends the wait started by
                // showDeleteConfirm.
                if (arg[0].equals(deviceBean.getDevice_uid())) {
                    dismissLoading();
                    cancelCountdown();

                    if (arg[1].equals("11")) {
                        // In the "11" case, any third field other than "FE" (compared ignoring
                        // case) removes the server record. "FE" only shows a failure toast and
                        // leaves the list unchanged.
                        if (!arg[2].equalsIgnoreCase("FE"))
                        {
                            // selectedDoorLock stays null until a delete has been confirmed, so a
                            // "11" reply before that sends nothing.
                            if (presenter != null && selectedDoorLock != null) {
                                Map<String, String> sendMap = new HashMap<>();
                                sendMap.put("id", selectedDoorLock.getAttr_id() + "");
                                presenter.deleteLockAttr(DoorCardActivity.this, sendMap);
                            }
                        }
                        else
                        {
                            showToast("删除密码失败");
                        }
                    } else if (arg[1].equals("0D") || arg[1].equals("28")) {
                        // For "0D" or "28", any pending reload is dropped and a new one is queued
                        // 1500 ms out. A burst of such replies therefore yields one reload, 1.5 s
                        // after the last reply.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }

                }
            }
        } catch (Exception e) {
            // Parsing or field errors are printed and the event is dropped.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Runs first so the refresh listener is in place before autoRefresh at the end of this
        // method.
        initToolbar();
        // Without the extra, deviceBean stays null and each loadLockAttrs call is skipped by its
        // null check.
        if (getIntent().hasExtra("EXTRAS_BEAN")) {
            deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("EXTRAS_BEAN");
        }
        // An existing presenter is reused. attachView registers this activity for its callbacks.
        if (presenter == null) {
            presenter = new DoorLockPresenterImp();
        }
        presenter.attachView(this);
        handler = new DoorCardHandler(this);

        // The adapter is given doorLockList itself, so the list is only changed in place, never
        // reassigned.
        adapter = new DoorLockAdapter(this, R.layout.adapter_door_finger_card, doorLockList,
                 false);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutmanager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerview.setAdapter(adapter);
        // Clicks carry the row position. The delete and rename buttons are told apart by view id.
        adapter.setOnButtonClickListener(new DoorLockAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(final int position, View view) {
                switch (view.getId()) {
                    case R.id.tv_door_delete:
                        showDeleteConfirm(position);
                        break;
                    case R.id.tv_door_work:
                        final DoorLockBean doorLock = doorLockList.get(position);
                        final EditDialog editDialog = new EditDialog(DoorCardActivity.this);
                        editDialog.setContentCallback(new EditDialog.ContentCallback() {
                            @Override
                            public void onContent(String content) {
                                // Blank or whitespace-only input keeps the dialog open and shows a
                                // toast.
                                if (TextUtils.isEmpty(content.trim())) {
                                    showToast(getString(R.string.door_edit_note_empty));
                                    return;
                                }
                                // The new name is shown at once, before the server call. Both
                                // update callbacks are empty, so the server reply does not touch
                                // the row.
                                doorLock.setAttr_name(content);
                                adapter.notifyItemChanged(position);
                                Map<String, String> sendMap = new HashMap<>();
                                sendMap.put("id", doorLock.getAttr_id() + "");
                                sendMap.put("attr_name", content + "");
                                presenter.updateLockAttr(DoorCardActivity.this, sendMap);
                                editDialog.dismiss();
                            }
                        });
                        editDialog.setTitleText(getString(R.string.door_edit_note_hint));
                        if (!TextUtils.isEmpty(doorLock.getAttr_name()))
                            editDialog.setContent(doorLock.getAttr_name());
                        editDialog.setContentHint(getString(R.string.door_edit_note_hint));
                        editDialog.show();
                        editDialog.showKeyboard();
                        break;
                }
            }
        });
        // autoRefresh plays the refresh animation and calls onRefresh, which loads page 1.
        if (deviceBean != null) {
            doorLockList.clear();
            mSmartRefreshLayout.autoRefresh();
        }

    }

    private void showDeleteConfirm(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Gates deletes to one at a time. While a countdown runs, a second confirm only
                // shows the loading tip.
                if (isCountdownFinished()) {
                    // The entry is captured by position now, so onEvent knows which server record
                    // to remove when the reply comes.
                    selectedDoorLock = doorLockList.get(position);
                    startCountdown();
                    showDialog(getString(R.string.global_loading_tips), true);
                    // Asks the lock, via the gateway, to remove this entry's ucode with code "06".
                    // The outcome arrives later in onEvent, or the countdown expires.
                    HywaDoorCommander.getInstance()
                            .deleteUser(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), selectedDoorLock.getUcode() + "", "06");
                } else {
                    showToast(getString(R.string.global_loading_tips));
                }
                // Dismissed in both branches.
                dialog.dismiss();
            }
        });
        dialog.setMessage(getString(R.string.delete_card_confirm));
        dialog.show();
    }

    @Override
    public void getRecordFail(JSONMessage mResponse) {
        // The server's failure message is shown only when it is non-empty.
        if (mResponse != null && !TextUtils.isEmpty(mResponse.getMsg())) {
            showToast(mResponse.getMsg());
        }
    }

    @Override
    public void getRecordSuccess(JSONMessage response) {
        // A null parse result counts as an empty page.
        DoorLockModel doorLockModel = JSON.parseObject(response.getData(), DoorLockModel.class);
        // Example: a refresh returns 20 rows, so the list holds 20 and pageIndex goes from 1 to 2.
        // Load-more then requests page 2; if that returns 5 rows, the list holds 25 and pageIndex
        // becomes 3.
        if (doorLockModel != null && doorLockModel.getResultList() != null && doorLockModel.getResultList().size() > 0) {
            if (pageIndex == 1) {
                doorLockList.clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex++;
            Log.i("DoorCardActivity", "getRecordSuccess: " + doorLockModel.getResultList().size());
            doorLockList.addAll(doorLockModel.getResultList());
            adapter.notifyDataSetChanged();
        } else if (pageIndex == 1) {
            doorLockList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delete failures are not shown on this screen.
     */
    @Override
    public void deleteRecordFail(JSONMessage mResponse) {
    }

    /**
     * Update and add results need no action here.
     */
    @Override
    public void onUpdateLockAttrSuccess(JSONMessage mResponse) {
    }

    @Override
    public void updateRecordFail(JSONMessage mResponse) {
    }

    @Override
    public void addRecordSuccess(JSONMessage mResponse) {
    }

    @Override
    public void addRecordFail(JSONMessage mResponse) {
    }


    /**
     * Passes the device bean as a Serializable extra under the key initView reads.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean bean) {
        Intent starter = new Intent(context, DoorCardActivity.class);
        starter.putExtra("EXTRAS_BEAN", bean);
        context.startActivity(starter);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // A refresh restarts at page 1. The request uses type 6 and 20 rows per page, as
        // onLoadMore and the handler also do.
        pageIndex = 1;
        if (deviceBean != null) {
            presenter.loadLockAttrs(this, deviceBean.getDevice_id(), 6, pageIndex, 20);
        }

        // The spinner stops as soon as the request is issued, not when the response arrives.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        if (deviceBean != null) {
            // Uses pageIndex as left by the last non-empty page.
            presenter.loadLockAttrs(this, deviceBean.getDevice_id(), 6, pageIndex, 20);
        }

        refreshlayout.finishLoadMore();
    }

    /**
     * Holds the activity weakly, so a queued reload does not keep a finished activity reachable.
     * If the activity has been collected, the message is dropped.
     */
    static class DoorCardHandler extends Handler {

        WeakReference<DoorCardActivity> activityRef;

        DoorCardHandler(DoorCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DoorCardActivity activity = activityRef.get();
            if (activity != null && activity.deviceBean != null) {
                // Resets to page 1 so that getRecordSuccess replaces the list rather than
                // appending to it.
                activity.pageIndex = 1;
                activity.presenter.loadLockAttrs(activity, activity.deviceBean.getDevice_id(), 6, activity.pageIndex, 20);
            }
        }
    }
}
