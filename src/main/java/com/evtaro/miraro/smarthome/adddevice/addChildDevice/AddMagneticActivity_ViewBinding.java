/*
 * Binds the tips TextView of AddMagneticActivity after the base binding runs, and clears it in
 * unbind. If R.id.tips is missing from the layout, the required lookup fails.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddMagneticActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    private AddMagneticActivity target;

    public AddMagneticActivity_ViewBinding(AddMagneticActivity target, View source) {
        super(target, source);
        // Held only for unbind. A null value afterwards marks the bindings as cleared, so a second
        // unbind throws.
        this.target = target;
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    public void unbind() {
        AddMagneticActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tips = null;
            super.unbind();
        }
    }
}
