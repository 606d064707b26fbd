/*
 * Keeps a single Volley RequestQueue for the process: getInstance creates the holder on first use,
 * and addQueue hands requests to that queue, which starts dispatching as soon as it is created.
 */
package com.velrovel.commom.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 使用单例模式管理VolleyRequestQueue
 */

public class SingleRequestQueue {
    /**
     * Static and set only by the constructor, so the first caller's context is the one used; later
     * getInstance arguments are ignored.
     */
    private static Context context;
    private RequestQueue   requestQueue;

    private static SingleRequestQueue singleQueue;

    /**
     * 将构造方法私有化，不允许外界直接创建对象
     */
    private SingleRequestQueue(Context context) {
        SingleRequestQueue.context = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized SingleRequestQueue getInstance(Context context) {
        if (singleQueue == null) {
            singleQueue = new SingleRequestQueue(context);
        }
        return singleQueue;
    }

    /**
     * 这里需要传入getApplicationContext(),以保证该队列的生命周期
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
