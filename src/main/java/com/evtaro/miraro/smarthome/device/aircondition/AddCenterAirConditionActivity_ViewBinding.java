/*
 * Butter Knife binding for AddCenterAirConditionActivity. The constructor looks up three TextViews
 * and three clickable views in the given source view by id, writes the TextViews into the
 * activity's fields, and sends clicks on the other three views to onViewClicked. unbind reverses
 * this by clearing the fields and the listeners, and it may be called only once.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AddCenterAirConditionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  private AddCenterAirConditionActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View nameLayout;

  private View ridLayout;

  private View addButton;

  public AddCenterAirConditionActivity_ViewBinding(final AddCenterAirConditionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field text if the id is missing from
    // the layout or has a different view type.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.centerAirRemoteDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.center_air_remote_device_name_tv, "field 'centerAirRemoteDeviceNameTv'", TextView.class);
    target.centerAirRemoteRidNameTv = Utils.findRequiredViewAsType(source, R.id.center_air_remote_rid_name_tv, "field 'centerAirRemoteRidNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_air_remote_name_rl, "method 'onViewClicked'");
    nameLayout = view;
    // DebouncingOnClickListener drops a click that follows another before the first has been
    // handled, so a double tap on the add button does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_air_remote_rid_rl, "method 'onViewClicked'");
    ridLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_air_remote_add_bt, "method 'onViewClicked'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCenterAirConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.centerAirRemoteDeviceNameTv = null;
    target.centerAirRemoteRidNameTv = null;

    // Removing the listeners drops their references to the activity, which they reach through
    // target.
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    ridLayout.setOnClickListener(null);
    ridLayout = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
