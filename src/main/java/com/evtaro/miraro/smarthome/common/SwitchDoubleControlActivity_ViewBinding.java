/*
 * Binds the pairing screen's name label, touch row and device list to a view tree and attaches
 * debounced click listeners to the save and cancel buttons. Both listeners forward the tapped view
 * to the same onViewClicked, which tells them apart by view id. unbind nulls the activity's fields
 * and removes both listeners, and it throws if the bindings were already cleared.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SwitchDoubleControlActivity_ViewBinding implements Unbinder {
    private SwitchDoubleControlActivity activity;
    /**
     * Neither button is a field on the activity, so unbind reaches them only through these
     * references.
     */
    private View saveView;
    private View cancelView;

    public SwitchDoubleControlActivity_ViewBinding(final SwitchDoubleControlActivity activity, View source) {
        this.activity = activity;
        activity.activitySwitchDoubleTouchNameTv = Utils.findRequiredViewAsType(source, R.id.activity_switch_double_touch_name_tv, "field 'activitySwitchDoubleTouchNameTv'", TextView.class);
        activity.activitySwitchDoubleDeviceTouchRl = Utils.findRequiredViewAsType(source, R.id.activity_switch_double_device_touch_rl, "field 'activitySwitchDoubleDeviceTouchRl'", RelativeLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_switch_double_rv, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.activity_switch_double_save_bt, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The clicked view is passed on because onViewClicked switches on its id to choose
                // between save and cancel.
                activity.onViewClicked(v);
            }
        });
        // The local variable is reused; the save button was already stored in saveView, so
        // overwriting the local loses nothing.
        view = Utils.findRequiredView(source, R.id.activity_switch_double_cancel_bt, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    public void unbind() {
        SwitchDoubleControlActivity activity = this.activity;
        // The first successful unbind nulls the activity reference, so any later call throws here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.activitySwitchDoubleTouchNameTv = null;
            activity.activitySwitchDoubleDeviceTouchRl = null;
            activity.recyclerView = null;
            // Removing both listeners releases the anonymous listeners' captured references to the
            // activity.
            this.saveView.setOnClickListener((View.OnClickListener) null);
            this.saveView = null;
            this.cancelView.setOnClickListener((View.OnClickListener) null);
            this.cancelView = null;
        }
    }
}
