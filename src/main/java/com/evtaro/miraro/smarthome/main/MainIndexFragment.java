/*
 * Fragment that lists the user's smart-home devices in a grid, with a horizontal strip of scenes
 * as the grid's header, and keeps each device's online state up to date. On start it fills the
 * list from the local IndexDao cache. loadDevices then fetches the list from the server, rewrites
 * the cache and calls subscribeGateways, which sends a status request to each gateway that has a
 * password. EventBus handlers on the main thread apply connection, subscription, network and data
 * reports to devicesList and the static gatewayOnlineMap, re-sort so online devices come first,
 * and redraw. Scene lists reported per gateway are merged into scents and saved back to the cache,
 * and taps open a device screen chosen by type code or product id.
 */
package com.evtaro.miraro.smarthome.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;
import app.database.IndexDao;
import app.view.GatewayView;
import app.view.RefreshableView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.message.MessageActivity;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.ConnectStatuBus;
import com.velrovel.commom.eventbus.NetWorks;
import com.velrovel.commom.eventbus.XLinkLoginResultBus;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.welroLix.util.Constant;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.IndexAdapter;
import com.miraro.smarthome.adapter.SceneAdapter;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentBean;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;
import com.evtaro.miraro.smarthome.bean.ShunZhou107Bean;
import com.evtaro.miraro.smarthome.common.AddDeviceManagerActivity;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.common.FirstItemHalfLeftSpacingDecoration;
import com.evtaro.miraro.smarthome.common.SmartHomeApplication;
import com.evtaro.miraro.smarthome.common.VoiceActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.customview.BottomLeftSpaceDecoration;
import com.evtaro.miraro.smarthome.customview.DragFloatActionButton;
import com.evtaro.miraro.smarthome.customview.PassErrorFragmentDialog;
import com.evtaro.miraro.smarthome.customview.SceneView;
import com.evtaro.miraro.smarthome.device.aircondition.CenterAirConditionActivity;
import com.evtaro.miraro.smarthome.device.alarm.AcoustoOpticAlarmActivity;
import com.evtaro.miraro.smarthome.device.button.DangerButtonActivity;
import com.evtaro.miraro.smarthome.device.curtain.CurtainsActivity;
import com.evtaro.miraro.smarthome.device.doorlock.DoorIndexActivity;
import com.evtaro.miraro.smarthome.device.fuel.FuelActivity;
import com.evtaro.miraro.smarthome.device.infrared.InfraredActivity;
import com.evtaro.miraro.smarthome.device.infrared.InfraredRepeaterActivity;
import com.evtaro.miraro.smarthome.device.lemp.ColorLempActivity;
import com.evtaro.miraro.smarthome.device.lemp.CommonLempActivity;
import com.evtaro.miraro.smarthome.device.magnetic.MagneticActivity;
import com.evtaro.miraro.smarthome.device.smoke.SmokeActivity;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.evtaro.miraro.smarthome.device.switchbtn.SwitchActivity;
import com.evtaro.miraro.smarthome.device.tempandhumi.TemperatureAndHumiditysensorActivity;
import com.evtaro.miraro.smarthome.device.value.ElectricValveActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_ShakeHeadVideoActivity;
import com.evtaro.miraro.smarthome.device.video.Smarthome_VideoActivity;
import com.miraro.smarthome.event.AlarmEvent;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.GatewayUidEvent;
import com.miraro.smarthome.event.PingEvent;
import com.miraro.smarthome.event.PlaceholderEvent;
import com.miraro.smarthome.event.SceneEvent;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.DensityUtils;
import com.miraro.smarthome.utils.EncryptUtils;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.XLinkMessageSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainIndexFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, IndexAdapter.OnDeviceClickListener
        , RefreshableView, GatewayView, SceneView.OnDoActionListener {

    /**
     * Device grid whose adapter also carries the scene strip as a header; its layout manager is
     * set by setLayoutManagerType.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Toolbar icon that opens MessageActivity; AlarmEvent swaps its background to the alert
     * drawable, and onResume swaps it back only while alarmNotified is false.
     */
    @BindView(R.id.toolbar_add)
    TextView toolbarAdd;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Placeholder shown by updateEmptyView when devicesList is empty; tapping it opens the
     * add-device flow.
     */
    @BindView(R.id.cl_nodevice)
    ConstraintLayout clNoDevice;
    /**
     * Voice button; updateEmptyView hides it whenever there are no devices and shows it otherwise.
     */
    @BindView(R.id.fragment_index_float_bt)
    DragFloatActionButton fragmentIndexFloatBt;
    /**
     * Spinner started by onRefresh and stopped by the getDevices response or error, or by a
     * SceneEvent with method 305.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private SceneAdapter sceneAdapter;

    /**
     * Hint inside the scene header; it is made visible whenever the scene strip ends up empty and
     * hidden once addScents leaves at least one scene.
     */
    private TextView sceneInfoTextView;

    /**
     * User id read from the author preferences in initViews. It is sent with every server request
     * and keys the cached devices and scenes; when it is empty, scene sync and the cached scene
     * read are skipped.
     */
    private String openId;

    /**
     * Devices in display order. The list is rebuilt from the cache or the server and edited in
     * place by the event handlers, each of which ends with notifyDataSetChanged on indexAdapter.
     * Being a Vector, single get and set calls are synchronized.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> devicesList = new Vector<>();

    private IndexAdapter indexAdapter;
    //场景
    private RecyclerView sceneRecyclerView;
    /**
     * Scenes of all gateways shown in the header strip, each tagged with its gateway_uid; after a
     * merge that leaves it non-empty the whole list is written to IndexDao.
     */
    private List<ScentBean> scents = new ArrayList<>();     //场景数据
    //判断场景的变化情况
    private List<ScentBean> newScents = new ArrayList<>();
    private List<ScentBean> matchedScents = new ArrayList<>();

    /**
     * Created in onActivityCreated; runs the delayed command chain for dtype_code 17 devices.
     * subscribeGateways clears its queue, so it must be set before a getDevices response or a
     * login event is handled.
     */
    private MainIndexFragment.RefreshHandler refreshHandler;

    /**
     * Online flag per gateway uid, static so it outlives this fragment instance and can be read
     * from other classes. Keys come only from the device list: loadDevices clears and refills it,
     * initRecyclerView adds without clearing. The event handlers change values only for keys
     * already present, so reports for unknown uids never add entries.
     */
    public static ConcurrentHashMap<String, Boolean> gatewayOnlineMap = new ConcurrentHashMap<>();
    /**
     * Static, so it survives recreation of the fragment; AlarmEvent sets it and nothing in this
     * class sets it back to false.
     */
    public static boolean alarmNotified = false; //标记是否收到过告警

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Pull-to-refresh entry, also called by the gateway, child-device and gateway-uid events. The
     * spinner is switched on through post, so it takes effect on a later pass of the main loop
     * rather than inside this call.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        loadDevices();
        // Scene lists are asked for only with a known openId, because syncGatewayScenes reads
        // cached devices keyed by it.
        if (!TextUtils.isEmpty(openId)) {
            syncGatewayScenes();
        }
    }

    /**
     * Asks each cached gateway (type_code 39) for its scene list. It reads the device cache, not
     * devicesList, so it uses the last stored copy even while a getDevices request is still in
     * flight. SMART_SHUNZHOU and SMART_GATEWAY_RUIYING gateways are queried with protocol 1,
     * SMART_HUABAIAN with 2, and other gateway products are skipped.
     */
    private void syncGatewayScenes() {
        List<IndexCommonDeviceBean.DevicesListBean> list = IndexDao.getDevices(getContext(), openId);
        for (IndexCommonDeviceBean.DevicesListBean bean : list) {
            if (bean.getType_code() == 39) {
                if(bean.getProduct_id()==DDSmartConstants.SMART_SHUNZHOU || bean.getProduct_id()==DDSmartConstants.SMART_GATEWAY_RUIYING) {
                    Logger.debug("MainIndexFragment", "getGateWay---发送获取当前网关场景命令--zigbee--Gateway_name:" + bean.getGateway_name());
                    ShunZhouMessageUtil.getInstance().querySceneList(bean.getGateway_uid(), 1);
                }else if(bean.getProduct_id()==DDSmartConstants.SMART_HUABAIAN){
                    Logger.debug("MainIndexFragment", "getGateWay---发送获取当前网关场景命令--433--Gateway_name:" + bean.getGateway_name());
                    ShunZhouMessageUtil.getInstance().querySceneList(bean.getGateway_uid(),2);
                }
            }
        }
    }

    /**
     * Posts openId and the stored list version (0 when none is stored) to the getDevices endpoint
     * through the shared request queue, signed by DDImpConstants.getSign over the same map.
     */
    private void loadDevices() {
        Logger.debug("MainIndexFragment", "getData");
        SharedPreferences spUser = SmartSharedPreferences.getSharedPreferencesUser(getContext());
        int version = spUser.getInt("MainIndexListVersion", 0);
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("version", version + "");
        Logger.debug("MainIndexFragment", "getData---version:" + version + ";openid:" + openId);
        AuthorPostRequest request = new AuthorPostRequest(getContext(), "https://api.home-service.example/v2/authorized_api/smarthome/getDevices", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonMessage) {
                //更新
                swipeRefreshLayout.setRefreshing(false);
                Logger.debug("MainIndexFragment", "getData------jsonMessage.getCode:" + jsonMessage.getCode() + ";jsonMessage.getData:" + jsonMessage.getData());
                // Only code 1 changes the list; any other code leaves devicesList and the cache as
                // they were but still reaches subscribeGateways below.
                if (jsonMessage.getCode() == 1) {
                    IndexCommonDeviceBean bean = JSON.parseObject(jsonMessage.getData(), IndexCommonDeviceBean.class);
                    SharedPreferences spUser = SmartSharedPreferences.getSharedPreferencesUser(getContext());
                    // saveVersion is read only for the log line; the version from the server is
                    // stored whatever it is, so the next request sends that value.
                    int saveVersion = spUser.getInt("MainIndexListVersion", -1);
                    int current_version = bean.getVersion();
                    Logger.debug("MainIndexFragment", "getData--------2--saveVersion:" + saveVersion + ";current_version:" + current_version);

                    SmartSharedPreferences.getSharedPreferencesUser(getContext()).edit().putInt("MainIndexListVersion", current_version).apply();

                    List<IndexCommonDeviceBean.DevicesListBean> devicesListInResult = bean.getDevicesList();
                    Logger.debug("MainIndexFragment", "getData--------3");
                    // A non-empty result replaces the in-memory list and the cached rows for this
                    // openId, then rebuilds gatewayOnlineMap with every gateway offline until a
                    // subscription or status report says otherwise.
                    if (devicesListInResult != null && devicesListInResult.size() != 0) {
                        Logger.debug("MainIndexFragment", "getData-------4---devicesList.size():" + devicesListInResult.size());
                        devicesList.clear();
                        devicesList.addAll(devicesListInResult);
                        IndexDao.deleteDevices(getContext(), openId);
                        Logger.debug("MainIndexFragment", "getData-------5");
                        IndexDao.insertDevices(getContext(), openId, devicesListInResult);
                        Logger.debug("MainIndexFragment", "getData-------6");

                        // Cleared first so gateways gone from the server result also drop out of
                        // the map.
                        gatewayOnlineMap.clear();
                        for (IndexCommonDeviceBean.DevicesListBean resultListBean : devicesList) {
                            if (isGateway(resultListBean)) {
                                Logger.debug("MainIndexFragment", "getData-------resultListBean.getGateway_uid():" + resultListBean.getGateway_uid());
                                gatewayOnlineMap.put(resultListBean.getGateway_uid(), false);
                            }
                        }
                    } else {
                        // A null or empty result empties the screen and calls
                        // IndexDao.clearDevices, which takes no openId, unlike deleteDevices
                        // above.
                        Logger.debug("MainIndexFragment", "getData-------7");
                        devicesList.clear();
                        IndexDao.clearDevices(getContext());
                    }
                    // The server order is kept here; devices are sorted by status only in
                    // updateDeviceStatus.
                    indexAdapter.notifyDataSetChanged();
                    updateEmptyView(devicesList);
                }
                // Runs after every response that arrives, whatever its code, resending status
                // requests for the gateways now in devicesList.
                subscribeGateways();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner stops; the list already shown stays.
                swipeRefreshLayout.setRefreshing(false);
                Log.e("MainIndexFragment", volleyError.toString());
            }
        }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(getContext()).addQueue(request);
    }

    /**
     * Wires adapter, grid and header, then shows the cached devices at once so the screen is
     * filled before the server answers. indexAdapter must exist before setLayoutManagerType and
     * addHeaderView, since the span lookup and setHeaderView call it.
     */
    private void initRecyclerView() {
        indexAdapter = new IndexAdapter(devicesList, getContext());
        indexAdapter.setOnDeviceClickListener(this);
        setLayoutManagerType(LayoutManagerType.GRID_LAYOUT_MANAGER);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new BottomLeftSpaceDecoration(space));
        mRecyclerView.setAdapter(indexAdapter);

        addHeaderView(mRecyclerView);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Cached rows for this openId; gateways among them are added to gatewayOnlineMap as
        // offline, without clearing entries already there.
        devicesList.clear();
        devicesList.addAll(IndexDao.getDevices(getContext(), openId));

        for (IndexCommonDeviceBean.DevicesListBean resultBean : devicesList) {
            if (isGateway(resultBean)) {
                gatewayOnlineMap.put(resultBean.getGateway_uid(), false);
            }
        }

        indexAdapter.notifyDataSetChanged();
        updateEmptyView(devicesList);
    }

    @Override
    protected void initViews() {
        // Reads openId, shares it with the application manager and starts the first server load.
        // The response uses indexAdapter, swipeRefreshLayout and refreshHandler, which are set in
        // onActivityCreated, so those must exist by the time it is handled.
        Logger.debug("MainIndexFragment", "initData()");
        SharedPreferences spAuthor = SmartSharedPreferences.getSharedPreferencesAuthor(getContext());
        openId = spAuthor.getString("openid", "");
        Logger.debug("MainIndexFragment", "initData()-----openid:" + openId);

        SmartHomeApplication.getManager().setOpenId(openId);

        loadDevices();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("MainIndexFragment", "onActivityCreated()");
        // The handler is created before the list is wired so that subscribeGateways can clear its
        // queue when the first response comes in.
        refreshHandler = new MainIndexFragment.RefreshHandler(this);
        initRecyclerView();
    }

    @OnClick(R.id.toolbar_add)
    public void onAddClicked() {
        // Opens MessageActivity for this user; the same toolbar view carries the alert icon set by
        // AlarmEvent.
        MessageActivity.start(getContext(), openId);
    }

    @OnClick(R.id.toolbar_mess)
    public void onMessClicked() {
        // Opens the add-device flow, as does tapping the empty placeholder.
        AddDeviceManagerActivity.start(getContext());
    }

    @OnClick(R.id.toolbar_title)
    public void onViewClicked() {
        Logger.debug("MainIndexFragment", "");
    }

    @OnClick(R.id.cl_nodevice)
    public void onNodeviceClicked() {
        AddDeviceManagerActivity.start(getContext());
    }

    @OnClick(R.id.fragment_index_float_bt)
    public void onViewFloatClicked() {
        Logger.debug("MainIndexFragment", "");
        // Opens the voice screen; the button is visible only while devices exist.
        VoiceActivity.start(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDoAction(AddSceneModeBean addSceneModeBean) {

    }

    @Override
    public void onItemClick(int position, IndexCommonDeviceBean.DevicesListBean data) {
        // Chooses a device screen for a tapped tile. type_code branches are tested in the order
        // written, so a device whose type_code matches an early branch opens that screen even if
        // its product_id is listed further down. Gateways, the four camera products and
        // SMART_ANFANG whose dstatus is "3" get the password dialog instead. Unmatched devices
        // only log and show a toast.
        if (data == null) {
            return;
        }
        if (data.getType_code() == 39) { // 网关
            // A gateway with status "3" must have its password entered again before its settings
            // open.
            if (showPasswordDialogIfNeeded(data)) {
                return;
            }
            GatewaySettingActivity.start(getActivity(), data);
        } else if (data.getType_code() == 14) {
            SocketActivity.launch(getActivity(), data);
        } else if (data.getType_code() == 7) {
            SmokeActivity.start(getActivity(), data);
        } else if (data.getType_code() == 6) {
            FuelActivity.start(getActivity(), data);
        } else if (data.getType_code() == 4) {
            InfraredActivity.start(getActivity(), data);
        } else if (data.getType_code() == 5) {
            MagneticActivity.start(getActivity(), data);
        } else if (data.getType_code() == 47 || data.getType_code() == 69) {
            SwitchActivity.start(getActivity(), data);
        } else if (data.getType_code() == 3) {
            DoorIndexActivity.start(getActivity(), data);
        } else if (data.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERARODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT) {
            if (showPasswordDialogIfNeeded(data)) {
                return;
            }
            Smarthome_VideoActivity.start(getActivity(), data);
        } else if (data.getProduct_id() == DDSmartConstants.SMART_ANFANG) {
            if (showPasswordDialogIfNeeded(data)) {
                return;
            }
            Smarthome_ShakeHeadVideoActivity.start(getActivity(), data);
        } else if (data.getType_code() == 19) {
            CurtainsActivity.start(getActivity(), data);
        } else if (data.getType_code() == 60) {
            AcoustoOpticAlarmActivity.start(getActivity(), data);
        } else if (data.getType_code() == 17) {
            TemperatureAndHumiditysensorActivity.start(getActivity(), data);
        } else if (data.getType_code() == 13) {
            // Type 13 lights are split by uid prefix: uids starting with "620" use the plain lamp
            // screen, all others the color screen. device_uid must be non-null here.
            if(data.getDevice_uid().startsWith("620")){
                CommonLempActivity.start(getActivity(), data);
            }else {
                ColorLempActivity.start(getActivity(), data);
            }
        } else if (data.getType_code() == 67) {
            CommonLempActivity.start(getActivity(), data);
        } else if (data.getType_code() == 66) {
            ColorLempActivity.start(getActivity(), data);
        } else if (data.getType_code() == 63) {
            InfraredRepeaterActivity.startActivity(getActivity(), data);
        }else if (data.getType_code() == 65) {
            ElectricValveActivity.launch(getActivity(), data);
        }else if (data.getType_code() == 8) {
        DangerButtonActivity.start(getActivity(), data);
        }else if (data.getType_code() == 70) {
        CenterAirConditionActivity.launch(getActivity(), data);
       }else {
            Logger.debug("MainIndexFragment", "data.getDtype_code:" + data.getDtype_code());
            showToast("");
        }
    }

    // 状态为3时弹出输入网关密码的dialog
    private boolean showPasswordDialogIfNeeded(final IndexCommonDeviceBean.DevicesListBean data) {
        // Returns true when it showed the dialog, telling the caller to stop. The entered password
        // goes to upGatewayPassword together with this device's gateway_uid. dstatus must be
        // non-null, since equals is called on it.
        if (data.getDstatus().equals("3")) {
            PassErrorFragmentDialog.newInstance(data.getGateway_uid())
                    .setListener(new PassErrorFragmentDialog.OnPassEnteredListener() {
                        @Override
                        public void onPassEntered(String pass) {
                            upGatewayPassword(data.getGateway_uid(), pass);
                        }
                    })
                    .show(getFragmentManager(), MainIndexFragment.class.getSimpleName());
            return true;
        }
        return false;
    }

    @Override
    public void onSetClick(int position, final IndexCommonDeviceBean.DevicesListBean data) {
        // Settings button on a tile: gateways, after the same status-"3" password check, open
        // gateway settings; the four camera products and SMART_ANFANG open video settings;
        // everything else opens child-device settings.
        if (data == null) {
            return;
        }
        if (data.getType_code() == 39) { // 网关
            if (showPasswordDialogIfNeeded(data)) {
                return;
            }
            GatewaySettingActivity.start(getActivity(), data);
        } else if (data.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERARODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT ||
                data.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT ||
                data.getProduct_id() == DDSmartConstants.SMART_ANFANG) {
            //摄像头设置
            VideoSettingActivity.start(getActivity(), data);

        } else {
            ChildDeviceSettingActivity.startActivity(getActivity(), data);
        }
    }


    /**
     * Sorts in place so rows with dstatus "1" come first; every other status, including null, "2"
     * and "3", counts as equal. Collections.sort is stable, so order within each group is kept:
     * statuses 0, 1, 3, 1 become 1, 1, 0, 3 with the two "1" rows in their old order.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> sortDevicesByStatus(List<IndexCommonDeviceBean.DevicesListBean> list) {
        Collections.sort(list, new Comparator<IndexCommonDeviceBean.DevicesListBean>() {
            @Override
            public int compare(IndexCommonDeviceBean.DevicesListBean bean1, IndexCommonDeviceBean.DevicesListBean bean2) {
                int dstatus1 = "1".equals(bean1.getDstatus()) ? 1 : 0;
                int dstatus2 = "1".equals(bean2.getDstatus()) ? 1 : 0;
                if (dstatus1 > dstatus2) {
                    return -1;
                } else if (dstatus1 == dstatus2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

    /**
     * Encrypts the new password and sends it with openId and the gateway uid. On code 1 the
     * encrypted value is stored on the first matching gateway in devicesList and subscribeGateways
     * runs, so the next status request uses it; IndexDao is not updated here. Code 0 shows
     * R.string.ali_device_not_exit, and other codes and network errors only log.
     */
    private void upGatewayPassword(final String gatewayUid, String password) {
        //加密密码
        final String encrypted = EncryptUtils.encrypt(password);

        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("gatewayUid", gatewayUid);
        map.put("gatewayPwd", encrypted);

        AuthorPostRequest request = new AuthorPostRequest(getContext(), "https://api.home-service.example/v2/authorized_api/smarthome/upGatewayPwd", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonMessage) {
                //更新
                if (jsonMessage.getCode() == 1) {
                    //1.更新本地密码
                    for (int i =0;i<devicesList.size();i++) {
                        IndexCommonDeviceBean.DevicesListBean deviceBean = devicesList.get(i);
                        if (isGateway(deviceBean) && gatewayUid.equals(deviceBean.getGateway_uid())) {
                            deviceBean.setGateway_pwd(encrypted);
                            devicesList.set(i,deviceBean);
                            break;
                        }
                    }
                    //2. 重新订阅
                    subscribeGateways();
                } else if (jsonMessage.getCode() == 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.ali_device_not_exit), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("MainIndexFragment", volleyError.toString());
            }
        }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(getContext()).addQueue(request);
    }


    /**
     * 订阅成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkSubscribeSuccessBus event) {
        // Handles a subscription result for one uid. The state flag becomes dstatus "1" or "0" for
        // every row under that uid. An online gateway is asked for its children's status,
        // dtype_code 17 children start the command chain, and known gateway products are sent
        // Constant.deviceToken. A null product_uid ends the handler.
        Logger.debug("MainIndexFragment", "--XLinkSubscribeSuccessBus--");
        if (event != null) {
            boolean state = event.getProduct_status();
            int product_id = event.getProduct_id();
            String product_uid = event.getProduct_uid();
            Logger.debug("MainIndexFragment", "--XLinkSubscribeSuccessBus--product_uid:" + product_uid + ";product_id:" + product_id);
            if (product_uid == null) {
                return;
            }
            // Only gateways already known from the device list are tracked in the map; other uids
            // still update matching rows below.
            if(gatewayOnlineMap.containsKey(product_uid)) {
                gatewayOnlineMap.put(product_uid, state);
            }
            updateDeviceStatus(product_uid, state ? "1" : "0", false);
            if (state) {
                // Online gateways are asked for child status, except type 2 (SMART_HUABAIAN) and
                // unknown products (-1).
                int type = productIdToGatewayType(product_id);
                if(type != 2 && type != -1){
                    ShunZhouMessageUtil.getInstance().queryDeviceStatus(product_uid,type);
                }
            }
            // For each dtype_code 17 row under this gateway, while the map says it is online, the
            // handler chain starts 300 ms later. It sends commands 0 to 3 at 300 ms steps, so such
            // a device gets four commands about 0.3, 0.6, 0.9 and 1.2 s after the report.
            for(IndexCommonDeviceBean.DevicesListBean resultBean : devicesList){
                if(product_uid.equals(resultBean.getGateway_uid()) && 17==resultBean.getDtype_code() &&
                        Boolean.TRUE.equals(gatewayOnlineMap.get(resultBean.getGateway_uid()))){
                    Message message = Message.obtain();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("gateway_uid", resultBean.getGateway_uid());
                    bundle.putString("device_uid", resultBean.getDevice_uid());
                    message.setData(bundle);
                    refreshHandler.sendMessageDelayed(message, 300);
                }
            }

            Logger.debug("MainIndexFragment", "=========XLinkSubscribeSuccessBus onEvent: "+product_id);
            // Each listed gateway product is sent Constant.deviceToken with flag 1; the branches
            // differ only in their log text, and other product ids are sent nothing.
            if (product_id == DDSmartConstants.SMART_HUABAIAN) {
                //A类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tA类网关Constant.deviceToken = " + Constant.deviceToken);
            } else if (product_id == DDSmartConstants.SMART_SHUNZHOU) {
                //B类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tB类网关Constant.deviceToken" + Constant.deviceToken);
            } else if (product_id == DDSmartConstants.SMART_JIADE) {
                //C类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tC类网关Constant.deviceToken = " + Constant.deviceToken);
            }else if (product_id == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                //S类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tS类网关 Constant.deviceToken = " + Constant.deviceToken);
            }else if (product_id == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                Log.e("MainIndexFragment", "onEvent: ");
                //R类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tR类网关 Constant.deviceToken = " + Constant.deviceToken);
            }else if (product_id == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID) {
                //D类网关
                Logger.debug("MainIndexFragment", XLinkMessageSender.getInstance().sendMessage(product_uid, Constant.deviceToken, 1) + "\t\tD类网关 Constant.deviceToken = " + Constant.deviceToken);
            }
        }else{
            Logger.debug("MainIndexFragment", "=========XLinkSubscribeSuccessBus======55555555555555555555");
        }
    }

    /**
     * Maps a gateway product id to the protocol number used with ShunZhouMessageUtil:
     * SMART_SHUNZHOU and SMART_GATEWAY_FIRST_GENERATION give 1, SMART_HUABAIAN 2, SMART_JIADE and
     * SMART_GATEWAY_FIRST_ANDROID 3, SMART_GATEWAY_RUIYING 5, and anything else -1.
     */
    private int productIdToGatewayType(int product_id){
        int type = -1;
        if(product_id==DDSmartConstants.SMART_SHUNZHOU || product_id==DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION){
            type = 1;
        }else if(product_id==DDSmartConstants.SMART_HUABAIAN){
            type = 2;
        }else if(product_id==DDSmartConstants.SMART_JIADE || product_id==DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID){
            type = 3;
        }else if(product_id==DDSmartConstants.SMART_GATEWAY_RUIYING){
            type = 5;
        }
        return type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the plain message icon on return only if no alarm was seen; once alarmNotified
        // is true the alert icon stays.
        if (!alarmNotified) {
            toolbarAdd.setBackgroundResource(R.drawable.home_nav_news);
        }
    }

    /**
     * 设备上报状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectStatuBus event) {
        // Status report for a device or gateway uid. It posts FlaggedTextEvent online only for
        // statu 1, updates the map for known gateways, and writes the raw statu as dstatus for
        // every row under that uid. Statu 3 takes the password path in updateDeviceStatus instead,
        // so the gateway row gets "3" and its children "0".
        Logger.debug("MainIndexFragment", "--ConnectStatusBus-----event:" + event);
        if (event != null) {
            String product_uid = event.getDevice_uid();
            FlaggedTextEvent.post(product_uid, "", event.getStatu() == 1 ? true : false);
            Logger.debug("MainIndexFragment", "--ConnectStatusBus--product_uid:" + product_uid + ";gateMap.containsKey(product_uid):" + gatewayOnlineMap.containsKey(product_uid));
            if (gatewayOnlineMap.containsKey(product_uid)) {
                gatewayOnlineMap.put(product_uid, (event.getStatu() == 1) ? true : false);
            }

            updateDeviceStatus(product_uid, event.getStatu() + "", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus event) {
        // Applies a data report for one device, found by matching the event id to device_uid, with
        // the sign text choosing the kind of report. Events without an id or sign are ignored, and
        // each branch changes only the first matching row.
        Logger.debug("MainIndexFragment", "--XLinkTranslateDataBus--");
        if (event == null || TextUtils.isEmpty(event.getId()) || TextUtils.isEmpty(event.getSign())) {
            return;
        }
        Logger.debug("MainIndexFragment", "--XLinkTranslateDataBus--event:" + event + ";event.getSign:" + event.getSign());

        String sign = event.getSign();
        String uid = event.getId();
        if (sign.contains("")) {
            // Marks the device online and tells listeners through FlaggedTextEvent with its
            // gateway and device uids.
            for (int i = 0; i < devicesList.size(); i++) {
                IndexCommonDeviceBean.DevicesListBean bean = devicesList.get(i);
                if (uid.equals(bean.getDevice_uid())) {
                    bean.setDstatus("1");
                    devicesList.set(i, bean);
                    FlaggedTextEvent.post(bean.getGateway_uid(), bean.getDevice_uid(), true);
                    indexAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (sign.contains("") || sign.contains("") ||
                sign.contains("") || sign.contains("")) {
            for (int i = 0; i < devicesList.size(); i++) {
                IndexCommonDeviceBean.DevicesListBean bean = devicesList.get(i);
                if (uid.equals(bean.getDevice_uid())) {
                    // Readings come in two parts: an integer part stored as is, then a fraction
                    // part appended after a dot; substring(1) drops the first character of sign. A
                    // stored "45" plus a fraction part "6" gives humidity "45.6%". A fraction that
                    // arrives when the value already holds a dot turns it into "--", and only
                    // fraction reports, which need a non-null stored value, redraw the list.
                    if (sign.contains("")) {
                        //湿度整数位
                        bean.setHumidity(event.getSign().substring(1, event.getSign().length()));
                        devicesList.set(i, bean);
                    } else if (sign.contains("") && bean.getHumidity() != null) {
                        //湿度小数部分
                        if (bean.getHumidity().contains(".")) {
                            bean.setHumidity("--");
                        } else {
                            bean.setHumidity(bean.getHumidity() + "." + event.getSign().substring(1, event.getSign().length()) + "%");
                        }
                        devicesList.set(i, bean);
                        indexAdapter.notifyDataSetChanged();
                    } else if (sign.contains("")) {
                        //温度整数位
                        bean.setTemp(event.getSign().substring(1, event.getSign().length()));
                        devicesList.set(i, bean);
                    } else if (sign.contains("") && bean.getTemp() != null) {
                        //温度小数部分
                        if (bean.getTemp().contains(".")) {
                            bean.setTemp("--");
                        } else {
                            bean.setTemp(bean.getTemp() + "." + event.getSign().substring(1, event.getSign().length()) + "");
                        }
                        devicesList.set(i, bean);
                        indexAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

        } else if (sign.contains("")) {
            // 不处理
        }
    }

    /**
     * 订阅失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderEvent event) {
        // Only logs; a failed subscription leaves every status as it was.
        if (event != null) {
            Logger.debug("MainIndexFragment", "--XLinkSubscribeFailBus--");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        // Type 107 carries a device list for one gateway. Each row under that gateway whose
        // device_uid equals an entry's id takes that entry's ol value as dstatus. Other types are
        // ignored, the list is not re-sorted here, and every row's gateway_uid must be non-null.
        Logger.debug("MainIndexFragment", "ShunZhouEvent-----");
        if (event == null) {
            return;
        }
        if (event.getType() == 107) {
            String gateway_uid = event.getGatewayUid();
            List<ShunZhou107Bean.DevicesBean> list = event.getDevices107();
            for (IndexCommonDeviceBean.DevicesListBean deviceListBean : devicesList) {
                if (deviceListBean.getGateway_uid().equals(gateway_uid)) {
                    for (ShunZhou107Bean.DevicesBean devicesBean : list) {
                        if (devicesBean.getId().equals(deviceListBean.getDevice_uid())) {
                            deviceListBean.setDstatus(devicesBean.getOl() + "");
                        }
                    }
                }
            }
            indexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 告警事件<br>
     * 只进行标志的更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmEvent messageEvent) {
        // Switches the toolbar icon to the alert drawable and sets the static flag so onResume
        // leaves it in place.
        Logger.debug("MainIndexFragment", "--AlarmMessageEvent--报警信息后台推送");
        if (messageEvent != null) {

            toolbarAdd.setBackgroundResource(R.drawable.home_nav_news2);
            alarmNotified = true;
        }
    }

    /**
     * Sends a status request with the gateway password, then marks the gateway and all its rows
     * "2" until a later report in this class sets another value.
     */
    private void updateGatewayStatus(String gateway_uid, String password) {
        XLinkMessageSender.getInstance().sendStatus(gateway_uid, password);

        updateDeviceStatus(gateway_uid, "2", false);

    }

    private void updateDeviceStatus(String gateway_uid, String state, boolean isAll) {

        // State "3" means the gateway needs its password again: gateway rows under that uid get
        // "3" and their children "0". Any other state is written to every row whose gateway_uid
        // matches, or to every row when isAll is true, in which case the uid is not compared.
        // isAll is not consulted for "3". Afterwards the list is re-sorted so online rows come
        // first, then redrawn.
        if (state.equals("3")) {
            //设置所有的设备的状态为0 离线
            //设置网关的状态为3
            for (IndexCommonDeviceBean.DevicesListBean resultListBean : devicesList) {
                if (resultListBean.getGateway_uid().equals(gateway_uid)) {
                    if (isGateway(resultListBean)) {
                        resultListBean.setDstatus("3");
                    } else {
                        resultListBean.setDstatus("0");
                    }
                }
            }
        } else {
            for (IndexCommonDeviceBean.DevicesListBean resultListBean : devicesList) {
                if (isAll || resultListBean.getGateway_uid().equals(gateway_uid)) {
                    resultListBean.setDstatus(state);
                }
            }
        }
        sortDevicesByStatus(devicesList);
        indexAdapter.notifyDataSetChanged();
    }

    /**
     * Runs a four-step command chain for one device. Message 0 sends command 0 and schedules
     * message 1 after 300 ms, and so on up to 3, which sends command 3 and stops. Both uids travel
     * in the Bundle and are copied into each follow-up. As a static nested class it holds no
     * implicit reference to the fragment.
     */
    private static class RefreshHandler extends Handler {
        RefreshHandler(MainIndexFragment fragmnet) {
            WeakReference<MainIndexFragment> activityWeakReference = new WeakReference<MainIndexFragment>(fragmnet);
        }

        @Override
        public void handleMessage(Message msg) {
            // A new Message is built for the next step, since msg belongs to the looper once
            // handleMessage returns.
            Message message = new Message();
            switch (msg.what) {
                case 0:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"),  0);
                    message.what = 1;
                    break;
                case 1:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"),  1);
                    message.what = 2;
                    break;
                case 2:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"),  2);
                    message.what = 3;
                    break;
                case 3:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"),  3);
                    break;
            }
            // Steps 0 to 2 schedule the next one 300 ms later; step 3 ends the chain.
            if (msg.what != 3) {

                Bundle bundle = new Bundle();
                bundle.putString("gateway_uid", msg.getData().getString("gateway_uid"));
                bundle.putString("device_uid", msg.getData().getString("device_uid"));
                message.setData(bundle);
                this.sendMessageDelayed(message, 300);
            }
        }
    }
    /**
     * 添加头部　头部也是recyclerview
     */
    private void addHeaderView(final RecyclerView mRecyclerView) {
        // Builds the scene strip used as the grid header: the cached scenes for openId are loaded
        // into scents, the shared SceneAdapter is attached with a horizontal layout, and the view
        // goes to indexAdapter.setHeaderView.
        final View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_header, mRecyclerView, false);
        sceneRecyclerView = (RecyclerView) headView.findViewById(R.id.sceneView_rv);
        sceneInfoTextView = (TextView) headView.findViewById(R.id.sceneView_info_tv);

        // Cached scenes are read only with an openId; an empty list shows the hint, while a null
        // one leaves the hint as laid out.
        if (!TextUtils.isEmpty(openId)) {
            List<ScentBean> scentBeanList = IndexDao.getScenes(getContext(), openId);
            Logger.debug("MainIndexFragment", "initData--setHeaderView-scentBeanList:" + scentBeanList);
            if (scentBeanList != null) {
                if (scentBeanList.size() > 0) {
                    Logger.debug("MainIndexFragment", "initData-setHeaderView--scentBeanList.size:" + scentBeanList.size());
                    scents.addAll(scentBeanList);
                } else {
                    sceneInfoTextView.setVisibility(View.VISIBLE);
                }

            }
        }

        // The adapter is built once over scents, so later merges only need notifyDataSetChanged.
        if (sceneAdapter == null) {
            sceneAdapter = new SceneAdapter(getContext(), scents);
        } else {
            sceneAdapter.notifyDataSetChanged();
        }
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        sceneRecyclerView.addItemDecoration(new FirstItemHalfLeftSpacingDecoration(space));

        // numItem is computed only for the log line: if pxToDp gives 360 dp, numItem is 360 / 90 =
        // 4 and the remainder is 0.
        int headerWidth = DensityUtils.getScreenWidthPx(getContext());
        int headerWidthDp = DensityUtils.pxToDp(getContext(), headerWidth);
        int numItem = headerWidthDp / 90;
        Logger.debug("MainIndexFragment", "setHeaderView---headerWidth:" + headerWidth + ";headerWidthDp:" + headerWidthDp + ";numItem:" + numItem + ";difference:" + (headerWidthDp - numItem * 90));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneRecyclerView.setLayoutManager(layoutManager);


        sceneRecyclerView.setAdapter(sceneAdapter);
        // Sets the grid again and then hands the header to indexAdapter; the grid's span lookup
        // gives header positions the full row.
        setLayoutManagerType(LayoutManagerType.GRID_LAYOUT_MANAGER);
        indexAdapter.setHeaderView(headView);

    }

    /**
     * 网关uid改变触发刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayUidEvent messageEvent) {
        // A changed gateway uid refreshes devices and scenes; unlike the TextEvent handler, the
        // stored version is kept.
        Logger.debug("MainIndexFragment", "--AddOrModifyGatewayBus--");
        if (messageEvent == null) {
            return;
        }
        onRefresh();
    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    /**
     * 设置RecyclerView的布局表现形式
     */
    public void setLayoutManagerType(LayoutManagerType layoutManagerType) {
        // Saves the first fully visible position; the cast also holds for GridLayoutManager, which
        // extends LinearLayoutManager.
        int scrollPosition = 0;
        if (mRecyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
         if (layoutManagerType == MainIndexFragment.LayoutManagerType.GRID_LAYOUT_MANAGER) {
            // Screen types 0 and 2 get 2 columns, 1 and 3 get 6; header positions span the whole
            // row. Any other screenType leaves the current layout manager as it was.
            if (ScreenUtils.screenType == 0 || ScreenUtils.screenType == 2) {
                LayoutManagerType currentLayoutManagerType = MainIndexFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;

                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        boolean isHeaderPosition = indexAdapter.isHeaderPosition(i);
                        return isHeaderPosition ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                mRecyclerView.setLayoutManager(gridLayoutManager);
                indexAdapter.setMainModel(false);
            } else if (ScreenUtils.screenType == 1 || ScreenUtils.screenType == 3) {
                 LayoutManagerType currentLayoutManagerType = MainIndexFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
                 final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
                 gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                     @Override
                     public int getSpanSize(int i) {
                         boolean isHeaderPosition = indexAdapter.isHeaderPosition(i);
                         return isHeaderPosition ? gridLayoutManager.getSpanCount() : 1;
                     }
                 });
                 mRecyclerView.setLayoutManager(gridLayoutManager);
                 indexAdapter.setMainModel(false);
             }

        } else if (layoutManagerType == MainIndexFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER){
            // List mode: one item per row, with the adapter's main model turned on.
            LayoutManagerType currentLayoutManagerType = MainIndexFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            indexAdapter.setMainModel(true);

        } else {
             // The enum has two values, so this branch runs only for a null argument; it also
             // restores the saved scroll position.
             LayoutManagerType currentLayoutManagerType = MainIndexFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
             LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
             mRecyclerView.setLayoutManager(linearLayoutManager);
             indexAdapter.setMainModel(true);
             mRecyclerView.scrollToPosition(scrollPosition);
         }
    }

    /**
     * 根据列表是否为空切换无设备视图
     */
    private void updateEmptyView(List<IndexCommonDeviceBean.DevicesListBean> list) {
        // A null or empty list shows the no-device placeholder and hides the voice button;
        // otherwise the reverse.
        if(list == null || list.size() == 0){
            clNoDevice.setVisibility(View.VISIBLE);
            fragmentIndexFloatBt.setVisibility(View.GONE);
        }else{
            clNoDevice.setVisibility(View.GONE);
            fragmentIndexFloatBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加或修改子设备后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent messageEvent) {
        // Resets the stored version to 0 before refreshing, so getDevices is sent version 0
        // instead of the last server value.
        if (messageEvent == null) {
            return;
        }
        Logger.debug("MainIndexFragment", "--AddOrModifyChildDeviceBus--");
        SharedPreferences spUser = SmartSharedPreferences.getSharedPreferencesUser(getContext());
        spUser.edit().putInt("MainIndexListVersion", 0).apply();
        onRefresh();
    }

    /**
     * 删除子设备后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayTextEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        Logger.debug("MainIndexFragment", "--DeleteChildDeviceBus--");
        // Refreshes after a child device is deleted, keeping the stored version.
        onRefresh();
    }

    /**
     * 删除网关后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        Logger.debug("MainIndexFragment", "--DeleteGatewayBus--");
        // Refreshes after a gateway is deleted, keeping the stored version.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Only logs; the event changes nothing here.
        Logger.debug("MainIndexFragment", "--SceneToIndexForScene--");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkLoginResultBus messageEvent) {
        // Any login result, whose contents are not read, resends the gateway status requests.
        Logger.debug("MainIndexFragment", "--XLinkLoginResultBus--");
        if (messageEvent == null) {
            return;
        }
        subscribeGateways();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks netWorks) {
        // A null network means the connection is gone: listeners get FlaggedTextEvent "ALL", every
        // known gateway is marked offline, a toast shows, and every row becomes "0" through
        // updateDeviceStatus with isAll. ConcurrentHashMap allows put while iterating its entry
        // set. netWorks itself must be non-null.
        if (netWorks.getNetWork() == null) {
            FlaggedTextEvent.post("ALL", "", false);
            for (Map.Entry<String, Boolean> stringBooleanEntry : gatewayOnlineMap.entrySet()) {
                if (gatewayOnlineMap.containsKey(stringBooleanEntry.getKey())) {
                    gatewayOnlineMap.put(stringBooleanEntry.getKey(), false);
                }
            }
            Toast.makeText(getContext(), getResources().getString(R.string.global_net_error), Toast.LENGTH_LONG).show();
            updateDeviceStatus("", "0", true); // 这里是全断开、全刷新了
        }

    }

    public static boolean isGateway(IndexCommonDeviceBean.DevicesListBean resultBean) {
        // type_code 39 or 12 counts as a gateway for the online map, password updates,
        // subscriptions and the status-"3" split.
        return resultBean.getType_code() == 39 || resultBean.getType_code() == 12;
    }


    private void subscribeGateways() {
        // Cancels any pending command chains, then for each gateway with a non-null password sends
        // a status request and marks its rows "2"; gateways without a password keep their status.
        Logger.debug("MainIndexFragment", "toSubScribeGateWay-------mList.size:" + devicesList.size());
        refreshHandler.removeCallbacksAndMessages(null);
        for (int i = 0;i<devicesList.size();i++) {
            IndexCommonDeviceBean.DevicesListBean listBean = devicesList.get(i);
            Logger.debug("MainIndexFragment", "toSubScribeGateWay-------getType_code:" + listBean.getType_code() + ";getProduct_id:" + listBean.getProduct_id());
            if (isGateway(listBean) && listBean.getGateway_pwd() != null) {
                Logger.debug("MainIndexFragment", "toSubScribeGateWay-------resultListBean.getGateway_uid:" + listBean.getGateway_uid());
                updateGatewayStatus(listBean.getGateway_uid(), listBean.getGateway_pwd());
            } else {
                //网关子设备
                Logger.debug("MainIndexFragment", "toSubScribeGateWay-------不是网关");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneEvent event) {
        // Scene results keyed by groupId: 304 only shows a toast chosen by result 0 or other; 305
        // stops the spinner and then either merges a gateway's scene list (result 0) or drops that
        // gateway's scenes (result 5). A null local list ends the handler, and event must be
        // non-null.
        Logger.debug("MainIndexFragment", "-onEvent-SceneMessageBus--");
        int method = event.getGroupId();
        int result = event.getPosition();
        Logger.debug("MainIndexFragment", "-onEvent-SceneMessageBus--method:" + method);
        if (method == 304) {
            Logger.debug("MainIndexFragment", "-onEvent-SceneMessageBus-304-result:" + result);
            if (result == 0) {
                ToastUtils.show(getContext(), "");
            } else {
                ToastUtils.show(getContext(), "");
            }
        } else if (method == 305) {
            Logger.debug("MainIndexFragment", "-onEvent-SceneMessageBus-305-result:" + result);
            swipeRefreshLayout.setRefreshing(false);
            //本地场景
            if (result == 0) {
                ScentLocalList bean = event.getLocalList();
                if (bean == null) {
                    return;
                }
                //更新本地场景
                addScents(bean);
            } else if (result == 5) {
                ScentLocalList bean = event.getLocalList();
                if (bean != null) {
                    removeScentsOfGateway(bean.getGateway_uid());
                }
            }
        }
    }

    private void addScents(ScentLocalList bean) {
        // Merges one gateway's reported scenes into scents, keeping other gateways' scenes and the
        // places of scenes that still exist. Example: scents [G1#1, G1#2, G2#7] and a G1 report
        // with #2 and #3. If ScentBean equality matches #1 to no incoming bean, G1#1 is removed,
        // G1#2 is replaced in place by the incoming #2, and #3 is appended, giving [G1#2, G2#7,
        // G1#3]. A null scene_list changes nothing.
        Logger.debug("MainIndexFragment", "addScentBean----");
        String gateway_uid = bean.getGateway_uid();
        int protocol = bean.getProtocol();
        List<ScentLocalList.SceneListBean> scene_list = bean.getScene_list();
        Logger.debug("MainIndexFragment", "addScentBean----scene_list.size:" + (scene_list != null ? scene_list.size() : 0) + "" + scents.size());
        if (scene_list != null) {

            newScents.clear();
            matchedScents.clear();

            for (ScentLocalList.SceneListBean listBean : scene_list) {
                ScentBean AddScentbean = new ScentBean();
                AddScentbean.setGateway_uid(gateway_uid);
                AddScentbean.setProtocol(protocol);
                AddScentbean.setScene_icon(listBean.getScene_icon());
                AddScentbean.setScene_name(listBean.getScene_name());
                Logger.debug("MainIndexFragment", "addScentBean-----listBean.getScene_name():" + listBean.getScene_name());
                AddScentbean.setScene_id(listBean.getScene_id());

                newScents.add(AddScentbean);
            }

            // Existing scenes of this gateway are collected, those equal to an incoming bean are
            // kept, and the rest are removed from scents. With an empty incoming list none are
            // kept, so every scene of that gateway is dropped.
            if (scents.size() > 0) {
                for (ScentBean item : scents) {
                    if (item.getGateway_uid().equals(gateway_uid)) {
                        matchedScents.add(item);
                    }
                }
                matchedScents.removeAll(newScents);
                scents.removeAll(matchedScents);
            }


            matchedScents.clear();
            // Replaces each remaining scene that has the same gateway_uid and scene_id as an
            // incoming one with the incoming bean, keeping its position, and records that bean as
            // matched.
            for (int i = 0; i < scents.size(); i++) {
                Logger.debug("MainIndexFragment", "addScentBean---i:" + i);
                for (int j = 0; j < newScents.size(); j++) {
                    Logger.debug("MainIndexFragment", "addScentBean---j:" + j);
                    if (scents.get(i).getGateway_uid().equals(newScents.get(j).getGateway_uid())
                            && scents.get(i).getScene_id() == newScents.get(j).getScene_id()) {

                        Logger.debug("MainIndexFragment", "addScentBean---找到了哈哈--Scene_name:" + newScents.get(j).getScene_name());

                        matchedScents.add(newScents.get(j));
                        scents.set(i, newScents.get(j));
                        sceneAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            newScents.removeAll(matchedScents);//newScents 中与 scents 相同的移除，剩下新添加的加到 scents 中

            scents.addAll(newScents);

            sceneAdapter.notifyDataSetChanged();
            // The cache is rewritten only when scenes remain; when the strip ends up empty, only
            // the hint is shown and the stored scenes are left as they were.
            if (scents.size() > 0) {
                sceneInfoTextView.setVisibility(View.INVISIBLE);
                IndexDao.deleteScenes(getContext(), openId);
                IndexDao.insertScenes(getContext(), openId, scents);
                Logger.debug("MainIndexFragment", "--insertSceneData---------------------");
            } else {
                sceneInfoTextView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Drops every scene of one gateway from the strip in a single iterator pass; the cache is not
     * changed here, and the hint shows once nothing remains.
     */
    private void removeScentsOfGateway(String gateway_uid) {
        Iterator<ScentBean> iterator = scents.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGateway_uid().equals(gateway_uid)) {
                iterator.remove();
            }
        }
        sceneAdapter.notifyDataSetChanged();
        if (scents.size() == 0) {
            sceneInfoTextView.setVisibility(View.VISIBLE);
        }
    }
}
