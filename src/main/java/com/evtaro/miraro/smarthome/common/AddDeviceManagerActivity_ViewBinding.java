/*
 * Connects an AddDeviceManagerActivity to its layout. It binds the grid view into the activity and
 * sends debounced taps on the scan area to onViewClicked. unbind clears both and throws if it is
 * called a second time.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AddDeviceManagerActivity_ViewBinding implements Unbinder {
  private AddDeviceManagerActivity target;

  private View scanLayoutView;

  public AddDeviceManagerActivity_ViewBinding(final AddDeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks a RecyclerView with this id. The activity's onCreate
    // relies on the field being set before it configures the grid.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onViewClicked'");
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
  }
}
