/*
 * Connects the btn_next view to ApFirstFragment.onViewClicked when it is built, and removes that
 * listener in unbind.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ApFirstFragment_ViewBinding implements Unbinder {
  private ApFirstFragment target;

  private View btnNextView;

  public ApFirstFragment_ViewBinding(final ApFirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    // DebouncingOnClickListener ignores extra clicks that come right after one another, so one tap
    // opens only one next step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApFirstFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
