/*
 * Butter Knife binding for AirIndexActivity. The constructor finds the RecyclerView and the
 * toolbar subtitle by id and writes them into mRecyclerView and toolbarSubtitle, failing if either
 * is missing. unbind clears both and throws if the bindings were already cleared.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AirIndexActivity_ViewBinding implements Unbinder {
  private AirIndexActivity target;

  public AirIndexActivity_ViewBinding(AirIndexActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AirIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbarSubtitle = null;
  }
}
