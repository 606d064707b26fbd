/*
 * Manages a smart socket's scheduled tasks on the server: adding timed and delayed tasks, editing,
 * listing, deleting and switching them. Each method returns early when no view is attached and
 * casts the view to the interface it reports to. Each then converts its int arguments to decimal
 * strings in a parameter map, passes the map through DDImpConstants.getSign and enqueues an
 * AuthorPostRequest. Both add methods post to the same addTask endpoint and differ in the fixed
 * operation_type and in sending day or cycle_times. Only the task list response is parsed into
 * SocketTaskBean objects with fastjson; the other calls hand the raw JSONMessage to the view.
 */
package app.presenter;

import android.app.Activity;
import android.util.Log;

import app.mvp.base.BasePresenter;
import app.view.CountDownView;
import app.view.DelayTaskView;
import app.view.TaskAddView;
import app.view.TaskDeleteView;
import app.view.TaskListView;
import app.view.TaskOperationView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.bean.SocketTaskBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.tools.util.log.Logger;

public class SocketPresenterImp extends BasePresenter implements SocketPresenter {

    // 智能插座添加定时任务
    public void addTimingTask(Activity activity, int gateway_uid, int device_id, int snr, int status, String day, int hour, int minute) {
        // day is a caller-formatted string sent as-is, while hour and minute are ints with no zero
        // padding, so hour 7 and minute 5 become "7" and "5". A null day is sent as the text
        // "null" because of the string concatenation.
        final TaskAddView view = (TaskAddView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("device_id", device_id + "");
        map.put("gateway_uid", gateway_uid + "");
        map.put("status", status + "");
        map.put("day", day + "");
        map.put("hour", hour + "");
        map.put("minute", minute + "");
        // This operation type is fixed; addDelayTask posts to the same endpoint with "delay_task"
        // and sends cycle_times where this sends day.
        map.put("operation_type", "timing");
        // creator_id is the stored openid, or an empty string when none is stored.
        map.put("creator_id", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        map.put("snr", snr + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/addTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("SocketPresenterImp", "addTimingTask---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        if (response.getCode() == 1) {
                            view.onAddTimingTaskSuccess(response);
                        } else {
                            view.onAddTimingTaskFailed(response);
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, and no task callback fires.
                        Log.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);

    }

    // 智能插座添加延时任务
    public void addDelayTask(Activity activity, int gateway_uid, int device_id, int snr, int status, int cycle_times, int hour, int minute) {
        // Has the same shape as addTimingTask but reports to a DelayTaskView. cycle_times is
        // converted like the other ints, so 3 becomes "3".
        final DelayTaskView view = (DelayTaskView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("device_id", device_id + "");
        map.put("gateway_uid", gateway_uid + "");
        map.put("status", status + "");
        map.put("cycle_times", cycle_times + "");
        map.put("hour", hour + "");
        map.put("minute", minute + "");
        map.put("operation_type", "delay_task");
        map.put("creator_id", SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", ""));
        map.put("snr", snr + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/addTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("SocketPresenterImp", "addDelayTask---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                        if (response.getCode() == 1) {
                            view.onAddDelayTaskSuccess(response);
                        } else {
                            view.onAddDelayTaskFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");

        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    // 智能插座编辑任务
    public void updateTask(Activity activity, int id, String operation_type, int status, String day, int hour, int minute) {
        // Identifies the task by id and takes operation_type from the caller, rather than fixing
        // it as the add methods do. The result goes to a CountDownView.
        final CountDownView view = (CountDownView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("operation_type", operation_type + "");
        map.put("status", status + "");
        map.put("day", day + "");
        map.put("hour", hour + "");
        map.put("minute", minute + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/updateTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        // The log call sits inside the success branch, so only successful updates
                        // are logged.
                        if (response.getCode() == 1) {
                            Logger.log("SocketPresenterImp", "updateTask---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg());
                            view.onUpdateTaskSuccess(response);
                        } else {
                            view.onUpdateTaskFail(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");

        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    /**
     * Lists one device's tasks of the given type. The operation_type is concatenated, so a null is
     * sent as "null".
     */
    public void getTaskList(Activity activity, int gateway_uid, int device_id, String operation_type) {
        final TaskListView view = (TaskListView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("device_id", device_id + "");
        map.put("gateway_uid", gateway_uid + "");
        map.put("operation_type", operation_type + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/getTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        Logger.log("SocketPresenterImp", "getTaskList---response.getData():" + response.getData());
                        // The response code is not checked; the outcome depends only on the data
                        // field. An empty JSON array yields an empty list, which still goes to
                        // onTaskListLoaded. A null data field makes parseArray return null, which
                        // routes to onTaskListFailed with the server message.
                        List<SocketTaskBean> list = JSON.parseArray(response.getData(), SocketTaskBean.class);
                        Logger.log("SocketPresenterImp", "getTaskList---list:" + list);
                        if (list != null) {
                            view.onTaskListLoaded(list);
                        }else{
                            view.onTaskListFailed(response.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Uses LogUtil rather than android.util.Log, and the view is not told
                        // about the failure.
                        LogUtil.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    // 智能插座删除任务
    public void deleteTask(Activity activity, int param) {
        // Sends one int under the key param, so 42 becomes "42".
        final TaskDeleteView view = (TaskDeleteView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("param", param + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/delTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        if (response.getCode() == 1) {
                            view.onDeleteTaskSuccess(response);
                        } else {
                            view.onDeleteTaskFailed(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

    // 手动开启或关闭任务
    public void operateTask(Activity activity, int id, int status) {
        // Sends the task id and status as decimal strings, with no range check on status.
        final TaskOperationView view = (TaskOperationView) getView();
        if (view == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("status", status + "");
        AuthorPostRequest request = new AuthorPostRequest(activity,
                "https://server.example/v2/authorized_api/receptacle/operationTask",
                new Response.Listener<JSONMessage>() {
                    @Override
                    public void onResponse(JSONMessage response) {
                        // Code 1 is success. Any other code goes to onOperateTaskFailed.
                        if (response.getCode() == 1) {
                            view.onOperateTaskSuccess(response);
                        } else {
                            view.onOperateTaskFailed(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SocketPresenterImp", error.toString());
                    }
                }, DDImpConstants.getSign(map), "1");
        // 添加到对列
        SingleRequestQueue.getInstance(activity).addQueue(request);
    }

}
