/*
 * Shows a screen for creating or editing one linkage: a single trigger condition, a list of
 * execute actions and a name, which are sent to a gateway through the ShunZhouMessageUtil
 * singleton. If a LinkageHomeBean is passed in, the screen edits that linkage and asks the gateway
 * for its details. Otherwise it picks a gateway from locally stored devices, either automatically
 * or through a chooser dialog. Conditions, executes and gateway replies arrive as EventBus events
 * on the main thread. These events and the click handlers share gatewayUid, protocol, vendorType,
 * conditionsList and executesList. Save and delete replies close the screen.
 */
package com.evtaro.miraro.smarthome.device.scene.scentlinkage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.LinkageBean;
import com.evtaro.miraro.smarthome.bean.LinkageHomeBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstItemTopSpacingDecoration;
import com.evtaro.miraro.smarthome.customview.BottomFragmentLinkExecuteDialog;
import com.evtaro.miraro.smarthome.customview.ConfirmDialog;
import com.evtaro.miraro.smarthome.customview.GateWayFragmentDialog;
import com.evtaro.miraro.smarthome.device.scene.SceneAddDeviceActivity;
import com.miraro.smarthome.event.LinkageConditionEvent;
import com.miraro.smarthome.event.LinkageEvent;
import com.miraro.smarthome.event.LinkageExecuteEvent;
import com.miraro.smarthome.utils.DeviceIconUtil;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import app.database.IndexDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fields below hold the screen state that the click handlers, the EventBus handlers and the
 * adapter's bind callbacks all read and write.
 */
