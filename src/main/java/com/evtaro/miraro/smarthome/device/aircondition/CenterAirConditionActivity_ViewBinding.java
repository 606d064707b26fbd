/*
 * Binds the list screen's RecyclerView and toolbar subtitle fields to views found by id, throwing
 * if either id is missing or of the wrong type, and clears both fields on unbind.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CenterAirConditionActivity_ViewBinding implements Unbinder {
  private CenterAirConditionActivity target;

  public CenterAirConditionActivity_ViewBinding(CenterAirConditionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.center_air_condition_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CenterAirConditionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbarSubtitle = null;
  }
}
