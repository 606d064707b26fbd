/*
 * Binds the three views that ConnectionWifiThirdFragment uses, storing them in its fields, and
 * clears them again in unbind. No click handlers are set.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ConnectionWifiThirdFragment_ViewBinding implements Unbinder {
    private ConnectionWifiThirdFragment target;

    public ConnectionWifiThirdFragment_ViewBinding(ConnectionWifiThirdFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not an ImageView
        // or TextView as asked.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgBg'", ImageView.class);
        target.net_icon = Utils.findRequiredViewAsType(source, R.id.net_icon, "field 'net_icon'", ImageView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectionWifiThirdFragment target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBg = null;
        target.net_icon = null;
        target.textTime = null;
    }
}
