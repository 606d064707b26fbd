/*
 * Sets and clears the icon ImageView of a ScentIconPopAdapter.ViewHolder. The constructor looks
 * the view up by id and type and throws if the layout lacks it. unbind nulls the target first, so
 * a second call throws.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ScentIconPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScentIconPopAdapter.ViewHolder target;

  public ScentIconPopAdapter$ViewHolder_ViewBinding(ScentIconPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconImageview = Utils.findRequiredViewAsType(source, R.id.adapter_scene_icon_dialog_iv, "field 'iconImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScentIconPopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageview = null;
  }
}
