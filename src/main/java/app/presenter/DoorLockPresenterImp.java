/*
 * Reads and edits door-lock attribute records through four signed POST calls on the shared request
 * queue. BasePresenter is typed with DoorLockView here, so getView() needs no cast. loadLockAttrs
 * builds its own paged map from ints. Delete, update and add take a map the caller built and send
 * nothing if that map or the view is null. Code 1 goes to a success callback and any other code to
 * a failure callback. Network errors are only logged.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import app.mvp.base.BasePresenter;

import app.view.DoorLockView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class DoorLockPresenterImp extends BasePresenter<DoorLockView> implements DoorLockPresenter {
    /**
     * @description 门锁 - 获取门锁实例的属性集合
     */
    public void loadLockAttrs(final Activity activity, final int device_id, final int type, final int pageNum, final int pageSize) {
        // The listeners capture this local reference and use it when the reply arrives.
        final DoorLockView doorLockView = this.getView();
        if (doorLockView == null) {
            return;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        // The ints are turned into decimal strings because the signed map holds only strings:
        // device_id 42 becomes "42" and pageSize 20 becomes "20". The values are not
        // range-checked.
        stringStringMap.put("device_id", device_id + "");
        stringStringMap.put("type", type + "");
        stringStringMap.put("pageNum", pageNum + "");
        stringStringMap.put("pageSize", pageSize + "");
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(activity, "https://api.backend.example/v2/authorized_api/hywaLock/getLockAttrs",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage jsonString) {
                        // Results arrive through getRecordSuccess and getRecordFail. Any code
                        // other than 1 counts as failure.
                        if (jsonString.getCode() == 1) {
                            doorLockView.getRecordSuccess(jsonString);
                        } else {
                            doorLockView.getRecordFail(jsonString);
                        }
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs; the view receives no call on a network error.
                Log.e("DoorLockPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(stringStringMap), "1");
        SingleRequestQueue.getInstance(activity).addQueue(authorPostRequest);
    }

    /**
     * @description 删除门锁属性实例
     */
    public void deleteLockAttr(final Activity activity, Map<String, String> requestObj) {
        final DoorLockView doorLockView = this.getView();
        // A null map returns early, so getSign never receives null.
        if (doorLockView == null || requestObj == null ) {
            return ;
        }
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(activity,
                "https://api.backend.example/v2/authorized_api/hywaLock/delLockAttr",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage jsonString) {
                        if (jsonString.getCode() == 1) {
                            // Success and failure callbacks follow different naming patterns:
                            // onDeleteLockAttrSuccess and deleteRecordFail.
                            doorLockView.onDeleteLockAttrSuccess(jsonString);
                        } else {
                            doorLockView.deleteRecordFail(jsonString);
                        }
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("DoorLockPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(requestObj), "1");
        SingleRequestQueue.getInstance(activity).addQueue(authorPostRequest);
    }
    /**
     * @description 修改门锁属性实例
     */
    public void updateLockAttr(final Activity activity, Map<String, String> requestObj) {
        final DoorLockView doorLockView = this.getView();
        // Same early return as deleteLockAttr: nothing is sent without both a view and a map.
        if (doorLockView == null || requestObj == null) {
            return ;
        }
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(activity,
                "https://api.backend.example/v2/authorized_api/hywaLock/updateLockAttr",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage jsonString) {
                        if (jsonString.getCode() == 1) {
                            // Code 1 goes to onUpdateLockAttrSuccess and any other code to
                            // updateRecordFail.
                            doorLockView.onUpdateLockAttrSuccess(jsonString);
                        } else {
                            doorLockView.updateRecordFail(jsonString);
                        }
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("DoorLockPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(requestObj), "1");
        SingleRequestQueue.getInstance(activity).addQueue(authorPostRequest);
    }
    /**
     * @description 门锁 - 添加门锁属性实例
     */
    public void addLockAttr(final Activity activity, Map<String, String> requestObj) {
        final DoorLockView doorLockView = this.getView();
        // Guards against a missing view or map before building the request.
        if (doorLockView == null || requestObj == null) {
            return ;
        }
        AuthorPostRequest authorPostRequest = new AuthorPostRequest(activity
                , "https://api.backend.example/v2/authorized_api/hywaLock/addLockAttr"
                , new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage jsonString) {
                // Code 1 goes to addRecordSuccess and any other code to addRecordFail, each with
                // the server reply.
                if (jsonString.getCode() == 1) {
                    doorLockView.addRecordSuccess(jsonString);
                } else {
                    doorLockView.addRecordFail(jsonString);
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs. The view gets no call on a network error.
                Log.e("DoorLockPresenterImp", error.toString());
            }
        }, DDImpConstants.getSign(requestObj), "1");
        SingleRequestQueue.getInstance(activity).addQueue(authorPostRequest);
    }
}
