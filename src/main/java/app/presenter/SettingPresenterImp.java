/*
 * Sends gateway and device management requests to the smart-home server and reports each result to
 * the attached view. Every method follows the same sequence: fetch and cast the view, fill a
 * parameter map, pass it to AuthorPostRequest (through DDImpConstants.getSign except for the
 * version check), and enqueue the request on SingleRequestQueue. The response listener maps a
 * success code to the view's success callback and anything else to its failure callback. The user
 * id comes either from the caller or from the author SharedPreferences under "openid". Each method
 * casts to its own view interface, so the attached view must implement that one.
 */
package app.presenter;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import app.mvp.base.BasePresenter;
import app.view.AddDeviceView;
import app.view.DeviceCheckCallback;
import app.view.DeviceJsonCallback;
import app.view.DeviceModifyCallback;
import app.view.EquipmentView;
import app.view.ShareGateWayView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;

import java.util.HashMap;
import java.util.Map;

import lib.tools.util.log.Logger;

public class SettingPresenterImp extends BasePresenter implements SettingPresenter {

    /**
     * Returns without sending when no view is attached. If no openid is stored, an empty string is
     * sent as openId.
     */
    public void deleteGateway(Activity activity, final String gatewayId) {
        final DeviceJsonCallback view = (DeviceJsonCallback) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        map.put("gatewayUid", gatewayId);
        Logger.log("SettingPresenterImp", "deleteGateway------openId:" + SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", "") + ";gatewayId:" + gatewayId);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/unbundGateway",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("SettingPresenterImp", "deleteGateway------response.getCode():" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        // Code 1 is success. Any other code, for example 0, goes to
                        // onDeleteGatewayFailed.
                        if (response.getCode() == 1) {
                            view.onDeleteGatewaySuccess(response);
                        } else {
                            view.onDeleteGatewayFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logged; the view gets no callback on a network failure.
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * The keys gateway_uid and device_uid are snake_case, while deleteGateway uses gatewayUid. Key
     * names differ per endpoint and are sent exactly as written.
     */
    public void deleteEquipment(Activity activity, String gateway_uid, String device_uid) {
        final EquipmentView view = (EquipmentView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("gateway_uid", gateway_uid);
        map.put("device_uid", device_uid);
        map.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/delete_equipment_info",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onDeleteSuccess(response);
                        } else {
                            view.onDeleteFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * The openId comes from the caller, not from preferences. There is no null check on the view,
     * so a ShareGateWayView must be attached when the response arrives.
     */
    public void getSmarthomeUser(Activity activity, String gateway_uid, String openId) {
        final ShareGateWayView view = (ShareGateWayView) getView();
        Map<String, String> map = new ArrayMap<>();
        map.put("openId", openId);
        map.put("gateway_uid", gateway_uid);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/getSmarthomeUser",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onGetSmarthomeUserSuccess(response);
                        } else {
                            view.onGetSmarthomeUserFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    // The error listener is empty, so a network failure leaves no log entry and
                    // triggers no view callback.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * Shares its endpoint and view callbacks with updateGatewayZone. The two differ only in
     * sending device_id rather than gatewayUid.
     */
    public void updateDeviceZone(Activity activity, String device_id, String zone) {
        final DeviceCheckCallback view = (DeviceCheckCallback) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("device_id", device_id);
        map.put("zone",zone);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/updateHomeDeviceZone",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onUpdateZoneSuccess(response);
                        } else {
                            view.onUpdateZoneFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }
    /**
     * Posts to the same endpoint as updateDeviceZone but names the target with gatewayUid. Because
     * both report through onUpdateZoneSuccess and onUpdateZoneFailed, the view cannot tell them
     * apart from the callback.
     */
    public void updateGatewayZone(Activity activity,String gatewayUid, String zone) {
        final DeviceCheckCallback view = (DeviceCheckCallback) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("gatewayUid",gatewayUid);
        map.put("zone",zone);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/updateHomeDeviceZone",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onUpdateZoneSuccess(response);
                        } else {
                            view.onUpdateZoneFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * The target account is given by phone, and the sharer's openId is read from preferences. Like
     * getSmarthomeUser, this expects a ShareGateWayView and has no null check.
     */
    public void shareSmarthome(Activity activity, String gatewayUid, String phone) {
        final ShareGateWayView view = (ShareGateWayView) getView();
        Map<String, String> map = new ArrayMap<>();
        map.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        map.put("gateway_uid", gatewayUid);
        map.put("phone", phone);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/shareSmarthome",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onShareSmarthomeSuccess(response);
                        } else {
                            view.onShareSmarthomeFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * upType is sent as its decimal string, so 2 becomes "2". The map also carries the stored
     * openid, or an empty string if none is stored.
     */
    public void updateDeviceName(Activity activity, String UID, String name, int upType) {
        final DeviceModifyCallback view = (DeviceModifyCallback) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openId", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        map.put("name", name);
        map.put("UID", UID);
        map.put("upType", upType + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/updateDeviceName",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onModifyNameSuccess(response);
                        } else {
                            view.onModifyNameFail(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * Sends the product id, edition and both current version strings. There is no null check, so a
     * DeviceModifyCallback must be attached when the response arrives.
     */
    public void getGatewayVersion(Activity activity, String productId, String edition, String cur_gversion, String cur_hversion) {
        final DeviceModifyCallback view = (DeviceModifyCallback) getView();

        Map<String, String> map = new ArrayMap<>();
        map.put("product_id", productId);
        map.put("cur_gversion", cur_gversion);
        map.put("cur_hversion", cur_hversion);
        map.put("edition", edition);
        // The upgrade service takes the parameters unsigned and reports success in resultCode
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/upgrade/get_gateway_version_v2",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        // This is the only call in the class that reads getResultCode instead of
                        // getCode. A response whose code is 1 but whose resultCode is not 1 still
                        // goes to onGatewayVersionFailed.
                        if (response.getResultCode() == 1) {
                            view.onGatewayVersionSuccess(response);
                        } else {
                            view.onGatewayVersionFailed(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, map, "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * The openId comes from the caller, so it can differ from the stored openid. Network failures
     * are silently dropped here.
     */
    public void unbindSmarthome(Activity activity, String gateway_uid, String openId) {
        final ShareGateWayView view = (ShareGateWayView) getView();
        Map<String, String> map = new ArrayMap<>();
        map.put("openId", openId);
        map.put("gateway_uid", gateway_uid);
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/unbundSmarthome",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onUnbindSmarthomeSuccess(response);
                        } else {
                            view.onUnbindSmarthomeFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);

    }

    /**
     * The parameter map is empty before it is passed to getSign. The results go to an
     * AddDeviceView through getPositionSuccess or getPositionFail.
     */
    public void getHomeDeviceAreaInfo(Activity activity) {
        final AddDeviceView view = (AddDeviceView) getView();
        if (view == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/smarthome/getHomeDeviceAreaInfo",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.getPositionSuccess(response);
                        } else {
                            view.getPositionFail(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SettingPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }
}
