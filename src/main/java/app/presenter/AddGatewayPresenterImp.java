/*
 * Drives the gateway screens: it checks whether a gateway is bound or online, binds it to the
 * current user and refreshes the cached device list, each as a signed POST on the shared request
 * queue. Each request is also kept in requests, so cancelRequests can cancel them together. Every
 * request method except getGatewayList casts the attached view to the listener type it needs and
 * skips the call when no view is attached. The class also owns three lazily built dialogs, which
 * release dismisses and drops.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.miraro.smarthome.event.GatewayUidEvent;
import com.miraro.smarthome.utils.DialogHelper;
import com.miraro.smarthome.utils.EncryptUtils;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.customview.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.tools.util.log.Logger;
import app.database.IndexDao;
import app.mvp.base.BasePresenter;
import app.view.AddDeviceListener;
import app.view.AddGatewayView;
import app.view.GatewayBindListener;

/**
 * 实现接口，具体与view操作
 *
 */
public class AddGatewayPresenterImp extends BasePresenter implements AddGatewayContract {


    /**
     * Loading dialog shown by showDialog. It is built on first use and then reused, so later calls
     * can only change its text.
     */
    private LoadingDialog2 dialog;
    /**
     * Progress dialog built by showProgress with an empty message and reused afterwards.
     */
    private LoadingDialog2 progressDialog;
    /**
     * Built from the GatewayBean and flag of the first showGatewayDialog call; later calls reuse
     * it and can only change its title.
     */
    private LoadingDialog2 gatewayDialog;
    /**
     * Requests this presenter has queued, so that cancelRequests can drop their answers.
     */
    private List<Request<?>> requests = new ArrayList<>();


    /**
     * Binds a gateway to the signed-in user. On code 1, onBindSuccess runs and then
     * GatewayUidEvent is posted with the uid. Any other code calls onBindFailure with the
     * response, and a network error calls it with null.
     */
    public void addGatewayToServer(Activity act, final String gateway_uid, String gatewayPwd, String gatewayName) {
        AddGatewayView addGatewayView = (AddGatewayView) getView();
        if (addGatewayView == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/bindGateway";
        Logger.debug("AddGatewayPresenterImp", "addGatewayToServer---url:" + url);
        Map<String, String> raw = new HashMap<String, String>();

        LogUtil.e("AddGatewayPresenterImp", "gatewayUid----" + gateway_uid);
        LogUtil.e("AddGatewayPresenterImp", "openId----" + SmartSharedPreferences.getSharedPreferencesAuthor(act).getString("openid", ""));
        LogUtil.e("AddGatewayPresenterImp", "gatewayPwd----" + EncryptUtils.encrypt(gatewayPwd));

        raw.put("gatewayUid", gateway_uid);//网关id号
        raw.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(act).getString("openid", ""));//用户openid
        raw.put("gatewayPwd", gatewayPwd);//网关密钥
        raw.put("gatewayName", gatewayName);//网关名称


        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(act,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.debug("AddGatewayPresenterImp", "response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        if (response.getCode() == 1) {
                            //网关绑定成功
                            Logger.debug("AddGatewayPresenterImp", "response.getData:" + response.getData());
                            addGatewayView.onBindSuccess(response);
                            GatewayUidEvent.post(gateway_uid);
                        } else {
                            //网关绑定失败
                            addGatewayView.onBindFailure(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug("AddGatewayPresenterImp", "VolleyError---error.getMessage:" + error.getMessage());
                        addGatewayView.onBindFailure(null);

                    }
                }, sign, "1");
        // Tracked before queueing so cancelRequests can reach it. Entries are not removed when a
        // request finishes, only when cancelRequests clears the list.
        requests.add(request);
        SingleRequestQueue.getInstance(act).addQueue(request);
    }


