/*
 * Binds the tip TextView of AddCurtainActivity on top of the base activity's bindings, and clears
 * it again in unbind before calling the base unbind.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddCurtainActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    private AddCurtainActivity target;

    public AddCurtainActivity_ViewBinding(AddCurtainActivity target, View source) {
        // The base bindings are made first, then this class's own field.
        super(target, source);
        this.target = target;

        // Throws if the layout has no tips view or that view is not a TextView.
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    public void unbind() {
        AddCurtainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tips = null;

        // The base unbind runs only after this class's own field is cleared; a second call throws
        // before reaching it.
        super.unbind();
    }
}
