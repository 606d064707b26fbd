/*
 * Binds the six view fields of a SocketTimeTaskAdapter.ViewHolder to the views with matching ids
 * inside one inflated row, and clears them again. The constructor looks up each id under source
 * with a required, type-checked lookup, so a missing id or a view of the wrong class fails there;
 * unbind drops the holder reference first and then nulls every field.
 */
package com.evtaro.miraro.smarthome.adapter.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SocketTimeTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocketTimeTaskAdapter.ViewHolder target;

  public SocketTimeTaskAdapter$ViewHolder_ViewBinding(SocketTimeTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.timetask_time = Utils.findRequiredViewAsType(source, R.id.socket_timetask_time, "field 'timetask_time'", TextView.class);
    target.timetask_time_detail = Utils.findRequiredViewAsType(source, R.id.socket_timetask_time_detail, "field 'timetask_time_detail'", TextView.class);
    target.socket_mode_1 = Utils.findRequiredViewAsType(source, R.id.socket_mode_1, "field 'socket_mode_1'", ImageButton.class);
    target.socket_timetask_icon = Utils.findRequiredViewAsType(source, R.id.socket_timetask_icon, "field 'socket_timetask_icon'", ImageView.class);
    target.socket_mode_2 = Utils.findRequiredViewAsType(source, R.id.socket_mode_2, "field 'socket_mode_2'", LinearLayout.class);
    target.switch_btn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SocketTimeTaskAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timetask_time = null;
    target.timetask_time_detail = null;
    target.socket_mode_1 = null;
    target.socket_timetask_icon = null;
    target.socket_mode_2 = null;
    target.switch_btn = null;
  }
}
