/*
 * Binds a GateWayFragmentDialog's recycler view, title text and close button from an inflated
 * view, sending the close button's debounced clicks to onViewClicked. unbind nulls both fields,
 * detaches the listener and throws if it is called twice.
 */
package com.evtaro.miraro.smarthome.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class GateWayFragmentDialog_ViewBinding implements Unbinder {
  private GateWayFragmentDialog target;

  private View deleteView;

  public GateWayFragmentDialog_ViewBinding(final GateWayFragmentDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong type, so the dialog can use these
    // fields right after binding in onCreateView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.passDialogTitle = Utils.findRequiredViewAsType(source, R.id.pass_dialog_title, "field 'passDialogTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pass_dialog_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GateWayFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.passDialogTitle = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
