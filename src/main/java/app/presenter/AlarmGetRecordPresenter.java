/*
 * Loads paged log records for one device from two endpoints, the operation log and the running
 * log, with the same three parameters and the same view callbacks. Both methods read the typed
 * AlarmGetRecordView once and skip the request when no view is attached. Code 1 goes to
 * onRecordSuccess and any other code to onRecordFailure, while a network error is only logged.
 * Both feed the same callbacks, so the caller must track which log it asked for.
 */
package app.presenter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

import app.mvp.base.BasePresenter;
import app.view.AlarmGetRecordView;

/**
 * Typed with AlarmGetRecordView, so getView returns that type without the casts the raw-typed
 * presenters need.
 */
public class AlarmGetRecordPresenter extends BasePresenter<AlarmGetRecordView> implements AlarmGetRecordContract {



    //获取设备操作日志
    public void getDeviceOperationLog(Activity act, int device_id, int pageNum, int pageSize){
        AlarmGetRecordView alarmGetRecordView = getView();
        if (alarmGetRecordView == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/getDeviceOperationLog";
        Map<String, String> raw = new HashMap<String, String>();
        // Numbers go out as decimal strings; for example, device 42, page 1 and size 20 become
        // "42", "1" and "20".
        raw.put("device_id", device_id+"");//操作设备id
        raw.put("pageNum", pageNum+"");//页码
        raw.put("pageSize", pageSize+"");//条数

        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(act,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            alarmGetRecordView.onRecordSuccess(response);
                        } else {
                            alarmGetRecordView.onRecordFailure(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No view callback runs here, so after a network error the screen gets
                        // neither a success nor a failure call.
                        Log.e("AlarmGetRecordPresenter", error.toString());
                    }
                }, sign, "1");
        SingleRequestQueue.getInstance(act).addQueue(request);
    }

    //获取设备运行日志
    public void getDeviceLog(Activity act, int device_id, int pageNum, int pageSize){
        // Same request shape as getDeviceOperationLog, with only the endpoint different, so
        // answers from either log reach the same two callbacks.
        AlarmGetRecordView alarmGetRecordView = getView();
        if (alarmGetRecordView == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/get_device_log";
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("device_id", device_id+"");//操作设备id
        raw.put("pageNum", pageNum+"");//页码
        raw.put("pageSize", pageSize+"");//条数
        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(act,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            alarmGetRecordView.onRecordSuccess(response);
                        } else {
                            alarmGetRecordView.onRecordFailure(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AlarmGetRecordPresenter", error.toString());
                    }
                }, sign, "1");
        SingleRequestQueue.getInstance(act).addQueue(request);
    }





}
