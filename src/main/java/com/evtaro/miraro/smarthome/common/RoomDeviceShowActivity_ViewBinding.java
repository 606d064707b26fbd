/*
 * Looks up the back button, title, empty-state text, device list and pull-to-refresh layout in the
 * inflated layout and assigns them to the matching RoomDeviceShowActivity fields. unbind nulls the
 * same five fields so the activity no longer holds those views.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class RoomDeviceShowActivity_ViewBinding implements Unbinder {
  private RoomDeviceShowActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type, so
   * this layout must contain all five ids.
   */
  public RoomDeviceShowActivity_ViewBinding(RoomDeviceShowActivity target, View source) {
    this.target = target;

    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.activity_room_device_show_no_data_tv, "field 'noDataTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_room_device_show_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_room_device_show_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated unbind fails at the null
    // check instead of touching fields twice.
    RoomDeviceShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.noDataTv = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
