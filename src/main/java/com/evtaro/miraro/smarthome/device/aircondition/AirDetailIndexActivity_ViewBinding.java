/*
 * Butter Knife binding for AirDetailIndexActivity. The constructor looks up the toolbar subtitle
 * and the RecyclerView by id and stores them in the activity's fields, failing if either is
 * missing. unbind clears both, and a second unbind throws because target is already null.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AirDetailIndexActivity_ViewBinding implements Unbinder {
  private AirDetailIndexActivity target;

  public AirDetailIndexActivity_ViewBinding(AirDetailIndexActivity target, View source) {
    this.target = target;

    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AirDetailIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.recyclerview = null;
  }
}
