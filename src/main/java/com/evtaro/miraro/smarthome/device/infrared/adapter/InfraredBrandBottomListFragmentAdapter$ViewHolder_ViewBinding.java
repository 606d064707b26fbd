/*
 * Connects InfraredBrandBottomListFragmentAdapter.ViewHolder to its row layout. The constructor
 * looks up the select icon, the name text and the click area by id and casts each to its type,
 * throwing if one is missing; unbind clears the three fields and may run only once.
 */
package com.evtaro.miraro.smarthome.device.infrared.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredBrandBottomListFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InfraredBrandBottomListFragmentAdapter.ViewHolder target;

    @UiThread
    public InfraredBrandBottomListFragmentAdapter$ViewHolder_ViewBinding(InfraredBrandBottomListFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIconSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'ivIconSelect'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
        target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfraredBrandBottomListFragmentAdapter.ViewHolder target = this.target;
        // A second unbind throws, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconSelect = null;
        target.tvDeviceName = null;
        target.layoutControl = null;
    }
}
