/*
 * Binds an ExAddSwitchActivity layout to the activity's fields and click handlers on top of the
 * bindings from BaseAddDeviceActivity_ViewBinding, and releases them again. The constructor lets
 * the parent bind first, then fills three view fields and routes the add button and area row to
 * onClick and onPaceClick. unbind clears this class's own fields and listeners, then calls the
 * parent's unbind.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;

public class ExAddSwitchActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; null marks the bindings as already cleared.
     */
    private ExAddSwitchActivity target;
    private View viewAddDevice;
    private View viewDevicePace;

    public ExAddSwitchActivity_ViewBinding(final ExAddSwitchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from source.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPrefixedEditText = Utils.findRequiredViewAsType(source,
                R.id.et_switch_note, "field 'mPrefixedEditText'", PrefixedEditText.class);
        target.text_device_name_label = Utils.findRequiredViewAsType(source, R.id.text_device_name_label, "field 'text_device_name_label'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_device, "method 'onClick'");
        viewAddDevice = view;
        // Debouncing ignores further clicks until the current one is handled, so a double tap does
        // not add twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onPaceClick'");
        viewDevicePace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPaceClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExAddSwitchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mPrefixedEditText = null;
        target.text_device_name_label = null;

        // Detaching the listeners drops the anonymous classes that keep a reference to the
        // activity.
        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
        viewDevicePace.setOnClickListener(null);
        viewDevicePace = null;

        // The parent is released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
