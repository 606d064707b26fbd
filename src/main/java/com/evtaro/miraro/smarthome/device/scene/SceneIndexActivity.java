/*
 * Edits one scene on a gateway, meaning its name, icon and the list of devices it runs, then saves
 * or deletes it through ShunZhouMessageUtil and closes when the reply arrives. When start() passes
 * an existing ScentBean, querySceneDetail is sent, and a SceneEvent with method 302 and result 0
 * later appends the devices it carries. When start() passes nothing, a gateway is taken from the
 * stored devices or chosen in a dialog. The footer row opens SceneAddDeviceActivity, each
 * SceneDeviceEvent adds or replaces a device, and rows are edited or removed through
 * BottomFragmentDialog. Replies arrive as EventBus events on the main thread, and a countdown from
 * BaseActivity limits how long save and delete wait.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.database.IndexDao;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstItemTopSpacingDecoration;
import com.evtaro.miraro.smarthome.customview.BottomFragmentDialog;
import com.evtaro.miraro.smarthome.customview.GateWayFragmentDialog;
import com.evtaro.miraro.smarthome.customview.SceneIconPopWindow;
import com.miraro.smarthome.event.SceneDeviceEvent;
import com.miraro.smarthome.event.SceneEvent;
import com.miraro.smarthome.utils.DeviceIconUtil;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import lib.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneIndexActivity extends BaseActivity {


    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scene_icon)
    ImageView sceneIcon;
    @BindView(R.id.activity_scent_name_et)
    EditText activityScentNameEt;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.buttom)
    RelativeLayout buttom;

    /**
     * Stays -1 until an existing scene is passed in, and is sent as the scene id on both save and
     * delete.
     */
    private int sceneId = -1;
    /**
     * Index into SceneIconPopWindow.iconResIds; it is sent as scene_icon on save.
     */
    private int sceneIconIndex = 0;
    private HeaderFooterAdapter sceneAdapter;
    /**
     * Backs the adapter's body rows. The event handlers and removeDevice change it in place, each
     * followed by notifyDataSetChanged, and the whole list is sent as the device list on save.
     */
    private List<AddSceneModeBean.DevicesBean> devices = new ArrayList<>();
    private String footerText = "选择设备";
    /**
     * Holds the vendor code from toVendorType for a new scene, or the stored protocol of an
     * existing one; vendorType mirrors it and decides how each row's status is shown.
     */
    private int protocol = 0;
    private int vendorType = 0;
    private String sceneName;//场景名称
    private AddSceneModeBean sceneRequest;
    protected List<IndexCommonDeviceBean.DevicesListBean> gateways = new ArrayList<>();//网关
    private String gatewayUid;
    private String userOpenId;
    /**
     * These flags are set once a request has gone out, so further taps send nothing. They are
     * cleared when the countdown ends without a reply, so after a timeout the same request can be
     * sent again from this screen.
     */
    private boolean saving = false;
    private boolean deleting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_index;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {

        initToolbar();
        userOpenId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");
        // A non-null ScentBean means an existing scene is being edited: its fields fill the
        // screen, and the detail request fills the device list later.
        ScentBean sceneListBean = (ScentBean) getIntent().getSerializableExtra("sceneListBean");
        if (sceneListBean != null) {
            sceneId = sceneListBean.getScene_id();
            sceneIconIndex = sceneListBean.getScene_icon();
            sceneName = sceneListBean.getScene_name();
            protocol = sceneListBean.getProtocol();
            gatewayUid = sceneListBean.getGateway_uid();
            activityScentNameEt.setText(sceneName);
            ShunZhouMessageUtil.getInstance().querySceneDetail(gatewayUid, sceneId, protocol);
        } else {

            // For a new scene, the devices with type code 39 are collected from the user's stored
            // devices into gateways.
            List<IndexCommonDeviceBean.DevicesListBean> devices = IndexDao.getDevices(this, userOpenId);
            for (IndexCommonDeviceBean.DevicesListBean bean : devices) {
                if (bean.getType_code() == 39) {//网关
                    Logger.debug("SceneIndexActivity", "getGateWay---已经添加----");
                    gateways.add(bean);
                }
            }

            if (gateways == null || gateways.size() == 0) {//没有网关
            } else if (gateways.size() == 1) {//只有一个网关
                // With exactly one such device, its gateway UID and the vendor code of its product
                // id are used without asking.
                IndexCommonDeviceBean.DevicesListBean devicesListBean = gateways.get(0);
                gatewayUid = devicesListBean.getGateway_uid();
                protocol = toVendorType(devicesListBean.getProduct_id());


            } else {//选择网关
                // With several, a dialog asks which one to use. The choice arrives in
                // onDeviceSelected after initView has returned, so that callback sets vendorType
                // itself; cancelling the dialog closes the screen.
                GateWayFragmentDialog.newInstance(gateways, getResources().getString(R.string.device_scent_which_gateway))
                        .setListener(new GateWayFragmentDialog.OnDeviceSelectedListener() {
                            @Override
                            public void onDeviceSelected(IndexCommonDeviceBean.DevicesListBean bean) {

                                gatewayUid = bean.getGateway_uid();
                                protocol = toVendorType(bean.getProduct_id());
                                vendorType = protocol;
                            }

                            @Override
                            public void onCancelled() {
                                finish();
                            }
                        }).show(getSupportFragmentManager(), "SceneIndexActivity");

            }
        }

        Logger.debug("SceneIndexActivity", "initData()----id:16842960;name:16842755");

        // Copies the protocol settled above into vendorType. In the dialog case it is still 0 here
        // until a gateway is picked.
        vendorType = protocol;
        setSceneIconBackground(sceneIconIndex);
        // devices supplies the body rows, and bindFooter writes footerText into the footer_recycle
        // row.
        sceneAdapter = new HeaderFooterAdapter<AddSceneModeBean.DevicesBean, String, String>(this,
                R.layout.adapter_scene_index, devices, 0, null, R.layout.footer_recycle, footerText) {

            @Override
            public void bindBodyItem(CommonViewHolder holder, AddSceneModeBean.DevicesBean scentBean, int position) {

                int type = scentBean.getDid();
                Logger.debug("SceneIndexActivity", "convertBody---type:" + type + ";vender_type:" + vendorType);
                holder.setText(R.id.adapter_index_name, scentBean.getDevice_name());
                DeviceIconUtil.setIcon(type, holder, R.id.adapter_scene_icon);
                //设备状态----
                boolean isSwitchType = type == 4
                        || type == 5
                        || type == 7;
                // Type codes 4, 5 and 7 take their status from st.on alone. Under vendor codes 1
                // and 5, types 66, 67 and 14 read st.on, 47 reads on from the first st_s entry,
                // and 19 maps cts 1 to the open text, 2 to pause and any other value to close. Any
                // other combination of type and vendor code sets no status text.
                if (vendorType == 1
                        || vendorType == 5) {
                    if (!isSwitchType) {
                        if (type == 66
                                || type == 67
                                || type == 14) {
                            AddSceneModeBean.DevicesBean.StBean st = scentBean.getSt();
                            if (st != null) {
                                if (st.getOn() == 1) {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_open_simple));
                                } else {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                                }
                            }
                        } else if (type == 47) {
                            List<AddSceneModeBean.DevicesBean.StSBean> sts = scentBean.getSt_s();
                            if (sts != null && sts.size() > 0) {
                                if (sts.get(0).getOn() == 1) {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_open_simple));
                                } else {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                                }
                            }
                        } else if (type == 19) {
                            AddSceneModeBean.DevicesBean.StBean st = scentBean.getSt();
                            if (st != null) {
                                if (st.getCts() == 1) {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_open_simple));
                                } else if (st.getCts() == 2) {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_pause_simple));
                                } else {
                                    holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                                }
                            }
                        }
                    } else if (scentBean.getSt() != null) {
                        // For the switch types, a missing st shows the closed text instead of
                        // nothing.
                        if (scentBean.getSt().getOn() == 1) {
                            holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_open_simple));
                        } else {
                            holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                        }
                    } else {
                        holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                    }
                } else if (vendorType == 2) {
                    // Vendor code 2 reads the cmd of the first st_s entry and shows open when the
                    // part after the first comma starts with N; for example "a,N1" shows open and
                    // "a,F1" shows closed. A cmd such as "a" or "a," leaves one element after
                    // split, so action[1] throws, and the catch leaves the status unset.
                    if (!isSwitchType) {
                        List<AddSceneModeBean.DevicesBean.StSBean> sts = scentBean.getSt_s();
                        if (sts != null && sts.size() > 0) {
                            String alias = sts.get(0).getCmd();
                            if (!TextUtils.isEmpty(alias)) {
                                String[] action = alias.split(",");
                                try {
                                    if (action[1].substring(0, 1).equals("N")) {
                                        holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_open_simple));
                                    } else {
                                        holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                                    }
                                } catch (Exception e) {
                                    //命令格式不符时不显示状态
                                }
                            }
                        }
                    } else {
                        // Under vendor code 2 the switch types always show the closed text.
                        holder.setText(R.id.adapter_index_detail, getResources().getString(R.string.scent_action_close_simple));
                    }
                }

                // Tapping a row builds a DevicesListBean from the scene entry for
                // BottomFragmentDialog: the entry's id becomes the device UID, and the current
                // gatewayUid and vendorType are copied in.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type = scentBean.getDid();
                        IndexCommonDeviceBean.DevicesListBean dl = new IndexCommonDeviceBean.DevicesListBean();
                        dl.setType_code(type);
                        dl.setGateway_uid(gatewayUid);
                        dl.setDevice_name(scentBean.getDevice_name());
                        dl.setVender_type(vendorType);

                        Logger.debug("SceneIndexActivity", "onItemClick----scentBean.getId():" + scentBean.getId() + ";vender_type:" + vendorType);

                        dl.setDevice_uid(scentBean.getId());
                        // For type 47 with a st_s list, the endpoint count is the number of st_s
                        // entries, so three entries give ep 3; otherwise the entry's own ep is
                        // used.
                        if (type == 47 && scentBean.getSt_s() != null) {
                            dl.setEp(scentBean.getSt_s().size());
                        } else {
                            dl.setEp(scentBean.getEp());
                        }
                        BottomFragmentDialog dialog = BottomFragmentDialog.newInstance(type, dl, scentBean, 1);
                        // Deleting from the dialog only removes the local entry with the same id
                        // and redraws the list; nothing is sent until the scene is saved.
                        dialog.setDeleteListener(new BottomFragmentDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                removeDevice(devices, scentBean.getId());
                                sceneAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "BottomFragmentDialog");
                    }
                });

            }

            @Override
            public void bindFooter(CommonViewHolder holder, String s, int position) {
                holder.setText(R.id.footer_recycle_tv, s);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.debug("SceneIndexActivity", "convertFooter---添加设备点击");
                        // Opens the device picker for the current gateway with condition 1, which
                        // uses the deny-list filter there.
                        SceneAddDeviceActivity.start(SceneIndexActivity.this, gatewayUid, 1);
                    }
                });
            }
        };
        int topSpacing = getResources().getDimensionPixelSize(R.dimen.dp_05);

        recyclerview.addItemDecoration(new FirstItemTopSpacingDecoration(topSpacing));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(sceneAdapter);//-------场景对应 设备-----
    }

    /**
     * Maps a gateway product id to the vendor code stored in protocol. For example, a product id
     * equal to SMART_HUABAIAN gives 2, and an id that matches no constant gives -1. For -1, and
     * also for 3, bindBodyItem sets no status text.
     */
    private int toVendorType(int product_id) {

        int vendorType = -1;
        if (product_id == DDSmartConstants.SMART_SHUNZHOU
                || product_id == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
            vendorType = 1;
        } else if (product_id == DDSmartConstants.SMART_HUABAIAN) {
            vendorType = 2;
        } else if (product_id == DDSmartConstants.SMART_JIADE
                || product_id == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
            vendorType = 3;
        } else if (product_id == DDSmartConstants.SMART_GATEWAY_RUIYING) {
            vendorType = 5;
        }
        return vendorType;
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        toolbar.setBackgroundResource(R.color.color17ddb2);

        Resources resources = getResources();
        setToolbarTitle(resources.getString(R.string.my_scent));
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setText(resources.getString(R.string.scent_linkage_delete));
    }

    /**
     * position must be a valid index into SceneIconPopWindow.iconResIds, or the array access
     * throws.
     */
    public void setSceneIconBackground(int position) {
        sceneIcon.setBackgroundResource(SceneIconPopWindow.iconResIds[position]);
    }

    @OnClick(R.id.scene_icon)
    public void onViewIconClicked(View view) {
        Logger.debug("SceneIndexActivity", "点击弹窗");
        // The popup reports the chosen drawable and its index; only the index is kept, and that
        // index is what the save request sends.
        new SceneIconPopWindow(this).showAt(sceneIcon, new SceneIconPopWindow.OnIconSelectListener() {
            @Override
            public void onIconSelected(int iconId, int position) {
                Logger.debug("SceneIndexActivity", "--弹窗--iconId:" + iconId + ";position:" + position);
                sceneIcon.setImageResource(iconId);
                sceneIconIndex = position;
            }
        });
    }

    @OnClick(R.id.buttom)
    public void onViewButtomClicked(View view) {

        Logger.debug("SceneIndexActivity", "--onViewClicked--保存");
        String sceneName = activityScentNameEt.getText().toString();

        // Both checks run before the saving flag, so an empty name or an empty device list shows a
        // toast without starting the countdown.
        if (TextUtils.isEmpty(sceneName)) {
            ToastUtils.show(this, "场景名称不能为空");
            return;
        }
        if (devices.size() < 1) {
            ToastUtils.show(this, "执行设备不能为空");
            return;
        }

        // The countdown starts before sending. When it expires, the loading dialog is hidden and
        // saving is cleared.
        if (!saving) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            // A new request is built on each send from the current name, icon, gateway, protocol
            // and device list, with method 301 and the time in whole seconds; for example, 5,500
            // ms becomes 5.
            sceneRequest = new AddSceneModeBean();
            sceneRequest.setMethod(301);
            sceneRequest.setProtocol(protocol);
            sceneRequest.setGateway_uid(gatewayUid);
            sceneRequest.setScene_name(sceneName);
            sceneRequest.setScene_id(sceneId);
            sceneRequest.setScene_icon(sceneIconIndex);
            long currentTimeMillis = System.currentTimeMillis();
            sceneRequest.setTimestamp((int) (currentTimeMillis / 1000));
            sceneRequest.setDevices(devices);
            ShunZhouMessageUtil.getInstance().addSceneMode(gatewayUid, sceneRequest);
            saving = true;

        }
    }

    @OnClick(R.id.toolbar_subtitle)
    public void onViewSubtitleClicked(View view) {
        Logger.debug("SceneIndexActivity", "点击删除");
        // Sends the delete for sceneId, which is -1 when the screen was opened without a scene.
        if (!deleting) {
            startCountdown();
            showDialog(getString(R.string.global_loading_tips), true);
            ShunZhouMessageUtil.getInstance().deleteScene(gatewayUid, sceneId, protocol);//删除
            deleting = true;
        }

    }

    /**
     * Matches on getId. An entry with the same id is replaced in place; otherwise the device is
     * appended. For example, with ids A and B listed, an event for B overwrites the second row and
     * the count stays two. A null device is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneDeviceEvent event) {
        Logger.debug("SceneIndexActivity", "--AddSceneDeviceBus--");
        AddSceneModeBean.DevicesBean dataBean = event.getDevice();
        Logger.debug("SceneIndexActivity", "--AddSceneDeviceBus--dataBean.getId:" + (dataBean != null ? dataBean.getId() : null));
        if (dataBean != null) {

            for (int i = 0; i < devices.size(); i++) {
                AddSceneModeBean.DevicesBean devicesBean = devices.get(i);
                if (devicesBean.getId().equals(dataBean.getId())) {//重复添加
                    devices.set(i, dataBean);
                    sceneAdapter.notifyDataSetChanged();
                    return;
                }
            }

            devices.add(dataBean);
            sceneAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneEvent sceneEvent) {
        Logger.debug("SceneIndexActivity", "--onEvent--SceneMessageBus");
        // The event carries the method code in its groupId field and the result code in its
        // position field.
        int method = sceneEvent.getGroupId();
        int result = sceneEvent.getPosition();
        Logger.debug("SceneIndexActivity", "---onEvent---SceneMessageBus--method:" + method + ";result:" + result);


        // Methods 301 and 303 close the screen whatever the result, and only result 0 sends
        // querySceneList. An unknown nonzero code shows no toast but still finishes.
        if (method == 301) {
            dismissLoading();
            cancelCountdown();
            if (result == 0) {
                ShunZhouMessageUtil.getInstance().querySceneList(gatewayUid, protocol);
                ToastUtils.show(this, getResources().getString(R.string.device_add_success));
            } else if (result == 1) {
                ToastUtils.show(this, getResources().getString(R.string.error_memory_allocation_failed));
            } else if (result == 2) {
                ToastUtils.show(this, getResources().getString(R.string.error_parameter_error));
            } else if (result == 3) {
                ToastUtils.show(this, getResources().getString(R.string.error_on_failure));
            } else if (result == 4) {
                ToastUtils.show(this, getResources().getString(R.string.error_not_online));
            } else if (result == 5) {
                ToastUtils.show(this, getResources().getString(R.string.error_database_query_is_empty));
            }
            finish();
        } else if (method == 302) {
            // Method 302 appends the scene's devices to whatever is already listed and keeps the
            // screen open, without dismissing the loading dialog or cancelling the countdown.
            if (result == 0) {
                AddSceneModeBean scene = sceneEvent.getScene();
                if (scene != null) {
                    List<AddSceneModeBean.DevicesBean> sceneDevices = scene.getDevices();

                    if (sceneDevices != null && sceneDevices.size() > 0) {
                        Logger.debug("SceneIndexActivity", "--AddSceneDeviceBus-method==302-devices.size:" + sceneDevices.size());
                        devices.addAll(sceneDevices);
                        sceneAdapter.notifyDataSetChanged();
                    } else {
                        Logger.debug("SceneIndexActivity", "--AddSceneDeviceBus-method==302-devices:" + sceneDevices);
                    }

                } else {
                    Logger.debug("SceneIndexActivity", "--AddSceneDeviceBus-method==302-dataBean=null");
                }

            } else if (result == 1) {
                ToastUtils.show(this, getResources().getString(R.string.error_memory_allocation_failed));
            } else if (result == 2) {
                ToastUtils.show(this, getResources().getString(R.string.error_parameter_error));
            } else if (result == 3) {
                ToastUtils.show(this, getResources().getString(R.string.error_on_failure));
            } else if (result == 4) {
                ToastUtils.show(this, getResources().getString(R.string.error_not_online));
            } else if (result == 5) {
                ToastUtils.show(this, getResources().getString(R.string.error_database_query_is_empty));
            }
        } else if (method == 303) {
            // Every nonzero result for 303 gets the same failure toast, whereas 301 shows a
            // separate message for each of codes 1 to 5.
            dismissLoading();
            cancelCountdown();
            if (result == 0) {
                ShunZhouMessageUtil.getInstance().querySceneList(gatewayUid, protocol);
                ToastUtils.show(this, getResources().getString(R.string.delete_success));
            } else {
                ToastUtils.show(this, getResources().getString(R.string.delete_fail));
            }
            finish();
        }
    }

    /**
     * Removes the first entry whose id equals uid and returns at once, so the for-each loop never
     * continues after the list has changed, which would throw ConcurrentModificationException.
     */
    public void removeDevice(List<AddSceneModeBean.DevicesBean> scentBeans, String uid) {
        for (AddSceneModeBean.DevicesBean bean : scentBeans) {
            if (bean.getId().equals(uid)) {
                devices.remove(bean);
                return;
            }
        }
    }

    /**
     * Runs when a save or delete gets no reply before the countdown ends; the 301 and 303 handlers
     * cancel the countdown instead, so this does not run after a reply.
     */
    @Override
    public void onCountdownFinish() {
        super.onCountdownFinish();
        dismissLoading();
        saving = false;
        deleting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saving = false;
        deleting = false;
    }

    /**
     * Pass null for a new scene; a non-null ScentBean opens that scene for editing.
     */
    public static void start(Context context, ScentBean scentBean) {
        Intent starter = new Intent(context, SceneIndexActivity.class);
        starter.putExtra("sceneListBean", scentBean);
        context.startActivity(starter);
    }


}
