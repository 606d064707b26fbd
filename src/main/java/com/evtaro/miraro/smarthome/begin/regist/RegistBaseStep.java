/*
 * Base for the registration steps, holding the RegistActivity as both activity and Context and
 * binding widgets during construction.
 */
package com.evtaro.miraro.smarthome.begin.regist;

import android.view.View;

import com.evtaro.miraro.smarthome.begin.BaseStep;
import com.evtaro.miraro.smarthome.begin.RegistActivity;

public abstract class RegistBaseStep extends BaseStep {

    protected RegistActivity activity;

    public RegistBaseStep(RegistActivity activity, View view){
        this.activity = activity;
        this.context = this.activity;
        this.view = view;
        // initViews runs before the subclass's field initializers, so a subclass field assigned
        // there must not have its own initializer or it would be overwritten.
        initViews();
    }
}
