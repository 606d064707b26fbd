/*
 * Fills the record screen's title, back button, list and refresh-layout fields from the given root
 * view, and unbind sets them back to null. Each lookup fails if its id is missing or its view has
 * another type, and a second unbind throws.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtaro.miraro.smarthome.R;

public class DoorOpenRecordActivity_ViewBinding implements Unbinder {
  private DoorOpenRecordActivity target;

  public DoorOpenRecordActivity_ViewBinding(DoorOpenRecordActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reading this.target into a local and nulling it first is what lets the check catch a
    // repeated call.
    DoorOpenRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.homeBack = null;
    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
