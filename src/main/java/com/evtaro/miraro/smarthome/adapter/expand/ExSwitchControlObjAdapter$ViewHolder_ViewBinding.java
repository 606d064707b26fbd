/*
 * Binds the selection mark, the name and the clickable row layout of an
 * ExSwitchControlObjAdapter.ViewHolder to views found by resource id, checking each against the
 * expected class. unbind clears target first and then every bound field, so the holder no longer
 * refers to the views and a repeated unbind throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExSwitchControlObjAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExSwitchControlObjAdapter.ViewHolder target;

  public ExSwitchControlObjAdapter$ViewHolder_ViewBinding(
      ExSwitchControlObjAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIconSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'ivIconSelect'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExSwitchControlObjAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconSelect = null;
    target.tvDeviceName = null;
    target.layoutControl = null;
  }
}
