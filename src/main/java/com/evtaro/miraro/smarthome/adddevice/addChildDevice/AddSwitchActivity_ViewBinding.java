/*
 * Butter Knife binding for AddSwitchActivity. It binds the required tips TextView after the base
 * binding, and on unbind it nulls the target reference and tips before calling super.unbind().
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddSwitchActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
  private AddSwitchActivity target;

  public AddSwitchActivity_ViewBinding(AddSwitchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSwitchActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;

    super.unbind();
  }
}
