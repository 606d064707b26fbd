/*
 * Binds InfraredRepeaterActivity's RecyclerView and toolbar subtitle fields to their views in the
 * given source layout. unbind nulls both fields so the activity no longer holds them, and it can
 * run only once.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredRepeaterActivity_ViewBinding implements Unbinder {
  private InfraredRepeaterActivity target;

  public InfraredRepeaterActivity_ViewBinding(InfraredRepeaterActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.infrared_repeater_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InfraredRepeaterActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbarSubtitle = null;
  }
}
