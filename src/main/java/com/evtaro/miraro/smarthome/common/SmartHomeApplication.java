/*
 * Does process-wide startup and tracks whether any activity of the app is started. onCreate sets
 * up the speech SDK with an app id read from resources, the toast and logging helpers, and the P2P
 * callback service. It then registers this object for activity lifecycle callbacks and initialises
 * the push manager that getManager exposes. A counter of started activities posts a TitleHolder
 * event on the default EventBus when it rises from zero and again when it falls back to zero. A
 * static block assigns text fields of the refresh header class before any instance exists.
 */
package com.evtaro.miraro.smarthome.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.miraro.smarthome.event.TitleHolder;
import com.miraro.smarthome.utils.PushManager;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SmartHomeApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until onCreate assigns it, so getManager returns null if it is called earlier.
     */
    private static PushManager manager;
    /**
     * Held weakly so that remembering the last resumed activity does not stop it from being
     * garbage collected after it is destroyed.
     */
    private WeakReference<Activity> currentActivity;
    static {
        // Runs once when the class loads, before onCreate, so the header's static text fields
        // already hold these values when any screen builds a refresh header.
        ClassicsHeader.q = "下拉刷新数据...";
        ClassicsHeader.r = "";
        ClassicsHeader.s = "";
        ClassicsHeader.t = "";
        ClassicsHeader.u = "";
        ClassicsHeader.v = "";
    }
    public static PushManager getManager() {
        return manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the first activity starts with the count at 0, so an "onActivityStarted" event
        // is posted and the count becomes 1. A second activity starting while the first is still
        // started sees 1 and posts nothing.
        if (startedCount == 0) {
            TitleHolder title = new TitleHolder();
            title.setTitle("onActivityStarted");
            EventBus.getDefault().post(title);
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // get() cannot be null here because the reference was created from a live activity on the
        // line above.
        Log.e("SmartHomeApplication","mCurrentActivity------"+ currentActivity.get().toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the check, so stopping the last started activity takes the
        // count from 1 to 0 and posts the "onActivityStopped" event exactly then.
        startedCount--;
        if (startedCount == 0) {
            TitleHolder title = new TitleHolder();
            title.setTitle("onActivityStopped");
            EventBus.getDefault().post(title);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Counts activities that are between onStart and onStop. It changes only through the two
     * callbacks above, which see it only after registerActivityLifecycleCallbacks runs in
     * onCreate.
     */
    private int startedCount=0;

    @Override
    public void onCreate() {
        super.onCreate();
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        ToastUtils.init(this);
        Logger.enabled = true;
        LogUtil.e("SmartHomeApplication","---SmartHomeApplication---onCreate---");
        initHelpers();
        startService(new Intent(this,P2PCallbackService.class));
        // Registration happens inside onCreate, so every activity started afterwards is counted
        // from its first onActivityStarted.
        registerActivityLifecycleCallbacks(this);
        SmartHomeApplication.manager = PushManager.getInstance();
        // init receives both the application context and this application instance.
        SmartHomeApplication.manager.init(this.getApplicationContext(), this);
    }

    private void initHelpers() {

    }
}