public class ScentLinkAgeActivity extends BaseActivity {
    @BindView(R.id.home_back)//返回
            TextView homeBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)//删除
            TextView toolbarSubtitle;

    @BindView(R.id.activity_linkage_name_et)
    EditText activityLinkageNameEt;

    @BindView(R.id.activity_linkage_add_touch_rl)
    RelativeLayout activityLinkageAddTouchRl;

    @BindView(R.id.activity_linkage_touch_rl)
    RelativeLayout activityLinkageTouchRl;
    @BindView(R.id.activity_linkage_touch_name_tv)
    TextView activityLinkageTouchNameTv;
    @BindView(R.id.activity_linkage_touch_state_tv)
    TextView activityLinkageTouchStateTv;

    @BindView(R.id.activity_linkage_rv)
    RecyclerView activityLinkageRv;

    /**
     * Read from the intent in initView; a non-null value puts the screen into edit mode.
     */
    private LinkageHomeBean linkageHomeBean;

    /**
     * The adapter is built on this same list object, so every change here must be followed by
     * notifyDataSetChanged to show up; reassigning the field would cut the list off from the
     * adapter.
     */
    private List<LinkageBean.ExecutesBean> executesList = new ArrayList<>();
    /**
     * Holds at most one condition, because setTouchConditionItem clears it before adding.
     */
    private List<LinkageBean.ConditionsBean> conditionsList = new ArrayList<>();
    /**
     * Filled only in create mode with stored devices whose type code is 39; these are the choices
     * offered by the gateway dialog.
     */
    protected List<IndexCommonDeviceBean.DevicesListBean> devicesList = new ArrayList<>();

    private HeaderFooterAdapter adapter;

    private LinkageBean.ConditionsBean selectedCondition;

    /**
     * Passed to the adapter as the footer item, so it is the text of the footer row.
     */
    private String selectDeviceHint = "选择设备";
    /**
     * Stays -1 when no LinkageHomeBean was passed, and that value is what goes into the saved
     * bean.
     */
    private int linkageId = -1;

    /**
     * Set from the edited bean or from toProtocol; it selects how condition states are parsed and
     * is sent with every gateway request.
     */
    private int protocol = 0;

    private int enable = 1;//使能（0 不使能 1 使能）默认为1是使能

    /**
     * Copy of protocol that the adapter's bind code reads and that is handed to the execute
     * dialog.
     */
    private int vendorType = 0;

    private LinkageBean linkageBean;

    private String openId;
    private String gatewayUid;

    /**
     * Blocks repeat save taps; it is set in saveLinkage and cleared only when the countdown
     * finishes or the activity is destroyed.
     */
    private boolean isSaving = false;
    /**
     * Checked before the delete dialog is shown; in this class it is only ever reset to false.
     */
    private boolean isDeleting = false;

    /**
     * The toolbar subtitle doubles as the delete button; its clicks are handled by
     * onViewSubtitleClicked.
     */
    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);

        getToolbar().setBackgroundResource(R.color.color17ddb2);

        setToolbarTitle(getResources().getString(R.string.scent_linkage_title));
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setText(getResources().getString(R.string.scent_linkage_delete));
    }

    /**
     * 保存联动，添加或编辑
     */
    private void saveLinkage() {
        // The checks run in order: trigger condition, executes, then name. Each failure shows a
        // toast and returns before isSaving is set, so the user can fix the input and tap save
        // again.
        if (conditionsList == null || conditionsList.size() < 1) {
            ToastUtils.show(this, "请先添加触发条件");
            return;
        }

        if (executesList == null || (executesList != null && executesList.size() < 1)) {
            ToastUtils.show(this, "请先添加执行条件");
            return;
        }

        String linkageNameStr = activityLinkageNameEt.getText().toString();

        if (TextUtils.isEmpty(linkageNameStr)) {
            ToastUtils.show(this, "请输入联动名称");
            return;
        }

        // The flag and countdown start before the request goes out, so a second tap during the
        // wait does nothing. If no reply comes, onCountdownFinish clears the flag.
        isSaving = true;
        startCountdown();
        showDialog(getString(R.string.global_loading_tips), true);

        // The timestamp is in whole seconds: for example, 5,500 ms divided by 1000 gives 5 before
        // the int cast.
        long currentTimeInMillis = System.currentTimeMillis();
        linkageBean = new LinkageBean();
        linkageBean.setLinkage_id(linkageId);
        // 401 is the same method code that onEvent(LinkageEvent) treats as the reply to this save.
        linkageBean.setMethod(401);
        linkageBean.setTimestamp((int) (currentTimeInMillis / 1000));
        linkageBean.setGateway_uid(gatewayUid);
        linkageBean.setProtocol(protocol);
        linkageBean.setConditions(conditionsList);
        linkageBean.setExecutes(executesList);
        linkageBean.setLinkage_name(linkageNameStr);
        linkageBean.setEnable(enable);
        // The gateway uid is read back from the bean, which holds the same gatewayUid set above.
        ShunZhouMessageUtil.getInstance().addLinkageMode(linkageBean.getGateway_uid(), linkageBean);
    }

    /**
     * 删除联动
     */
    private void showDeleteDialog() {
        // On confirm, the dialog starts the countdown, shows loading and sends the delete; the
        // gateway's answer arrives as a LinkageEvent with method 403.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                startCountdown();
                showDialog(getString(R.string.global_loading_tips), true);
                ShunZhouMessageUtil.getInstance().deleteLinkage(gatewayUid, linkageId, protocol);
                dialog.dismiss();
            }
        });
        dialog.setMessage(this.getString(R.string.delete_linkage_mode_confirm));
        dialog.show();
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
        isSaving = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true lets the @Subscribe methods in this class receive events.
        return true;
    }

    /**
     * Replaces the execute with the same id, or appends it if the id is new. Example: with ids [a,
     * b], an event for b replaces index 1, while an event for c gives [a, b, c].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkageExecuteEvent event) {
        Logger.log("ScentLinkAgeActivity", "onEvent---LinkageExecuteConditionBus");

        LinkageBean.ExecutesBean executesBean = event.getExecute();

        Logger.log("ScentLinkAgeActivity", "onEvent---LinkageExecuteConditionBus--Device_name:" + (executesBean != null ? executesBean.getDevice_name() : null));
        if (executesBean != null) {
            activityLinkageAddTouchRl.setVisibility(View.GONE);
            activityLinkageTouchRl.setVisibility(View.VISIBLE);
            boolean isExits = false;
            for (int i = 0; i < executesList.size(); i++) {
                if (executesList.get(i).getId().equals(executesBean.getId())) {
                    executesList.set(i, executesBean);
                    adapter.notifyDataSetChanged();
                    isExits = true;
                    break;
                }
            }
            if (!isExits) {
                executesList.add(executesBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both trigger rows open SceneAddDeviceActivity with the value 2, while the list footer passes
     * 3.
     */
    @OnClick({R.id.activity_linkage_add_touch_rl})
    public void onViewAddTouchClicked(View view) {
        Logger.log("ScentLinkAgeActivity", "onViewClicked---触发点击");
        SceneAddDeviceActivity.start(ScentLinkAgeActivity.this, gatewayUid, 2);
    }

    @OnClick({R.id.activity_linkage_touch_rl})
    public void onViewTouchClicked(View view) {
        Logger.log("ScentLinkAgeActivity", "onViewClicked---触发点击");
        SceneAddDeviceActivity.start(ScentLinkAgeActivity.this, gatewayUid, 2);
    }

    /**
     * The dialog is shown only while isDeleting is false.
     */
    @OnClick({R.id.toolbar_subtitle})
    public void onViewSubtitleClicked(View view) {
        Logger.log("ScentLinkAgeActivity", "onViewClicked---点击删除");

        if (!isDeleting) {
            showDeleteDialog();
        }
    }


    /**
     * Saving is skipped while a previous save is still waiting for its reply or countdown.
     */
    @OnClick({R.id.activity_linkage_bottom_tv})
    public void onViewBottomClicked(View view) {
        Logger.log("ScentLinkAgeActivity", "onViewClicked---保存点击");

        if (!isSaving) {
            saveLinkage();
        }
    }

    /**
     * Reads the intent and the stored openid, then branches into edit or create mode, and finally
     * builds the execute list adapter.
     */
    @Override
    protected void initView() {
        Logger.log("ScentLinkAgeActivity", "initData");
        initToolbar();
        // The key matches the extra written by launch().
        linkageHomeBean = (LinkageHomeBean) getIntent().getSerializableExtra("LinkageHomeBean");

        openId = SmartSharedPreferences.getSharedPreferencesAuthor(ScentLinkAgeActivity.this).getString("openid", "");
        // Edit mode copies the linkage's id, gateway, protocol and enable state, then requests
        // details. The 402 reply fills in the condition and the executes.
        if (linkageHomeBean != null) {//表示编辑
            activityLinkageNameEt.setText(linkageHomeBean.getLinkage_name());
            linkageId = linkageHomeBean.getLinkage_id();
            gatewayUid = linkageHomeBean.getGateway_uid();

            protocol = linkageHomeBean.getProtocol();
            enable = linkageHomeBean.getEnable();
            ShunZhouMessageUtil.getInstance().queryLinkageDetail(gatewayUid, linkageId, protocol);
        } else {
            // Create mode: scans the devices stored for this openid and keeps those whose type
            // code is 39 as gateway candidates.
            List<IndexCommonDeviceBean.DevicesListBean> devicesBeanList = IndexDao.getDevices(ScentLinkAgeActivity.this, openId);
            for (IndexCommonDeviceBean.DevicesListBean devicesListBean : devicesBeanList) {
                if (devicesListBean.getType_code() == 39) {
                    Logger.log("ScentLinkAgeActivity", "getGateWay---已经添加----");
                    devicesList.add(devicesListBean);
                }
            }
            // With no candidates, gatewayUid stays null and protocol stays 0. With exactly one, it
            // is chosen without asking. With two or more, a chooser is shown, and cancelling it
            // closes the screen.
            if (devicesList != null && devicesList.size() != 0) {
                if (devicesList.size() == 1) {
                    IndexCommonDeviceBean.DevicesListBean devicesListBean = devicesList.get(0);
                    gatewayUid = devicesListBean.getGateway_uid();
                    protocol = toProtocol(devicesListBean.getProduct_id());
                    vendorType = protocol;
                } else {//两个及以上
                    // The dialog does not block, so initView carries on and builds the adapter
                    // before a choice is made. That is why the callback sets vendorType itself as
                    // well as protocol.
                    GateWayFragmentDialog.newInstance(devicesList, getResources().getString(R.string.device_linkage_which_gateway)).setListener(new GateWayFragmentDialog.OnDeviceSelectedListener() {
                        @Override
                        public void onDeviceSelected(IndexCommonDeviceBean.DevicesListBean devicesListBean) {
                            gatewayUid = devicesListBean.getGateway_uid();
                            protocol = toProtocol(devicesListBean.getProduct_id());
                            vendorType = protocol;
                        }

                        @Override
                        public void onCancelled() {
                            finish();
                        }
                    }).show(getSupportFragmentManager(), "SceneIndexActivity");
                }
            }

        }


        Logger.log("ScentLinkAgeActivity", "initData----protocol:" + protocol);
        // In the edit and single-gateway paths this repeats the value already set. In the chooser
        // path protocol is still 0 here until the user picks.
        vendorType = protocol;
        // Body items come from executesList. The header arguments are 0 and null. The footer uses
        // footer_recycle with selectDeviceHint as its data.
        adapter = new HeaderFooterAdapter<LinkageBean.ExecutesBean, String, String>(this, R.layout.adapter_linkage_execute_index,
                executesList, 0, null, R.layout.footer_recycle, selectDeviceHint) {
            @Override
            public void bindBodyItem(CommonViewHolder holder, LinkageBean.ExecutesBean executesBean, int position) {
                // Fills in the name and icon, then works out the state text from vendorType and
                // did.
                int did = executesBean.getDid();
                holder.setText(R.id.adapter_index_name, executesBean.getDevice_name());
                DeviceIconUtil.setIcon(did, holder, R.id.adapter_scene_icon);
                //为null时不更新详情文本
                String stateStr = null;


                // For did 4, 5 or 8 the close text is shown whatever the execute's state fields
                // hold.
                boolean isTh = false;
                if (did == 4 || did == 5 || did==8 || did == 4) {
                    isTh = true;
                }

                // vendorType 1 or 5 reads the st or st_s fields, and 2 parses a command string.
                // Any other vendor type gets no state text.
                if (vendorType == 1 || vendorType == 5) {
                    if (isTh) {
                        stateStr = getResources().getString(R.string.scent_action_close_simple);
                    } else {
                        // For these dids, st.on equal to 1 gives the open text and any other value
                        // gives close. A null st leaves the text unset.
                        if (did == 66 || did == 67 || did == 14) {//单路
                            LinkageBean.ExecutesBean.StBeanX stBeanX = executesBean.getSt();
                            if (stBeanX != null) {
                                if (stBeanX.getOn() == 1) {
                                    stateStr = getResources().getString(R.string.scent_action_open_simple);
                                } else {
                                    stateStr = getResources().getString(R.string.scent_action_close_simple);
                                }
                            }

                        } else if (did == 19) {//窗帘
                            // cts 1 gives open, 2 gives pause, and any other value gives close.
                            LinkageBean.ExecutesBean.StBeanX stBeanX = executesBean.getSt();
                            if (stBeanX != null) {
                                int cts = stBeanX.getCts();
                                if (cts == 1) {
                                    stateStr = getResources().getString(R.string.scent_action_open_simple);
                                } else if (cts == 2) {
                                    stateStr = getResources().getString(R.string.scent_action_pause_simple);
                                } else {
                                    stateStr = getResources().getString(R.string.scent_action_close_simple);
                                }
                            }
                        } else if (did == 47) {//多路
                            // Only the first entry of st_s decides the text.
                            List<LinkageBean.ExecutesBean.StSBeanX> stsBeanX = executesBean.getSt_s();
                            if (stsBeanX != null && stsBeanX.size() > 0) {
                                if (stsBeanX.get(0).getOn() == 1) {
                                    stateStr = getResources().getString(R.string.scent_action_open_simple);
                                } else {
                                    stateStr = getResources().getString(R.string.scent_action_close_simple);
                                }
                            }
                        }
                    }


                } else if(vendorType == 2){
                    if(isTh){
                        stateStr = getResources().getString(R.string.scent_action_close_simple);
                    }else {
                        if (did == 47) {//多路
                            // The first st_s command is split on commas, and the first character
                            // of the second field picks the text. For example, "x,N1" gives open
                            // and "x,F1" gives close. A command with no comma has no second field,
                            // so the exception is caught and logged and the text stays null.
                            List<LinkageBean.ExecutesBean.StSBeanX> stsBeanX = executesBean.getSt_s();
                            if (stsBeanX != null && stsBeanX.size() > 0) {
                                String cmdStr = stsBeanX.get(0).getCmd();
                                if(!TextUtils.isEmpty(cmdStr)){
                                    String[] cmd = cmdStr.split(",");
                                    try {
                                        if(cmd[1].substring(0,1).equals("N")){//开
                                            stateStr = getResources().getString(R.string.scent_action_open_simple);
                                        }else {
                                            stateStr = getResources().getString(R.string.scent_action_close_simple);
                                        }
                                    }catch (Exception e1){
                                        Logger.log("ScentLinkAgeActivity","Exception--e.getMessage:"+e1.getMessage());
                                    }

                                }
                            }
                        }
                    }
                }

                if (stateStr != null) {
                    holder.setText(R.id.adapter_index_detail, stateStr);
                }


                // Clicking an item builds a device bean from the execute, adding the current
                // gatewayUid and vendorType. For did 47, ep is the number of st_s entries, so 3
                // entries give ep 3; every other case gets 1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log("ScentLinkAgeActivity", "convertBody---设备点击---");
                        int did = executesBean.getDid();
                        IndexCommonDeviceBean.DevicesListBean devicesListBean = new IndexCommonDeviceBean.DevicesListBean();
                        devicesListBean.setType_code(executesBean.getDid());
                        devicesListBean.setGateway_uid(gatewayUid);
                        devicesListBean.setDevice_name(executesBean.getDevice_name());
                        devicesListBean.setDevice_uid(executesBean.getId());
                        devicesListBean.setVender_type(vendorType);

                        Logger.log("ScentLinkAgeActivity", "convertBody-onItemClick----scentBean.getId():" + executesBean.getId() + ";vender_type:" + vendorType);
                        if (did == 47 && executesBean.getSt_s() != null) {
                            devicesListBean.setEp(executesBean.getSt_s().size());
                        } else {
                            devicesListBean.setEp(1);
                        }


                        // Opens the execute editor. Its delete callback removes the execute by id
                        // from executesList and refreshes the list.
                        BottomFragmentLinkExecuteDialog dialogFragment = BottomFragmentLinkExecuteDialog.newInstance(did, devicesListBean, executesBean, 3);
                        dialogFragment.setDeleteListener(new BottomFragmentLinkExecuteDialog.OnDeleteListener() {

                            @Override
                            public void onDelete() {
                                removeExecute(executesList, executesBean.getId());
                                adapter.notifyDataSetChanged();
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(), "BottomFragmentLinkExecuteDialog");
                    }
                });
            }


            @Override
            public void bindFooter(CommonViewHolder holder, String s, int position) {
                holder.setText(R.id.footer_recycle_tv, s);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneAddDeviceActivity.start(ScentLinkAgeActivity.this, gatewayUid, 3);
                    }
                });
            }
        };

        // Adds spacing above the first item only, using the dp_05 dimension.
        int space = getResources().getDimensionPixelSize(R.dimen.dp_05);
        activityLinkageRv.addItemDecoration(new FirstItemTopSpacingDecoration(space));
        activityLinkageRv.setLayoutManager(new LinearLayoutManager(this));
        activityLinkageRv.setAdapter(adapter);
    }

    /**
     * Maps a product id to a protocol number. Two product ids map to 1, one to 2, two to 3 and one
     * to 5, and anything else returns -1.
     */
    private int toProtocol(int productId) {
        if (productId == DDSmartConstants.SMART_SHUNZHOU || productId == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {

            return 1;
            //华柏安
        } else if (productId == DDSmartConstants.SMART_HUABAIAN) {

            return 2;
            //嘉德
        } else if (productId == DDSmartConstants.SMART_JIADE || productId == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {

            return 3;
            //锐迎
        } else if (productId == DDSmartConstants.SMART_GATEWAY_RUIYING) {

            return 5;
        } else {

            return -1;

        }
    }

    /**
     * Looks for the first element of scentList with the given id and removes that object from
     * executesList. The only caller passes executesList itself, so the break is needed: going on
     * with the for-each loop after a removal would throw ConcurrentModificationException.
     */
    public void removeExecute(List<LinkageBean.ExecutesBean> scentList, String id) {
        for (LinkageBean.ExecutesBean executesBean : scentList) {
            if (executesBean.getId().equals(id)) {
                executesList.remove(executesBean);
                break;
            }
        }
    }

    /**
     * Pass null to create a new linkage, or pass a bean to edit that linkage; the bean travels as
     * a Serializable extra.
     */
    public static void launch(Context packageContext, LinkageHomeBean linkageHomeBean) {
        Intent intent = new Intent(packageContext, ScentLinkAgeActivity.class);
        intent.putExtra("LinkageHomeBean", linkageHomeBean);
        packageContext.startActivity(intent);
    }

    /**
     * 设置触发点击联动的值，两边都可以用
     */
    private void setTouchConditionItem(LinkageBean.ConditionsBean conditionsBean) {

        conditionsList.clear();

        int did = conditionsBean.getDid();
        String deviceName = "";
        String stateStr = "";
        activityLinkageAddTouchRl.setVisibility(View.GONE);
        activityLinkageTouchRl.setVisibility(View.VISIBLE);

        deviceName = conditionsBean.getDevice_name();


        activityLinkageTouchNameTv.setText(deviceName);


        // Protocol 1 reads st: zsta for did 5, 8 or 4, with 1 giving the triggered text and
        // anything else giving closed. For did 47, 14, 66 or 67, on equal to 1 means open. For did
        // 19, cts gives open for 1, pause for 2, and close otherwise.
        if (protocol == 1) {
            if (did == 5 || did == 8 || did == 4) {
                int zsta = conditionsBean.getSt().getZsta();
                if (zsta == 1) {
                    stateStr = getResources().getString(R.string.sensor_trigger);
                } else {
                    stateStr = getResources().getString(R.string.switch_close);
                }
            } else if (did == 47 || did == 14 || did == 66 || did == 67) {
                if (conditionsBean.getSt().getOn() == 1) {
                    stateStr = getResources().getString(R.string.switch_open);
                } else {
                    stateStr = getResources().getString(R.string.switch_close);
                }
            } else if (did == 19) {
                int cts = conditionsBean.getSt().getCts();
                if (cts == 1) {
                    stateStr = getResources().getString(R.string.curtain_open);
                } else if (cts == 2) {
                    stateStr = getResources().getString(R.string.curtain_pause);
                } else {
                    stateStr = getResources().getString(R.string.curtain_close);
                }
            }
        } else if (protocol == 2) {
            // Protocol 2 splits the st_s command on commas and reads the third character of the
            // second field. For example, "a,xy1" gives the open text and "a,xy0" gives close. Any
            // other protocol leaves the state text blank.
            String cmdStr = conditionsBean.getSt_s().getCmd();
            if(!TextUtils.isEmpty(cmdStr)){
                String[] cmd = cmdStr.split(",");
                if (cmd[1].substring(2,3).equals("1")) {//开
                    stateStr = getResources().getString(R.string.switch_open);
                } else {
                    stateStr = getResources().getString(R.string.switch_close);
                }
            }


        }

        Logger.log("ScentLinkAgeActivity","setTouchConditionItem---device_name:"+deviceName+";state:"+stateStr);
        activityLinkageTouchStateTv.setText(stateStr);


        // The condition is added only after the row has been updated, so conditionsList ends with
        // exactly this one entry.
        conditionsList.add(conditionsBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkageConditionEvent simpleEvent) {
        Logger.log("ScentLinkAgeActivity", "onEvent---LinkageTouchConditionBus");

        // The last condition received is kept in selectedCondition, and a null condition is
        // ignored.
        selectedCondition = simpleEvent.getCondition();
        if (selectedCondition != null) {
            setTouchConditionItem(selectedCondition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkageEvent event) {
        // The event's group id carries the method code and its position carries the result code.
        int method = event.getGroupId();
        Logger.log("ScentLinkAgeActivity", "LinkageMessageBus----event--method:" + method);
        // Save reply: loading and countdown are stopped. Result 0 refreshes the gateway's linkage
        // list and shows success, and results 1 to 5 show matching error toasts. The screen closes
        // for every result, including codes outside that range.
        if (method == 401) {//添加联动
            dismissLoading();
            cancelCountdown();
            int result = event.getPosition();
            Logger.log("ScentLinkAgeActivity", "LinkageMessageBus----event--method:" + method + ";---result:" + result);
            if (result == 0) {
                ShunZhouMessageUtil.getInstance().queryLinkageList(gatewayUid, protocol);
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.device_add_success));
            } else if (result == 1) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_memory_allocation_failed));
            } else if (result == 2) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_parameter_error));

            } else if (result == 3) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_on_failure));

            } else if (result == 4) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_not_online));

            } else if (result == 5) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_database_query_is_empty));

            }
            finish();
        } else if (method == 402) {//联动详情
            int result = event.getPosition();
            Logger.log("ScentLinkAgeActivity", "LinkageBean----event--method:" + method + ";---result:" + result);
            if (result == 0) {
                LinkageBean linkageBean = event.getLinkage();
                if (linkageBean != null) {
                    List<LinkageBean.ConditionsBean> conditionsBeanList = linkageBean.getConditions();
                    List<LinkageBean.ExecutesBean> executesBeanList = linkageBean.getExecutes();
                    Logger.log("ScentLinkAgeActivity", "LinkageBean----event--dataBean.getExecutes()--conditionsBeanList:" + conditionsList
                            + ";executesBeanList:" + executesList);

                    if (conditionsBeanList != null && conditionsBeanList.size() > 0) {
                        Logger.log("ScentLinkAgeActivity", "LinkageBean----event--conditionsBeanList.size:" + conditionsBeanList.size());
                        LinkageBean.ConditionsBean conditionsBean = conditionsBeanList.get(0);
                        //设置条件到画面上
                        setTouchConditionItem(conditionsBean);
                    }
                    if (executesBeanList != null && executesBeanList.size() > 0) {
                        Logger.log("ScentLinkAgeActivity", "LinkageBean----event--executesBeanList.size:" + executesBeanList.size());
                        executesList.addAll(executesBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (method == 403) {//删除
            dismissLoading();
            cancelCountdown();
            int result = event.getPosition();
            Logger.log("ScentLinkAgeActivity", "LinkageMessageBus----event--method:" + method + ";---result:" + result);
            if (result == 0) {
                ShunZhouMessageUtil.getInstance().queryLinkageList(gatewayUid, protocol);
                ShunZhouMessageUtil.getInstance().queryLinkageList(gatewayUid, protocol);
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.delete_success));
            } else if (result == 1) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_memory_allocation_failed));
            } else if (result == 2) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_parameter_error));

            } else if (result == 3) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_on_failure));

            } else if (result == 4) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_not_online));

            } else if (result == 5) {
                ToastUtils.show(ScentLinkAgeActivity.this, getResources().getString(R.string.error_database_query_is_empty));

            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSaving = false;
        isDeleting = false;
    }
}
