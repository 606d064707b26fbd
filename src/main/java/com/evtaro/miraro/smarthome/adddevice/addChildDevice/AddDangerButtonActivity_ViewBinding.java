/*
 * Binds the tips TextView of AddDangerButtonActivity on top of the bindings set up by the base
 * binding class, and clears it again on unbind.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddDangerButtonActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
  private AddDangerButtonActivity target;

  public AddDangerButtonActivity_ViewBinding(AddDangerButtonActivity target, View source) {
    super(target, source);

    this.target = target;
    // Fails when the layout has no TextView with id tips.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDangerButtonActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tips = null;

    // The base class's bindings are released after this class's own field.
    super.unbind();

  }

}
