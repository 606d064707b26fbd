/*
 * Binds the ten view fields used by the door lock main screen. The constructor finds each view by
 * id under the given root, casts it to the field's type and writes it into the activity. unbind
 * drops every one of those references again. Field names here must match the names declared in the
 * activity.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorIndexActivity_ViewBinding implements Unbinder {
  private DoorIndexActivity target;

  /**
   * All ten lookups use findRequiredViewAsType, so a layout that lacks any of these ids, or holds
   * one with another view type, makes construction fail with an error naming the field.
   */
  public DoorIndexActivity_ViewBinding(DoorIndexActivity target, View source) {
    this.target = target;

    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.doorPower = Utils.findRequiredViewAsType(source, R.id.door_power, "field 'doorPower'", TextView.class);
    target.doorImage = Utils.findRequiredViewAsType(source, R.id.door_image, "field 'doorImage'", ImageView.class);
    target.doorText = Utils.findRequiredViewAsType(source, R.id.door_text, "field 'doorText'", TextView.class);
    target.doorReal = Utils.findRequiredViewAsType(source, R.id.door_real, "field 'doorReal'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields means a repeated unbind hits the null check and
    // throws instead of nulling twice.
    DoorIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.rightButton = null;
    target.toolbar = null;
    target.doorPower = null;
    target.doorImage = null;
    target.doorText = null;
    target.doorReal = null;
    target.recyclerview = null;
  }
}
