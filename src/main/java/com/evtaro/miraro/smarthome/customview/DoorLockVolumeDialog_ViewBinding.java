/*
 * Connects four buttons in an inflated dialog layout to the click handlers of a
 * DoorLockVolumeDialog, and later removes those links. The constructor looks up each button by id,
 * keeps a reference to it, and installs a debouncing listener that forwards the click to the
 * matching target method. unbind clears the listeners and references so the views no longer call
 * into the dialog.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorLockVolumeDialog_ViewBinding implements Unbinder {
  private DoorLockVolumeDialog target;

  private View highView;

  private View lowView;

  private View muteView;

  private View cancelView;

  public DoorLockVolumeDialog_ViewBinding(DoorLockVolumeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain
    // btn_high, btn_low, btn_mute and btn_cancel.
    view = Utils.findRequiredView(source, R.id.btn_high, "method 'onHighClick'");
    highView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_low, "method 'onLowClick'");
    lowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "method 'onMuteClick'");
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws, so unbind must run exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    highView.setOnClickListener(null);
    highView = null;
    lowView.setOnClickListener(null);
    lowView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
