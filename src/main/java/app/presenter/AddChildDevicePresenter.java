/*
 * Sends two signed POST requests for the add-device screens through the shared request queue. One
 * registers a child device under a gateway, and the other fetches the home's area info. Each
 * method reads the attached view once, returns without a request when there is none, and casts it
 * to the type it needs. Server code 1 counts as success, and any other code goes to that view's
 * failure callback.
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
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.miraro.smarthome.event.TextEvent;

import java.util.HashMap;
import java.util.Map;

import lib.tools.util.log.Logger;
import app.mvp.base.BasePresenter;
import app.view.AddChildDeviceView;
import app.view.AddDeviceView;

/**
 * 添加子设备的 处理层
 *
 */
public class AddChildDevicePresenter extends BasePresenter {

    /**
     * 添加子设备到网关；vendorType 为 1 或 5 时才上传 ep 参数
     */
    public void addChildDeviceToServer(Activity act,
                                       final String gateway_uid, final String device_uid, final String deviceName, final int typeCode, final String extensions, final String zone, int vendorType, int deviceEp) {
        // The callbacks capture this local view, so they still call it if detachView runs before
        // the answer arrives.
        AddChildDeviceView addChildDeviceView = (AddChildDeviceView) getView();
        if (addChildDeviceView == null) return;

        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/add_equipment_info";
        // Every value goes out as a string. The openid is read from the author preferences and is
        // empty when none is stored.
        Map<String, String> raw = new HashMap<String, String>();
        Logger.debug("AddChildDevicePresenter", "openid----" + SmartSharedPreferences.getSharedPreferencesAuthor(act).getString("openid", ""));
        Logger.debug("AddChildDevicePresenter", "gateway_uid----" + gateway_uid);
        Logger.debug("AddChildDevicePresenter", "device_uid----" + device_uid);
        raw.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(act).getString("openid", ""));
        raw.put("gateway_uid", gateway_uid);
        raw.put("device_uid", device_uid);
        raw.put("device_name", deviceName);
        raw.put("type_code", typeCode + "");
        raw.put("zone", zone);
        raw.put("extensions", extensions);

        // vender_type is sent for every vendor type. With vendorType 3, for example, the map gets
        // no ep key and deviceEp is not sent.
        raw.put("vender_type", vendorType + "");
        if (vendorType == 1 || vendorType == 5) {
            raw.put("ep", deviceEp + "");
        }

        // The request carries the map returned by getSign, built from raw as it stands at this
        // point, not raw itself.
        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(act,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.debug("AddChildDevicePresenter", "onClick----addChildDeviceToServer----response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        // On code 1 the view is told first, and then a TextEvent with the device
                        // uid is posted.
                        if (response.getCode() == 1) {
                            //添加成功
                            addChildDeviceView.onAddSuccess(response);
                            TextEvent.postText(device_uid);
                        } else {
                            //添加失败
                            addChildDeviceView.onAddFailure(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error reaches the view as a failure with no message.
                        Log.e("AddChildDevicePresenter", error.toString());
                        addChildDeviceView.onAddFailure(null);
                    }
                }, sign, "1");
        SingleRequestQueue.getInstance(act).addQueue(request);
    }

    /**
     * Puts no parameters of its own into the map. Code 1 goes to getPositionSuccess and any other
     * code to getPositionFail.
     */
    public void getHomeDeviceAreaInfo(Activity act) {
        AddDeviceView addDeviceView = (AddDeviceView) getView();
        if (addDeviceView == null) return;


        String url = "https://api.smarthome.example/v2/authorized_api/smarthome/getHomeDeviceAreaInfo";
        Map<String, String> raw = new HashMap<String, String>();


        Map<String, String> sign = DDImpConstants.getSign(raw);
        AuthorPostRequest request = new AuthorPostRequest(act,
                url,
                new Response.Listener<JSONMessage>() {

                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            //成功
                            addDeviceView.getPositionSuccess(response);
                        } else {
                            //失败
                            addDeviceView.getPositionFail(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No view callback runs here, so after a network error the area screen
                        // gets neither a success nor a failure call.
                        Log.e("AddChildDevicePresenter", error.toString());
                    }
                }, sign, "1");
        SingleRequestQueue.getInstance(act).addQueue(request);
    }

}
