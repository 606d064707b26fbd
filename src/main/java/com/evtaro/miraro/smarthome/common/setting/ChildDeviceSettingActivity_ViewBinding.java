/*
 * Connects ChildDeviceSettingActivity to its inflated layout. The constructor looks up each view
 * by id, stores the typed ones in the activity's fields, and attaches debouncing click listeners
 * that forward to the matching handler. The View fields keep each click target so unbind can
 * detach its listener later. unbind clears the activity fields and the listeners, and it may run
 * only once; a second call throws.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ChildDeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; its null state is what marks the bindings as
   * cleared.
   */
  private ChildDeviceSettingActivity target;

  /**
   * Each View field holds a click target only so unbind can remove its listener; the name, delete,
   * place and relay rows have no field on the activity.
   */
  private View viewModifyDevice;

  private View viewCurtainDevice;

  private View viewDeviceTime;

  private View viewSwitchDouble;

  private View viewDeviceScene;

  private View viewDeviceSceneDelete;

  private View viewDeviceName;

  private View viewDeviceDelete;

  private View viewDevicePace;

  private View viewRelay;

  public ChildDeviceSettingActivity_ViewBinding(final ChildDeviceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the source, so a layout lacking
    // any of these views fails at bind time; the description string names the field for that
    // error.
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_device_name_label2, "field 'textArea'", TextView.class);
    target.textDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'textDetail'", TextView.class);
    // A view that is both a field and a click target is found once, cast to RelativeLayout for the
    // field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_modify_device, "field 'layModifyDevice' and method 'onModifyClicked'");
    target.layModifyDevice = Utils.castView(view, R.id.layout_modify_device, "field 'layModifyDevice'", RelativeLayout.class);
    viewModifyDevice = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the clicked view to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_curtain_device, "field 'layout_curtain_device' and method 'onCurtainClicked'");
    target.layout_curtain_device = Utils.castView(view, R.id.layout_curtain_device, "field 'layout_curtain_device'", RelativeLayout.class);
    viewCurtainDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurtainClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_time_rl, "field 'layoutDeviceTime' and method 'onTimeClicked'");
    target.layoutDeviceTime = Utils.castView(view, R.id.layout_device_time_rl, "field 'layoutDeviceTime'", RelativeLayout.class);
    viewDeviceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_switch_double_device, "field 'layoutSwitchDoubleDevice' and method 'onSwitchDoubleClicked'");
    target.layoutSwitchDoubleDevice = Utils.castView(view, R.id.layout_switch_double_device, "field 'layoutSwitchDoubleDevice'", RelativeLayout.class);
    viewSwitchDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchDoubleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_scene, "field 'layoutDeviceScene' and method 'onSceneClicked'");
    target.layoutDeviceScene = Utils.castView(view, R.id.layout_device_scene, "field 'layoutDeviceScene'", RelativeLayout.class);
    viewDeviceScene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSceneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_scene_delete, "field 'layoutDeviceSceneDelete' and method 'onSceneDeleteClicked'");
    target.layoutDeviceSceneDelete = Utils.castView(view, R.id.layout_device_scene_delete, "field 'layoutDeviceSceneDelete'", RelativeLayout.class);
    viewDeviceSceneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSceneDeleteClicked(p0);
      }
    });
    // The name row and the place row are both described as 'onNameClicked'. This one calls the
    // overload that takes a View and opens rename. The place row below calls the overload without
    // arguments, which opens the area picker.
    view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onNameClicked'");
    viewDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_delete, "method 'onDeleteClicked'");
    viewDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onNameClicked'");
    viewDevicePace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_relay_rl, "method 'onViewRelayClicked'");
    viewRelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRelayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChildDeviceSettingActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so any handler that touches these fields
    // later finds null.
    target.textDeviceName = null;
    target.textArea = null;
    target.textDetail = null;
    target.layModifyDevice = null;
    target.layout_curtain_device = null;
    target.layoutDeviceTime = null;
    target.layoutSwitchDoubleDevice = null;
    target.layoutDeviceScene = null;
    target.layoutDeviceSceneDelete = null;

    // Each listener is removed before its reference is dropped, so clicks after unbind no longer
    // reach the activity.
    viewModifyDevice.setOnClickListener(null);
    viewModifyDevice = null;
    viewCurtainDevice.setOnClickListener(null);
    viewCurtainDevice = null;
    viewDeviceTime.setOnClickListener(null);
    viewDeviceTime = null;
    viewSwitchDouble.setOnClickListener(null);
    viewSwitchDouble = null;
    viewDeviceScene.setOnClickListener(null);
    viewDeviceScene = null;
    viewDeviceSceneDelete.setOnClickListener(null);
    viewDeviceSceneDelete = null;
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
    viewDeviceDelete.setOnClickListener(null);
    viewDeviceDelete = null;
    viewDevicePace.setOnClickListener(null);
    viewDevicePace = null;
    viewRelay.setOnClickListener(null);
    viewRelay = null;
  }
}
