/*
 * Reads and writes a lamp device's RGB settings through two server requests. Each method builds a
 * string parameter map, passes it through DDImpConstants.getSign, wraps the result in an
 * AuthorPostRequest with a response listener and an error listener, and enqueues it on
 * SingleRequestQueue. The attached view is fetched and cast before the request is built, and the
 * listener reports to that captured view. Code 1 goes to the view's success callback and any other
 * code goes to its failure callback.
 */
package app.presenter;

import android.app.Activity;
import android.util.Log;

import app.mvp.base.BasePresenter;
import app.view.LampRgbView;
import app.view.LampView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class LampPresenterImp extends BasePresenter {

    private static final String TAG = "LempPresenter";

    public LampPresenterImp() {
    }

    /**
     * Sends device_id and the seven values d0 to d6_b exactly as given, with no formatting or
     * range check. The attached view must implement LampView, or the cast throws
     * ClassCastException before any request is built. There is no null check, so a view must be
     * attached when the response arrives.
     */
    public void setLightRgb(Activity activity, String device_id, String d0, String d1, String d2_c, String d3_w, String d4_r, String d5_g, String d6_b) {
        final LampView view = (LampView) getView();
        Map<String, String> params = new HashMap<>();
        params.put("device_id", device_id);
        params.put("d0", d0);
        params.put("d1", d1);
        params.put("d2_c", d2_c);
        params.put("d3_w", d3_w);
        params.put("d4_r", d4_r);
        params.put("d5_g", d5_g);
        params.put("d6_b", d6_b);

        AuthorPostRequest verCodeRequest = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/aliGenie/saveLightRgb",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {

                        // Only code 1 counts as success. For example, a response with code 0 goes
                        // to onSaveLightRgbFailed.
                        if (response.getCode() == 1) {
                            view.onSaveLightRgbSuccess(response);
                        } else {
                            view.onSaveLightRgbFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, and neither view callback runs in that
                        // case.
                        Log.e(TAG, error.toString());
                    }
                }, DDImpConstants.getSign(params), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(verCodeRequest);
    }

    /**
     * Expects a LampRgbView rather than a LampView, so which view type must be attached depends on
     * the method called.
     */
    public void getLightRgb(Activity activity, String device_id) {
        final LampRgbView view = (LampRgbView) getView();
        Map<String, String> params = new HashMap<>();
        params.put("device_id", device_id);
        AuthorPostRequest verCodeRequest = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/aliGenie/getLightRgb",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onGetLightRgbSuccess(response);
                        } else {
                            view.onGetLightRgbFailed(response);
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, error.toString());
                    }
                }, DDImpConstants.getSign(params), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(verCodeRequest);
    }
}
