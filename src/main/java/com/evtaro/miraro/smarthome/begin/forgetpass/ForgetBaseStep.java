/*
 * Base for the password-reset steps, holding the ForgetPassActivity as both activity and Context.
 */
package com.evtaro.miraro.smarthome.begin.forgetpass;

import android.view.View;

import com.evtaro.miraro.smarthome.begin.BaseStep;
import com.evtaro.miraro.smarthome.begin.ForgetPassActivity;

public abstract class ForgetBaseStep extends BaseStep {
    protected ForgetPassActivity activity;

    public ForgetBaseStep(ForgetPassActivity activity, View view){
        this.activity = activity;
        this.context = this.activity;
        this.view = view;
        // Calls the subclass's initViews before that subclass's field initializers have run, so a
        // field given an initializer would overwrite what initViews set, and fields such as
        // ForgetCodeStep.handler are still null during initViews.
        initViews();
    }
}
