/*
 * Wires the control screen's seven display fields and six button views. The constructor looks up
 * each view by id, throwing if one is missing or of the wrong type. For each button it keeps the
 * view in its own field and attaches a listener that forwards the click to onViewClicked. unbind
 * reverses this: it nulls the target's fields, removes each button's listener and drops the stored
 * views, and it can run only once.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CenterAirConditionControlActivity_ViewBinding implements Unbinder {
  private CenterAirConditionControlActivity target;

  /**
   * Each button view is kept in a field only so unbind can later remove its listener.
   */
  private View viewTemAdd;

  private View viewTemDown;

  private View viewPowerOpen;

  private View viewPowerShut;

  private View viewModeBtn;

  private View viewWindBtn;

  public CenterAirConditionControlActivity_ViewBinding(final CenterAirConditionControlActivity target,
      View source) {
    this.target = target;

    // One local variable is reused for all six buttons; each lookup is copied to its own field
    // before the next lookup overwrites it.
    View view;
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.activityAirTempTv = Utils.findRequiredViewAsType(source, R.id.activity_air_temp_tv, "field 'activityAirTempTv'", TextView.class);
    target.activityAirModeIv = Utils.findRequiredViewAsType(source, R.id.activity_air_mode_iv, "field 'activityAirModeIv'", ImageView.class);
    target.activityAirModeTv = Utils.findRequiredViewAsType(source, R.id.activity_air_mode_tv, "field 'activityAirModeTv'", TextView.class);
    target.activityAirWindModeIv = Utils.findRequiredViewAsType(source, R.id.activity_air_wind_mode_iv, "field 'activityAirWindModeIv'", ImageView.class);
    target.activityAirWindModeTv = Utils.findRequiredViewAsType(source, R.id.activity_air_wind_mode_tv, "field 'activityAirWindModeTv'", TextView.class);
    target.activityPowerStateTv = Utils.findRequiredViewAsType(source, R.id.activity_air_power_state_tv, "field 'activityPowerStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_air_tem_add_iv, "method 'onViewClicked'");
    viewTemAdd = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another debounced click
    // before the main thread has moved on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons share this one handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_air_tem_down_iv, "method 'onViewClicked'");
    viewTemDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_air_power_open_btn_iv, "method 'onViewClicked'");
    viewPowerOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_air_power_shut_btn_iv, "method 'onViewClicked'");
    viewPowerShut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_air_mode_btn_iv, "method 'onViewClicked'");
    viewModeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_air_wind_btn_iv, "method 'onViewClicked'");
    viewWindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CenterAirConditionControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second call fails the check above and throws.
    this.target = null;

    target.toolbarSubtitle = null;
    target.activityAirTempTv = null;
    target.activityAirModeIv = null;
    target.activityAirModeTv = null;
    target.activityAirWindModeIv = null;
    target.activityAirWindModeTv = null;
    target.activityPowerStateTv = null;

    // Each listener captures the activity, so removing it drops that reference along with the
    // stored view.
    viewTemAdd.setOnClickListener(null);
    viewTemAdd = null;
    viewTemDown.setOnClickListener(null);
    viewTemDown = null;
    viewPowerOpen.setOnClickListener(null);
    viewPowerOpen = null;
    viewPowerShut.setOnClickListener(null);
    viewPowerShut = null;
    viewModeBtn.setOnClickListener(null);
    viewModeBtn = null;
    viewWindBtn.setOnClickListener(null);
    viewWindBtn = null;
  }
}
