/*
 * A ButterKnife view binding for SwitchControlObjDialog. The constructor looks up the RecyclerView
 * in the inflated view and writes it into the dialog's field, and unbind clears that field and the
 * stored target.
 */
package com.evtaro.miraro.smarthome.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SwitchControlObjDialog_ViewBinding implements Unbinder {
  private SwitchControlObjDialog target;

  public SwitchControlObjDialog_ViewBinding(SwitchControlObjDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchControlObjDialog target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
