/*
 * Connects the activity's countDownUtilTextView to the view with id text_time when constructed,
 * and clears it on unbind.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.CountDownUtilTextView;

public class BaseAddDeviceActivity_ViewBinding implements Unbinder {
    private BaseAddDeviceActivity target;

    public BaseAddDeviceActivity_ViewBinding(BaseAddDeviceActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the layout has no text_time view or that view is not a
        // CountDownUtilTextView.
        target.countDownUtilTextView = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'countDownUtilTextView'", CountDownUtilTextView.class);
    }

    @Override
    public void unbind() {
        BaseAddDeviceActivity target = this.target;
        // A second unbind fails because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownUtilTextView = null;
    }
}
