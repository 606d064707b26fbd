/*
 * Assigns the activity's RecyclerView and title fields from the inflated layout and sends
 * save-button taps to onClick through a debouncing listener; unbind clears these references.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExUpdateSwitchActivity_ViewBinding implements Unbinder {
    private ExUpdateSwitchActivity target;

    private View saveDeviceView;

    public ExUpdateSwitchActivity_ViewBinding(final ExUpdateSwitchActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save_device, "method 'onClick'");
        saveDeviceView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so quick double taps do not send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExUpdateSwitchActivity target = this.target;
        // A null target marks bindings as cleared, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.toolbarTitle = null;

        // Removing the listener drops the button's hold on the activity, which the anonymous
        // listener captured as target.
        saveDeviceView.setOnClickListener(null);
        saveDeviceView = null;
    }
}
