/*
 * Models one screen of a multi-step form: a subclass binds its widgets in initViews, checks input
 * in validate, sends it in submit, and reports the outcome through StepListener.
 */
package com.evtaro.miraro.smarthome.begin;

import android.content.Context;
import android.view.View;

/**
 * A simple base class that represents a step in the register/forget process.
 */

public abstract class BaseStep {
    protected Context context;
    protected View view;
    protected StepListener listener;
    public interface StepListener{
        public void onResult(String result);
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    public abstract void initViews();
    public abstract boolean validate();
    public abstract void submit();
    /**
     * Searches only inside this step's own view, so view must be set before initViews calls this.
     */
    public View findView(int layoutId){
        return view.findViewById(layoutId);
    }
}
