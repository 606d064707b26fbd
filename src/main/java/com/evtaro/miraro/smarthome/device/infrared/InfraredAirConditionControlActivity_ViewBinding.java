/*
 * Connects the control screen to its layout. The constructor looks up the six display views into
 * the activity's fields and attaches click listeners to six buttons, each of which calls
 * onViewClicked. The button views are kept in fields so that unbind can detach their listeners and
 * drop each reference. unbind may run only once.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredAirConditionControlActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, which is how a second unbind call is detected.
   */
  private InfraredAirConditionControlActivity target;

  private View viewTemAdd;

  private View viewTemDown;

  private View viewPowerOpen;

  private View viewPowerShut;

  private View viewModeBtn;

  private View viewWindBtn;

  public InfraredAirConditionControlActivity_ViewBinding(final InfraredAirConditionControlActivity target,
      View source) {
    this.target = target;

    View view;
    // These are required lookups: a missing or wrongly typed view fails here, and the quoted text
    // names the field in that error.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.activityAirTempTv = Utils.findRequiredViewAsType(source, R.id.activity_air_temp_tv, "field 'activityAirTempTv'", TextView.class);
    target.activityAirModeIv = Utils.findRequiredViewAsType(source, R.id.activity_air_mode_iv, "field 'activityAirModeIv'", ImageView.class);
    target.activityAirModeTv = Utils.findRequiredViewAsType(source, R.id.activity_air_mode_tv, "field 'activityAirModeTv'", TextView.class);
    target.activityAirWindModeIv = Utils.findRequiredViewAsType(source, R.id.activity_air_wind_mode_iv, "field 'activityAirWindModeIv'", ImageView.class);
    target.activityAirWindModeTv = Utils.findRequiredViewAsType(source, R.id.activity_air_wind_mode_tv, "field 'activityAirWindModeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_air_tem_add_iv, "method 'onViewClicked'");
    viewTemAdd = view;
    // The debouncing listener drops rapid repeat taps, on top of the countdown check in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    InfraredAirConditionControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call throws.
    this.target = null;

    target.toolbarSubtitle = null;
    target.activityAirTempTv = null;
    target.activityAirModeIv = null;
    target.activityAirModeTv = null;
    target.activityAirWindModeIv = null;
    target.activityAirWindModeTv = null;

    // Detaching the listeners stops the buttons from calling back into the activity after unbind.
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
