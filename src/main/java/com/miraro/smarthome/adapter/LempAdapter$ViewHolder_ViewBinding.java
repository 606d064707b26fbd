/*
 * Links the three views of a LempAdapter row holder to their layout ids when it is built from the
 * row's root view, and clears them again on unbind. The constructor throws if a required id is
 * missing or is the wrong view type. Unbind works once; a second call throws.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class LempAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LempAdapter.ViewHolder target;

  public LempAdapter$ViewHolder_ViewBinding(LempAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.lemp_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.lemp_name, "field 'tv_name'", TextView.class);
    target.right_line = Utils.findRequiredViewAsType(source, R.id.right_line, "field 'right_line'", ImageView.class);
  }

  @Override
  public void unbind() {
    LempAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.right_line = null;
  }
}
