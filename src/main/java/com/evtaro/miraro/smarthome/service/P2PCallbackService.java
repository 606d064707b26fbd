/*
 * Keeps an XLink cloud session alive and turns each XLink callback into EventBus posts for the
 * rest of the app. onCreate registers the service with EventBus and for minute ticks, installs it
 * as the XLink callback, and starts a background HandlerThread. On that thread, ServiceHandler
 * runs reLogin: message 1, sent 300 ms after creation, re-initialises XLink before logging in,
 * while message 0, sent on a NetWorks event or a retryable login failure, only logs out and back
 * in. xCloudMsgCallBack branches on the message code. For gateway pass-through JSON it dispatches
 * on a "method" field to typed events, falls back to a device_type lookup in deviceTypes for
 * reflective gateway dispatch, and matches cmd markers in text it cannot parse. The public static
 * loggedIn flag holds the outcome of the latest login callback.
 */
package com.evtaro.miraro.smarthome.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.evtaro.miraro.smarthome.bean.DeviceListBean;
import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.eventbus.ConnectStatuBus;
import com.velrovel.commom.eventbus.ErrorBus;
import com.velrovel.commom.eventbus.HelloXLinkBus;
import com.velrovel.commom.eventbus.LoginDisconnectedBus;
import com.velrovel.commom.eventbus.NetWorks;
import com.velrovel.commom.eventbus.WatchBackBean;
import com.velrovel.commom.eventbus.XLinkLoginResultBus;
import com.velrovel.commom.eventbus.XLinkSubscribeSuccessBus;
import com.velrovel.commom.eventbus.XLinkTranslateDataBus;
import com.velrovel.commom.utils.JsonUtil;
import com.velrovel.commom.utils.NetworkUtils;
import com.welroLix.util.Constant;
import com.welroLix.util.XLinkHelper;
import com.welroLix.util.XlinkCallBack;
import com.xloudLinkEx.exutil.Factory;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.AlarmMessageBean;
import com.evtaro.miraro.smarthome.bean.LinkageBean;
import com.evtaro.miraro.smarthome.bean.LinkageLocalList;
import com.evtaro.miraro.smarthome.bean.ScenariosBean;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;
import com.evtaro.miraro.smarthome.bean.SensorPeriodBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou103Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou105Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou107Bean;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.AlarmEvent;
import com.miraro.smarthome.event.LinkageEvent;
import com.miraro.smarthome.event.SceneEvent;
import lib.tools.util.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements XlinkCallBack so XLinkHelper can hand it cloud messages, and is also an EventBus
 * subscriber, so it both receives NetWorks events and posts what it parses. onBind returns null
 * and onStartCommand returns START_STICKY, so it runs only as a started service.
 */
public class P2PCallbackService extends Service implements XlinkCallBack {

    /**
     * Set to false on XCLOUDMSG_LOGINFAIL and to true on XCLOUDMSG_LOGINSUCCESS. reLogin does not
     * touch it, so between a logout and the next login callback it still holds the previous
     * result.
     */
    public static boolean loggedIn;

    /**
     * Maps the device_type of a JSON payload that has no "method" field to a fully qualified class
     * name. That name is loaded with Class.forName and handed to Factory.createGateWay. A type
     * missing from the table makes get return null, Class.forName then throws, and the payload
     * ends up in the outer catch of the pass-through branch.
     */
    private ConcurrentHashMap<Integer, String> deviceTypes;

    /**
     * Bound to the looper of a dedicated HandlerThread, so reLogin runs off the main thread and in
     * the order its messages were queued.
     */
    private ServiceHandler handler;
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that
     * registerTimeReceiver registered.
     */
    private SmartAlarmreceiver alarmReceiver;
    private static String TAG = "P2PCallbackService>>>";

    /**
     * Builds the table with three fixed entries, for types 39, 12 and 43. It assigns a fresh map
     * each time, so any entry put into an earlier map is lost.
     */
    private void initDeviceTypes(){
        deviceTypes = new ConcurrentHashMap<>();
        deviceTypes.put(39,"com.evtaro.miraro.smarthome.gateway.GatewayMachine");
        deviceTypes.put(12,"com.evtaro.miraro.smarthome.gateway.Camera");
        deviceTypes.put(43,"com.velrovel.community.gateway.BuildingDevice");
    }

