/*
 * Binds ExCommondActivity's area label, name input and toolbar views to its fields, and routes
 * taps on the area row and the add button to onNameClicked and onAddClicked. unbind undoes this
 * once and throws if called again.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExCommondActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to reject a second call.
   */
  private ExCommondActivity target;

  private View viewDevicePace;

  private View viewAddDevice;

  public ExCommondActivity_ViewBinding(final ExCommondActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from source.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_device_name_label, "field 'textView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_switch_note, "field 'editText'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    view =Utils.findRequiredView(source, R.id.layout_device_pace, "method 'onNameClicked'");
    viewDevicePace = view;
    // The debouncing listener ignores repeat taps until the current click is handled, so the
    // picker does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.add_device, "method 'onAddClicked'");
    viewAddDevice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExCommondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.editText = null;
    target.toolbarTitle = null;
    target.homeBack = null;

    // Detaching both listeners drops the anonymous classes that hold the activity; this binding
    // has no parent to release.
    viewDevicePace.setOnClickListener(null);
    viewDevicePace = null;

      viewAddDevice.setOnClickListener(null);
    viewAddDevice = null;
  }
}
