/*
 * Wires SensorTimeAddActivity's layout to its fields and click handlers, and undoes that wiring.
 * The constructor looks up the five annotated views and assigns them to the activity's
 * package-visible fields. It attaches debouncing click listeners that forward to
 * onViewSubtitleClicked or onViewClicked. unbind clears the same fields and listeners and can
 * succeed only once.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.SwitchButton;

public class SensorTimeAddActivity_ViewBinding implements Unbinder {
  private SensorTimeAddActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener without looking it up
   * again.
   */
  private View viewToolbarSubtitle;

  private View viewSaveBt;

  private View viewEndTimeBt;

  private View viewStartTimeBt;

  public SensorTimeAddActivity_ViewBinding(final SensorTimeAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or holds a view
    // of another type, so a layout mismatch shows up at bind time.
    target.activitySensorStartTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_sensor_start_time_tv, "field 'activitySensorStartTimeTv'", TextView.class);
    target.activitySensorEndTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_sensor_end_time_tv, "field 'activitySensorEndTimeTv'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.activity_sensor_start_time_sb, "field 'switchButton'", SwitchButton.class);
    target.activitySensorStartStateTv = Utils.findRequiredViewAsType(source, R.id.activity_sensor_start_state_tv, "field 'activitySensorStartStateTv'", TextView.class);
    // The subtitle is both a bound field and a click target, so it is fetched once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewSubtitleClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    viewToolbarSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubtitleClicked(p0);
      }
    });
    // All three buttons forward to the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.activity_sensor_start_time_bt, "method 'onViewClicked'");
    viewStartTimeBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_end_time_bt, "method 'onViewClicked'");
    viewEndTimeBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sensor_save_bt, "method 'onViewClicked'");
    viewSaveBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorTimeAddActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySensorStartTimeTv = null;
    target.activitySensorEndTimeTv = null;
    target.switchButton = null;
    target.activitySensorStartStateTv = null;
    target.toolbarSubtitle = null;

    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
    viewStartTimeBt.setOnClickListener(null);
    viewStartTimeBt = null;
    viewEndTimeBt.setOnClickListener(null);
    viewEndTimeBt = null;
    viewSaveBt.setOnClickListener(null);
    viewSaveBt = null;
  }
}