    /**
     * ACTION_TIME_TICK is broadcast once a minute and reaches only receivers registered at
     * runtime, which is why the receiver is registered here in code and not declared statically.
     */
    private void registerTimeReceiver() {
        alarmReceiver = new SmartAlarmreceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(alarmReceiver, filter);
    }

    /**
     * Runs on the main thread for each NetWorks event, but only queues message 0. The logout and
     * login then run on the handler thread as a light reLogin, without re-initialising XLink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(NetWorks netWorks) {
        handler.sendEmptyMessage(0);
    }

    /**
     * Binding is refused by returning null; components start the service instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        registerTimeReceiver();
        // The callback is installed before the first login, which is queued below, so the login
        // result reaches xCloudMsgCallBack.
        XLinkHelper.getIntance().setCdkOrderCallBack(this);
        // A named HandlerThread gives reLogin its own looper, so the XLinkHelper logout, init and
        // login calls do not run on the main thread.
        HandlerThread handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        handler = new ServiceHandler(handlerThread.getLooper());
        // Message 1 after 300 ms takes the full path: logout, unInitXLink, initXLink with the
        // stored server settings, then login.
        handler.sendEmptyMessageDelayed(1, 300);
        deviceTypes = new ConcurrentHashMap<>();
        initDeviceTypes();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes any notification shown while the service ran in the
        // foreground.
        stopForeground(true);
        // Broadcasts a package-specific action so other components learn that the service is going
        // away; which components react depends on who registered for it.
        sendBroadcast(new Intent("com.evtaro.miraro.smarthome.destroy"));
        // Unregistering before super.onDestroy releases both the time-tick receiver and the
        // EventBus subscription, so neither can call into a destroyed service.
        unregisterReceiver(alarmReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Re-installs this service as the XLink callback on every start request, so a later start
        // restores routing even if another callback was set in between.
        XLinkHelper.getIntance().setCdkOrderCallBack(this);
        // START_STICKY asks the system to recreate the service after it is killed. The system then
        // calls onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * Turns message codes into reLogin modes: 0 is a plain logout and login, 1 also releases and
     * re-initialises XLink, and any other code is ignored.
     */
    private class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    reLogin(false);
                    break;
                case 1:
                    reLogin(true);
                    break;
            }
        }
    }

    /**
     * XLink回调，按消息类型分发处理
     */
    @Override
    public void xCloudMsgCallBack(int nMsg, int hParam, int lParam, String pString, int nStringLen) {
        // Every callback is first logged with all five arguments. nStringLen is only logged and
        // never used to bound pString.
        Logger.debug("xcloudMsgCallBack 回调", "nMsg " + nMsg + "---hParam " + hParam + "---lParam " + lParam + "---" +
                "pString " + pString + "---nStringLen " + nStringLen);

        //本地录播开始
        if (nMsg == Constant.XCLOUDMSG_SESSION_WRITE_START) {
            // Recording is allowed only between a session write start and a session write stop
            // callback; the flag lives in XLinkHelper, not in this service.
            XLinkHelper.getIntance().setCanRecord(true);

            //本地录播结束
        } else if (nMsg == Constant.XCLOUDMSG_SESSION_WRITE_STOP) {
            XLinkHelper.getIntance().setCanRecord(false);

            //登录失败
        } else if (nMsg == Constant.XCLOUDMSG_LOGINFAIL) {
            loggedIn = false;
            Logger.info("xcloudMsgCallBack", "登录失败--" + hParam);

            // Connection, database and unknown errors queue message 0, so these failures retry by
            // themselves through a light relogin. A password error and every other code are not
            // retried.
            if (hParam == Constant.LOGINSTATUS_CONERR || hParam == Constant.LOGINSTATUS_DBERR || hParam == Constant
                    .LOGINSTATUS_UNKNOWERR) {
                handler.sendEmptyMessage(0);

                //P2P登录密码错误
            } else if (hParam == Constant.LOGINSTATUS_PSSWDERR) {
                Logger.info("xcloudMsgCallBack", "P2P登录密码错误");
            }

            // Posted for every login failure, retried or not, so listeners learn of the drop
            // whatever the cause.
            EventBus.getDefault().post(new LoginDisconnectedBus());

            //登录成功
        } else if (nMsg == Constant.XCLOUDMSG_LOGINSUCCESS) {
            loggedIn = true;
            Logger.info("xcloudMsgCallBack", "登录成功开始订阅--" + hParam + "--" + lParam + "--" + pString);
            // The posted XLinkLoginResultBus carries none of the callback arguments, so listeners
            // only learn that login succeeded. No subscribe call is made in this method.
            XLinkLoginResultBus loginResultBus = new XLinkLoginResultBus();
            EventBus.getDefault().post(loginResultBus);

            //订阅失败
        } else if (nMsg == Constant.XCLOUDMSG_SUBSCRIBEFAIL) {
            Logger.info("xcloudMsgCallBack", "订阅失败--" + hParam + "--" + lParam + "--" + pString);
            try {
                // The failure text is parsed as JSON into ErrorBus. If fastjson throws, nothing is
                // posted and the error goes only to the stack trace.
                ErrorBus bus = JSON.parseObject(pString, ErrorBus.class);
                EventBus.getDefault().post(bus);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //订阅成功回调
        } else if (nMsg == Constant.XCLOUDMSG_SUBSCRIBESUCCESS) {
            Logger.info(TAG, "订阅成功-----pString:" + pString);
            try {
                // JsonUtil maps the subscription JSON to a bean. The event is posted first, then
                // helloXLink greets the product uid it carries. A parse failure skips all three
                // steps.
                XLinkSubscribeSuccessBus successBus = new JsonUtil<XLinkSubscribeSuccessBus>().jsonToJavaBean(
                        pString, XLinkSubscribeSuccessBus.class);
                EventBus.getDefault().post(successBus);
                XLinkHelper.getIntance().helloXLink(successBus.getProduct_uid());
                Logger.info("xCloudMsgCallBack", "订阅成功，开始连接设备-----" + successBus.getProduct_uid());
                // When NetworkUtils.getNetworkType returns false, a HelloXLinkBus is also posted,
                // and it carries the whole raw pString as gateway uid, not the parsed product uid.
                if (!NetworkUtils.getNetworkType(this)) {
                    HelloXLinkBus bus = new HelloXLinkBus();
                    bus.setGateway_uid(pString);
                    EventBus.getDefault().post(bus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //对网关操作,打开会话失败
        } else if (nMsg == Constant.XCLOUDMSG_SESSIONFAIL) {
            Logger.info("xcloudMsgCallBack", "打开会话失败--" + hParam + "--" + lParam + "--" + pString);

            //打开会话成功
        } else if (nMsg == Constant.XCLOUDMSG_SESSIONSUCCESS) {
            Logger.info("xcloudMsgCallBack", "打开会话成功--" + hParam + "--" + lParam + "--" + pString);

            //网关透传数据接收
        } else if (nMsg == Constant.XCLOUDMSG_ONLY_TRANSALT) {
            Logger.info("xCloudMsgCallBack", "131----透传数据--" + hParam + "--" + lParam + "--" + pString);
            Logger.info(TAG, "xCloudMsgCallBack----131-----透传数据--" + hParam + "--" + lParam + "--" + pString);

            // Null or empty text ends the whole callback here.
            if (TextUtils.isEmpty(pString))
                return;
            try {
                // Text without a leading "=" is posted whole. Text starting with "=" is read as a
                // wrapped pair of values.
                if (!pString.startsWith("=")) {
                    XLinkTranslateDataBus.post(pString);
                } else {
                    // Strips exactly one leading and one trailing character, then all spaces. For
                    // example, "=8812345,s1\n" becomes "8812345,s1" and splits into two parts. A bare
                    // "=" gives substring(1, 0), which throws and is only logged by the catch
                    // below.
                    String content = pString.substring(1, pString.length() - 1).replaceAll(" ", "");
                    String[] contents = content.split(",");
                    // Only exactly two fields are posted. For example "=a,b,c\n" splits into three
                    // parts and is dropped without a log line.
                    if (contents.length == 2) {
                        XLinkTranslateDataBus.post(contents[0], contents[1]);
                    }
                }
            } catch (Exception e) {
                Logger.info(TAG, "131--Exception pString==" + pString);
            }

            //网关透传数据接收
        } else if (nMsg == Constant.XCLOUDMSG_TRANSALT) {
            Logger.info(TAG, "xCloudMsgCallBack----119-----透传数据:" + pString);

            // Null or empty text returns before parsing, so the outer catch below never sees a
            // null pString.
            if (pString == null || pString.equals("")){return;}

            try {
                // JSON.parse returns a JSONObject for an object literal. Plain text makes the
                // parse throw, and an array makes the cast throw; either way the outer catch then
                // treats pString as non-JSON text.
                JSONObject jsonObject = (JSONObject) JSON.parse(pString);

                // getInteger returns null when the key is absent, and that null selects the
                // device_type branch. The check has to come before the value is unboxed into
                // method2.
                if (jsonObject.getInteger("method") != null) {
                    int method2 = jsonObject.getInteger("method");
                    if (method2 == 105) {//网关
                        try {
                            ShunZhou105Bean shunZhou105Bean = JSON.parseObject(pString, ShunZhou105Bean.class);
                            Logger.info(TAG, "xCloudMsgCallBack----119--shunZhou105Bean:" + shunZhou105Bean);
                            if (shunZhou105Bean != null) {
                                ShunZhou105Bean.ParaBean para = shunZhou105Bean.getPara();
                                if (para != null) {
                                    Logger.info(TAG, "xCloudMsgCallBack----119--Did:" + shunZhou105Bean
                                            .getPara().getDid() + ";Control:" + shunZhou105Bean.getPara()
                                            .getControl() + ";Ep:" + shunZhou105Bean.getPara().getEp());
                                    ShunZhouEvent event = new ShunZhouEvent();
                                    event.setGatewayUid(shunZhou105Bean.getGateway_uid());
                                    event.setMethod(shunZhou105Bean.getMethod());
                                    // The control value decides which fields are copied. 3 copies
                                    // id, ep and did. 2 adds online state, the on value from the
                                    // nested status, and the whole para. 1 copies only id. Any
                                    // other value posts an event holding just the gateway uid and
                                    // the method.
                                    if (para.getControl() == 3) {
                                        event.setControl(para.getControl());
                                        event.setId(para.getId());
                                        event.setEp(para.getEp());
                                        event.setDid(para.getDid());
                                    } else if (para.getControl() == 2) {
                                        event.setControl(para.getControl());
                                        event.setId(para.getId());
                                        event.setEp(para.getEp());
                                        event.setDid(para.getDid());
                                        event.setOl(para.getOl());
                                        // A control-2 payload without a status object throws here.
                                        // The catch below logs it and no event is posted.
                                        event.setOn(para.getSt().getOn());
                                        event.setPara(para);
                                    } else if (para.getControl() == 1) {//遥控器数据
                                        event.setControl(para.getControl());
                                        event.setId(para.getId());
                                    }
                                    EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                            Logger.info(TAG, "xCloudMsgCallBack----method2==105--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 107) {//网关情景信息
                        try {
                            ShunZhou107Bean bean107 = JSON.parseObject(pString, ShunZhou107Bean.class);
                            if (bean107 != null) {
                                List<ShunZhou107Bean.DevicesBean> devices = bean107.getDevices();
                                // A 107 reply with no device list, or an empty one, posts nothing.
                                if (devices != null && devices.size() > 0) {
                                    ShunZhouEvent event = new ShunZhouEvent();
                                    event.setMethod(107);
                                    event.setGatewayUid(bean107.getGateway_uid());
                                    event.setSceneDevices(devices);
                                    EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                            Logger.info(TAG, "xCloudMsgCallBack----method2==107--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 108) {//网关绑定，移除
                        Logger.info(TAG, "xCloudMsgCallBack----108----绑定开关----");
                        // getInteger returns an Integer. If "result" is missing, unboxing into int
                        // throws; there is no local try, so the exception reaches the outer catch
                        // and the text goes through the cmd checks there.
                        int result = jsonObject.getInteger("result");
                        String gateway_uid = jsonObject.getString("gateway_uid");
                        Logger.info(TAG, "xCloudMsgCallBack----202----添加传感器时间---gateway_uid:" + gateway_uid +
                                ";result:" + result);
                        ShunZhouEvent event = new ShunZhouEvent(108, gateway_uid, result);

                        EventBus.getDefault().post(event);
                    } else if (method2 == 109) {//绑定开关，传感器当前场景
                        Logger.info(TAG, "xCloudMsgCallBack----109----绑定开关----");
                        int result = jsonObject.getInteger("result");
                        String gateway_uid = jsonObject.getString("gateway_uid");
                        Logger.info(TAG, "xCloudMsgCallBack----202----添加传感器时间---gateway_uid:" + gateway_uid +
                                ";result:" + result);
                        String current_id = null;
                        String bind_id = null;

                        try {
                            // Both ids sit under para.get_bind_group. If either object is missing,
                            // getJSONObject returns null and the chained call throws, so the event
                            // is skipped and only a log line remains.
                            current_id = jsonObject.getJSONObject("para").getJSONObject("get_bind_group")
                                    .getString("current_id");//当前场景id
                            bind_id = jsonObject.getJSONObject("para").getJSONObject("get_bind_group")
                                    .getString("bind_id");//开关所绑定的面板id
                            Logger.info(TAG, "xCloudMsgCallBack----109----绑定开关---current_id:" + current_id +
                                    ";bind_id:" + bind_id);
                            ShunZhouEvent event = new ShunZhouEvent(109, gateway_uid, result, current_id, bind_id);

                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            Logger.info(TAG, "xCloudMsgCallBack----109----绑定开关----出现异常:" + e.getMessage());
                        }

                    } else if (method2 == 110) {//情景开关绑定,设置,删除
                        //事件类型：110绑定，111删除，112设置
                        Logger.info(TAG, "xCloudMsgCallBack----110----情景开关----");
                        // The event code comes from the first non-empty list, checked in this
                        // order: get_bind_scene gives 110, set_bind_scene gives 112,
                        // delete_bind_scene gives 111. For example, a payload holding both a get
                        // and a set list yields only 110, built from the get list. This branch has
                        // no local try, so a parse failure reaches the outer catch.
                        ShunZhouEvent event = null;
                        ScenariosBean scenariosBean = null;
                        scenariosBean = JSON.parseObject(pString, ScenariosBean.class);
                        List<ShunZhouEvent.SceneBean> sceneList = new ArrayList<>();
                        if (scenariosBean.getPara().getGet_bind_scene() != null &&
                                scenariosBean.getPara().getGet_bind_scene().size() > 0) {
                            //绑定
                            for (int i = 0; i < scenariosBean.getPara().getGet_bind_scene().size(); i++) {
                                // Each entry keeps its ep, scene id and scene name, so listeners
                                // can match the buttons of a switch to scenes.
                                sceneList.add(new ShunZhouEvent.SceneBean(
                                        scenariosBean.getPara().getGet_bind_scene().get(i).getEp(),
                                        scenariosBean.getPara().getGet_bind_scene().get(i).getScene_id(),
                                        scenariosBean.getPara().getGet_bind_scene().get(i).getScene_name()
                                ));
                            }

                            event = new ShunZhouEvent(110,
                                    scenariosBean.getGateway_uid(),
                                    scenariosBean.getPara().getId(),
                                    sceneList
                            );
                        } else if (scenariosBean.getPara().getSet_bind_scene() != null &&
                                scenariosBean.getPara().getSet_bind_scene().size() > 0) {//设置
                            for (int i = 0; i < scenariosBean.getPara().getSet_bind_scene().size(); i++) {
                                sceneList.add(new ShunZhouEvent.SceneBean(
                                        scenariosBean.getPara().getSet_bind_scene().get(i).getEp(),
                                        scenariosBean.getPara().getSet_bind_scene().get(i).getScene_id(),
                                        scenariosBean.getPara().getSet_bind_scene().get(i).getScene_name()
                                ));
                            }

                            event = new ShunZhouEvent(112,
                                    scenariosBean.getGateway_uid(),
                                    scenariosBean.getPara().getId(),
                                    sceneList
                            );
                        } else if (scenariosBean.getPara().getDelete_bind_scene() != null &&
                                scenariosBean.getPara().getDelete_bind_scene().size() > 0) {//删除
                            for (int i = 0; i < scenariosBean.getPara().getDelete_bind_scene().size(); i++) {
                                sceneList.add(new ShunZhouEvent.SceneBean(
                                        scenariosBean.getPara().getDelete_bind_scene().get(i).getEp(),
                                        scenariosBean.getPara().getDelete_bind_scene().get(i).getScene_id(),
                                        scenariosBean.getPara().getDelete_bind_scene().get(i).getScene_name()
                                ));
                            }

                            event = new ShunZhouEvent(111,
                                    scenariosBean.getGateway_uid(),
                                    scenariosBean.getPara().getId(),
                                    sceneList
                            );
                        }
                        EventBus.getDefault().post(event);

                    } else if (method2 == 101) {//网关,点击开关后
                        try {
                            ShunZhou101Bean shunZhou101Bean = JSON.parseObject(pString, ShunZhou101Bean.class);
                            Logger.info(TAG, "xCloudMsgCallBack----119--shunZhou101Bean:" + shunZhou101Bean);
                            if (shunZhou101Bean != null) {
                                List<ShunZhou101Bean.DevicesBean> devices = shunZhou101Bean.getDevices();

                                if (devices != null && devices.size() > 0) {
                                    Logger.info(TAG, "xCloudMsgCallBack----119---ShunZhou101Bean----devices.size():" +
                                            devices.size());
                                    // Id and online state are taken from the first device only.
                                    // The full list is still attached with setDevices for
                                    // listeners that need the other devices.
                                    ShunZhou101Bean.DevicesBean devicesBean = devices.get(0);
                                    ShunZhouEvent event = new ShunZhouEvent();

                                    event.setGatewayUid(shunZhou101Bean.getGateway_uid());
                                    event.setMethod(shunZhou101Bean.getMethod());
                                    event.setResult(shunZhou101Bean.getResult());
                                    event.setId(devicesBean.getId());
                                    event.setOl(devicesBean.getOl());
                                    event.setDevices(devices);

                                    EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                            Logger.info(TAG, "xCloudMsgCallBack----method2==101--exction.toString:" + e.toString());
                        }

                    } else if (method2 == 103) {//网关,当前场景
                        try {
                            ShunZhou103Bean bean103 = JSON.parseObject(pString, ShunZhou103Bean.class);

                            Logger.info(TAG, "xCloudMsgCallBack----119--shunZhou103Bean:" + bean103);
                            if (bean103 != null) {
                                ShunZhou103Bean.ParaBean para = bean103.getPara();

                                if (para != null) {
                                    Logger.info(TAG, "xCloudMsgCallBack----119---shunZhou103Bean---");
                                    ShunZhouEvent event = new ShunZhouEvent();

                                    event.setGatewayUid(bean103.getGateway_uid());
                                    event.setMethod(bean103.getMethod());
                                    event.setId(para.getId());
                                    event.setResult(bean103.getResult());
                                    event.setEp(para.getEp());
                                    // A payload without a status object throws here. The catch
                                    // logs it and no event is posted.
                                    event.setOn(para.getSt().getOn());

                                    EventBus.getDefault().post(event);
                                }
                            }
                        } catch (Exception e) {
                            Logger.info(TAG, "xCloudMsgCallBack----method2==103--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 201) {//报警信息推送
                        Logger.info(TAG, "xCloudMsgCallBack----119----报警消息推送");
                        // Method 201 has no local try, so a payload fastjson cannot map reaches
                        // the outer catch. A parsed bean goes out through AlarmEvent.post.
                        AlarmMessageBean bean201 = JSON.parseObject(pString, AlarmMessageBean.class);
                        if (bean201 != null) {
                            AlarmEvent.post(bean201);
                        }
                    } else if (method2 == 202 || method2 == 204) {//网关完成添加传感器后回传
                        Logger.info(TAG, "xCloudMsgCallBack----202----添加传感器时间----");
                        // Methods 202 and 204 share this path, and both read "result" and
                        // "gateway_uid" straight from the JSON object rather than through a bean.
                        int result = jsonObject.getInteger("result");
                        String gateway_uid = jsonObject.getString("gateway_uid");
                        Logger.info(TAG, "xCloudMsgCallBack----202----添加传感器时间---gateway_uid:" + gateway_uid +
                                ";result:" + result);
                        // Each reply is posted with its own method (202 add or edit, 204 delete),
                        // so the screen waiting for 204 sees it.
                        ShunZhouEvent event = new ShunZhouEvent(method2, gateway_uid, result);

                        EventBus.getDefault().post(event);
                    } else if (method2 == 203) {//防区时间，传感器常闭或常开
                        Logger.info(TAG, "xCloudMsgCallBack----203--------");
                        // The whole parsed bean is wrapped in the event, so listeners get every
                        // period field at once.
                        SensorPeriodBean sensorPeriodBean = JSON.parseObject(pString, SensorPeriodBean.class);
                        ShunZhouEvent event = new ShunZhouEvent(203, sensorPeriodBean);
                        EventBus.getDefault().post(event);
                    } else if (method2 == 301) {
                        try {
                            // Scene replies 301, 303 and 304 carry only the result code. 302 and
                            // 305 also parse the body.
                            int result = jsonObject.getInteger("result");
                            SceneEvent.post(301, result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==301--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 302) {
                        try {
                            int result = jsonObject.getInteger("result");
                            // pString has already been parsed by fastjson, and Gson parses it
                            // again into AddSceneModeBean. A Gson failure is caught below, so no
                            // SceneEvent is posted for that reply.
                            AddSceneModeBean addSceneModeBean = new Gson().fromJson(pString, AddSceneModeBean.class);
                            SceneEvent.postScene(302,result,addSceneModeBean);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==302--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 303) {
                        try {
                            int result = jsonObject.getInteger("result");
                            SceneEvent.post(303, result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==303--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 304) {
                        try {
                            int result = jsonObject.getInteger("result");
                            SceneEvent.post(304, result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==304--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 305) {
                        Logger.info(TAG, "xCloudMsgCallBack----305----情景模式----");
                        try {
                            int result = jsonObject.getInteger("result");
                            // The local scene list is built with Gson, and the list and result are
                            // posted together under code 305.
                            ScentLocalList scentLocalList = new Gson().fromJson(pString,ScentLocalList.class);
                            SceneEvent.postLocalList(305,result,scentLocalList);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==305--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 401){
                        try {
                            // Linkage replies 401, 403 and 406 carry only the result code. 402 and
                            // 405 also parse the body with Gson.
                            int result = jsonObject.getInteger("result");
                            LinkageEvent.post(401,result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==401--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 402){
                        try {
                            int result = jsonObject.getInteger("result");
                            LinkageBean linkageBean = new Gson().fromJson(pString, LinkageBean.class);
                            LinkageEvent.postLinkage(402,result,linkageBean);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==402--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 403){
                        try {
                            int result = jsonObject.getInteger("result");
                            LinkageEvent.post(403,result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==403--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 405){
                        try {
                            int result = jsonObject.getInteger("result");
                            // Same pattern as 305: the local linkage list and the result are
                            // posted together, and a parse failure only logs.
                            LinkageLocalList linkageLocalList = new Gson().fromJson(pString,LinkageLocalList.class);
                            LinkageEvent.postLocalList(405,result,linkageLocalList);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==405--exction.toString:" + e.toString());
                        }
                    } else if (method2 == 406){
                        try {
                            int result = jsonObject.getInteger("result");
                            LinkageEvent.post(406,result);
                        }catch (Exception e){
                            Logger.info(TAG, "xCloudMsgCallBack----method2==406--exction.toString:" + e.toString());
                        }
                    }

                } else {//没有method字段时，按device_type分发到对应的网关类
                    Logger.info(TAG, "119--method2为空");
                    // The cast needs an Integer. A missing device_type gives null and a
                    // NullPointerException, and a non-integer value gives a ClassCastException;
                    // both end in the outer catch.
                    int device_type = (int) jsonObject.get("device_type");
                    Logger.info(TAG, "xCloudMsgCallBack----119--3--device_type:" + device_type + ";typeMap.get" +
                            "(device_type):" + deviceTypes.get(device_type));
                    // For example, a payload with device_type 12 looks up entry 12, loads that
                    // class name and dispatches to it. A type not in the table passes null to
                    // Class.forName, which throws.
                    Class<?> clazz = Class.forName(deviceTypes.get(device_type));
                    dispatchToGateway(pString, clazz);
                }
            } catch (Exception e) {
                // Every failure above lands here, not only non-JSON text. A JSON payload that
                // failed in a branch without its own try also goes through the cmd checks and, if
                // neither matches, is posted as a WatchBackBean.
                Logger.info(TAG, "xCloudMsgCallBack----119--3---e.getMessage:" + e.getMessage());
                //非JSON数据，按cmd分发到对应的网关类
                if (pString.contains("cmd") && pString.contains("cmd=302")) {
                    Class<?> clazz = null;
                    try {
                        // If loading fails, clazz stays null and is still passed on.
                        // dispatchToGateway catches any exception the factory then raises.
                        clazz = Class.forName("com.velrovel.community.gateway.GprsDoor");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    dispatchToGateway(pString, clazz);
                    return;
                } else if (pString.contains("cmd") && pString.contains("cmd=888")) {

                    Class<?> clazz = null;
                    try {
                        Logger.info(TAG, "xCloudMsgCallBack----119--4");
                        clazz = Class.forName("com.velrovel.community.gateway.AllGO");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    dispatchToGateway(pString, clazz);
                } else {
                    Logger.info(TAG, "xCloudMsgCallBack----119--5");

                    // Text no check has claimed is posted raw in a WatchBackBean, for listeners to
                    // interpret.
                    WatchBackBean watchBackBean = new WatchBackBean();
                    watchBackBean.setpString(pString);
                    EventBus.getDefault().post(watchBackBean);
                }
            }

            //获取绑定设备列表
        } else if (nMsg == Constant.XCLOUDMSG_ALLDEVICE) {
            Logger.debug(TAG, "搜索设备列表成功");

            if (pString == null || pString.equals("")) return;
            try {
                Logger.debug(TAG, "pString==" + pString);
                // A new ObjectMapper is built for each device-list callback, configured just for
                // this parse.
                ObjectMapper objectMapper = new ObjectMapper();
                //转换成Bean集合的时候，可能会出现未知属性的异常。因此当代码遇到未知属性的时候不抛出异常
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false);
                // Jackson maps the list into DeviceListBean. On failure pString is logged and
                // nothing is posted.
                DeviceListBean deviceListBean = objectMapper.readValue(
                        pString, DeviceListBean.class);
                EventBus.getDefault().post(deviceListBean);
            } catch (Exception e) {
                Logger.info(TAG, "Exception pString==" + pString);
            }

            //网关下线
        } else if (nMsg == Constant.XCLOUDMSG_MANOFFLINE) {
            Logger.info(TAG, "----------下线--1");
            ConnectStatuBus statuBus = new ConnectStatuBus();
            // Status 0 marks the uid in pString as offline. The online branch below uses 1 for the
            // same kind of event.
            statuBus.setDevice_uid(pString);
            statuBus.setStatu(0);
            EventBus.getDefault().post(statuBus);

            //网关在线
        } else if (nMsg == Constant.XCLOUDMSG_MANONLINE) {
            Logger.info(TAG, "-------------上线---1");
            ConnectStatuBus statuBus = new ConnectStatuBus();
            statuBus.setDevice_uid(pString);
            statuBus.setStatu(1);
            EventBus.getDefault().post(statuBus);
            // Coming online also calls helloXLink for that uid, as the subscribe-success branch
            // does for the product uid.
            XLinkHelper.getIntance().helloXLink(pString);
        }
    }

    /**
     * 退出XLink再次登录
     */
    public void reLogin(boolean isNormal) {

        // Logs out first in both modes, so each call starts from a logged-out session.
        XLinkHelper.getIntance().xCloudLogout();
        Logger.info(TAG, "退出登录");

        // true (message 1, at startup) also releases XLink with unInitXLink and re-initialises it
        // with the stored array, port and poto values before login. false (message 0) goes
        // straight to login.
        if (isNormal) {
            int result = XLinkHelper.getIntance().unInitXLink();
            Logger.info(TAG, "释放资源" + result);

            XLinkHelper.getIntance().initXLink(DDSmartConstants.array, DDSmartConstants.port, DDSmartConstants.poto);
        }

        // The login return code is only logged. Success and failure are acted on in
        // xCloudMsgCallBack, whose retryable failures queue another message 0.
        int lg = XLinkHelper.getIntance().loginXLink(DDSmartConstants.xloudAccount, DDSmartConstants.xloudPassword);

        Logger.info(TAG, "" + lg);
    }

    /**
     * Builds a gateway handler for clazz through Factory.createGateWay and passes it the raw text.
     * Any exception from creating or running the handler is logged with its message only and
     * swallowed, so it never escapes xCloudMsgCallBack, even when this is called from inside its
     * outer catch.
     */
    private void dispatchToGateway(String pString, Class<?> clazz) {
        try {
            Factory.createGateWay(clazz).dealAction(pString);
        } catch (Exception e) {
            Logger.info("P2pcallBack", e.getMessage());
        }
    }
}
