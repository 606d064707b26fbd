/*
 * Shows the devices of one room in a two-column, pull-to-refresh grid and keeps their online
 * status current from event-bus messages. The room name arrives as an intent extra. loadDevices
 * fetches the room's devices and rebuilds the two static gateway maps, then subscribeGateways
 * hands each stored password on, which marks that gateway's devices "2". Later subscription,
 * connection and network events rewrite statuses through updateDeviceStatus, which re-sorts so
 * devices with status "1" come first. Taps pass through needsPassword before opening a detail or
 * settings screen. initView must run before any event arrives, because the adapter and
 * controlHandler are created there.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miraro.smarthome.adapter.RoomDeviceListAdapter;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.PlaceholderEvent;
import com.miraro.smarthome.utils.DeviceCommandSender;
import com.miraro.smarthome.utils.EncryptUtils;
import com.miraro.smarthome.utils.XLinkMessageSender;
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
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.RoomDeviceListBean;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.common.setting.GatewaySettingActivity;
import com.evtaro.miraro.smarthome.common.setting.VideoSettingActivity;
import com.evtaro.miraro.smarthome.customview.PassErrorFragmentDialog;
import com.evtaro.miraro.smarthome.device.alarm.AcoustoOpticAlarmActivity;
import com.evtaro.miraro.smarthome.device.button.DangerButtonActivity;
import com.evtaro.miraro.smarthome.device.curtain.CurtainsActivity;
import com.evtaro.miraro.smarthome.device.doorlock.DoorIndexActivity;
import com.evtaro.miraro.smarthome.device.infrared.InfraredActivity;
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
import com.evtaro.miraro.smarthome.main.MainIndexFragment;
import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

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

public class RoomDeviceShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RoomDeviceListAdapter.OnDeviceActionListener {
    private String roomName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.home_back)
    TextView homeBack;

    @BindView(R.id.activity_room_device_show_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_room_device_show_no_data_tv)
    TextView noDataTv;
    @BindView(R.id.activity_room_device_show_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the room's devices; the adapter is built on this instance, so it is refilled with
     * clear/addAll and sorted in place rather than replaced.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> deviceList = new Vector<>();
    private RoomDeviceListAdapter deviceAdapter;

    /**
     * Gateway uid to a flag that subscription and connection events set; it is static, so one copy
     * is shared by every instance of this screen.
     */
    public static ConcurrentHashMap<String, Boolean> gatewayStatusMap = new ConcurrentHashMap<>();//网关状态
    /**
     * Gateway uid to its password as last seen: the server's value after a load, or the encrypted
     * value after a successful upload. subscribeGateways walks this map.
     */
    public static ConcurrentHashMap<String, String> gatewayPwdMap = new ConcurrentHashMap<>();//网关密码
    /**
     * Created in initDeviceList on the thread that runs it; onEvent(XLinkSubscribeSuccessBus)
     * relies on it being non-null.
     */
    private ControlHandler controlHandler; //控制指令handler
    /**
     * Filled in loadDevices from shared preferences, defaulting to an empty string, and reused by
     * uploadGatewayPassword.
     */
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_device_show;
    }

    /**
     * Sends a fixed sequence of commands to one device, 300 ms apart. A message with what 0 sends
     * command 0 and schedules what 1 with the same gateway_uid and device_uid. What 1 and what 2
     * do the same one step further, and what 3 sends command 3 and schedules nothing more. So one
     * message with what 0 yields commands 0, 1, 2, 3.
     */
    private static class ControlHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A fresh Message is needed because the incoming one is still being dispatched and
            // cannot be sent again.
            Message message = new Message();
            switch (msg.what) {
                case 0:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"), 0);
                    message.what = 1;
                    break;
                case 1:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"), 1);
                    message.what = 2;
                    break;
                case 2:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"), 2);
                    message.what = 3;
                    break;
                case 3:
                    DeviceCommandSender.getInstance().sendCommand(msg.getData().getString("gateway_uid"), msg.getData().getString("device_uid"), 3);
                    break;
            }
            // The uids are copied into a new Bundle so the follow-up targets the same device.
            if (msg.what != 3) {
                Bundle bundle = new Bundle();
                bundle.putString("gateway_uid", msg.getData().getString("gateway_uid"));
                bundle.putString("device_uid", msg.getData().getString("device_uid"));
                message.setData(bundle);
                sendMessageDelayed(message, 300L);
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 初始化RecyclerView
     */
    private void initDeviceList() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);//刷新动画颜色
        swipeRefreshLayout.setOnRefreshListener(this);//添加下拉刷新监听事件
        // Two columns; FirstTwoSpacingDecoration receives the spacing from the dp_10 dimension
        // resource.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new FirstTwoSpacingDecoration(spacing));
        // The adapter is created only once; a repeat call only tells the existing adapter to
        // refresh.
        if (deviceAdapter == null) {
            deviceAdapter = new RoomDeviceListAdapter(this, deviceList);
        } else {
            deviceAdapter.notifyDataSetChanged();
        }
        deviceAdapter.setListener(this);
        mRecyclerView.setAdapter(deviceAdapter);

        controlHandler = new ControlHandler();
    }


    private void initStatusBar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    protected void initView() {
        initStatusBar();
        // "roomNameFlag" is the same key that launch writes. The room name is used both as the
        // title and as the zone sent to the server.
        roomName = getIntent().getStringExtra("roomNameFlag");
        Logger.debug("RoomDeviceShowActivity", "roomName:" + roomName);

        setToolbarTitle(roomName);
        // List setup has to come before loadDevices, because the response callback calls
        // deviceAdapter.
        initDeviceList();
        loadDevices(roomName);
    }

    /**
     * Shows the no-data text for a null or empty list and hides it otherwise.
     */
    private void updateEmptyView(List deviceList) {
        if (deviceList == null || deviceList.size() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
    }


    public static void launch(Context context, String roomName) {
        Intent intent = new Intent(context, RoomDeviceShowActivity.class);
        intent.putExtra("roomNameFlag", roomName);
        context.startActivity(intent);
    }

    @Override
    public void onSetClick(int position, IndexCommonDeviceBean.DevicesListBean data) {
        if (data == null) {
            return;
        }
        if (data.getType_code() == 39) {
            if (needsPassword(data)) {
                return;
            }
            GatewaySettingActivity.start(this, data);
        } else if (data.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERARODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT
                || data.getProduct_id() == DDSmartConstants.SMART_ANFANG) {
            VideoSettingActivity.start(this, data);
        } else {
            ChildDeviceSettingActivity.startActivity(this, data);
        }
    }

    @Override
    public void onRefresh() {
        // setRefreshing is posted to the view's queue so the spinner starts after the layout's own
        // gesture handling. The load's callbacks turn it off.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        loadDevices(roomName);
    }

    /**
     * Hands the password to XLinkMessageSender, then marks every device under this gateway as "2"
     * (not all devices, since forAll is false).
     */
    private void saveGatewayPassword(String menu_uid, String password) {
        XLinkMessageSender.getInstance().savePassword(menu_uid, password);
        updateDeviceStatus(menu_uid, "2", false);
    }

    /**
     * 用上网关的状态，更新设备的状态
     *
     * @param gatewayUid 网关的uid
     * @param status     网关的状态
     * @param forAll     是否更新全部的设备
     */
    private void updateDeviceStatus(String gatewayUid, String status, boolean forAll) {
        // Status "3" is not copied to child devices. Gateway entries under the uid get "3", and
        // their non-gateway devices get "0". Any other status goes to every device when forAll is
        // true, or only to those whose gateway uid matches. Either way the list is re-sorted and
        // the adapter refreshed.
        if (status.equals("3")) {
            //网关置为3，网关下的子设备置为0
            for (IndexCommonDeviceBean.DevicesListBean listBean : deviceList) {
                if (listBean.getGateway_uid().equals(gatewayUid)) {
                    if (MainIndexFragment.isGateway(listBean)) {
                        listBean.setDstatus(status);
                    } else {
                        listBean.setDstatus("0");
                    }
                }
            }
        } else {
            //更新该网关下的设备，或全部设备
            for (IndexCommonDeviceBean.DevicesListBean listBean : deviceList) {
                if (forAll || listBean.getGateway_uid().equals(gatewayUid)) {
                    listBean.setDstatus(status);

                }
            }
        }
        // sortDevices returns the list it was given, so this assignment keeps the same instance
        // the adapter holds.
        deviceList = sortDevices(deviceList);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 按照状态给数据进行排序，状态为1的设备排在前面
     */
    private List<IndexCommonDeviceBean.DevicesListBean> sortDevices(List<IndexCommonDeviceBean.DevicesListBean> devicesList) {
        // Devices with status "1" rank before all others, and every other status ranks equal.
        // Collections.sort is stable, so statuses [0, 1, 3, 1] become [1, 1, 0, 3], with 0 and 3
        // keeping their order.
        Collections.sort(devicesList, new Comparator<IndexCommonDeviceBean.DevicesListBean>() {
            @Override
            public int compare(IndexCommonDeviceBean.DevicesListBean data1, IndexCommonDeviceBean.DevicesListBean data2) {
                int result1 = "1".equals(data1.getDstatus()) ? 1 : 0;
                int result2 = "1".equals(data2.getDstatus()) ? 1 : 0;
                Logger.debug("RoomDeviceShowActivity", "sortDeviceList----result1:" + result1 + ";----------result2:" + result2);
                if (result1 > result2) {
                    return -1;
                } else if (result1 == result2) {
                    return 0;
                }
                return 1;
            }
        });
        return devicesList;
    }

    /**
     * 上传网关密码给服务器，成功后重新订阅网关
     */
    private void uploadGatewayPassword(final String menu_uid, String password) {
        // The encrypted form is sent to the server and also stored locally, in both the device
        // entry and gatewayPwdMap, so later subscriptions use that form.
        final String encryptPassword = EncryptUtils.encrypt(password);
        Map map = new HashMap();
        map.put("openId", openId);
        map.put("gatewayUid", menu_uid);
        map.put("gatewayPwd", encryptPassword);
        AuthorPostRequest request = new AuthorPostRequest(this, "https://api.smarthome.example/v2/authorized_api/smarthome/upGatewayPwd", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonMessage) {
                // On code 1, only the first gateway entry with a matching uid gets the new
                // password. The map is then updated and every gateway in it is subscribed again.
                // Code 0 shows a toast, and other codes do nothing.
                if (jsonMessage.getCode() == 1) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        IndexCommonDeviceBean.DevicesListBean data = deviceList.get(i);
                        if (MainIndexFragment.isGateway(data)) {
                            if (menu_uid.equals(data.getGateway_uid())) {
                                data.setGateway_pwd(encryptPassword);
                                deviceList.set(i, data);
                                break;
                            }
                        }
                    }
                    gatewayPwdMap.put(menu_uid, encryptPassword);
                    subscribeGateways();
                } else if (jsonMessage.getCode() == 0) {
                    ToastUtils.show(RoomDeviceShowActivity.this, getResources().getString(R.string.ali_device_not_exit));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error is only logged; the device statuses are left as they were.
                Log.e("RoomDeviceShowActivity", volleyError.toString());
            }
        }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(this).addQueue(request);
    }

    private void loadDevices(String apartmentNum) {
        // The openid is read again on every load, so a value saved after this screen opened is
        // picked up on refresh.
        openId = SmartSharedPreferences.getSharedPreferencesAuthor(this).getString("openid", "");
        Logger.debug("RoomDeviceShowActivity", "openid:" + openId);
        Map map = new HashMap();
        map.put("openId", openId);
        map.put("zone", apartmentNum);
        AuthorPostRequest request = new AuthorPostRequest(this, "https://api.smarthome.example/v2/authorized_api/smarthome/getDevicesByZone", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonMessage) {
                Logger.debug("RoomDeviceShowActivity", "Code:" + jsonMessage.getCode() + ";Msg:" + jsonMessage.getMsg());
                // The spinner stops for every server response, including codes other than 1.
                swipeRefreshLayout.setRefreshing(false);
                if (jsonMessage.getCode() == 1) {

                    Logger.debug("RoomDeviceShowActivity", "jsonMessage.getData():" + jsonMessage.getData());
                    RoomDeviceListBean roomDeviceList = JSON.parseObject(jsonMessage.getData(), RoomDeviceListBean.class);
                    List<IndexCommonDeviceBean.DevicesListBean> devicesList = roomDeviceList.getDevicesList();
                    // An empty or missing list leaves deviceList and both maps as they were, but
                    // the adapter refresh, empty-view check and resubscribe below still run.
                    if (devicesList != null && devicesList.size() > 0) {
                        Logger.debug("RoomDeviceShowActivity", "devicesList.size:" + devicesList.size());
                        deviceList.clear();
                        deviceList.addAll(devicesList);
                        // Both maps are cleared and rebuilt from this room's list, which drops any
                        // gateway uids left over from an earlier load. Because the maps are
                        // static, this affects every instance.
                        gatewayStatusMap.clear();
                        gatewayPwdMap.clear();
                        for (IndexCommonDeviceBean.DevicesListBean listBean : deviceList) {
                            // Every gateway is registered with status false, but its password is
                            // stored only when it is non-null. A non-gateway device whose password
                            // is non-empty also registers its gateway uid in both maps.
                            if (MainIndexFragment.isGateway(listBean)) {
                                Logger.debug("RoomDeviceShowActivity", "getDeviceList-------resultListBean.getGateway_uid():" + listBean.getGateway_uid());
                                gatewayStatusMap.put(listBean.getGateway_uid(), false);
                                if (listBean.getGateway_pwd() != null) {
                                    gatewayPwdMap.put(listBean.getGateway_uid(), listBean.getGateway_pwd());
                                }
                            } else if (!TextUtils.isEmpty(listBean.getGateway_pwd())) {
                                gatewayStatusMap.put(listBean.getGateway_uid(), false);
                                gatewayPwdMap.put(listBean.getGateway_uid(), listBean.getGateway_pwd());
                            }
                        }
                    } else {
                        Logger.debug("RoomDeviceShowActivity", "devicesList.size=0");
                    }
                    deviceAdapter.notifyDataSetChanged();
                    updateEmptyView(deviceList);
                    // Subscribing after the list is filled means saveGatewayPassword's status
                    // update finds the devices it has to mark.
                    subscribeGateways();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Error handling only stops the spinner; the previous list stays on screen.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(this).addQueue(request);
    }

    /**
     * 进行网关订阅
     */
    private void subscribeGateways() {
        Logger.debug("RoomDeviceShowActivity", "toSubScribeGateWay-------");
        // Each stored gateway is passed to saveGatewayPassword, so every gateway in the map is
        // marked "2" until a later event sets its status.
        if (gatewayPwdMap != null && gatewayPwdMap.size() > 0) {
            Logger.debug("RoomDeviceShowActivity", "toSubScribeGateWay-------gateMapSave.size:" + gatewayPwdMap.size());
            Iterator iterator = gatewayPwdMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                String val = (String) entry.getValue();
                Logger.debug("RoomDeviceShowActivity", "Key = " + key + ";value = " + val);
                saveGatewayPassword((String) key, val);
            }
        } else {
            Logger.debug("RoomDeviceShowActivity", "toSubScribeGateWay-------gateMapSave.size=0");
        }
    }

    /**
     * 解析网关的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkSubscribeSuccessBus event) {
        Logger.debug("RoomDeviceShowActivity", "--XLinkSubscribeSuccessBus--");
        if (event == null) {
            return;
        }
        // The subscription result becomes status "1" or "0" for every device under this gateway.
        // The map is written only for uids already present in it, so an unknown uid does not add
        // an entry.
        boolean isSuccess = event.getProduct_status();
        String product_uid = event.getProduct_uid();
        Logger.debug("RoomDeviceShowActivity", "--XLinkSubscribeSuccessBus--product_uid:" + product_uid);
        //更新网关状态
        if (product_uid == null) {
            return;
        }
        if (gatewayStatusMap.containsKey(product_uid)) {
            gatewayStatusMap.put(product_uid, isSuccess);
        }
        updateDeviceStatus(product_uid, isSuccess ? "1" : "0", false);
        // An empty device uid in FlaggedTextEvent stands for the gateway itself.
        FlaggedTextEvent.post(product_uid, "", true);

        for (IndexCommonDeviceBean.DevicesListBean listBean : deviceList) {
            if (product_uid.equals(listBean.getGateway_uid())) {
                // Only devices under this gateway with dtype code 17 start the ControlHandler
                // sequence, and only if the map now says the gateway succeeded. Each device gets
                // its own sequence, starting 300 ms later.
                if (17 == listBean.getDtype_code() && Boolean.TRUE.equals(gatewayStatusMap.get(listBean.getGateway_uid()))) {
                    final Message message = Message.obtain();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("gateway_uid", listBean.getGateway_uid());
                    bundle.putString("device_uid", listBean.getDevice_uid());
                    message.setData(bundle);
                    controlHandler.sendMessageDelayed(message, 300L);
                }

            }
        }

    }

    /**
     * 各种控制指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkTranslateDataBus event) {
        Logger.debug("RoomDeviceShowActivity", "--XLinkTranslateDataBus--");
        if (event == null) {
            return;
        }
        // Both the id and the sign must be non-empty. The id is matched against device uids, and
        // the sign selects the update.
        if (TextUtils.isEmpty(event.getId()) || TextUtils.isEmpty(event.getSign())) {
            return;
        }
        // Checks use contains, not a prefix, so a sign with an "s" anywhere takes this branch
        // first. The first matching device is set to "1", announced and redrawn.
        if (!TextUtils.isEmpty(event.getSign()) && event.getSign().contains("s")) {
            String mac = event.getId();
            //替换成最新
            for (int i = 0; i < deviceList.size(); i++) {
                IndexCommonDeviceBean.DevicesListBean listBean = deviceList.get(i);
                if (mac.equals(listBean.getDevice_uid())) {
                    listBean.setDstatus("1");
                    deviceList.set(i, listBean);
                    FlaggedTextEvent.post(listBean.getGateway_uid(), listBean.getDevice_uid(), true);
                    deviceAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(event.getSign()) && (event.getSign().contains("e") || event.getSign().contains("f") || event.getSign().contains("g") || event.getSign().contains("h"))) {
            String mac = event.getId();
            //替换成最新
            for (int i = 0; i < deviceList.size(); i++) {

                IndexCommonDeviceBean.DevicesListBean listBean = deviceList.get(i);
                if (mac.equals(listBean.getDevice_uid())) {
                    // The first character of the sign is dropped and the rest is the value. An "e"
                    // sign stores the whole part, for example "e45" gives "45", without redrawing.
                    // A following "f3" appends ".3%" to make "45.3%". If the humidity already has
                    // a dot, it is replaced with "--".
                    if (event.getSign().contains("e")) {

                        // "e" is tested before "f", so a sign that holds both letters is treated
                        // as the whole part.
                        listBean.setHumidity(event.getSign().substring(1, event.getSign().length()));
                        deviceList.set(i, listBean);
                        return;
                    } else if (event.getSign().contains("f") && listBean.getHumidity() != null) {
                        if (listBean.getHumidity().contains(".")) {
                            listBean.setHumidity("--");
                        } else {
                            listBean.setHumidity(listBean.getHumidity() + "." + event.getSign().substring(1, event.getSign().length()) + "%");
                        }
                        deviceList.set(i, listBean);
                        deviceAdapter.notifyDataSetChanged();
                        return;
                    } else if (event.getSign().contains("g")) {
                        // Temperature follows the same two-step scheme as humidity: "g23" stores
                        // "23", and a following "h5" gives "23.5℃".
                        listBean.setTemp(event.getSign().substring(1, event.getSign().length()));
                        deviceList.set(i, listBean);
                        return;
                    } else if (event.getSign().contains("h") && listBean.getTemp() != null) {
                        if (listBean.getTemp().contains(".")) {
                            listBean.setTemp("--");
                        } else {
                            listBean.setTemp(listBean.getTemp() + "." + event.getSign().substring(1, event.getSign().length()) + "℃");
                        }
                        deviceList.set(i, listBean);
                        deviceAdapter.notifyDataSetChanged();
                    }

                    // Once the device uid matches, the loop ends even if no branch updated
                    // anything.
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderEvent event) {
        if (event == null) {
            return;
        }
        // Only logs; this event has no effect on state.
        Logger.debug("RoomDeviceShowActivity", "--XLinkSubscribeFailBus--");
    }

    /**
     * 解析连接云云的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectStatuBus event) {
        Logger.debug("RoomDeviceShowActivity", "--ConnectStatusBus-----event:" + event);
        if (event == null) {
            return;
        }
        String product_uid = event.getDevice_uid();
        int status = event.getStatu();
        // A status of 1 is announced as true, and any other value as false.
        FlaggedTextEvent.post(product_uid, "", status == 1);
        Logger.debug("RoomDeviceShowActivity", "--ConnectStatusBus--product_uid:" + product_uid + ";gateMap.containsKey(product_uid):" + gatewayStatusMap.containsKey(product_uid));
        if (gatewayStatusMap.containsKey(product_uid)) {
            gatewayStatusMap.put(product_uid, status == 1);
        }
        // The raw status number becomes the device status string. A status of 3 therefore marks
        // the gateway "3" and its child devices "0", which makes needsPassword show the password
        // dialog on the next tap.
        updateDeviceStatus(product_uid, status + "", false);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XLinkLoginResultBus event) {
        Logger.debug("RoomDeviceShowActivity", "--XLinkLoginResultBus--");
        if (event == null) {
            return;
        }
        subscribeGateways();
    }


    /**
     * 网络状态发生的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks event) {
        // Only the loss of the network is handled; any non-null network value is ignored.
        if (event.getNetWork() == null) {//无网络，设置所有离线
            FlaggedTextEvent.post("ALL", "", false);
            int status = 0;
            // Every known gateway is set to false. status stays 0, so status == 1 is always false
            // here.
            Iterator iterator = gatewayStatusMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                if (gatewayStatusMap.containsKey(key)) {
                    gatewayStatusMap.put((String) key, status == 1);
                }
            }
            Toast.makeText(this, getResources().getString(R.string.global_net_error), Toast.LENGTH_LONG).show();
            // With forAll true and status "0", every device in the list is marked "0", whatever
            // its gateway uid.
            updateDeviceStatus("", status + "", true);

        }

    }

    @Override
    public void onItemClick(int position, final IndexCommonDeviceBean.DevicesListBean data) {
        if (data == null) {
            return;
        }
        // Branches are checked in order, so type codes are tested before the camera product ids.
        // Gateways and cameras first pass needsPassword, and other types open directly. Type 13
        // picks the screen by whether the device uid starts with "620". Any type not listed logs
        // its dtype code and shows a toast.
        if (data.getType_code() == 39) {
            if (needsPassword(data)) {
                return;
            }
            GatewaySettingActivity.start(this, data);
        } else if (data.getType_code() == 14) {
            SocketActivity.launch(this, data);
        } else if (data.getType_code() == 7) {
            SmokeActivity.start(this, data);
        } else if (data.getType_code() == 4) {
            InfraredActivity.start(this, data);
        } else if (data.getType_code() == 5) {
            MagneticActivity.start(this, data);
        } else if (data.getType_code() == 47) {
            SwitchActivity.start(this, data);
        } else if (data.getType_code() == 3) {
            DoorIndexActivity.start(this, data);
        } else if (data.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERARODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT
                || data.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT) {
            if (needsPassword(data)) {
                return;
            }
            Smarthome_VideoActivity.start(this, data);
        } else if (data.getProduct_id() == DDSmartConstants.SMART_ANFANG) {
            if (needsPassword(data)) {
                return;
            }
            Smarthome_ShakeHeadVideoActivity.start(this, data);
        } else if (data.getType_code() == 19) {
            CurtainsActivity.start(this, data);
        } else if (data.getType_code() == 60) {
            AcoustoOpticAlarmActivity.start(this, data);
        } else if (data.getType_code() == 17) {
            TemperatureAndHumiditysensorActivity.start(this, data);
        } else if (data.getType_code() == 13) {
            if (data.getDevice_uid().startsWith("620")) {
                CommonLempActivity.start(this, data);
            } else {
                ColorLempActivity.start(this, data);
            }
        } else if (data.getType_code() == 66) {
            ColorLempActivity.start(this, data);
        } else if (data.getType_code() == 67) {
            CommonLempActivity.start(this, data);
        } else if (data.getType_code() == 62) {
            ChildDeviceSettingActivity.startActivityWithText(this, data, false);
        } else if (data.getType_code() == 65) {
            ElectricValveActivity.launch(this, data);
        } else if (data.getType_code() == 8) {
            DangerButtonActivity.start(this, data);
        } else {
            Logger.debug("RoomDeviceShowActivity", "data.getDtype_code:" + data.getDtype_code());
            showToast("正在开发中...");
        }
    }

    /**
     * A device status of "3" opens the password dialog for its gateway and returns true, so the
     * caller stops navigating. The entered password goes to uploadGatewayPassword, and a
     * successful upload leads to a new subscription.
     */
    private boolean needsPassword(final IndexCommonDeviceBean.DevicesListBean device) {
        if (device.getDstatus().equals("3")) {
            PassErrorFragmentDialog.newInstance(device.getGateway_uid()).setListener(new PassErrorFragmentDialog.OnPassEnteredListener() {
                @Override
                public void onPassEntered(String password) {
                    uploadGatewayPassword(device.getGateway_uid(), password);
                }
            }).show(getSupportFragmentManager(), "RoomDeviceShowActivity");
            return true;
        }
        return false;
    }

}
