/*
 * Binds InfraredDeviceSetActivity's views: it fills the device-name TextView field and attaches
 * debouncing click listeners to the name and delete rows. Both listeners call onViewClicked, which
 * branches on view id. unbind reverses each step and can be called only once.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredDeviceSetActivity_ViewBinding implements Unbinder {
  private InfraredDeviceSetActivity target;

  private View layoutDeviceNameView;

  private View layoutDeviceDeleteView;

  public InfraredDeviceSetActivity_ViewBinding(final InfraredDeviceSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail with the quoted description when the id is
    // missing from the layout.
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onViewClicked'");
    // Each row view is kept so unbind can detach its listener.
    layoutDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_delete, "method 'onViewClicked'");
    layoutDeviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredDeviceSetActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDeviceName = null;

    layoutDeviceNameView.setOnClickListener(null);
    layoutDeviceNameView = null;
    layoutDeviceDeleteView.setOnClickListener(null);
    layoutDeviceDeleteView = null;
  }
}
