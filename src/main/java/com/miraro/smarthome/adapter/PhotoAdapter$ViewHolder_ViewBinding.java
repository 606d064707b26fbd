/*
 * Binds the photo and selection-mark views of a PhotoAdapter holder from the item view by id,
 * throwing if either is missing or is another type. Unbind nulls both, and throws if called a
 * second time.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_image_item = Utils.findRequiredViewAsType(source, R.id.iv_image_item, "field 'iv_image_item'", ImageView.class);
    target.id_item_select = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'id_item_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image_item = null;
    target.id_item_select = null;
  }
}
