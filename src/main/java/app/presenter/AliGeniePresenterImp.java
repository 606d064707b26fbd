/*
 * Looks up and updates AliGenie data for devices through four signed POST calls, which share no
 * state and can be made in any order. Each method casts the attached view to AliGenieView, and
 * sends nothing when no view is attached. It signs one parameter with DDImpConstants.getSign and
 * queues the request on the shared SingleRequestQueue. Code 1 goes to a success callback and any
 * other code to a failure callback. Network errors are only logged, so the view gets no callback
 * for them.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import app.mvp.base.BasePresenter;

import lib.tools.util.log.Logger;
import app.view.AliGenieView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * This class extends the raw BasePresenter, so getView() must be cast. An attached view that does
 * not implement AliGenieView makes every method throw ClassCastException.
 */
public class AliGeniePresenterImp extends BasePresenter implements AliGeniePresenter {
    /***
     * 根据阿里编码获取智能设备类型
     *
     * @param deviceType 阿里编码
     */
    public void getDeviceTypeByAliCode(final Activity mContext, String deviceType) {
        final AliGenieView aliGenieView = (AliGenieView) getView();
        if (aliGenieView  == null) {
            return;
        }
        Map<String, String> mapParams = new HashMap<String, String>();
        // The argument is sent under the key "aliCode".
        mapParams.put("aliCode", deviceType);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/authorized_api/aliGenie/getDeviceTypeByAliCode", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("ExpandAddSocketSwitchImp", "getAliGenie--response.getCode:" + jsonString.getCode() + ";response.getMsg:" + jsonString.getMsg());
                // Any code other than 1, such as 0 or -1, goes to getAliGenieFail along with the
                // reply.
                if (jsonString.getCode() == 1) {//获取成功
                    aliGenieView.getAliGenieSuccess(jsonString);
                } else {//获取失败
                    aliGenieView.getAliGenieFail(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs. The tag "ExpandAddSocketSwitchImp" is 24 characters long, one over
                // the 23-character limit Android lint checks, hence the LongLogTag suppression.
                Log.e("ExpandAddSocketSwitchImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /**
     * 根据设备id获取阿里精灵对象
     *
     * @param deviceId 设备id
     */
    public void getAliObjByDeviceId(final Activity mContext, String deviceId) {
        final AliGenieView aliGenieView = (AliGenieView) getView();
        if(aliGenieView==null){
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        // The device id is sent as a string under "device_id".
        mapParams.put("device_id", deviceId);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/authorized_api/aliGenie/getAliObjByDeviceId", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("ExpandAddSocketSwitchImp", "getAliObjByDeviceId--response.getCode:" + jsonString.getCode() + ";response.getMsg:" + jsonString.getMsg());
                if (jsonString.getCode() == 1) {//获取成功
                    aliGenieView.getAliObjByDeviceIdSuccess(jsonString);
                } else {//获取失败
                    // Failures from this method go to the general onError callback rather than to
                    // a method-specific one like the other three methods use.
                    aliGenieView.onError(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ExpandAddSocketSwitchImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /**
     * Sends the type under "device_type" and reports through the getAliObjByDeviceType
     * callbacks. getDeviceTypeByAliCode uses a different key and different callbacks.
     */
    public void getAliObjByDeviceType(final Activity mContext, String deviceType) {
        final AliGenieView aliGenieView = (AliGenieView) getView();
        if(aliGenieView==null){
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("device_type", deviceType);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/authorized_api/aliGenie/getAliObjByDeviceType", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("ExpandAddSocketSwitchImp", "getAliObjByDeviceType--response.getCode:" + jsonString.getCode() + ";response.getMsg:" + jsonString.getMsg());
                if (jsonString.getCode() == 1) {//获取成功
                    // Code 1 goes to the device-type success callback and any other code to
                    // getAliObjByDeviceTypeFail.
                    aliGenieView.getAliObjByDeviceTypeSuccess(jsonString);
                } else {//获取失败
                    aliGenieView.getAliObjByDeviceTypeFail(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ExpandAddSocketSwitchImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }

    /*update aliGenie*/
    public void replaceConnectionDevice(final Activity mContext, String aliObject) {
        final AliGenieView aliGenieView = (AliGenieView) getView();
        if(aliGenieView==null){
            return;
        }
        Map<String, String> mapParams = new HashMap<String, String>();
        // aliObject is sent as is under "replaceContent". Apart from signing, this method neither
        // checks nor changes the content.
        mapParams.put("replaceContent", aliObject);
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(mContext, "https://api.backend.example/v2/authorized_api/aliGenie/replaceConnectionDevice", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                Logger.log("ExpandAddSocketSwitchImp", "updateAliGenie--response.getCode:" + jsonString.getCode() + ";response.getMsg:" + jsonString.getMsg());
                if (jsonString.getCode() == 1) {//设置成功
                    // The update callbacks are named updateAliGenie, not after the endpoint's
                    // replaceConnectionDevice.
                    aliGenieView.updateAliGenieSuccess(jsonString);
                } else {//设置失败
                    aliGenieView.updateAliGenieFail(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ExpandAddSocketSwitchImp", error.toString());
            }
        }, DDImpConstants.getSign(mapParams), "1");
        SingleRequestQueue.getInstance(mContext).addQueue(authorPostRequest);
    }
}
