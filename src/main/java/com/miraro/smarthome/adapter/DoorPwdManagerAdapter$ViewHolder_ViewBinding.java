/*
 * Finds the icon, "more" image, name and type views of one door password row by resource id and
 * assigns them to the DoorPwdManagerAdapter holder. Unbind nulls all four fields and forgets the
 * holder. Each lookup throws if its id is missing from the row layout or names a view of another
 * type, so the layout must provide every id with the declared class.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorPwdManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoorPwdManagerAdapter.ViewHolder target;

  public DoorPwdManagerAdapter$ViewHolder_ViewBinding(DoorPwdManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDoorPasswordIcon = Utils.findRequiredViewAsType(source, R.id.iv_door_password_icon, "field 'ivDoorPasswordIcon'", ImageView.class);
    target.ivDoorPasswordMore = Utils.findRequiredViewAsType(source, R.id.iv_door_password_more, "field 'ivDoorPasswordMore'", ImageView.class);
    target.tvDoorPasswordName = Utils.findRequiredViewAsType(source, R.id.tv_door_password_name, "field 'tvDoorPasswordName'", TextView.class);
    target.tvDoorPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_door_password_type, "field 'tvDoorPasswordType'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorPwdManagerAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoorPasswordIcon = null;
    target.ivDoorPasswordMore = null;
    target.tvDoorPasswordName = null;
    target.tvDoorPasswordType = null;
  }
}