    /**
     * 检查网关是否在线，并将网关绑定到用户下
     */
    public void checkOnlineAndBindGateway(Activity activity, String gateway_uid, String pwd,  String name) {
        // The attached view must implement AddDeviceListener. Network errors arrive as
        // onCheckOnlineFailed(null).
        AddDeviceListener addDeviceListener = (AddDeviceListener) getView();
        if (addDeviceListener == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/checkOnlineAndBindGateway";
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("gatewayUid", gateway_uid);//网关id号
        raw.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));//用户openid
        raw.put("gatewayPwd", pwd);//网关密钥
        raw.put("gatewayName", name);//网关名称

        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {

                        // This endpoint signals success with code 2, not 1 as the other calls here
                        // do. A code of 1 or any other value goes to onCheckOnlineFailed with the
                        // response.
                        if (response.getCode() == 2) {
                            addDeviceListener.onCheckOnlineSuccess(response);
                            GatewayUidEvent.post(gateway_uid);
                        } else {
                            addDeviceListener.onCheckOnlineFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AddGatewayPresenterImp", error.toString());
                        addDeviceListener.onCheckOnlineFailed(null);

                    }
                }, sign, "1");
        requests.add(request);
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    //检查网关是否在线
    public void checkGatewayOnline(Activity activity, final String gateway_uid, String gatewayPwd) {
        AddGatewayView addGatewayView = (AddGatewayView) getView();
        if (addGatewayView == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/gateway_is_online";
        // Unlike the bind calls, no openId goes into this map; only the uid and password are sent.
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("gatewayUid", gateway_uid);
        raw.put("gatewayPwd", gatewayPwd);

        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                url,
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {

                        // Code 1 means online; any other code is reported to onOnlineFailure as
                        // not online.
                        if (response.getCode() == 1) {
                            addGatewayView.onOnlineSuccess(response);

                        } else {
                            addGatewayView.onOnlineFailure(response);//不在线
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A failed request is reported as offline, with a null response.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //检查网关是否在线：网络请求失败
                        Log.e("AddGatewayPresenterImp", error.toString());
                        addGatewayView.onOnlineFailure(null);

                    }
                }, sign, "1");
        requests.add(request);
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }


    public void showProgress(Activity activity) {
        // Returns without effect for a null activity. The dialog is built once, and later calls
        // show the same instance.
        if (activity == null) return;

        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(activity, "");
        }

        progressDialog.show();
    }

    public void dismissProgress() {

        // Checking isShowing first makes this do nothing when the dialog was never built or is
        // already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    public void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    public void showDialog(Activity activity, String msg) {
        if (activity == null) return;

        // Built with the activity of the first call. On later calls the activity passed in is only
        // tested for null.
        if (dialog == null) {
            dialog = DialogHelper.createLoadingDialog(activity);
        }
        // A null or empty msg keeps whatever text the dialog showed last.
        if (!TextUtils.isEmpty(msg)) {
            dialog.setText(msg);
        }
        dialog.show();
    }

    //查询网关是否已被绑定
    public void checkGatewayBound(Activity activity, String gatewayUid) {
        // Code 1 calls onBound. Any other code and a network error both call onNotBound, the error
        // case with null, so only the null argument tells a failed request apart from an unbound
        // gateway.
        GatewayBindListener gatewayBindListener = (GatewayBindListener) getView();
        if (gatewayBindListener == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/isBindGateway";
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("gatewayUid", gatewayUid);//网关id号
        raw.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));//用户openid

        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            //已经绑定
                            gatewayBindListener.onBound(response);
                        } else {
                            //没有绑定
                            gatewayBindListener.onNotBound(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AddGatewayPresenterImp", error.toString());
                        gatewayBindListener.onNotBound(null);

                    }
                }, sign, "1");
        requests.add(request);
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    public void showGatewayDialog(Activity act, String title, GatewayBean gateway, boolean isRyGateway) {
        if (act == null) return;

        // As with the other dialogs, the GatewayBean and isRyGateway of later calls are ignored
        // once this dialog exists; only a non-empty title changes it.
        if (gatewayDialog == null) {
            gatewayDialog = DialogHelper.createGatewayDialog(act, gateway, isRyGateway);
        }
        if (!TextUtils.isEmpty(title)) {
            gatewayDialog.setText(title);
        }
        gatewayDialog.show();
    }

    /**
     * Fetches the user's device list and keeps it in the local cache that the home list reads.
     */
    public void getGatewayList(Activity activity) {
        // Needs no attached view because the result only goes to IndexDao. The activity and openid
        // are captured here for the callback.
        final Activity act = activity;
        final String openId = SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", "");
        String url = "https://api.home-service.example/v2/authorized_api/smarthome/getDevices";
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("openId", openId);
        raw.put("version", "0");

        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                url,
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.debug("AddGatewayPresenterImp", "getGatewayList---response.getCode:" + response.getCode());
                        if (response.getCode() == 1) {
                            // Replaces the cache rather than merging: this user's device rows are
                            // deleted first, then each device in the response is inserted, so
                            // devices missing from the new list disappear. A code other than 1, or
                            // a network error, leaves the cache as it was.
                            IndexCommonDeviceBean bean = JSON.parseObject(response.getData(), IndexCommonDeviceBean.class);
                            IndexDao.deleteDevices(act, openId);
                            IndexDao.insertDevices(act, openId, bean.getDevicesList());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AddGatewayPresenterImp", error.toString());
                    }
                }, sign, "1");
        requests.add(request);
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * Cancels every request this presenter queued; a cancelled request calls back nothing.
     */
    public void cancelRequests() {
        // Cancels every tracked request, including ones that already finished. Clearing the list
        // afterwards means a later call starts from an empty list.
        for (Request<?> request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    /**
     * Dismisses and drops the three dialogs, which hold the activity that created them.
     */
    public void release() {
        // Each dismiss only runs when its dialog is showing. Setting the fields to null afterwards
        // means the next show call builds a new dialog for the activity it receives.
        dismissDialog();
        dismissProgress();
        if (gatewayDialog != null && gatewayDialog.isShowing()) {
            gatewayDialog.dismiss();
        }
        dialog = null;
        progressDialog = null;
        gatewayDialog = null;
    }

}
