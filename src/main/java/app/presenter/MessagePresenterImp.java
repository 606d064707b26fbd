/*
 * Loads alarm messages and alarm records for the attached MessageView. Both methods return without
 * sending anything when no view is attached. Otherwise each passes its parameter map through
 * DDImpConstants.getSign and enqueues an AuthorPostRequest. Both report through the same pair of
 * view callbacks, so the callback alone does not tell the view which request answered.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import app.mvp.base.BasePresenter;
import app.view.MessageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

import lib.tools.util.log.Logger;

public class MessagePresenterImp extends BasePresenter implements MessagePresenter {

    public MessagePresenterImp() {
    }

    /**
     * The paging values are strings sent unchanged, for example pageNum "1" with pageSize "20",
     * with no numeric validation here.
     */
    public void getMessages(Activity activity, final String openId, final String pageNum, final String pageSize) {
        final MessageView view = (MessageView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        Logger.log("MessagePresenterImp", "getMessages---openId:" + openId);
        map.put("openId", openId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/user_alarm",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("MessagePresenterImp", "getMessages---response.getCode():" + response.getCode() + ";getMsg:" + response.getMsg());
                        // Code 1 is success. Every other code reaches onMessageListFailed.
                        if (response.getCode() == 1) {
                            view.onMessageListSuccess(response);
                        } else {
                            view.onMessageListFailed(response);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged, and the view receives no callback.
                        Log.e("MessagePresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        // The retry policy is set before enqueueing so that it applies: one attempt with a 10000
        // ms timeout and zero retries, so the 1.0 backoff multiplier never takes effect.
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * The caller supplies the whole parameter map, which goes to getSign as given. No retry policy
     * is set here, unlike getMessages.
     */
    public void getAlarmRecords(Activity activity, Map<String, String> map) {
        final MessageView view = (MessageView) getView();
        if (view == null) {
            return;
        }
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/alarm_record",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onMessageListSuccess(response);
                        } else {
                            view.onMessageListFailed(response);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("MessagePresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }
}
