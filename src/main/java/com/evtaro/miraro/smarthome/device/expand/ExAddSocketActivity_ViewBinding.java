/*
 * Connects the socket screen's layout to its fields and click handlers. The constructor looks up
 * the recycler, the note field and the area label, and wires the add button to onClick and the
 * area row to onPaceClick. Debouncing listeners drop rapid repeat taps. unbind undoes each of
 * these steps and then defers to the base binding.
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

public class ExAddSocketActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    private ExAddSocketActivity target;

    private View view2131297218;
    private View view2131296775;

    public ExAddSocketActivity_ViewBinding(final ExAddSocketActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw if a view is missing or has the wrong type, so the layout ids
        // must match these fields.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPrefixedEditText = Utils.findRequiredViewAsType(source, R.id.et_socket_note, "field 'mPrefixedEditText'", PrefixedEditText.class);
        target.text_device_name_label = Utils.findRequiredViewAsType(source, R.id.text_device_name_label, "field 'text_device_name_label'", TextView.class);

        view2131297218 = Utils.findRequiredView(source, R.id.tv_add_device, "method 'onClick'");
        view2131297218.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view2131296775 = Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onPaceClick'");
        view2131296775.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaceClick();
            }
        });
    }

    @Override
    public void unbind() {

        ExAddSocketActivity target = this.target;
        // Clearing the target first makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPrefixedEditText = null;
        target.text_device_name_label = null;

        // Removing the listeners stops the views from calling back into the activity.
        view2131297218.setOnClickListener(null);
        view2131297218 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;

        super.unbind();
    }
}
