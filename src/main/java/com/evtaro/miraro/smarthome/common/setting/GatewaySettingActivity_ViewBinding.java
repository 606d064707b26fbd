/*
 * Binds GatewaySettingActivity's views and click handlers by resource id, and unbind releases them
 * again. The constructor stores four TextViews straight into the activity's fields. It also looks
 * up seven layouts and gives each one a DebouncingOnClickListener that forwards the click to an
 * activity method. Each layout is kept in a field so that unbind can remove its listener later.
 * unbind works once; a second call throws.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class GatewaySettingActivity_ViewBinding implements Unbinder {
  private GatewaySettingActivity target;

  private View viewDeviceName;

  private View viewDevicePace;

  private View viewDeviceDelete;

  private View viewChangeWifi;

  private View viewShareGateway;

  private View viewModifyPwd;

  private View viewVersion;

  public GatewaySettingActivity_ViewBinding(final GatewaySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so the
    // layout must contain all four views.
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.text_device_name_label2, "field 'textArea'", TextView.class);
    target.textVersionName = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'textVersionName'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'tvNewVersion'", TextView.class);
    // The description strings only appear in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onNameClicked'");
    viewDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_delete, "method 'onDeleteClicked'");
    viewDeviceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked(v);
      }
    });
    // The description says onNameClicked, but the call goes to the no-argument overload, which
    // opens the area picker rather than the rename dialog.
    view = Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onNameClicked'");
    viewDevicePace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_wifi, "method 'onWifiClicked'");
    viewChangeWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_gateway, "method 'onGatelicked'");
    viewShareGateway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGatelicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onVersionClicked'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_modify_pwd, "method 'onPwdClicked'");
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdClicked(v);
      }
    });
  }

  /**
   * The target is cleared first, so a second call finds null and throws. Afterwards the activity's
   * view fields and the listeners are nulled, so neither side keeps the views alive.
   */
  @Override
  public void unbind() {
    GatewaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDeviceName = null;
    target.textArea = null;
    target.textVersionName = null;
    target.tvNewVersion = null;

    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
    viewDeviceDelete.setOnClickListener(null);
    viewDeviceDelete = null;
    viewDevicePace.setOnClickListener(null);
    viewDevicePace = null;
    viewChangeWifi.setOnClickListener(null);
    viewChangeWifi = null;
    viewShareGateway.setOnClickListener(null);
    viewShareGateway = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
  }
}
