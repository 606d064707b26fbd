/*
 * Connects an adapter ViewHolder to its row layout. The constructor finds three views by id under
 * the given root and stores them in the holder's fields, and unbind releases them again.
 */
package com.evtaro.miraro.smarthome.device.infrared.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredTypeBottomListFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InfraredTypeBottomListFragmentAdapter.ViewHolder target;

    public InfraredTypeBottomListFragmentAdapter$ViewHolder_ViewBinding(InfraredTypeBottomListFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another class, so a layout without these ids fails as soon as a holder is created.
        target.ivIconSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'ivIconSelect'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
        target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InfraredTypeBottomListFragmentAdapter.ViewHolder target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconSelect = null;
        target.tvDeviceName = null;
        target.layoutControl = null;
    }
}
