/*
 * Looks up the icon image and label text of one door-menu row by resource id and assigns them to
 * the holder's fields, then on unbind clears both fields and forgets the holder.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoorIndexAdapter.ViewHolder target;

  public DoorIndexAdapter$ViewHolder_ViewBinding(DoorIndexAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or holds a different view
    // type, so the layout and the field types must agree.
    target.sceneImagview = Utils.findRequiredViewAsType(source, R.id.scene_imagview, "field 'sceneImagview'", ImageView.class);
    target.sceneTextview = Utils.findRequiredViewAsType(source, R.id.scene_textview, "field 'sceneTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorIndexAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneImagview = null;
    target.sceneTextview = null;
  }
}
