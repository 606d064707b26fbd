package com.evtaro.miraro.smarthome.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

/**
 * Binds the sensor period RecyclerView and the SwipeRefreshLayout into SensorTimeActivity, failing
 * if either id is missing or has another type; unbind clears both fields.
 */
public class SensorTimeActivity_ViewBinding implements Unbinder {
  private SensorTimeActivity target;

  public SensorTimeActivity_ViewBinding(SensorTimeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sensor_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SensorSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * After unbind, swipeRefreshLayout is null, which is why SensorTimeActivity's refresh handler
   * checks it before use.
   */
  @Override
  public void unbind() {
    SensorTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
